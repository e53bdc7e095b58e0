/*
 * Shows memory code cards, each with an image, a "key (value)" caption and a tag button, taken
 * from a list of MemoryCodeBean supplied by the caller. getView reuses recycled rows through a
 * holder stored in the view tag. It restyles every row from the bean's selected flag, so state
 * from a previously shown bean never carries over into a reused row.
 */
package com.example.qsd.edictionary.module.memory.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.memory.bean.MemoryCodeBean;
import com.example.qsd.edictionary.utils.DimensionsUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.SquareImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MemorySettlementAdapter extends BaseAdapter {

	private Context               context;
	private List<MemoryCodeBean>  list;

	public MemorySettlementAdapter(Context context, List<MemoryCodeBean> beanList){
		this.context = context;
		this.list = beanList;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {
		// No bounds check is made here, so i must be below getCount.
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_memory_image,viewGroup,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		MemoryCodeBean codeBean = list.get(i);
		// Both branches set a value because a recycled row may still carry the red background; a
		// resource of 0 removes any background.
		holder.rlBg.setBackgroundResource(codeBean.isSelected() ? R.drawable.red_rect_bg : 0);
		// The 1dp padding insets the image so the red background shows as a thin frame around it.
		int padding = codeBean.isSelected() ? DimensionsUtil.dip2px(context, 1f) : 0;
		holder.rlBg.setPadding(padding, padding, padding, padding);
		holder.btnItemTag.setVisibility(codeBean.isSelected() ? View.VISIBLE : View.GONE);
		// With no image URL any pending Picasso request is cancelled and the placeholder is shown.
		if(StringUtil.isNotEmpty(codeBean.getImg())){
			Picasso.with(context).load(codeBean.getImg()).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.ic_empty_course).into(holder.ivItemImage);
		}else{
			// Without this cancel, an earlier load for the recycled image view could finish later
			// and show another bean's picture.
			Picasso.with(context).cancelRequest(holder.ivItemImage);
			holder.ivItemImage.setImageResource(R.mipmap.ic_empty_course);
		}
		// For example, key "A" and value 1 give the caption "A (1)".
		String string = codeBean.getKey() + " (" + codeBean.getValue() + ")";
		holder.tvItemText.setText(string);
		return convertView;
	}

	class ViewHolder {

		@BindView(R.id.iv_item_image)
		SquareImageView ivItemImage;
		@BindView(R.id.rl_bg)
		RelativeLayout rlBg;
		@BindView(R.id.tv_item_text)
		TextView tvItemText;
		@BindView(R.id.btn_item_tag)
		Button btnItemTag;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
