/*
 * Drives the app's account screens under Robolectric against the local ApiServer, which setUp
 * brings up through TestSupport.startServer. Each test starts from the launcher intent, from a
 * stored session, or from a screen it opens directly. Every byte written to System.out is copied
 * into CONSOLE, so smsCode can parse the verification codes the server prints. USED_CODES counts
 * how many codes per phone were already taken, so each smsCode call returns a new one. setUp also
 * finishes all tracked activities and drops ObserverManager's map, so screens and callbacks from
 * earlier tests cannot react. Helpers such as start, open, fill and click wrap the steps of
 * clicking, idling the main looper and following the activity that started.
 */
package com.example.qsd.edictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.qsd.edictionary.module.dialog.CommonDialog;
import com.example.qsd.edictionary.module.dialog.CustomUpDataDialog;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.user.AboutActivity;
import com.example.qsd.edictionary.module.user.BindingActivity;
import com.example.qsd.edictionary.module.user.ChangePassActivity;
import com.example.qsd.edictionary.module.user.FeedbackActivity;
import com.example.qsd.edictionary.module.user.ForgetActivity;
import com.example.qsd.edictionary.module.user.LoginActivity;
import com.example.qsd.edictionary.module.user.RegisterActivity;
import com.example.qsd.edictionary.module.user.SchoolSearchActivity;
import com.example.qsd.edictionary.module.user.SettingActivity;
import com.example.qsd.edictionary.module.user.UserInfoActivity;
import com.example.qsd.edictionary.module.user.bean.BindAccountBean;
import com.example.qsd.edictionary.module.user.bean.LoginBean;
import com.example.qsd.edictionary.module.web.BannerActivity;
import com.example.qsd.edictionary.module.welcome.WelcomeImageActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.LoginController;
import com.example.qsd.edictionary.utils.APPManager;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ApiServer;

/** The start and the account jobs, each from the app's start against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** The server's console, where its SMS stand-in prints the codes that it issues. */
    private static final StringBuffer CONSOLE = new StringBuffer();

    static {
        // Keeps the original stream so test output still reaches the real console while it is
        // being copied.
        final PrintStream out = System.out;
        // Tees every byte to the original stream and to CONSOLE. Each byte is appended as one
        // char, so non-ASCII output is not readable in CONSOLE, but the ASCII line that smsCode
        // matches comes through intact. The true flag makes println flush at once.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                CONSOLE.append((char) b);
            }
        }, true));
    }

    /** How many of each phone's codes the tests have read. */
    private static final Map<String, Integer> USED_CODES = new HashMap<>();

    /**
     * Calls the server directly, without screens, for setup steps and for checks that the screens
     * cannot show.
     */
    private final LoginController login = NetControllerFactory.getInstance().getLoginController();

    /** A fresh process: the activities and observers of earlier tests (never destroyed here) are gone. */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Finishes every activity the app's manager still tracks, so start() in this test cannot
        // be affected by screens left open by an earlier test.
        APPManager.finishAllActivity();
        // Reflection reaches the private map and sets it to null. Without this, a callback in this
        // test could reach an observer registered by an activity of a previous test.
        Field observers = ObserverManager.class.getDeclaredField("mHashMap");
        observers.setAccessible(true);
        observers.set(ObserverManager.getInstance(), null);
    }

    // ---- the jobs ----------------------------------------------------------------------------

    @Test
    public void startWithoutSessionShowsWelcomeThenLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Launches exactly what the launcher would: the package's launch intent, shown through
        // TestSupport.show.
        Activity welcome = TestSupport.show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(welcome instanceof WelcomeImageActivity);
        // At 1400 ms of main-looper time nothing has been started yet, and by 1600 ms the login
        // screen has been started. So the welcome delay falls between 1.4 s and 1.6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(TestSupport.next(welcome) instanceof LoginActivity);
    }

    /**
     * With a stored token, start fetches the user afresh. With a token the server does not know,
     * it ends on the login screen instead.
     */
    @Test
    public void startWithStoredSessionRefreshesUserAndOpensMain() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        // Overwrites the stored name so that the name check below can only pass if the app
        // replaced it with the server's copy.
        SPUtils.getUserInfo().putStringValue("name", "旧名字");
        Activity main = start();
        assertTrue(main instanceof MainActivity);
        click(main, R.id.rb_mine);
        assertEquals("张小明", text(main, R.id.tv_user_name));

        // A token the server does not know makes the same start end on the login screen.
        SPUtils.getUserInfo().putStringValue("token", "stale");
        assertTrue(start() instanceof LoginActivity);
    }

    @Test
    public void loginWithPhoneAndPasswordOpensMain() throws Exception {
        // signIn returns the login screen itself; TestSupport.next follows the activity that the
        // login click started.
        Activity main = TestSupport.next(signIn("13800000001", "123456"));
        assertTrue(main instanceof MainActivity);
        assertEquals("1", SPUtils.getUserInfo().getStringValue("id"));
        assertFalse(SPUtils.getUserInfo().getStringValue("token").isEmpty());
        assertEquals("", SPUtils.getUserInfo().getStringValue("password")); // not kept on the device
    }

    @Test
    public void registerFromLoginScreenThenLogIn() throws Exception {
        Activity loginScreen = start();
        Activity register = open(loginScreen, R.id.tv_right_operation);
        assertTrue(register instanceof RegisterActivity);
        String phone = "13900000041";
        fill(register, R.id.register_phone, phone);
        click(register, R.id.register_Check);
        // The inviter is given by phone number; the last assert shows that the server resolved it
        // to user id 5.
        fill(register, R.id.register_code, smsCode(phone), R.id.register_pass, "abc123", R.id.register_inviter_phone, "13700000101");
        Activity profile = open(register, R.id.commit);
        assertTrue(profile instanceof UserInfoActivity);
        // mIsSupply is true here after registration, and false when the profile is opened from the
        // mine tab, as editProfileWithHeadPhoto checks.
        assertTrue(((UserInfoActivity) profile).mIsSupply);
        // Registration, like password login, leaves no password in the stored user info.
        assertEquals("", SPUtils.getUserInfo().getStringValue("password"));
        assertEquals("5", TestSupport.loginAs(phone, "abc123").getInviterUserId());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        String phone = "13900000051";
        // The account is made through the API first, so the reset below works on a phone with a
        // known old password.
        newAccount(phone, "oldpw1");
        Activity loginScreen = start();
        Activity forget = open(loginScreen, R.id.forget);
        assertTrue(forget instanceof ForgetActivity);
        fill(forget, R.id.forget_phone, phone);
        click(forget, R.id.register_Check);
        fill(forget, R.id.forget_code, smsCode(phone), R.id.forget_pass, "newpw1", R.id.sure_pass, "newpw1");
        assertTrue(open(forget, R.id.commit) instanceof LoginActivity);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After the reset the new password logs in, and the old one is refused with the server's
        // message.
        assertEquals(phone, TestSupport.loginAs(phone, "newpw1").getPhone());
        assertEquals("密码错误", loginError(phone, "oldpw1"));
    }

    @Test
    public void thirdPartyLoginBindsPhoneThenLogsStraightIn() throws Exception {
        Activity loginScreen = start();
        Activity binding = open(loginScreen, R.id.qqLogin); // the stand-in's identity is unknown: code 10
        assertTrue(binding instanceof BindingActivity);
        String phone = "13900000061";
        fill(binding, R.id.register_phone, phone);
        click(binding, R.id.register_Check);
        fill(binding, R.id.register_code, smsCode(phone));
        // Binding a new phone to the unknown third-party identity opens the profile screen and
        // stores the phone and the third party's nickname.
        assertTrue(open(binding, R.id.binding_login) instanceof UserInfoActivity);
        assertEquals(phone, SPUtils.getUserInfo().getStringValue("phone"));
        assertEquals("第三方测试用户", SPUtils.getUserInfo().getStringValue("nickname"));

        // Clearing the stored user and all activities gives a logged-out fresh start. The same QQ
        // login now goes straight to the main screen, because the identity is bound to the phone.
        SPUtils.getUserInfo().clear();
        APPManager.finishAllActivity();
        loginScreen = start();
        assertTrue(open(loginScreen, R.id.qqLogin) instanceof MainActivity);
        assertEquals(phone, SPUtils.getUserInfo().getStringValue("phone"));
    }

    @Test
    public void editProfileWithHeadPhoto() throws Exception {
        String phone = "13900000071";
        newAccount(phone, "pw7777");
        TestSupport.loginAs(phone, "pw7777");
        Activity main = start();
        // mineRow switches to the mine tab first; a profile opened from there is not in first-time
        // mode.
        Activity info = mineRow(main, R.id.ll_mine_info);
        assertFalse(((UserInfoActivity) info).mIsSupply);
        fill(info, R.id.tv_real_name, "赵小刚", R.id.tv_nick_name, "小刚");
        click(info, R.id.ll_grade_class);
        waitUntil(() -> info.findViewById(R.id.tv_grade_name).getTag() != null); // the server's grades are in
        // Dragging 2 items in the grade wheel and 4 in the class wheel leaves 三年级 and 5班 selected,
        // as the asserts below check.
        drag(info.findViewById(R.id.lv_grade_name), 2);
        drag(info.findViewById(R.id.lv_class_name), 4);
        assertEquals("三年级", text(info, R.id.tv_grade_name));
        assertEquals("5班", text(info, R.id.tv_class_name));

        Activity search = open(info, R.id.btn_school_select);
        assertTrue(search instanceof SchoolSearchActivity);
        fill(search, R.id.et_school, "海淀");
        RecyclerView schools = search.findViewById(R.id.recycler_school);
        // The search for 海淀 runs on the server; the test waits until exactly one school has come
        // back.
        waitUntil(() -> schools.getAdapter().getItemCount() == 1);
        // RecyclerView creates no view holders until it has been measured and laid out. A 480×800
        // pass is therefore forced before asking for the holder at position 0.
        schools.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        schools.layout(0, 0, 480, 800);
        schools.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.school).performClick();
        // tv_right_operation confirms the chosen school, whose name then shows on the profile
        // screen.
        click(search, R.id.tv_right_operation);
        assertEquals("北京市海淀区实验小学", text(info, R.id.tv_school_name));

        // Walks through the gallery and crop results, leaving a cropped image that the save then
        // uploads.
        pickHeadPhoto(info);
        click(info, R.id.tv_right_operation);
        // Waits until the save has closed the profile screen.
        waitUntil(info::isFinishing);
        // me() reads the profile back from the server, not from the device.
        LoginBean me = me();
        assertEquals("赵小刚", me.getName());
        assertEquals("小刚", me.getNickname());
        assertEquals("三年级", me.getGradeName());
        assertEquals("2", me.getSchoolId());
        assertEquals("5", me.getClassNumber());
        // The photo URL points at the local server, and fetching it answers 200, so the uploaded
        // image is actually served.
        assertTrue(me.getProfilePhoto().startsWith("http://127.0.0.1:"));
        assertEquals(me.getProfilePhoto(), SPUtils.getUserInfo().getStringValue("profilePhoto"));
        assertEquals(200, ((HttpURLConnection) new URL(me.getProfilePhoto()).openConnection()).getResponseCode());
        assertEquals("赵小刚", text(main, R.id.tv_user_name));
        // The main screen's mine tab shows the new values, with school, grade and class joined by
        // two spaces each.
        assertEquals("北京市海淀区实验小学  三年级  5班", text(main, R.id.tv_school_class));
    }

    @Test
    public void changePasswordThenLoginOpens() throws Exception {
        String phone = "13900000081";
        newAccount(phone, "oldpw8");
        TestSupport.loginAs(phone, "oldpw8");
        Activity settings = mineRow(start(), R.id.ll_setting);
        Activity change = open(settings, R.id.ll_update_password);
        assertTrue(change instanceof ChangePassActivity);
        fill(change, R.id.et_old_pwd, "oldpw8", R.id.et_new_pwd, "newpw8", R.id.et_sure_pwd, "newpw8");
        // A successful change returns to the login screen and clears the stored token.
        assertTrue(open(change, R.id.commit) instanceof LoginActivity);
        assertEquals("", SPUtils.getUserInfo().getStringValue("token"));
        assertEquals(phone, TestSupport.loginAs(phone, "newpw8").getPhone());
        assertEquals("密码错误", loginError(phone, "oldpw8"));
    }

    @Test
    public void settingsShowBoundAccountsAndLogOut() throws Exception {
        String phone = "13900000091";
        newAccount(phone, "pw9999");
        TestSupport.loginAs(phone, "pw9999");
        Activity main = start();
        Activity settings = mineRow(main, R.id.ll_setting);
        // The phone row is disabled because the account already has a phone; the WeChat row is
        // enabled because it is not yet bound.
        assertFalse(settings.findViewById(R.id.ll_phone).isEnabled());
        assertTrue(settings.findViewById(R.id.ll_wx).isEnabled());
        // Clicking the WeChat row binds it; the test waits for the success toast.
        click(settings, R.id.ll_wx);
        waitToast("绑定成功");

        Activity again = mineRow(main, R.id.ll_setting); // the server's list marks WeChat now
        waitUntil(() -> !again.findViewById(R.id.ll_wx).isEnabled());
        assertTrue(again.findViewById(R.id.ll_qq).isEnabled());
        String token = SPUtils.getUserInfo().getStringValue("token");
        // Logging out returns to the login screen and clears the stored token.
        assertTrue(open(again, R.id.btn_login_out) instanceof LoginActivity);
        assertEquals("", SPUtils.getUserInfo().getStringValue("token"));
        // Puts the old token back and calls getUserInfo directly. The answer, error code 9, shows
        // that the server has ended that session.
        SPUtils.getUserInfo().putStringValue("token", token);
        TestSupport.Recorder<LoginBean> r = new TestSupport.Recorder<>();
        login.getUserInfo(LoginBean.class).subscribe(r);
        assertEquals(9, r.await().errorCode);
    }

    @Test
    public void feedbackIsStored() throws Exception {
        TestSupport.loginAs("13800000003", "345678");
        Activity feedback = mineRow(start(), R.id.ll_feedback);
        assertTrue(feedback instanceof FeedbackActivity);
        fill(feedback, R.id.add_content, "希望增加更多的古诗练习");
        click(feedback, R.id.btn_publish);
        waitToast("反馈成功");
        assertTrue(feedback.isFinishing());
        // No endpoint returns feedback, so the server's stored list is serialized with Gson. The
        // result is searched for user id 3, stored as a string, next to the content.
        assertTrue(new Gson().toJson(stored("feedbacks")).contains("\"userId\":\"3\",\"content\":\"希望增加更多的古诗练习\""));
    }

    @Test
    public void aboutChecksVersionAndOpensHelpAndAgreement() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity about = mineRow(start(), R.id.ll_about_us);
        assertTrue(about instanceof AboutActivity);
        // The about screen checks the version when it opens. Its label changes once the server's
        // answer arrives, and with the stored version at 1 that answer is "latest".
        waitUntil(() -> text(about, R.id.tv_update).equals("已是最新版本"));
        click(about, R.id.about_update);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // Help and the agreement open BannerActivity pages served by the local server; page()
        // fetches them and matches their headings.
        assertTrue(page(open(about, R.id.about_help)).contains("<h3>帮助与反馈</h3>"));
        assertTrue(page(open(about, R.id.about_agreement)).contains("<h3>用户服务协议</h3>"));
    }

    @Test
    public void codeNineForcesReLogin() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity main = start();
        TestSupport.Recorder<Object> out = new TestSupport.Recorder<>(); // the session ends elsewhere
        // Ends the session through the API while the app still holds the token.
        login.loginOut(Object.class).subscribe(out);
        out.await();
        // The app's next server call with that token gets code 9, and the test then waits for the
        // CommonDialog checked below.
        Activity settings = mineRow(main, R.id.ll_setting);
        waitUntil(() -> shown(CommonDialog.class) != null);
        Dialog dialog = shown(CommonDialog.class);
        assertEquals("退出提醒", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Confirming the dialog goes to login, clears the token, and finishes both the main and
        // settings screens.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(TestSupport.next(settings) instanceof LoginActivity);
        assertEquals("", SPUtils.getUserInfo().getStringValue("token"));
        assertTrue(main.isFinishing() && settings.isFinishing());
    }

    // ---- rules and error paths ---------------------------------------------------------------

    @Test
    public void incompleteProfileOpensFirstTimeProfile() throws Exception {
        // User 2's profile is incomplete, so login lands on the first-time profile screen instead
        // of the main one.
        Activity profile = TestSupport.next(signIn("13800000002", "234567"));
        assertTrue(profile instanceof UserInfoActivity);
        // In first-time mode the right button reads 跳过 and leads to the main screen without
        // saving.
        assertEquals("跳过", text(profile, R.id.tv_right_operation));
        click(profile, R.id.btn_save); // all fields required in the first-time mode
        assertEquals("请填写完整个人信息！", ShadowToast.getTextOfLatestToast());
        assertTrue(open(profile, R.id.tv_right_operation) instanceof MainActivity);
    }

    @Test
    public void screensStopEmptyOrMismatchedInput() throws Exception {
        Activity loginScreen = start();
        // Only the password is filled, so the empty user name is refused.
        fill(loginScreen, R.id.password, "123456");
        click(loginScreen, R.id.login);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

        Activity forget = open(loginScreen, R.id.forget);
        // The toast is checked right after the click with no wait, so the password mismatch is
        // caught on the device.
        fill(forget, R.id.forget_phone, "13800000003", R.id.forget_code, "123456", R.id.forget_pass, "abcdef", R.id.sure_pass, "abcdeg");
        click(forget, R.id.commit);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        TestSupport.loginAs("13800000003", "345678");
        // Counts the stored feedback first; the unchanged count afterwards shows that the empty
        // form stored nothing.
        int before = ((List<?>) stored("feedbacks")).size();
        Activity feedback = mineRow(start(), R.id.ll_feedback);
        click(feedback, R.id.btn_publish);
        assertEquals("请认真填写信息~", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ((List<?>) stored("feedbacks")).size());
    }

    @Test
    public void serverRefusalsShowItsMessage() throws Exception {
        // A wrong password shows the server's own message as a toast.
        signIn("13800000001", "wrong1");
        waitToast("密码错误");

        Activity loginScreen = start();
        Activity register = open(loginScreen, R.id.tv_right_operation);
        fill(register, R.id.register_phone, "13800000001");
        click(register, R.id.register_Check);
        // An already registered phone is refused when the code is requested.
        waitToast("该手机号已注册");
        String phone = "13900000111";
        fill(register, R.id.register_phone, phone);
        click(register, R.id.register_Check);
        waitToast("发送成功请查收短信"); // else that toast may come after the refusal's
        // Prefixing 0 gives a seven-digit code, which cannot equal the six-digit one issued.
        // smsCode still marks the real code as used, so later reads stay in step.
        fill(register, R.id.register_code, "0" + smsCode(phone), R.id.register_pass, "abc123");
        click(register, R.id.commit);
        waitToast("验证码错误");

        // Opens the binding screen directly with a third-party account of type 3 and its own uid,
        // without going through the login screen.
        Intent third = new Intent(RuntimeEnvironment.getApplication(), BindingActivity.class);
        BindAccountBean account = new BindAccountBean();
        account.setType(3);
        account.setUid("another-third-uid");
        Activity binding = TestSupport.show(third.putExtra("bean", account));
        fill(binding, R.id.register_phone, "13900000112");
        click(binding, R.id.register_Check);
        fill(binding, R.id.register_code, "0" + smsCode("13900000112"));
        click(binding, R.id.binding_login);
        waitToast("验证码错误");

        TestSupport.loginAs("13800000003", "345678");
        Activity settings = mineRow(start(), R.id.ll_setting);
        Activity change = open(settings, R.id.ll_update_password);
        // A wrong old password keeps the change screen open and shows the server's message.
        fill(change, R.id.et_old_pwd, "wrong3", R.id.et_new_pwd, "newpw3", R.id.et_sure_pwd, "newpw3");
        click(change, R.id.commit);
        waitToast("原密码错误");
        assertFalse(change.isFinishing());
    }

    @Test
    public void newerServerVersionOffersUpdate() throws Exception {
        // Raises the first stored app version to "2" through reflection, so the server reports a
        // version newer than the app's.
        Object version = ((List<?>) stored("appVersions")).get(0);
        Field appVersion = version.getClass().getDeclaredField("appVersion");
        appVersion.setAccessible(true);
        appVersion.set(version, "2");
        try {
            TestSupport.loginAs("13800000001", "123456");
            Activity main = start();
            // With a newer version on the server, the main screen shows the update dialog by
            // itself.
            waitUntil(() -> shown(CustomUpDataDialog.class) != null);
            Activity about = mineRow(main, R.id.ll_about_us);
            waitUntil(() -> text(about, R.id.tv_update).equals("已有新版本"));
            click(about, R.id.about_update);
            assertEquals("请前去更新", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores "1" even when an assert fails, so the changed version does not reach later
            // tests.
            appVersion.set(version, "1");
        }
    }

    // ---- helpers -----------------------------------------------------------------------------

    /**
     * The app's start, as TestSupport.startApp, but the clock keeps running while the welcome screen
     * waits: with a stored session its 1.5 s delay starts only when the server has answered GET auth.
     */
    private static Activity start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity welcome = TestSupport.show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Polls in real time for up to 10 s. Each round advances the main looper by 100 ms and
        // sleeps 5 ms, giving the server's answer to the session check time to arrive on its own
        // thread.
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(welcome).getNextStartedActivity();
        }
        return TestSupport.show(next);
    }

    /**
     * Returns the login screen rather than what it opens, so a test can either follow the result
     * or wait for a refusal toast.
     */
    private static Activity signIn(String phone, String password) throws Exception {
        Activity loginScreen = start();
        fill(loginScreen, R.id.username, phone, R.id.password, password);
        click(loginScreen, R.id.login);
        return loginScreen;
    }

    /** Opens a row of the main screen's mine tab. */
    private static Activity mineRow(Activity main, int row) throws Exception {
        click(main, R.id.rb_mine);
        return open(main, row);
    }

    /** Types into fields: id, text, id, text... */
    private static void fill(Activity screen, Object... idText) {
        // idText holds pairs; an odd count fails on idText[i + 1] with an
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < idText.length; i += 2) {
            ((EditText) screen.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
        }
    }

    /** Clicks and follows the screen that the click opened. */
    private static Activity open(Activity screen, int id) throws Exception {
        click(screen, id);
        return TestSupport.next(screen);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs the work the click posted to the main thread, so started activities and
        // toasts are visible right after click returns. Work that waits on the server still needs
        // waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void waitUntil(TestSupport.Condition condition) throws InterruptedException {
        TestSupport.waitUntil(condition);
    }

    private static void waitToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code that the server's SMS stand-in printed next for this phone. */
    private static String smsCode(String phone) throws InterruptedException {
        // Matches only this phone's lines and captures the six digits.
        Pattern p = Pattern.compile("SMS code for " + phone + ": (\\d{6})");
        List<String> codes = new ArrayList<>();
        // Rescans the whole console each round and waits until it holds more codes for the phone
        // than were already taken.
        waitUntil(() -> {
            codes.clear();
            for (Matcher m = p.matcher(CONSOLE); m.find(); ) codes.add(m.group(1));
            return codes.size() > USED_CODES.getOrDefault(phone, 0);
        });
        // For example, with 2 codes printed and 1 used, the second is returned and 2 is recorded.
        // If two new codes appear at once, the earlier one is never returned.
        USED_CODES.put(phone, codes.size());
        return codes.get(codes.size() - 1);
    }

    /** A new account made through the app's register calls. */
    private void newAccount(String phone, String password) throws InterruptedException {
        TestSupport.Recorder<Object> sms = new TestSupport.Recorder<>();
        // Waiting for the send before reading makes sure the code printed for this request is the
        // one taken.
        login.sendRegisterSms(phone, Object.class).subscribe(sms);
        sms.await();
        TestSupport.Recorder<Object> made = new TestSupport.Recorder<>();
        // Registers with no inviter; a null errorMsg means the server accepted the registration.
        login.register(phone, password, smsCode(phone), null, Object.class).subscribe(made);
        assertNull(made.await().errorMsg);
    }

    private String loginError(String phone, String password) throws InterruptedException {
        TestSupport.Recorder<LoginBean> r = new TestSupport.Recorder<>();
        // Returns the server's refusal text, which the tests compare with the expected message.
        login.phonePasswordLogin(phone, password, LoginBean.class).subscribe(r);
        return r.await().errorMsg;
    }

    private LoginBean me() throws InterruptedException {
        TestSupport.Recorder<LoginBean> r = new TestSupport.Recorder<>();
        login.getUserInfo(LoginBean.class).subscribe(r);
        return r.await().data;
    }

    /** A section of the server's in-memory state, for what no endpoint reads back. */
    private static Object stored(String section) throws Exception {
        // Reads the private state field of the instance that ApiServer.start() returns, then the
        // named field inside it, both by reflection.
        Field state = ApiServer.class.getDeclaredField("state");
        state.setAccessible(true);
        Object s = state.get(ApiServer.start());
        Field f = s.getClass().getDeclaredField(section);
        f.setAccessible(true);
        return f.get(s);
    }

    /** Drags a LoopView by whole items, as a finger would, and lets it settle. */
    private static void drag(View loop, int items) {
        // One item's height in px is scaledDensity × 18 × 2.2. With scaledDensity 1 that is 39.6,
        // so step is 39, and a drag of 2 items moves the finger from y 500 to y 422.
        float item = loop.getResources().getDisplayMetrics().scaledDensity * 18 * 2.2f;
        int step = (int) item;
        long t = SystemClock.uptimeMillis();
        loop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        // The finger moves up the whole distance, stays there until t + 1000, and then lifts, so
        // the wheel is released from rest.
        loop.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 500 - items * step, 0));
        loop.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 500 - items * step, 0));
        loop.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, 10, 500 - items * step, 0));
        // Lets the wheel settle on the item where the drag ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Head photo: the sheet's gallery item, a picked image, then the crop's result. */
    private static void pickHeadPhoto(Activity info) throws Exception {
        // Mounts external storage and grants write permission before the sheet opens, so the photo
        // path finds storage available and permitted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info, R.id.iv_head_photo);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Clicks the sheet's gallery item by its text, wherever it sits in the dialog's view tree.
        clickText(sheet.getWindow().getDecorView(), "从相册选择");
        ShadowActivity shadow = shadowOf(info);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        // The gallery is requested with code 160; returning the picked image then starts the crop
        // with code 162.
        assertEquals(160, gallery.requestCode);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 300×200 PNG written to the cache directory is given back as the picked image.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(162, crop.requestCode);
        // No crop app runs, so the test writes the image itself to the file that the crop intent
        // names in its output extra, then returns an empty OK result.
        Uri output = crop.intent.getParcelableExtra("output");
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for a TextView with exactly this text. A match whose performClick returns
     * false does not end the search, which goes on to later views.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The showing dialog of this class, or null. */
    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Returns the first dialog in the shown list that is of this type and still showing.
            if (type.isInstance(d) && d.isShowing()) return d;
        }
        return null;
    }

    /** The page that a BannerActivity loaded, fetched from the server as its WebView would. */
    private static String page(Activity banner) throws Exception {
        assertTrue(banner instanceof BannerActivity);
        // Robolectric's WebView records the URL it was given instead of loading it, so the URL is
        // read from its shadow and fetched directly.
        String url = shadowOf((WebView) banner.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url.startsWith("http://127.0.0.1:"));
        try (java.util.Scanner in = new java.util.Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes the whole stream a single token, so next() returns the full
            // page.
            return in.useDelimiter("\\A").next();
        }
    }
}
