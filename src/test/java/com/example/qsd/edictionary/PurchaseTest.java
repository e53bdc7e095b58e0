/*
 * Drives purchases end to end under Robolectric: a buyer logs in, walks from the home screen to a
 * course or paper, pays on the confirm screen, and the test checks the result screen, the
 * refreshed screens behind it and the bean balance the server reports. Two tests pay fully with
 * study beans; the others go through third-party payment and check that a paid answer from WeChat
 * or Alipay alone does not make the server count the purchase. The server starts before every
 * test. Helpers click and then run the main looper, read text by id, and call the app's
 * controllers, failing the test on any error message.
 */
package com.example.qsd.edictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.example.qsd.edictionary.module.Exercise.ExePaperActivity;
import com.example.qsd.edictionary.module.Exercise.ExerciseDetailActivity;
import com.example.qsd.edictionary.module.Exercise.adapter.ExerciseAdapter;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.course.MyCourseActivity;
import com.example.qsd.edictionary.module.course.UnitListActivity;
import com.example.qsd.edictionary.module.course.bean.CourseBean;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.main.exe.ExerciseTabFragment;
import com.example.qsd.edictionary.module.pay.PayResultActivity;
import com.example.qsd.edictionary.module.pay.PurchaseConfirmActivity;
import com.example.qsd.edictionary.module.pay.bean.OrderBean;
import com.example.qsd.edictionary.module.user.bean.LoginBean;
import com.example.qsd.edictionary.module.welcome.WelcomeImageActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.PayController;
import com.example.qsd.edictionary.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Buying a course or a paper. The buyers are pay.json's own users (13700000201..204), so
 * that no seed user's balance or subscriptions that other test classes read are changed.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Taken from the shared factory when the test instance is built; only the rule test uses it to
     * create an order directly.
     */
    private final PayController pay = NetControllerFactory.getInstance().getPayController();

    @Before
    public void setUp() {
        // Runs before every test, so each test meets a running server.
        TestSupport.startServer();
    }

    // ---- the jobs ----------------------------------------------------------------------------

    @Test
    public void studyBeansBuyACourseWhoseUnitsThenOpen() throws Exception {
        // indexOf gives a course's grid position by name, since the grid follows mCourseList's
        // order.
        MyCourseActivity list = englishCourses(home("13700000201", "201201")); // 50 beans
        int t4 = names(list).indexOf("外研版英语三年级下册");
        // An unbought tile shows its price.
        assertEquals("￥19.9", tileText(list, t4));
        CourseDetailActivity detail = openCourse(list, t4);
        AdapterView<?> units = (AdapterView<?>) detail.findViewById(R.id.course_list_view);
        // Position 1 is the second unit.
        clickRow(units, 1); // unit 2 has no free words
        assertEquals("您还未订阅过对应课本", ShadowToast.getTextOfLatestToast());

        click(detail.findViewById(R.id.btn_pay));
        Activity confirm = TestSupport.next(detail);
        assertTrue(confirm instanceof PurchaseConfirmActivity);
        assertEquals("外研版英语三年级下册", text(confirm, R.id.tv_pay_name));
        // 50 beans cover the whole 19.9 price, so the beans used equal the price.
        assertEquals("学习豆(共19.9豆)", text(confirm, R.id.tv_beans_sum));
        assertEquals("￥19.9元(学习豆抵扣19.9元)", text(confirm, R.id.tv_pay_price));
        click(confirm.findViewById(R.id.btn_pay));
        Activity result = TestSupport.next(confirm);
        assertTrue(result instanceof PayResultActivity);
        assertEquals("支付成功", text(result, R.id.tv_pay_result));
        assertEquals("恭喜你订阅成功外研版英语三年级下册课程", text(result, R.id.tv_pay_result_desc));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_pay_result_desc).getVisibility());
        // 50 - 19.9 = 30.1 beans remain.
        assertEquals(30.1f, me().getStudyBeans(), 0.001);

        // back: the detail and the course list are refreshed, the locked unit opens
        click(result.findViewById(R.id.iv_left_back));
        // The detail and the list refresh asynchronously, so both conditions are waited for
        // together.
        TestSupport.waitUntil(() -> detail.findViewById(R.id.ll_to_pay).getVisibility() == View.GONE
                && "已订阅".equals(tileText(list, t4)));
        clickRow(units, 1);
        // The shadow returns the activity that the unit click started.
        assertEquals(UnitListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tooFewBeansLeaveAlipayOrWeChatWhichEndUnpaid() throws Exception {
        // 5 beans are less than the 19.9 price, so the third-party section is shown.
        MyCourseActivity list = englishCourses(home("13700000203", "203203")); // 5 beans
        int t7 = names(list).indexOf("人教版英语四年级上册");
        CourseDetailActivity detail = openCourse(list, t7);
        click(detail.findViewById(R.id.btn_pay));
        Activity confirm = TestSupport.next(detail);
        assertEquals("学习豆(共5.0豆)", text(confirm, R.id.tv_beans_sum));
        // The beans cover 5.0 of the 19.9.
        assertEquals("￥19.9元(学习豆抵扣5.0元)", text(confirm, R.id.tv_pay_price));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_pay_third).getVisibility());

        click(confirm.findViewById(R.id.btn_pay));
        // Pressing pay with no method chosen gives only a toast.
        assertEquals("请选择支付种类", ShadowToast.getTextOfLatestToast());
        ((CheckBox) confirm.findViewById(R.id.cb_pay_wei_xin)).setChecked(true);
        click(confirm.findViewById(R.id.btn_pay));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast()); // no WeChat app on this device
        ((CheckBox) confirm.findViewById(R.id.cb_pay_ali)).setChecked(true);
        // Checking one method's box unchecks the other.
        assertFalse(((CheckBox) confirm.findViewById(R.id.cb_pay_wei_xin)).isChecked());
        click(confirm.findViewById(R.id.btn_pay)); // the Alipay stand-in answers unpaid
        Activity result = TestSupport.next(confirm);
        assertTrue(result instanceof PayResultActivity);
        assertEquals("支付失败", text(result, R.id.tv_pay_result));
        assertEquals(View.INVISIBLE, result.findViewById(R.id.tv_pay_result_desc).getVisibility());
        // The result screen's action button is pressed before the next attempt, which is made
        // again from the same confirm screen.
        click(result.findViewById(R.id.btn_pay_action));

        // with WeChat installed the order goes to WeChat, which answers through WXPayEntryActivity;
        // only the server's check counts, and here it never confirms a third-party payment
        PackageInfo weChat = new PackageInfo();
        // Installing a package under this name in Robolectric's package manager lets the app find
        // WeChat on the device.
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("3082")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ((CheckBox) confirm.findViewById(R.id.cb_pay_wei_xin)).setChecked(true);
        click(confirm.findViewById(R.id.btn_pay));
        // The progress dialog closes once the order request has been answered.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // ERR_OK is WeChat's own report that the payment went through.
        Activity answered = TestSupport.show(weChatAnswer(BaseResp.ErrCode.ERR_OK));
        // The entry activity finishes itself once it has handled the answer.
        assertTrue(answered.isFinishing());
        result = TestSupport.next(confirm);
        assertTrue(result instanceof PayResultActivity);
        assertEquals("支付失败", text(result, R.id.tv_pay_result));
        click(result.findViewById(R.id.btn_pay_action));
        // Despite the ERR_OK answer the course is still not subscribed, and the balance stays at 5
        // beans.
        assertFalse(call(NetControllerFactory.getInstance().getStudyController().getCourseDetail("t7", CourseBean.class)).isSubscribed());
        assertEquals(5f, me().getStudyBeans(), 0.001);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_to_pay).getVisibility());
    }

    @Test
    public void afterPayingThePaperDetailAndTheLibraryRefresh() throws Exception {
        // 36.5 beans pay for the 9.9 paper and leave 26.6.
        FragmentActivity main = (FragmentActivity) home("13700000202", "202202"); // 36.5 beans
        click(main.findViewById(R.id.rb_exercise)); // the 练习 tab: all practices first
        TestSupport.waitUntil(() -> tabTiles(main) != null && tabTiles(main).getCount() > 0);
        ExerciseAdapter tiles = tabTiles(main);
        // A linear search for the paper with id p12 in the tab's adapter.
        int at = 0;
        while (!tiles.getItem(at).getId().equals("p12")) at++;
        final int p12 = at;
        assertEquals("￥9.9", paperTileText(main, p12));
        // The tile is built by the adapter and clicked, since its own click listener opens the
        // detail.
        click(tiles.getView(p12, null, (GridView) tabOf(main).getView().findViewById(R.id.gride_exe)));
        ExerciseDetailActivity detail = (ExerciseDetailActivity) TestSupport.next(main);
        AdapterView<?> rows = (AdapterView<?>) detail.findViewById(R.id.course_list_view);
        TestSupport.waitUntil(() -> rows.getAdapter().getCount() > 0);
        clickRow(rows, 0);
        assertEquals("您还未订阅过对应试卷", ShadowToast.getTextOfLatestToast());

        click(detail.findViewById(R.id.btn_pay));
        Activity confirm = TestSupport.next(detail);
        assertEquals("译林版三年级上册 期末测试卷", text(confirm, R.id.tv_pay_name));
        click(confirm.findViewById(R.id.btn_pay));
        Activity result = TestSupport.next(confirm);
        assertEquals("恭喜你订阅成功译林版三年级上册 期末测试卷试卷", text(result, R.id.tv_pay_result_desc));
        assertEquals(26.6f, me().getStudyBeans(), 0.001);

        // The back key is used here, while the course test used the back arrow, so both ways back
        // cover the refresh.
        result.onBackPressed(); // the phone's back key
        TestSupport.waitUntil(() -> detail.findViewById(R.id.ll_to_pay).getVisibility() == View.GONE
                && "已订阅".equals(paperTileText(main, p12)));
        clickRow(rows, 0);
        assertEquals(ExePaperActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the rules ---------------------------------------------------------------------------

    @Test
    public void aThirdPartyPaymentCountsOnlyWhenTheServerConfirmsIt() throws Exception {
        TestSupport.loginAs("13700000203", "203203"); // 5 beans
        // Creates the order directly for course t8, with type 0, the same type the screen is given
        // as its extra.
        OrderBean order = call(pay.getPayOrders("t8", 0, OrderBean.class));
        CourseBean course = call(NetControllerFactory.getInstance().getStudyController().getCourseDetail("t8", CourseBean.class));
        // The confirm screen is opened directly with the extras it reads, without going through
        // the course detail.
        Activity confirm = TestSupport.show(new Intent(RuntimeEnvironment.getApplication(), PurchaseConfirmActivity.class)
                .putExtra("type", 0).putExtra("id", "t8").putExtra("bean", course).putExtra("title", course.getName() + "课程")
                .putExtra("order", order));
        // Alipay's answer that the order was paid ("9000"), handed to the screen's handler as the
        // SDK's thread hands it: only the payment service's notice to the server confirms a payment
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("memo", "");
        paid.put("result", "");
        Message answer = new Message();
        answer.obj = paid;
        // The answer goes to BaseActivity's static handler with the result map as the message's
        // obj.
        BaseActivity.getHandle().sendMessage(answer);
        Activity result = TestSupport.next(confirm);
        assertEquals("支付失败", text(result, R.id.tv_pay_result));
        // The screen reports failure and the balance stays at 5 beans.
        assertEquals(5f, me().getStudyBeans(), 0.001);
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static Activity home(String phone, String password) throws Exception {
        TestSupport.loginAs(phone, password);
        Activity screen = TestSupport.startApp();
        // If the app is still on the welcome image, two seconds of looper time let its delayed
        // move to the main screen run.
        if (screen instanceof WelcomeImageActivity) { // the session check answered late
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            screen = TestSupport.next(screen);
        }
        assertTrue(String.valueOf(screen), screen instanceof MainActivity);
        return screen;
    }

    /** Home → the nine subjects → 英语: every English textbook, bought or not. */
    private static MyCourseActivity englishCourses(Activity main) throws Exception {
        // Position 0 of the nine-subject grid is English, as the doc comment says.
        clickRow((AdapterView<?>) main.findViewById(R.id.nine_gride), 0);
        MyCourseActivity list = (MyCourseActivity) TestSupport.next(main);
        // English has 20 textbooks, so the list is complete once it holds 20.
        TestSupport.waitUntil(() -> list.mCourseList.size() == 20);
        return list;
    }

    private static CourseDetailActivity openCourse(MyCourseActivity list, int position) throws Exception {
        GridView grid = (GridView) list.findViewById(R.id.course_grid);
        grid.getAdapter().getView(position, null, grid).performClick();
        CourseDetailActivity detail = (CourseDetailActivity) TestSupport.next(list);
        // Two units and a visible pay bar mean the detail has loaded and the course is not yet
        // bought.
        TestSupport.waitUntil(() -> detail.mUnitList.size() == 2 && detail.findViewById(R.id.ll_to_pay).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static List<String> names(MyCourseActivity list) {
        List<String> names = new ArrayList<>();
        for (CourseBean c : list.mCourseList) names.add(c.getName());
        return names;
    }

    private static String tileText(MyCourseActivity list, int position) {
        GridView grid = (GridView) list.findViewById(R.id.course_grid);
        // A null convertView makes the adapter inflate a fresh tile from its current data, so the
        // text follows refreshes.
        return text(grid.getAdapter().getView(position, null, grid), R.id.tv_course_subscribe);
    }

    /** The first exercise tab (all practices) of the screen. */
    private static ExerciseTabFragment tabOf(FragmentActivity screen) {
        for (Fragment host : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                // Fragments are nested one level, so each host's child manager is searched; mType
                // 0 is the all-practices tab, and a fragment without a view is skipped.
                if (f instanceof ExerciseTabFragment && ((ExerciseTabFragment) f).mType == 0 && f.getView() != null) {
                    return (ExerciseTabFragment) f;
                }
            }
        }
        return null;
    }

    private static ExerciseAdapter tabTiles(FragmentActivity screen) {
        ExerciseTabFragment tab = tabOf(screen);
        // Returns null while the tab is not there yet, which lets waitUntil poll.
        return tab == null ? null : (ExerciseAdapter) ((GridView) tab.getView().findViewById(R.id.gride_exe)).getAdapter();
    }

    private static String paperTileText(FragmentActivity screen, int position) {
        GridView grid = (GridView) tabOf(screen).getView().findViewById(R.id.gride_exe);
        return text(grid.getAdapter().getView(position, null, grid), R.id.tv_paper_subscribe);
    }

    /** WeChat's answer to a payment, delivered to the app as WeChat delivers it. */
    private static Intent weChatAnswer(int errCode) {
        PayResp answer = new PayResp();
        answer.errCode = errCode;
        Bundle extras = new Bundle();
        // toBundle writes the response fields into the extras.
        answer.toBundle(extras);
        String content = "weixin://sendresp";
        // The remaining extras carry the token, content, SDK version, sending package and checksum
        // the answer is delivered with.
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class.getName())
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    private static LoginBean me() throws InterruptedException {
        // Unlike a plain recorder, this call fails the test on an error and returns the data
        // itself.
        return call(NetControllerFactory.getInstance().getLoginController().getUserInfo(LoginBean.class));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(AdapterView<?> list, int position) {
        // Clicks the row with a freshly built view, passing the position as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T> T call(Observable<T> request) throws InterruptedException {
        TestSupport.Recorder<T> r = new TestSupport.Recorder<>();
        request.subscribe(r);
        r.await();
        // Any error message from the server fails the test here, at the call.
        assertNull(r.errorMsg);
        return r.data;
    }
}
