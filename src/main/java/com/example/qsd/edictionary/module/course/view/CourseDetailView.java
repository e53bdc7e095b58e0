/*
 * Binds the course detail screen of CourseDetailActivity with ButterKnife and fills it from a
 * CourseBean. loadDetailView stores the course in mCourse and sets the header, the visibility of
 * the workbook, paper and tips links, the pay bar and the progress row; the click handlers then
 * read mCourse. The study, paper and tips clicks open a CommonDialog listing PaperBeans, whose
 * selection starts ExerciseDetailActivity, while the pay and progress clicks go through PayLogic
 * and CourseLogic. Unit list clicks read the activity's mUnitList and open a unit only for
 * subscribed courses or units with free words.
 */
package com.example.qsd.edictionary.module.course.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.module.Exercise.ExerciseDetailActivity;
import com.example.qsd.edictionary.module.Exercise.bean.PaperBean;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.course.CourseLogic;
import com.example.qsd.edictionary.module.course.bean.CourseBean;
import com.example.qsd.edictionary.module.course.bean.LastTopicBean;
import com.example.qsd.edictionary.module.course.bean.UnitBean;
import com.example.qsd.edictionary.module.dialog.CommonDialog;
import com.example.qsd.edictionary.module.pay.PayLogic;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.HtmlUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.widget.IconTextView;
import com.example.qsd.edictionary.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情控件
 */
public class CourseDetailView extends BaseView {
    /**
     * Supplies the context for dialogs, images and analytics, and the mUnitList used by
     * onItemClick.
     */
    private CourseDetailActivity mActivity;
    @BindView(R.id.rl_root_view)
    public RelativeLayout rlRootView;
    @BindView(R.id.iv_course_pic)
    public RoundImageView ivCoursePic;
    @BindView(R.id.tv_course_name)
    public TextView tvCourseName;
    @BindView(R.id.tv_course_edition)
    public TextView tvCourseEdition;
    @BindView(R.id.tv_course_num)
    public TextView tvCourseNum;
    @BindView(R.id.ll_course_introduce)
    public LinearLayout llCourseIntroduce;
    @BindView(R.id.tv_course_introduction)
    public TextView tvCourseIntroduction;
    @BindView(R.id.tv_course_study)
    public TextView tvCourseStudy;
    @BindView(R.id.tv_course_direct)
    public TextView tvCourseDirect;
    @BindView(R.id.ll_to_pay)
    public LinearLayout llToPay;
    @BindView(R.id.tv_course_last)
    public IconTextView tvCourseLast;
    @BindView(R.id.rl_course_info)
    public RelativeLayout rlCourseInfo;
    @BindView(R.id.radio_group_main)
    public RadioGroup radioGroupMain;
    @BindView(R.id.course_list_view)
    public ListView courseListView;
    @BindView(R.id.item_course_tips)
    public IconTextView tvCourseTips;
    @BindView(R.id.btn_pay)
    public Button btnPay;
    @BindView(R.id.btn_pay_price)
    public TextView btnPayPrice;

    /**
     * Null until loadDetailView runs; the study, paper and tips clicks use it without a null
     * check, so the course must be loaded before those links are reachable.
     */
    private CourseBean mCourse;

    public CourseDetailView(CourseDetailActivity activity) {
        super();
        mActivity = activity;
        mContent = activity;
        // Binding fills every @BindView field from the activity's layout, so it has to run before
        // tvTitle or initView touch any view.
        ButterKnife.bind(this, mActivity);
        tvTitle.setText(R.string.course_english);
        initView();
    }

    private void initView() {
        //设置drawableLeft
        DrawablesUtil.setStartDrawable(tvCourseStudy, R.mipmap.icon_nine_subject, 12.0F);
        DrawablesUtil.setStartDrawable(tvCourseDirect, R.mipmap.icon_nine_subject, 12.0F);
        //加入下划线
        DrawablesUtil.setUnderLine(tvCourseStudy);
        DrawablesUtil.setUnderLine(tvCourseDirect);
    }

    public void loadDetailView(CourseBean courseBean) {
        this.mCourse = courseBean;
        if (courseBean != null) {
            //页面数据
            ivCoursePic.setImageResource(R.mipmap.ic_empty_course);
            if (StringUtil.isNotEmpty(courseBean.getImg())) {
                Picasso.with(mActivity).load(courseBean.getImg())
                        .config(Bitmap.Config.RGB_565).placeholder(R.mipmap.ic_empty_course).into(ivCoursePic);
            }
            tvCourseName.setText(courseBean.getName());
            tvCourseEdition.setText(courseBean.getPublishingHouse());
            Spanned orderCountText = HtmlUtil.fromHtmlForRed(courseBean.getOrdersCount(), "人已订阅");
            tvCourseNum.setText(orderCountText);
            tvCourseIntroduction.setText(courseBean.getDescription());

            // Tips start hidden and are shown if either list is non-empty; they are hidden again
            // when subscribed. Example: an unsubscribed course with empty lists keeps tips hidden
            // even though the sales text is set below.
            tvCourseTips.setVisibility(View.GONE);
            //判断是否显示试卷和自测
            if (courseBean.getWorkbooks() != null && courseBean.getWorkbooks().size() > 0) {
                tvCourseStudy.setVisibility(View.VISIBLE);
                tvCourseTips.setVisibility(View.VISIBLE);

            }
            if (courseBean.getPapers() != null && courseBean.getPapers().size() > 0) {
                tvCourseDirect.setVisibility(View.VISIBLE);
                tvCourseTips.setVisibility(View.VISIBLE);
            }

            //根据订阅状态判断是否显示内容
            if (courseBean.isSubscribed()) {
                llToPay.setVisibility(View.GONE);
                tvCourseTips.setVisibility(View.GONE);
            } else {// 开通价格
                // INVISIBLE rather than GONE keeps the space of both links in the layout while the
                // user cannot see them.
                tvCourseStudy.setVisibility(View.INVISIBLE);
                tvCourseDirect.setVisibility(View.INVISIBLE);
                tvCourseTips.setIconText(courseBean.getSalesInfo()+">>>");
                llToPay.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannableStringBuilder = PayLogic.getDetailPayPriceSpannable(courseBean.getFullPrice(), courseBean.getPreferentialPrice());
                btnPayPrice.setText(spannableStringBuilder);
            }
            //我的进度
            if (courseBean.getLastTopic() != null) {
                LastTopicBean lastTopic = courseBean.getLastTopic();
                tvCourseLast.setIconText(CourseLogic.formStyle(lastTopic.getContent(), lastTopic.getLastStudyInfo()));
                tvCourseLast.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.btn_pay, R.id.tv_course_last, R.id.tv_course_study, R.id.tv_course_direct, R.id.item_course_tips})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_course_study:
                //去做一课一练
                AnalyticsUtil.analyticsEvent(mActivity, "1045");
                // The list may be null, in which case it is passed to the dialog as null.
                showSelectPaperDialog("去做一课一练", mCourse.getWorkbooks());
                break;
            case R.id.tv_course_direct:
                //去做试卷
                AnalyticsUtil.analyticsEvent(mActivity, "1046");
                showSelectPaperDialog("去做试卷", mCourse.getPapers());
                break;
            case R.id.item_course_tips:
                //开通 促销详情
                AnalyticsUtil.analyticsEvent(mActivity, "1044");
                // For the tips row, workbooks come first and then papers, and a null list is
                // skipped.
                List<PaperBean> paperBeanList = new ArrayList<>();
                if(mCourse.getWorkbooks()!=null){
                    paperBeanList.addAll(mCourse.getWorkbooks());
                }
                if (mCourse.getPapers()!=null){
                    paperBeanList.addAll(mCourse.getPapers());
                }
                showSelectPaperDialog("促销详情",paperBeanList);
                break;
            case R.id.btn_pay:
                //付款
                if (mCourse != null) {
                    PayLogic.purchaseConfirm(mActivity, mCourse);
                }
                break;
            case R.id.tv_course_last:
                // Opens the last studied unit using the unit id and domain id from lastTopic.
                if (mCourse != null && mCourse.getLastTopic() != null) {
                    //跳转单元学习进度
                    String mUnitId = mCourse.getLastTopic().getUnitId();
                    String mDomainId = mCourse.getLastTopic().getDomainId();
                    CourseLogic.enterWordDetail(mActivity, mUnitId, mDomainId);
                }
                break;

        }
    }

    /**
     * 目录 单词 选择事件
     *
     * @param view
     */
    @OnClick({R.id.rb_course_catalog, R.id.rb_course_word})
    void radioButtonClick(View view) {
        // Only two buttons are bound, so any id other than the catalog button counts as the word
        // tab; the unit list is visible only for the catalog.
        boolean isCatalog = view.getId() == R.id.rb_course_catalog;
        radioGroupMain.setBackgroundResource(isCatalog
                ? R.mipmap.icon_course_left_selected
                : R.mipmap.icon_course_right_selected);
        courseListView.setVisibility(isCatalog ? View.VISIBLE : View.GONE);
        AnalyticsUtil.analyticsEvent(mActivity, "1043");
    }

    @OnItemClick(R.id.course_list_view)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the size of mUnitList are ignored.
        if (position < mActivity.mUnitList.size()) {
            UnitBean item = mActivity.mUnitList.get(position);
            // A unit opens when the course is subscribed or the unit has free words; a null course
            // or a locked unit shows the not-subscribed toast instead.
            if (mCourse != null && (mCourse.isSubscribed() || item.isHasFreeWords())) {
                CourseLogic.enterWordUnit(mActivity, item.getId());
                EvenUtil evenUtil = EvenUtil.getInstance().putParam("courseName", mCourse.getSubjectName())
                        .putParam("unitName", item.getName()).putParam("name",mCourse.getName());
                AnalyticsUtil.analyticsEvent(mActivity, "1008", evenUtil.build());
            } else {
                ToastUtils.showShortToast("您还未订阅过对应课本");
            }
        }
    }

    /**
     * Shared by every paper dialog: the chosen paper's id goes to ExerciseDetailActivity as the
     * "id" extra.
     */
    private CommonDialog.ContentSelectListener selectListener = new CommonDialog.ContentSelectListener() {
        @Override
        protected void onSelect(PaperBean paperBean) {
            Intent intent = new Intent(mActivity, ExerciseDetailActivity.class);
            intent.putExtra("id", paperBean.getId());
            mActivity.startActivity(intent);
        }
    };

    /**
     * 展示选择弹窗
     */
    private void showSelectPaperDialog(String title, List<PaperBean> papers) {
        // Each call builds and shows a new dialog with the given title and papers, using the
        // shared selectListener.
        CommonDialog commonDialog = new CommonDialog.Builder(mActivity)
                .setTitle(R.mipmap.icon_nine_subject, title)
                .setMessage(papers)
                .setContentSelectListener(selectListener)
                .create();
        commonDialog.show();
    }

}
