/*
 * Feeds a RecyclerView of flip cards built from a list of MemoryCodeBean. The front and back of
 * each card both show the bean's key, and the back also shows its image. Tapping a card flips it
 * with FlipAnimation and marks the bean selected. The card mode is read once, from the hosting
 * activity's intent at construction, and only changes the tip text on the front.
 */
package com.example.qsd.edictionary.module.memory.adapter;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.memory.bean.MemoryCodeBean;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.swipecard.FlipAnimation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UniversalAdapter extends RecyclerView.Adapter {

	private List<MemoryCodeBean> memoryList;
	private FragmentActivity     content;
	private int mType;

	public UniversalAdapter(List<MemoryCodeBean> memoryList, FragmentActivity content){
		this.memoryList = memoryList;
		this.content = content;
		// A missing "type" extra counts as 1; only the value 2 changes what the cards show.
		this.mType = content.getIntent().getIntExtra("type",1);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(content).inflate(R.layout.item_memory_practice, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ViewHolder viewHolder = (ViewHolder) holder;
		final MemoryCodeBean bean = memoryList.get(position);
		String img = bean.getImg();
		// Picasso rejects an empty path, so a dummy one makes it show the placeholder
		if(StringUtil.isEmpty(img)) img = "http";
		Picasso.with(content).load(img).placeholder(R.mipmap.icon_logo_figure).config(Bitmap.Config.RGB_565).into(viewHolder.ivBack);
		viewHolder.tvBack.setText(bean.getKey());
		viewHolder.tvFront.setText(bean.getKey());

		// Reset to the front face on every bind, since a recycled holder may have been flipped to
		// its back for another bean.
		viewHolder.llFront.setVisibility(View.VISIBLE);
		viewHolder.llBack.setVisibility(View.GONE);

		// 根据type区别显示卡片文字中翻转成单词还是汉字的提示
		if (mType == 2)viewHolder.tvFrontTip.setText(R.string.memory_practice_card_tips_letter);

		// The listener is replaced on each bind, so a tap always flips the card and marks the bean
		// now shown, not one the holder showed before.
		viewHolder.rlCardRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cardTurnover(viewHolder);
				// Nothing in this adapter sets selected back to false, so a bean stays marked
				// after its card is flipped back.
				bean.setSelected(true);
			}
		});
	}

	public void cardTurnover(ViewHolder viewHolder){
		FlipAnimation animation = new FlipAnimation(viewHolder.llFront, viewHolder.llBack);
		// A hidden front means the back is showing, so reverse() is called first and the flip runs
		// the other way, back to front.
		if (viewHolder.llFront.getVisibility() == View.GONE){
			animation.reverse();
		}
		viewHolder.rlCardRoot.startAnimation(animation);
	}

	@Override
	public int getItemCount() {
		return memoryList == null ? 0 : memoryList.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.iv_back)
		ImageView    ivBack;
		@BindView(R.id.tv_back)
		TextView     tvBack;
		@BindView(R.id.ll_back)
		RelativeLayout llBack;
		@BindView(R.id.tv_front)
		TextView tvFront;
		@BindView(R.id.tv_front_tip)
		TextView tvFrontTip;
		@BindView(R.id.ll_front)
		RelativeLayout llFront;
		@BindView(R.id.rl_card_root)
		RelativeLayout rlCardRoot;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
