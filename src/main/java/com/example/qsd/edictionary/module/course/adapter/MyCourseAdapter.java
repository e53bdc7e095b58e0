/*
 * Feeds a list view one row per course: picture, name, publisher, a study summary, and either a
 * subscribed badge or a price. Tapping a row opens the course detail screen and logs an analytics
 * event. Every count, item and row lookup reads the list the adapter holds at that moment, so both
 * setCourseList forms change it and then call notifyDataSetChanged to redraw. getView reuses rows:
 * it inflates a layout and stores a ViewHolder as the view tag only when no recycled view is
 * passed in, and otherwise takes the holder back from the tag.
 */
package com.example.qsd.edictionary.module.course.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.course.bean.CourseBean;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.HtmlUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyCourseAdapter extends BaseAdapter {

    private List<CourseBean> courseList;
    private FragmentActivity context;

    public MyCourseAdapter(FragmentActivity context, List<CourseBean> courseList) {
        this.context = context;
        this.courseList = courseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
        notifyDataSetChanged();
    }

    /**
     * With isAdd true the items are appended into the list object already held, which may be the
     * one the caller first passed in, so that caller sees it grow. With isAdd false the reference
     * is simply replaced.
     */
    public void setCourseList(List<CourseBean> courseList, boolean isAdd) {
        if (isAdd) {
            this.courseList.addAll(courseList);
        } else {
            this.courseList = courseList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return courseList.size();
    }

    @Override
    public Object getItem(int position) {
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a course and changes
        // when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_course, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CourseBean course = courseList.get(position);
        // For an empty image URL the placeholder drawable itself is loaded, so a recycled row
        // never keeps the previous course's picture.
        if (StringUtil.isNotEmpty(course.getImg())) {
            Picasso.with(context).load(course.getImg()).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.ic_empty_course).into(viewHolder.ivCoursePic);
        } else {
            Picasso.with(context).load(R.mipmap.ic_empty_course).into(viewHolder.ivCoursePic);
        }
        viewHolder.tvCourseName.setText(course.getName());
        viewHolder.tvCourseEdition.setText(course.getPublishingHouse());
        // The study line is built from two counts. For example, 12 units and 300 orders give the
        // pieces "12", "个知识点", "300人" and "学习", which go to HtmlUtil.fromHtmlForRed.
        Spanned courseStudy = HtmlUtil.fromHtmlForRed(course.getUnitsCount() + "", "个知识点", course.getOrdersCount() + "人", "学习");
        viewHolder.tvCourseStudy.setText(courseStudy);
        // Background and text both depend on the subscription flag and are set on every bind. An
        // unsubscribed course with preferential price 9.9 shows "￥9.9"; a subscribed one shows
        // "已订阅".
        viewHolder.tvCourseSubscribe.setBackgroundResource(course.isSubscribed() ? R.mipmap.icon_subscribe_yes : R.mipmap.icon_subscribe_no);
        viewHolder.tvCourseSubscribe.setText(course.isSubscribed() ? "已订阅" : "￥" + course.getPreferentialPrice());

        //进入课程详情界面
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // course is the final local of this getView call, and the listener is replaced on
                // every bind, so a recycled row always opens the course it currently shows.
                Intent intent = new Intent();
                intent.putExtra("objectId", course.getId());
                intent.putExtra("type", 1);
                ActivityUtil.startActivity(intent, context, CourseDetailActivity.class);

                //埋点
                EvenUtil evenUtil = EvenUtil.getInstance().putParam("id", course.getId());
                // Runs after the detail screen is started, passing the tapped course id under "id"
                // with event code "1042".
                AnalyticsUtil.analyticsEvent(context, "1042", evenUtil.build());
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views after ButterKnife.bind fills the annotated fields. It lives in the
     * convertView tag so recycled rows skip the lookups.
     */
    class ViewHolder {
        @BindView(R.id.iv_course_pic)
        RoundImageView ivCoursePic;
        @BindView(R.id.tv_course_name)
        TextView tvCourseName;
        @BindView(R.id.tv_course_edition)
        TextView tvCourseEdition;
        @BindView(R.id.tv_course_study)
        TextView tvCourseStudy;
        @BindView(R.id.tv_course_subscribe)
        TextView tvCourseSubscribe;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
