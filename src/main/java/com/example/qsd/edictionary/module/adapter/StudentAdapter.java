/*
 * Shows student testimonial entries in RecyclerView rows, each with a thumbnail, a title and a
 * creation time. Rows are inflated once per holder and refilled on bind from the entry at the
 * bound position. A click on the row container is forwarded to an optional listener together with
 * that position as a string. setList swaps the shared list reference and redraws, and a null list
 * counts as empty.
 */
package com.example.qsd.edictionary.module.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.adapter.BaseRecyclerAdapter;
import com.example.qsd.edictionary.module.bean.StudentGanyanBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StudentAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private List<StudentGanyanBean.GetStuTestimonialBean> listBeen;
    /**
     * Optional; while it is null, row clicks are dropped.
     */
    private OnRecyclerViewItemClickListener itemClickListener = null;


    public StudentAdapter(Context content, List<StudentGanyanBean.GetStuTestimonialBean> listBeen) {
        this.mContext = content;
        this.listBeen = listBeen;
    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.studentitem, viewGroup, false);
        return new FirstViewHolder(view);
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder hodler, final int i) {


        FirstViewHolder firstViewHolder = ((FirstViewHolder) hodler);
        firstViewHolder.title.setText(listBeen.get(i).getN_title());
        firstViewHolder.time.setText(listBeen.get(i).getCreate_time());
        // Images load asynchronously in RGB_565, with a drawable placeholder shown until the
        // download finishes.
        Picasso.with(mContext).load(listBeen.get(i).getImgUrl()).placeholder(R.drawable.img).config(Bitmap.Config.RGB_565).into(firstViewHolder.imageView);
        // The position is stored as text, so a click on the fourth row gives the listener "3".
        // Callers must parse it and look it up in the same list the adapter holds.
        firstViewHolder.relativeLayout.setTag(i+"");
        // The handler is set again on every bind and reads the tag at click time, so it always
        // reports the most recent binding of that row.
        firstViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, (String) view.getTag());
                }
            }
        });
    }


    public int getItemCount() {
        return listBeen==null?0:listBeen.size();
    }

    public class FirstViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relativeLayout;
        private TextView title;

        private TextView time;

        private ImageView imageView;

        public FirstViewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.student_image);
            title=itemView.findViewById(R.id.student_title);
            time=itemView.findViewById(R.id.student_time);
            relativeLayout=itemView.findViewById(R.id.student);

        }
    }

    public void setList(List<StudentGanyanBean.GetStuTestimonialBean> listBeen) {
        this.listBeen = listBeen;
        notifyDataSetChanged();
    }

    /**
     * data is the clicked row's position written as decimal text.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
