/*
 * Runs the app's bottom-tab screen: a pager of fragments that is driven by a radio group. Which
 * tabs appear depends on whether the device is a pad and on the stored "open" flag. onCreate binds
 * the views, reads the flag, builds the fragment list, then sets up the pager, because the later
 * steps read both mIsOpen and the bound radio group. Two listeners map radio-button child indices
 * to pager positions and back, skipping hidden buttons and buttons that are not tabs. Network
 * calls run in a chain: the version check, then the app-control check, then, if the user accepts,
 * a grade increase and a refresh of the user info.
 */
package com.example.qsd.edictionary.module.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.push.PushReceiver;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.dialog.CustomExerciseDialog;
import com.example.qsd.edictionary.module.dialog.CustomUpDataDialog;
import com.example.qsd.edictionary.module.main.adapter.VersionBean;
import com.example.qsd.edictionary.module.main.bean.AppControlBean;
import com.example.qsd.edictionary.module.main.exe.ExerciseNewFragment;
import com.example.qsd.edictionary.module.main.find.FindsFragment;
import com.example.qsd.edictionary.module.main.home.MainFragment;
import com.example.qsd.edictionary.module.main.user.MineFragment;
import com.example.qsd.edictionary.module.message.fragment.MessageCenterFragment;
import com.example.qsd.edictionary.module.search.SearchActivity;
import com.example.qsd.edictionary.module.user.bean.LoginBean;
import com.example.qsd.edictionary.module.user.controller.UserInfoController;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.LoginController;
import com.example.qsd.edictionary.utils.APPManager;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.Utils;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.example.qsd.edictionary.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity{

    @BindView(R.id.viewpage_main)
    NoScrollViewPager viewPager;
    @BindView(R.id.radiogroup_main)
    RadioGroup radioGroup;
    @BindView(R.id.rb_memory)
    RadioButton rbMemory;
    @BindView(R.id.rb_exercise)
    RadioButton rbExercise;
    @BindView(R.id.rb_words)
    RadioButton rbWords;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;


    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mTimeMillis;
    /**
     * Whether the exercise tab is shown. This decides which fragments are built and how radio
     * indices map to pages.
     */
    private boolean mIsOpen;
    /**
     * Id of the last checked radio button that is not the search button. On a pad it is checked
     * again after a tap on search.
     */
    private int mTabId;
    /**
     * Pager pages in display order. Its size changes with mIsOpen and with the device type.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private LoginController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //检测是否是Pad 兼容Pad
        if (Utils.isPad(this)) {
            setContentView(R.layout.activity_main);
        } else {
            setContentView(R.layout.activity_main2);
        }
        ButterKnife.bind(this);
        // Must be set before checkVersionUpdate, which uses it right away.
        mController = NetControllerFactory.getInstance().getLoginController();
        initBottomTab();
        // Must run before initData and initView, which both read mIsOpen.
        initParams();
        checkVersionUpdate();
        initData();
        initView();
        // Handles the launching intent the same way onNewIntent handles later ones.
        changeTab(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushReceiver.restartUriActivity();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        changeTab(intent);
    }

    /**
     * 用来判断是否切换界面
     *
     * @param intent 意图
     */
    private void changeTab(Intent intent) {
        // Tabs are matched by fragment type rather than by index, because indices shift when the
        // exercise tab is missing. If the extra matches no tab, the current page stays.
        String tabName = intent.getStringExtra("pos");
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment fragment = mFragmentList.get(i);
            if (StringUtil.isSame(tabName, ActivityUtil.Path.home.name()) && fragment instanceof MainFragment) {
                viewPager.setCurrentItem(i);
                break;
            }
            if (StringUtil.isSame(tabName, ActivityUtil.Path.exercise.name()) && fragment instanceof ExerciseNewFragment) {
                viewPager.setCurrentItem(i);
                break;
            }
            if (StringUtil.isSame(tabName, ActivityUtil.Path.discover.name()) && fragment instanceof FindsFragment) {
                viewPager.setCurrentItem(i);
                break;
            }
            if (StringUtil.isSame(tabName, ActivityUtil.Path.mine.name()) && fragment instanceof MineFragment) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * 设置底部的图标
     */
    private void initBottomTab() {
        DrawablesUtil.setTopDrawable(rbMemory, R.drawable.phone_my_selector, 18F);
        DrawablesUtil.setTopDrawable(rbExercise, R.drawable.phone_exe_selector, 18F);
        DrawablesUtil.setTopDrawable(rbWords, R.drawable.phone_finds_selector, 18F);
        DrawablesUtil.setTopDrawable(rbMine, R.drawable.phone_mine_selector, 18F);
    }

    /**
     * 获取运营推控制数据
     */
    private void initParams() {
        // Missing values count as open, so the exercise tab is shown by default.
        mIsOpen = SPUtils.getUserInfo().getBoolleanValue("open", true);
    }

    private void initView() {
        if (mFragmentList.size() == 0) {
            return;
        }
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpage_main);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup_main);
        if (mIsOpen) {
            // Keeps the off-screen pages in memory so that switching tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(4);
        } else {
            viewPager.setOffscreenPageLimit(3);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });
        int mCurrentIndex = 0;
        // On a pad, child 0 of the group is the search button, so the first real tab is child 1.
        if (Utils.isPad(this)) {
            ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
            // Created only on a pad, where the layout has the search and message buttons this
            // holder binds.
            new ViewHolder(this);
        } else {
            ((RadioButton) radioGroup.getChildAt(mCurrentIndex)).setChecked(true);
        }
        if (Utils.isPad(this)) {
            viewPager.setCurrentItem(mCurrentIndex);
        } else {
            viewPager.setCurrentItem(mCurrentIndex);
        }
        // Records the starting tab so that a first tap on search can restore it.
        mTabId = radioGroup.getCheckedRadioButtonId();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(checkedId);
                int index = radioGroup.indexOfChild(radioButton);
                // The search button never becomes the remembered tab. It only opens another
                // screen.
                if (checkedId != R.id.search_main) {
                    mTabId = checkedId;
                }
                if (Utils.isPad(MainActivity.this)) {
                    if (index == 0) {//巨坑 radioname 只认下标
                        // Search is opened by its own handler; the previous tab is checked again.
                        radioGroup.check(mTabId);
                    } else if (mIsOpen) {
                        // On a pad the search button at index 0 shifts every tab by one, so child
                        // 3 shows page 2.
                        viewPager.setCurrentItem(index - 1);
                    } else {
                        // On a pad with the exercise tab hidden, children after it shift by two.
                        // For example, child 3 (words) shows page 1 (FindsFragment).
                        if (index > 2) {
                            viewPager.setCurrentItem(index - 2);
                        } else {
                            viewPager.setCurrentItem(index - 1);
                        }

                    }
                } else {
                    if (mIsOpen) {
                        viewPager.setCurrentItem(index);
                    } else {
                        // On a phone with child 1 (exercise) hidden, the later tabs move back one
                        // page. For example, child 2 shows page 1 and child 3 shows page 2.
                        if (index > 1) {
                            viewPager.setCurrentItem(index - 1);
                        } else {
                            viewPager.setCurrentItem(index);
                        }

                    }
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reverse of the radio listener: it turns a page position back into a child index
                // of the radio group.
                int pos = position;
                if (Utils.isPad(MainActivity.this)) {
                    // Skips the pad's search button at child 0.
                    pos++;
                }
                if (!mIsOpen) {
                    // Skips the hidden exercise button for every page after the first. For
                    // example, on a phone page 1 becomes child 2.
                    if (position > 0) {
                        pos++;
                    }
                }
                View v = radioGroup.getChildAt(pos);
                if (v instanceof RadioButton) {
                    ((RadioButton) v).setChecked(true);
                } else if (v instanceof LinearLayout) {
                    // A LinearLayout at this index is not a tab, so the radio button right after
                    // it is checked instead.
                    v = radioGroup.getChildAt(pos + 1);
                    ((RadioButton) v).setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        // MainFragment is always page 0, so the list is never empty.
        mFragmentList.add(new MainFragment());
        // Index of the exercise button in the radio group. It is child 2 on a pad because the
        // search button comes first.
        int index = 1;
        if (Utils.isPad(this)) {
            index = 2;
        }
        if (mIsOpen) {
            mFragmentList.add(new ExerciseNewFragment());
        }
        // Uses radioGroup before initView runs, so this depends on ButterKnife.bind in onCreate.
        radioGroup.getChildAt(index).setVisibility(mIsOpen ? View.VISIBLE : View.GONE);
        mFragmentList.add(new FindsFragment());
        mFragmentList.add(new MineFragment());
        if (Utils.isPad(this)) {
            // The message tab is added last, so on a pad it is always the final page.
            mFragmentList.add(new MessageCenterFragment());
        }
    }

    /**
     * 检查版本更新
     */
    private void checkVersionUpdate() {
        mController.getAppVersion(VersionBean.class).subscribe(new DRRequestObserver<VersionBean>() {
            @Override
            public void handleData(VersionBean versionBean) {
                super.handleData(versionBean);
                // The app-control request only starts after the version response has been handled,
                // so the grade dialog comes after the update dialog.
                showUpdateDialog(versionBean);
                getAppControl();
            }
        });
    }

    /**
     * 升等级接口
     */
    private void putGradeInc() {
        ProgressManager.showProgressDialog(MainActivity.this);
        mController.putGradeInc(Object.class).subscribe(new DRRequestObserver<Object>() {
            @Override
            public void handleData(Object object) {
                super.handleData(object);
                // Closes the progress dialog from putGradeInc before the user info is fetched
                // again.
                ProgressManager.closeProgressDialog();
                updateGradeInfo();
            }
        });
    }

    /**
     * 更新用户等级信息
     */
    private void updateGradeInfo() {
        mController.getUserInfo(LoginBean.class).subscribe(new DRRequestObserver<LoginBean>() {
            @Override
            public void handleData(LoginBean loginBean) {
                super.handleData(loginBean);
                // Saves the returned profile, then tells MineFragment to refresh so it shows the
                // new grade.
                UserInfoController.saveUserInfo(loginBean, -2);
                ObserverManager.getInstance().doCallBack(MineFragment.class, "refresh");
            }
        });
    }

    private void getAppControl() {
        mController.getAppControl(AppControlBean.class).subscribe(new DRRequestObserver<AppControlBean>() {
            @Override
            public void handleData(AppControlBean appControl) {
                super.handleData(appControl);
                // The grade dialog appears only when the server asks for a grade increase.
                if (appControl.isNeedGradeInc()) {
                    showGradeUpdateDialog(appControl);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit the app. A slower press only shows the toast again and
        // resets the timer.
        if ((System.currentTimeMillis() - mTimeMillis) > 2000) {
            Toast.makeText(this, "在按一次退出程序", Toast.LENGTH_SHORT).show();
            mTimeMillis = System.currentTimeMillis();
        } else {
            finish();
            // Ends the whole process after finishing this activity.
            System.exit(0);
        }
    }

    private void showUpdateDialog(VersionBean versionBean) {
        if (null == versionBean) {
            return;
        }
        try {
            String appVersion = versionBean.getAppVersion();
            int localVersion = Utils.getVersionCode(this);
            // Compares the server's version string, parsed as an integer, with the installed
            // version code. For example, a server value of "12" against a local code of 10 shows
            // the dialog.
            if (StringUtil.getIntString(appVersion) > localVersion) {
                final String downloadUrl = versionBean.getDownloadUrl();
                String content = versionBean.getContent();
                // Turns each literal backslash-n sequence from the server text into a real line
                // break.
                content = content.replace("\\n", "\n");
                // The update is forced when the installed code is below the forceBelow threshold.
                // For example, a threshold of 11 and a local code of 10 force it, which removes
                // the cancel button.
                if (StringUtil.getIntString(versionBean.getForceBelow()) > localVersion) {
                    versionBean.setIsForce(true);
                }
                final boolean isForce = versionBean.isIsForce();
                CustomUpDataDialog.Builder builder = new CustomUpDataDialog.Builder(this);
                builder.setTitle(content);
                builder.setPositiveButton(R.string.common_update_app_now,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(downloadUrl);
                                intent.setData(content_url);
                                startActivity(intent);
                                //点击立即更新的后需要调用杀掉进程
                                if (isForce) {
                                    // For a forced update, all activities are closed after the
                                    // browser opens, so the old version cannot keep running.
                                    APPManager.finishAllActivity();
                                }
                            }
                        });
                if (!isForce) { //如果不是强制更新再显示不更新按钮
                    builder.setNegativeButton(R.string.common_update_app_no,
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                builder.create().show();
            }
        } catch (Exception e) {
            // Any failure while parsing or building the dialog is logged, and no dialog is shown.
            LogUtils.e("版本更新数据解析出错", e);
        }
    }

    /**
     * 弹出升级弹窗
     *
     * @param appControl 基础数据
     */
    private void showGradeUpdateDialog(AppControlBean appControl) {
        String msg = getText(R.string.common_update_grade_msg).toString();
        // Fills the two format placeholders with the current grade and the grade after the
        // increase, then renders the result as HTML.
        msg = String.format(msg, appControl.getCurrentGrade(), appControl.getIncedGrade());
        new CustomExerciseDialog.Builder(this)
                .setContentView(R.layout.dialog_update_grade_layout)
                .setMessage(Html.fromHtml(msg))
                .setCanClose(false)
                .setNegativeButton(R.string.common_update_grade_start_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Reports 0 for a declined grade increase.
                        analyticsEvent(0);
                    }
                })
                .setPositiveButton(R.string.common_update_grade_start_new, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        putGradeInc();
                        // Reports 1 for an accepted grade increase. The request itself is started
                        // first, in putGradeInc.
                        analyticsEvent(1);
                    }
                })
                .create().show();
    }

    private void analyticsEvent(int result) {
        // Sends the user's choice on the grade dialog as the "result" parameter of event "1062".
        AnalyticsUtil.analyticsEvent(this, "1062", EvenUtil.getInstance()
                .putParam("result", Integer.valueOf(result)).build());
    }

    /**
     * Extra buttons that exist only in the pad layout. They are bound separately from the
     * activity's own fields.
     */
    class ViewHolder {
        @BindView(R.id.search_main)
        RadioButton searchMain;
        @BindView(R.id.message_mine)
        RadioButton messageMine;

        ViewHolder(MainActivity mainActivity) {
            // Looks the views up in the activity's layout, because the holder has no root view of
            // its own.
            ButterKnife.bind(this, mainActivity);
            DrawablesUtil.setTopDrawable(searchMain, R.drawable.content_my_search, 18F);
            DrawablesUtil.setTopDrawable(messageMine, R.drawable.content_message_selector, 18F);
        }

        @OnCheckedChanged(R.id.search_main)
        void onSearchCheckedChanged(boolean isChecked) {
            if (isChecked) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);
                // Unchecks search right away so that it never stays selected and a later tap fires
                // this handler again.
                searchMain.setChecked(false);
            }
        }
    }
}
