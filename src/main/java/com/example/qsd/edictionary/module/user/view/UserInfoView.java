/*
 * Runs the user info screen for UserInfoActivity: it binds the profile views, gives the title bar
 * a save label, and turns taps into calls on the activity. Every handled tap first hides the soft
 * keyboard. A tap then starts TakePhoneUtil.takePhoto, opens school search, shows the grade and
 * class picker, or saves. The title bar action either goes to the main screen when mIsSupply is
 * set or uploads the bitmap. That upload and the back button log the same analytics event with
 * different updateContent values.
 */
package com.example.qsd.edictionary.module.user.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.module.dialog.XCRoundImageView;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.user.SchoolSearchActivity;
import com.example.qsd.edictionary.module.user.UserInfoActivity;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.KeyboardUtils;
import com.example.qsd.edictionary.utils.TakePhoneUtil;
import com.example.qsd.edictionary.widget.loopview.LoopView;

public class UserInfoView extends BaseView {
    @BindView(R.id.iv_head_photo)
    public XCRoundImageView ivHeadPhoto;
    @BindView(R.id.fl_head_photo)
    public RelativeLayout flHeadPhoto;
    @BindView(R.id.tv_nick_name_title)
    public TextView tvNickNameTitle;
    @BindView(R.id.tv_nick_name)
    public EditText tvNickName;
    @BindView(R.id.tv_real_name_title)
    public TextView tvRealNameTitle;
    @BindView(R.id.tv_real_name)
    public EditText tvRealName;
    @BindView(R.id.tv_school_title)
    TextView tvSchoolTitle;
    @BindView(R.id.tv_school_name)
    public TextView tvSchoolName;
    @BindView(R.id.rl_nick_name)
    public RelativeLayout rlNickName;
    @BindView(R.id.line_nick_view)
    public View lineNickView;
    @BindView(R.id.rl_real_name)
    public RelativeLayout rlRealName;
    @BindView(R.id.btn_save)
    public Button btnSave;
    @BindView(R.id.rl_school_title)
    public RelativeLayout rlSchoolTitle;
    @BindView(R.id.btn_school_select)
    public Button btnSchoolSelect;
    @BindView(R.id.tv_update_tip)
    public TextView tvUpdateTip;
    @BindView(R.id.tv_grade_name)
    public TextView tvGradeName;
    @BindView(R.id.tv_class_name)
    public TextView tvClassName;
    @BindView(R.id.lv_grade_name)
    public LoopView lvGradeName;
    @BindView(R.id.lv_class_name)
    public LoopView lvClassName;
    @BindView(R.id.ll_grade_class_select)
    public LinearLayout llGradeClassSelect;
    @BindView(R.id.tv_grade_class)
    public TextView tvGradeClass;
    @BindView(R.id.ll_grade_class)
    public LinearLayout llGradeClass;
    @BindView(R.id.sex_selector)
    public CheckBox sexSelector;
    @BindView(R.id.divide)
    public View divide;
    /**
     * Same object as mContent, typed so the activity's own methods and mIsSupply flag can be
     * reached.
     */
    private UserInfoActivity mActivity;

    @OnClick({R.id.iv_head_photo, R.id.btn_school_select, R.id.ll_grade_class, R.id.tv_right_operation
            , R.id.btn_save})
    public void onClick(View view) {
        // Runs before the switch, so the keyboard is hidden for every registered id, whichever
        // case follows.
        KeyboardUtils.hideSoftInput(mContent);
        switch (view.getId()) {
            case R.id.iv_head_photo:
                TakePhoneUtil.takePhoto(mContent, null);
                break;
            case R.id.btn_school_select:
                // The chosen school comes back through the observer callback keyed by
                // UserInfoActivity's name, not through an activity result.
                ActivityUtil.startActivity(mContent, SchoolSearchActivity.class);
                break;
            case R.id.ll_grade_class:
                // The picker is only shown here; nothing in this class hides it again.
                llGradeClassSelect.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_save:
                // The event is logged before the call, so it is recorded however saveUserInfo
                // turns out.
                AnalyticsUtil.analyticsEvent(mActivity, "1033");
                mActivity.saveUserInfo();
                break;
            case R.id.tv_right_operation:
                // 补充资料时直接进入主页，否则上传头像
                if (mActivity.mIsSupply) {
                    AnalyticsUtil.analyticsEvent(mActivity, "1034");
                    ActivityUtil.startActivity(mActivity, MainActivity.class);
                    // Finishing after the start takes this screen out of the back stack.
                    mActivity.finish();
                } else {
                    mActivity.upLoadBitmap();
                    //埋点数据
                    EvenUtil evenUtil = EvenUtil.getInstance().putParam("updateContent", String.valueOf(1));
                    AnalyticsUtil.analyticsEvent(mActivity, "1020", evenUtil.build());
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.left_back)
    @Override
    protected void leftBackClick(View view) {
        // Logs before delegating, so the event is sent before the base back handling runs.
        EvenUtil evenUtil = EvenUtil.getInstance().putParam("updateContent", String.valueOf(2));
        AnalyticsUtil.analyticsEvent(mActivity, "1020", evenUtil.build());
        super.leftBackClick(view);
    }

    @OnCheckedChanged(R.id.sex_selector)
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked stores 0 and unchecked stores 1; for example, unchecking a checked box leaves
        // tag 1. The tag is written only when the state changes, so this method writes nothing
        // until the first toggle.
        if (isChecked) {
            sexSelector.setTag(0);
        } else {
            sexSelector.setTag(1);
        }
    }

    public UserInfoView(UserInfoActivity activity) {
        mContent = activity;
        mActivity = activity;
        // Binding happens before the title bar lines, because they use fields that binding fills.
        ButterKnife.bind(this, activity);
        tvTitle.setText(R.string.mine_user_info);
        tvRightOperation.setText(R.string.common_save);
        tvRightOperation.setVisibility(View.VISIBLE);
    }


}
