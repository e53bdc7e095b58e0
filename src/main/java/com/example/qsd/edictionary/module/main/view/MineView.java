/*
 * Runs the "mine" profile screen for MineFragment. It binds its views, fills them from the stored
 * user info, and turns taps on the menu rows into activity launches or a phone call. The
 * constructor order matters: the activity is stored before binding, and binding comes before
 * loadView, because loadView writes the bound fields and passes mActivity to Picasso. loadView is
 * public and reads storage again on every call, so it can refresh the screen.
 */
package com.example.qsd.edictionary.module.main.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.dialog.XCRoundImageView;
import com.example.qsd.edictionary.module.main.user.MineFragment;
import com.example.qsd.edictionary.module.user.AboutActivity;
import com.example.qsd.edictionary.module.user.FeedbackActivity;
import com.example.qsd.edictionary.module.user.InviteActivity;
import com.example.qsd.edictionary.module.user.MyFavoriteActivity;
import com.example.qsd.edictionary.module.user.MyIntegralActivity;
import com.example.qsd.edictionary.module.user.SettingActivity;
import com.example.qsd.edictionary.module.user.UserInfoActivity;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.permissions.EasyPermissions;
import com.squareup.picasso.Picasso;

public class MineView extends BaseView {

    @BindView(R.id.iv_head_image)
    XCRoundImageView ivHeadImage;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_school_class)
    TextView tvSchoolClass;
    @BindView(R.id.tv_study_beans)
    TextView tvStudyBeans;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_call_phone)
    TextView tvCallPhone;

    private FragmentActivity mActivity;
    private MineFragment mFragment;

    public MineView(MineFragment fragment, View view) {
        mFragment = fragment;
        mActivity = fragment.getActivity();
        // Injects the @BindView fields and wires the @OnClick rows; it must come before loadView
        // and before the inherited tvTitle and ivLeftBack are used.
        ButterKnife.bind(this, view);
        loadView();
        tvTitle.setText(R.string.mine_title);
        // INVISIBLE hides the back arrow but keeps its space in the title bar layout.
        ivLeftBack.setVisibility(View.INVISIBLE);
        DrawablesUtil.setEndDrawable(tvUserName, R.mipmap.icon_input,
                14.5f);
    }

    public void loadView() {
        String headImage = SPUtils.getUserInfo().getStringValue("profilePhoto");
        // If the photo is missing or empty, the image view is left as it is; otherwise the logo
        // shows while loading, and RGB_565 decodes at two bytes per pixel with no alpha.
        if (StringUtil.isNotEmpty(headImage)) {
            Picasso.with(mActivity).load(headImage).placeholder(R.mipmap.logo)
                    .config(Bitmap.Config.RGB_565).into(ivHeadImage);
        }
        String nickName = SPUtils.getUserInfo().getStringValue("name", "");
        tvUserName.setText(nickName);
        String schoolName = SPUtils.getUserInfo().getStringValue("schoolName", "");
        String gradeName = SPUtils.getUserInfo().getStringValue("gradeName", "");
        String className = SPUtils.getUserInfo().getStringValue("classNumber", "");
        // The 班 suffix is always added: school "A", grade "B", class "3" gives "A  B  3班", and
        // with no stored values the text is four spaces plus 班.
        String schoolClass = schoolName + "  " + gradeName + "  " + className + "班";
        tvSchoolClass.setText(schoolClass);

        // Both values are stored as floats and shown with String.valueOf, so 12 points display as
        // "12.0" and a missing value as "0.0".
        float integral = SPUtils.getUserInfo().getFloatValue("points", 0.00f);
        float studyBeans = SPUtils.getUserInfo().getFloatValue("studyBeans", 0.00f);
        tvStudyBeans.setText(String.valueOf(studyBeans));
        tvIntegral.setText(String.valueOf(integral));
    }

    @OnClick({R.id.ll_mine_info, R.id.ll_invite_friend, R.id.ll_feedback,
            R.id.ll_favorite, R.id.ll_contact_us, R.id.ll_about_us, R.id.ll_setting, R.id.ll_integral})
    public void onClick(View view) {
        // Each listed id but ll_contact_us opens an activity through the fragment; ll_contact_us
        // takes the permission-checked call path.
        switch (view.getId()) {
            case R.id.ll_mine_info:
                ActivityUtil.startActivity(mFragment, UserInfoActivity.class);
                break;
            case R.id.ll_integral:
                ActivityUtil.startActivity(mFragment, MyIntegralActivity.class);
                break;
            case R.id.ll_favorite:
                ActivityUtil.startActivity(mFragment, MyFavoriteActivity.class);
                break;
            case R.id.ll_invite_friend:
                ActivityUtil.startActivity(mFragment, InviteActivity.class);
                break;
            case R.id.ll_about_us:
                ActivityUtil.startActivity(mFragment, AboutActivity.class);
                break;
            case R.id.ll_contact_us://联系我们
                contactUs();
                break;
            case R.id.ll_feedback:
                ActivityUtil.startActivity(mFragment, FeedbackActivity.class);
                break;
            case R.id.ll_setting:
                ActivityUtil.startActivity(mFragment, SettingActivity.class);
                break;
        }
    }

    private void contactUs() {
        // Without CALL_PHONE the permission is requested with request code 5 for the fragment to
        // handle, and this tap places no call.
        if (!EasyPermissions.hasPermissions(mActivity, Manifest.permission.CALL_PHONE)) {
            EasyPermissions.requestPermissions(mFragment,
                    "\u201c记忆大师\u201d需要访问您的电话权限",
                    5, new String[]{Manifest.permission.CALL_PHONE});
        } else {
            Intent call = new Intent();
            call.setAction(Intent.ACTION_CALL);
            // The number dialed is whatever text tvCallPhone currently shows; ACTION_CALL dials
            // directly, so it is only reached once the permission check above passes.
            call.setData(Uri.parse("tel:" + tvCallPhone.getText().toString()));
            mFragment.startActivity(call);
        }
    }
}
