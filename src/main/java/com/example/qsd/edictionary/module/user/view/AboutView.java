/*
 * Wires the About screen's three rows to their actions. The help and agreement rows each open
 * BannerActivity, passing a page address, a title and an analytics id as Intent extras. The update
 * row hands off to the hosting AboutActivity's version check. The constructor must run after the
 * activity has set its layout, because ButterKnife.bind looks the fields up in the activity's
 * views and the inherited title view is written straight afterwards.
 */
package com.example.qsd.edictionary.module.user.view;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.config.UrlString;
import com.example.qsd.edictionary.module.user.AboutActivity;
import com.example.qsd.edictionary.module.web.BannerActivity;
import com.example.qsd.edictionary.utils.ActivityUtil;

public class AboutView extends BaseView {
    @BindView(R.id.tv_version_name)
    public TextView tvVersionName;
    @BindView(R.id.tv_update_time)
    public TextView tvUpdateTime;
    @BindView(R.id.tv_update)
    public TextView tvUpdate;
    @BindView(R.id.about_update)
    public LinearLayout aboutUpdate;
    @BindView(R.id.about_help)
    public LinearLayout aboutHelp;
    @BindView(R.id.about_agreement)
    public LinearLayout aboutAgreement;

    /**
     * The activity passed in must be an AboutActivity, because the update click casts mContent to
     * that type.
     */
    public AboutView(FragmentActivity mActivity) {
        this.mContent = mActivity;
        ButterKnife.bind(this, mActivity);
        tvTitle.setText(R.string.mine_about_us);
    }

    @OnClick({R.id.about_help,
            R.id.about_agreement,
            R.id.about_update})
    public void onClick(View view) {
        // One handler serves all three rows, so it tells them apart by view id; any other id falls
        // to default and does nothing.
        switch (view.getId()) {
            case R.id.about_help:
                Intent helpIntent = new Intent();
                helpIntent.putExtra("banner", UrlString.H5Api.HELP);
                helpIntent.putExtra("title", "常见问题");
                helpIntent.putExtra("analyticsPageId",
                        "commonProblem");
                ActivityUtil.startActivity(helpIntent, mContent, BannerActivity.class);
                break;
            case R.id.about_agreement:
                Intent agreementIntent = new Intent();
                agreementIntent.putExtra("banner", UrlString.H5Api.USER_AGREEMENT);
                agreementIntent.putExtra("title", "用户协议");
                agreementIntent.putExtra("analyticsPageId",
                        "userProtocol");
                ActivityUtil.startActivity(agreementIntent, mContent, BannerActivity.class);
                break;
            case R.id.about_update:
                ((AboutActivity) mContent).checkVersion();
                break;
            default:
                break;
        }
    }
}
