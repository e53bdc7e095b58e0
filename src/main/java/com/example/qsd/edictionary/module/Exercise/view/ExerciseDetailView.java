/*
 * Fills a detail screen for a PaperBean and routes its taps, treating type 1 as a paper and any
 * other type as a workbook. loadDetailView stores the bean in mPaper. The click handlers then read
 * mPaper together with the activity's mUnitList, mQuestionList, leafQuestions and mSubmitted to
 * pick the next screen. A subscribed bean hides the pay bar, and list taps open the unit, question
 * list or paper screen. An unsubscribed bean shows the price and sales tip, and list taps only
 * show a toast.
 */
package com.example.qsd.edictionary.module.Exercise.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.example.qsd.edictionary.module.Exercise.ExePaperActivity;
import com.example.qsd.edictionary.module.Exercise.ExerciseDetailActivity;
import com.example.qsd.edictionary.module.Exercise.ExerciseQuestionListActivity;
import com.example.qsd.edictionary.module.Exercise.ExerciseUnitActivity;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.bean.PaperBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.pay.PayLogic;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.HtmlUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.widget.IconTextView;
import com.squareup.picasso.Picasso;

public class ExerciseDetailView extends BaseView {

    /**
     * Null until loadDetailView runs, and null again whenever it is passed null.
     */
    public PaperBean mPaper;
    private ExerciseDetailActivity mActivity;

    @BindView(R.id.iv_course_pic)
    public ImageView ivCoursePic;
    @BindView(R.id.tv_course_name)
    public TextView tvCourseName;
    @BindView(R.id.tv_course_edition)
    public TextView tvCourseEdition;
    @BindView(R.id.tv_course_num)
    public TextView tvCourseNum;
    @BindView(R.id.tv_course_study)
    public TextView tvCourseStudy;
    @BindView(R.id.tv_course_direct)
    public TextView tvCourseDirect;
    @BindView(R.id.rl_course_info)
    public RelativeLayout rlCourseInfo;
    @BindView(R.id.radio_group_main)
    public RadioGroup radioGroupMain;
    @BindView(R.id.course_list_view)
    public ListView courseListView;
    @BindView(R.id.tv_course_introduction)
    public TextView tvCourseIntroduction;
    @BindView(R.id.ll_course_introduce)
    public LinearLayout llCourseIntroduce;
    @BindView(R.id.item_course_tips)
    public IconTextView tvCourseTips;

    @BindView(R.id.btn_pay)
    public Button btnPay;
    @BindView(R.id.ll_to_pay)
    public LinearLayout llToPay;
    @BindView(R.id.btn_pay_price)
    public TextView btnPayPrice;
    @BindView(R.id.rl_root_view)
    public RelativeLayout rlRootView;

    public ExerciseDetailView(ExerciseDetailActivity activity) {
        // The activity is kept with its concrete type for its list and submission fields, and as
        // mContent for BaseView.
        mActivity = activity;
        mContent = activity;
        ButterKnife.bind(this, activity);
        initView();
    }

    private void initView() {
        // Both the study and direct links get the same leading icon and an underline.
        DrawablesUtil.setStartDrawable(tvCourseStudy, R.mipmap.icon_nine_subject, 12.0F);
        DrawablesUtil.setStartDrawable(tvCourseDirect, R.mipmap.icon_nine_subject, 12.0F);
        DrawablesUtil.setUnderLine(tvCourseStudy);
        DrawablesUtil.setUnderLine(tvCourseDirect);
    }

    public void loadDetailView(PaperBean bean) {
        mPaper = bean;
        // mPaper is assigned before the null check, so passing null also clears the bean the click
        // handlers read.
        if (bean == null) return;
        int emptyImage = bean.getType() == 1 ? R.mipmap.ic_empty_paper : R.mipmap.ic_empty_book;
        ivCoursePic.setImageResource(emptyImage);
        // The placeholder was already set directly, so the view has an image even with no URL.
        // Picasso replaces it once the download succeeds, and RGB_565 stores two bytes per pixel
        // with no alpha.
        if (StringUtil.isNotEmpty(bean.getPracticeImg())) {
            Picasso.with(mActivity).load(bean.getPracticeImg())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(emptyImage)
                    .into(ivCoursePic);
        }
        tvCourseName.setText(bean.getPracticeName());
        tvCourseEdition.setText(bean.getTextbookPublishingHouse());
        String typeName = bean.getType() == 1 ? "试卷" : "练习册";
        tvTitle.setText(typeName + "详情");
        // The order count is highlighted by HtmlUtil and followed by text naming the type.
        CharSequence watch = HtmlUtil.fromHtmlForRed(bean.getOrders(), "人正在做该" + typeName + "！");
        tvCourseNum.setText(watch);
        tvCourseIntroduction.setText(bean.getDescription());

        // The tip is hidden up front so that a subscribed bean or empty sales info leaves it
        // hidden, even if an earlier call showed it.
        tvCourseTips.setVisibility(View.GONE);
        if (bean.isSubscribed()) {
            llToPay.setVisibility(View.GONE);
        } else {
            llToPay.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = PayLogic.getDetailPayPriceSpannable(bean.getFullPrice(),
                    bean.getPreferentialPrice());
            btnPayPrice.setText(builder);
            // The tip text is set even when sales info is empty; the check below decides whether
            // it is shown.
            tvCourseTips.setIconText(bean.getSalesInfo() + ">>>");
            if (StringUtil.isNotEmpty(bean.getSalesInfo())) {
                tvCourseTips.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.item_course_tips, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_course_tips: {
                Intent intent = new Intent();
                // Opens the course detail for the paper's textbook, passing its id as "objectId".
                intent.putExtra("objectId", mPaper.getTextbookId());
                ActivityUtil.startActivity(intent, mActivity, CourseDetailActivity.class);
            }
            break;
            case R.id.btn_pay:
                if (mPaper != null) {
                    // Starts PayLogic's purchase confirmation with the whole bean.
                    PayLogic.purchaseConfirm(mActivity, mPaper);
                }
                break;
        }
    }

    @OnClick({R.id.rb_course_catalog, R.id.rb_course_introduction})
    void radioButtonClick(View radioButton) {
        // Any clicked button other than the catalog button counts as the introduction tab.
        boolean listView = radioButton.getId() == R.id.rb_course_catalog;
        radioGroupMain.setBackgroundResource(listView ? R.mipmap.icon_course_left_selected :
                R.mipmap.icon_course_right_selected);
        courseListView.setVisibility(listView ? View.VISIBLE : View.GONE);
        llCourseIntroduce.setVisibility(listView ? View.GONE : View.VISIBLE);
        // The same analytics event is logged for either tab.
        AnalyticsUtil.analyticsEvent(mActivity, "1049");
    }

    @OnItemClick(R.id.course_list_view)
    void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions at or beyond the size of the activity's unit list are ignored.
        if (pos >= mActivity.mUnitList.size()) return;
        if (!mPaper.isSubscribed()) {
            ToastUtils.showShortToast("您还未订阅过对应" + (mPaper.getType() == 1 ? "试卷" : "练习册"));
        } else {
            // Workbooks open the unit screen at the tapped index and carry the whole bean.
            if (mPaper.getType() != 1) {
                Intent intent = new Intent(mActivity, ExerciseUnitActivity.class);
                intent.putExtra("index", pos);
                intent.putExtra("bean", mPaper);
                mActivity.startActivity(intent);
            } else {
                ExerciseParameter parameter = new ExerciseParameter();
                parameter.paperBean = mPaper;
                // Once the paper is submitted, a tap opens its question list instead, with
                // isSubject false.
                if (mActivity.mSubmitted) {
                    Intent intent = new Intent();
                    intent.putExtra("parameter", parameter);
                    intent.putExtra("isSubject", false);
                    ActivityUtil.startActivity(intent, mActivity, ExerciseQuestionListActivity.class);
                } else {
                    // The tapped position is not used in this branch: the paper always starts from
                    // the first entry of mQuestionList, and pro is that question's index among
                    // leafQuestions as found by TypeIntentLogic.getIndexInLeaf.
                    QuestionsBean bean = mActivity.mQuestionList.get(0);
                    parameter.questionId = bean.getId();
                    parameter.type = bean.getTypeId();
                    parameter.pro = TypeIntentLogic.getIndexInLeaf(bean.getId(), mActivity.leafQuestions);
                    Intent intent = new Intent();
                    // This is the same "parameter" key that ExePaperView reads its
                    // ExerciseParameter from.
                    intent.putExtra("parameter", parameter);
                    ActivityUtil.startActivity(intent, mActivity, ExePaperActivity.class);
                }
            }
        }
    }
}
