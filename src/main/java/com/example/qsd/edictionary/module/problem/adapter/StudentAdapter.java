/*
 * Shows TestimonialBean entries in a RecyclerView, each with a title, a formatted creation time
 * and an image. Rows are inflated from the studentitem layout. Binding fills the texts, then
 * either loads the image with Picasso or falls back to the placeholder. Clicks on the row layout
 * are passed to an optional listener as the row position in string form. setList replaces the list
 * and redraws everything.
 */
package com.example.qsd.edictionary.module.problem.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.adapter.BaseRecyclerAdapter;
import com.example.qsd.edictionary.module.problem.bean.TestimonialBean;
import com.example.qsd.edictionary.utils.DateUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StudentAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private List<TestimonialBean> listBeen;
    /**
     * Stays null until setOnItemClickListener is called; clicks are ignored until then.
     */
    private OnRecyclerViewItemClickListener itemClickListener = null;

    public StudentAdapter(Context context, List<TestimonialBean> listBeen) {
        mContext = context;
        this.listBeen = listBeen;
    }

    public class FirstViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView imageView;
        private TextView title;
        private TextView time;
        private RelativeLayout relativeLayout;

        public FirstViewHolder(View view) {
            super(view);
            imageView = (RoundImageView) view.findViewById(R.id.student_image);
            title = (TextView) view.findViewById(R.id.student_title);
            time = (TextView) view.findViewById(R.id.student_time);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.student);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params from the XML apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.studentitem, parent, false);
        return new FirstViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FirstViewHolder firstViewHolder = (FirstViewHolder) holder;
        TestimonialBean testimonialBean = listBeen.get(position);
        firstViewHolder.title.setText(testimonialBean.getTitle());
        firstViewHolder.time.setText(DateUtil.formatTime(testimonialBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // Without an image URL, this cancels any pending load on the reused image view so an
        // earlier row's image cannot replace the placeholder.
        if (StringUtil.isNotEmpty(testimonialBean.getImg())) {
            Picasso.with(mContext)
                    .load(testimonialBean.getImg())
                    .placeholder(R.drawable.img)
                    .config(Bitmap.Config.RGB_565)
                    .into(firstViewHolder.imageView);
        } else {
            Picasso.with(mContext).cancelRequest(firstViewHolder.imageView);
            firstViewHolder.imageView.setImageResource(R.drawable.img);
        }
        // The position at bind time is stored as a string tag, for example "3", and that string is
        // what the listener receives.
        firstViewHolder.relativeLayout.setTag(position + "");
        firstViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after rows were bound still gets their
                // clicks.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, (String) v.getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind happens until a list is set.
        return listBeen == null ? 0 : listBeen.size();
    }

    public void setList(List<TestimonialBean> listBeen) {
        this.listBeen = listBeen;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Receives the clicked view and its row position as a decimal string.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }
}
