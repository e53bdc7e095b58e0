/*
 * Feeds an AdapterView with course rows, one per entry of the course list, each showing a cover
 * image, title, class name, lesson count and number of learners. The list is held by reference and
 * is replaced through setCourseList, which triggers a redraw. getCount treats a null list as
 * empty, while getView and getItem index the list directly by position. Row views are reused
 * through a holder stored in each view's tag, so the child view lookups run once per inflated row.
 */
package com.example.qsd.edictionary.module.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.bean.MyCourseBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyCourseAdapter extends BaseAdapter {
    private Context mcontext;
    List<MyCourseBean.EnglisBookListBean> englisBookList;

    public MyCourseAdapter(Context mcontext, List<MyCourseBean.EnglisBookListBean> englisBookList) {
        this.mcontext = mcontext;
        this.englisBookList = englisBookList;
    }

    /**
     * Replaces the held list reference and asks attached views to rebind; passing null leaves
     * getCount at 0.
     */
    public void setCourseList(List<MyCourseBean.EnglisBookListBean> englisBookList) {
        this.englisBookList = englisBookList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        Log.i("qsd",(englisBookList==null?0:englisBookList.size())+"数据大小");
        return englisBookList==null?0:englisBookList.size();

    }

    @Override
    public Object getItem(int i) {
        return englisBookList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means no recycled row is available, so a new row is inflated and its child
        // views are cached in a holder on the tag. Otherwise the holder is taken back from the
        // reused row, which works because every row built here carries one.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_mycourse, null);
            holder.image = (ImageView) view.findViewById(R.id.course_cover);
            holder.name = (TextView) view.findViewById(R.id.course_name);
            holder.nianji = (TextView) view.findViewById(R.id.course_class);
            holder.num = (TextView) view.findViewById(R.id.course_num);
            holder.study = (TextView) view.findViewById(R.id.course_study);
            view.setTag(holder);
        }else{
            holder= (MyCourseAdapter.ViewHolder) view.getTag();
        }


        // Loads the cover asynchronously in the 16-bit RGB_565 format and shows the placeholder
        // until it arrives.
        Picasso.with(mcontext).load(englisBookList.get(i).getUrl()).config(Bitmap.Config.RGB_565)
                .placeholder(R.mipmap.ic_empty_course).into(holder.image);

        holder.name.setText(englisBookList.get(i).getClassTitle());
        holder.nianji.setText(englisBookList.get(i).getClassName());
        // The lesson and learner counts are joined with fixed text labels, so a total of 12
        // lessons puts 12 inside the label.
        holder.num.setText("共"+englisBookList.get(i).getTotal_lessons()+"单元词汇");
        holder.study.setText(englisBookList.get(i).getOrders()+"人已学习");
        return view;
    }

    class ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView nianji;
        public TextView num;
        public TextView study;

    }
}
