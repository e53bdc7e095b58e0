/*
 * Drives the app under Robolectric against a local ApiServer to check the points screen, the
 * invite page and the invite record. Each test logs in through TestSupport, opens a screen (mostly
 * from the main screen's mine tab) and compares what it shows with the same data fetched directly
 * through the app's own network controllers. The server is started before every test, so users
 * registered in one test and a stopped server in another begin from a fresh start. Helpers find
 * views by id, run the main looper so clicks and scrolls take effect, and block on Rx observables
 * through TestSupport.Recorder.
 */
package com.example.qsd.edictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.qsd.edictionary.module.course.MyCourseActivity;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.main.bean.ShareBean;
import com.example.qsd.edictionary.module.main.user.MineFragment;
import com.example.qsd.edictionary.module.user.InviteActivity;
import com.example.qsd.edictionary.module.user.MyIntegralActivity;
import com.example.qsd.edictionary.module.user.bean.IntegralBean;
import com.example.qsd.edictionary.module.user.bean.IntegralListBean;
import com.example.qsd.edictionary.module.user.bean.InviteBean;
import com.example.qsd.edictionary.module.user.bean.InviteListBean;
import com.example.qsd.edictionary.module.user.bean.LoginBean;
import com.example.qsd.edictionary.module.user.fragment.InviteFragment;
import com.example.qsd.edictionary.module.user.fragment.InviteRecordFragment;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.utils.DateUtil;
import com.example.qsd.edictionary.utils.PropertyUtils;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ApiServer;

/** My points, inviting friends and the invite record, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PointsInviteTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test meets a running server even after another test
        // stopped and restarted it.
        TestSupport.startServer();
    }

    // ---- the jobs ----------------------------------------------------------------------------

    @Test
    public void myPointsShowTheBalanceAndTheLogPaged() throws Exception {
        Activity main = mainAs("13800000001", "123456");
        Activity points = mineRow(main, R.id.ll_integral);
        assertTrue(points instanceof MyIntegralActivity);
        // The balance comes from the server's user info, not the screen; the label is the float's
        // text plus the unit, so a balance of 10 reads "10.0分".
        float balance = me().getPoints();
        assertEquals(balance + "分", text(points, R.id.tv_integral));

        // the server's log: newest first, and it adds up to the balance
        List<IntegralBean> log = new ArrayList<>();
        // Pages are read from 1 upward with a page size of 20 (see pointLog), and the loop ends
        // only when a page comes back empty.
        for (int page = 1; ; page++) {
            List<IntegralBean> records = pointLog(page).getRecords();
            if (records.isEmpty()) break;
            log.addAll(records);
        }
        // More than 20 entries means at least two pages, so the screen's load-more path has
        // something to load.
        assertTrue(log.size() > 20);
        // Each entry's points are whole numbers, so an int sum holds them; the same pass checks
        // newest-first order by comparing each createTime with the one before it.
        int sum = 0;
        for (int i = 0; i < log.size(); i++) {
            sum += log.get(i).getPoints();
            if (i > 0) assertTrue(log.get(i - 1).getCreateTime() >= log.get(i).getCreateTime());
        }
        // Compared with a small delta because the balance is a float and the sum an int.
        assertEquals(balance, sum, 0.001);

        final RecyclerView list = points.findViewById(R.id.integral_recycler);
        // The screen loads only the first page of 20 when it opens.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, points.findViewById(R.id.ll_integral_empty).getVisibility());
        assertRow(list, 0, log.get(0));
        PullToRefreshLayout refresh = points.findViewById(R.id.integral_refresh);
        // The instance that start() hands back is stopped, so the pull below fails; pullUp still
        // returns because it waits only for the layout to hide its first child.
        ApiServer.start().stop(); // a failed load-more lets go, and the next pull asks for the same page
        pullUp(refresh, list);
        // The server runs again before the second pull, which must ask for page 2 once more for
        // the count below to reach the full log size.
        ApiServer.start();
        TestSupport.loginAs("13800000001", "123456"); // the new server knows no earlier session
        pullUp(refresh, list);
        // If the page after the failed pull had been skipped, the count would stop short of
        // log.size() and this wait would not end.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == log.size());
        assertRow(list, log.size() - 1, log.get(log.size() - 1));
        // A pull after the last page must leave the count exactly where it was.
        pullUp(refresh, list); // past the end: nothing more
        assertEquals(log.size(), list.getAdapter().getItemCount());
    }

    @Test
    public void inviteFriendsPageSharesThroughTheStandIn() throws Exception {
        Activity invite = mineRow(mainAs("13800000001", "123456"), R.id.ll_invite_friend);
        assertTrue(invite instanceof InviteActivity);
        InviteFragment page = fragment(invite, InviteFragment.class);
        WebView web = page.getView().findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(PropertyUtils.getH5ApiBaseUrl() + "/dfc/invitation.html?userPhone=13800000001", url);
        assertTrue(url.startsWith("http://127.0.0.1:"));
        // The page is fetched over real HTTP from the local server so its markup can be searched.
        String html = fetch(url);
        assertTrue(html.contains("邀请人手机号：13800000001"));

        // the page's button: onclick="window.index && index.andr_out_invite()"
        Matcher call = Pattern.compile("onclick=\"[^\"]*?(\\w+)\\.(\\w+)\\(\\)\"").matcher(html);
        // The pattern captures the last object.method() pair inside an onclick attribute; for the
        // attribute shown above, group 1 is index and group 2 is andr_out_invite.
        assertTrue(call.find());
        // The shadow returns the object the fragment registered under that name with
        // addJavascriptInterface.
        Object bridge = shadowOf(web).getJavascriptInterface(call.group(1));
        // The share data arrives asynchronously, so the test waits for the fragment's private
        // mShareBean before tapping the button.
        TestSupport.waitUntil(() -> field(page, "mShareBean") != null);
        ShareBean share = (ShareBean) field(page, "mShareBean");
        assertEquals("邀请好友一起学习", share.getTitle());
        // getMethod finds only public methods; setAccessible still lets the call through when the
        // bridge's class is not public.
        Method tap = bridge.getClass().getMethod(call.group(2));
        tap.setAccessible(true);
        tap.invoke(bridge);
        // The share goes to WEIXIN, and the failure toast is the only result visible here.
        TestSupport.waitUntil(() -> "WEIXIN 分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void inviteRecordListsWhoRegisteredWithMyPhone() throws Exception {
        Activity invite = mineRow(mainAs("13800000001", "123456"), R.id.ll_invite_friend);
        // A TabLayout's first child is the strip that holds the tab views; index 1 in it is the
        // second tab, the invite record.
        TabLayout tabs = invite.findViewById(R.id.tab_message);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Running the looper lets the tab switch reach the pager and its fragments before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        InviteRecordFragment record = fragment(invite, InviteRecordFragment.class);
        assertTrue(record.getUserVisibleHint());
        final RecyclerView list = record.getView().findViewById(R.id.invited_recycler);
        // The first page of 20 invitees from the server; the screen is expected to show exactly
        // this many.
        List<InviteBean> invitees = invitees(1).getRecords();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == invitees.size());
        // The count is shown against a fixed 20, for example 6 invitees read "6/20".
        assertEquals(invitees.size() + "/20", text(record.getView(), R.id.tv_count));

        List<String> names = new ArrayList<>();
        for (int i = 0; i < invitees.size(); i++) {
            // row scrolls first, since a RecyclerView binds holders only for rows near the visible
            // range.
            View row = row(list, i);
            InviteBean b = invitees.get(i);
            names.add(text(row, R.id.tv_invite_name));
            assertEquals(b.getPhone(), text(row, R.id.tv_invite_phone));
            // Invite dates show only the day, while the points log shows hours and minutes.
            assertEquals(DateUtil.format(b.getCreateTime(), "yyyy-MM-dd"), text(row, R.id.tv_invite_time));
            if (i > 0) assertTrue(invitees.get(i - 1).getCreateTime() >= b.getCreateTime());
        }
        // the seed users with 13800000001 as inviter; 吴桐 was invited by 13800000003
        assertTrue(names.toString(), names.containsAll(Arrays.asList("周杰", "孙悦", "未填写姓名", "赵磊", "王芳", "李华")));
        assertFalse(names.contains("吴桐"));
    }

    // ---- the rules ---------------------------------------------------------------------------

    @Test
    public void inviteeRegistrationAwardsTheInviterWithALogEntry() throws Exception {
        // Numbers not in the seed data, registered here so both users start with no points and no
        // invitees.
        String inviter = "13600000151", invitee = "13600000152";
        // register returns null when the server accepts; null as inviter registers with no
        // inviter.
        assertNull(register(inviter, null));
        TestSupport.loginAs(inviter, "pw1234");

        // nothing earned yet: the empty view, whose button leads to the English course list
        Activity points = TestSupport.show(new Intent(RuntimeEnvironment.getApplication(), MyIntegralActivity.class));
        // An empty log gives no row count to wait for, so the test waits until the progress dialog
        // has closed.
        TestSupport.waitUntil(PointsInviteTest::loaded);
        assertEquals("0.0分", text(points, R.id.tv_integral));
        assertEquals(View.VISIBLE, points.findViewById(R.id.ll_integral_empty).getVisibility());
        points.findViewById(R.id.btn_course_subscribe).performClick();
        // TestSupport.next returns the activity that the given screen started.
        Activity course = TestSupport.next(points);
        assertTrue(course instanceof MyCourseActivity);
        assertEquals("英语", course.getIntent().getStringExtra("title"));
        assertEquals("1", course.getIntent().getStringExtra("objectId"));

        // an unregistered inviter is refused, and nobody is awarded anything
        assertEquals("邀请人手机号未注册", register("13600000153", "13600000159"));
        // Registering the invitee with the inviter's phone is what earns the award checked below.
        assertNull(register(invitee, inviter));
        // One invitee earns the inviter 10 points, from a balance of 0.
        assertEquals(10f, me().getPoints(), 0.001);
        List<IntegralBean> log = pointLog(1).getRecords();
        assertEquals(1, log.size());
        // The entry masks the invitee's phone: first three digits, four stars, last four.
        assertEquals("邀请好友注册：136****0152", log.get(0).getContent());
        assertEquals(10, log.get(0).getPoints());
        // The award is logged at registration time, within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - log.get(0).getCreateTime()) < 60000);
        List<InviteBean> mine = invitees(1).getRecords();
        assertEquals(1, mine.size());
        assertEquals(invitee, mine.get(0).getPhone());
        // The points entry and the invite record carry the same timestamp, so both are written by
        // the same registration.
        assertEquals(log.get(0).getCreateTime(), mine.get(0).getCreateTime());

        // the invitee has no points and no invitees; the balance shows on the screen after a refresh
        TestSupport.loginAs(invitee, "pw1234");
        assertEquals(0, invitees(1).getRecords().size());
        assertEquals(0, pointLog(1).getRecords().size());
        TestSupport.loginAs(inviter, "pw1234");
        // A new screen is shown because the first one loaded its data before the award existed.
        Activity again = TestSupport.show(new Intent(RuntimeEnvironment.getApplication(), MyIntegralActivity.class));
        final RecyclerView list = again.findViewById(R.id.integral_recycler);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("10.0分", text(again, R.id.tv_integral));
        assertEquals(View.GONE, again.findViewById(R.id.ll_integral_empty).getVisibility());
        // Positive points get a leading plus sign; see assertRow for the rule.
        assertEquals("+10", text(row(list, 0), R.id.tv_integral_points));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static Activity mainAs(String phone, String password) throws Exception {
        // Logging in before startApp makes the app start inside a session and land on the main
        // screen.
        TestSupport.loginAs(phone, password);
        Activity main = TestSupport.startApp();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return main;
    }

    /** The mine tab, then one of its rows. */
    private static Activity mineRow(Activity main, int row) throws Exception {
        // Running the looper after the tab click attaches MineFragment and creates its view before
        // the row lookup.
        main.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment(main, MineFragment.class).getView().findViewById(row).performClick();
        return TestSupport.next(main);
    }

    /**
     * Returns the first fragment of the class in the support manager's list, or fails the test
     * when there is none; the cast matches because isInstance was checked.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static void assertRow(RecyclerView list, int i, IntegralBean b) {
        View row = row(list, i);
        assertEquals(b.getContent(), text(row, R.id.tv_integral_content));
        assertEquals(DateUtil.format(b.getCreateTime(), "yyyy-MM-dd HH:mm"), text(row, R.id.tv_integral_time));
        // Positive values get a plus, others print as they are: 10 shows "+10", 0 shows "0", -5
        // shows "-5".
        assertEquals(b.getPoints() > 0 ? "+" + b.getPoints() : String.valueOf(b.getPoints()), text(row, R.id.tv_integral_points));
    }

    private static View row(RecyclerView list, int i) {
        // Scrolling and then running the looper for 20 ms lets the list lay out and bind the row,
        // since only bound rows have a holder.
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finger pulling the list up at its end; waits until the layout lets go. */
    private static void pullUp(final PullToRefreshLayout layout, RecyclerView content) throws InterruptedException {
        // Scrolled to the last item so the list cannot move further and the layout takes the drag
        // as a pull at its end.
        content.scrollToPosition(content.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 400 up to 100; the first event is DOWN, the last UP and the
        // three between MOVE, 20 ms apart.
        float[] ys = {400, 370, 250, 100, 100};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 10, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        // The pull counts as finished once the layout's first child is hidden again.
        TestSupport.waitUntil(() -> layout.getChildAt(0).getVisibility() == View.GONE);
    }

    /** The progress dialog that a screen shows until its data has arrived is gone. */
    private static boolean loaded() {
        Dialog d = ShadowDialog.getLatestDialog();
        // No dialog at all also counts as loaded, for screens that never showed one.
        return d == null || !d.isShowing();
    }

    private static LoginBean me() throws InterruptedException {
        // Only the data is returned; an error leaves it null.
        return call(NetControllerFactory.getInstance().getLoginController().getUserInfo(LoginBean.class)).data;
    }

    private static IntegralListBean pointLog(int page) throws InterruptedException {
        return call(NetControllerFactory.getInstance().getUserController().getIntegralList(page, 20, IntegralListBean.class)).data;
    }

    private static InviteListBean invitees(int page) throws InterruptedException {
        return call(NetControllerFactory.getInstance().getUserController().getInviteList(page, 20, InviteListBean.class)).data;
    }

    /** Registers through the app's calls with the SMS code the server issued; the refusal, or null. */
    private static String register(String phone, String inviterPhone) throws Exception {
        // A null errorMsg means the server accepted the SMS request.
        assertNull(call(NetControllerFactory.getInstance().getLoginController().sendRegisterSms(phone, Object.class)).errorMsg);
        // The server keeps issued codes in its private smsCodes map under "register:" plus the
        // phone, read by reflection because no call returns the code.
        Field codes = ApiServer.class.getDeclaredField("smsCodes");
        codes.setAccessible(true);
        String code = (String) ((Map<?, ?>) codes.get(ApiServer.start())).get("register:" + phone);
        // Every user registered here gets the password pw1234, the one the tests log in with.
        return call(NetControllerFactory.getInstance().getLoginController().register(phone, "pw1234", code, inviterPhone, Object.class)).errorMsg;
    }

    private static <T> TestSupport.Recorder<T> call(rx.Observable<T> o) throws InterruptedException {
        TestSupport.Recorder<T> r = new TestSupport.Recorder<>();
        o.subscribe(r);
        // await blocks until the observable finishes and returns the recorder with its data and
        // errorMsg.
        return r.await();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The "\\A" delimiter matches only the start of input, so next() returns the whole
            // stream as one token.
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * Looks only at fields declared on the object's own class, not its superclasses; any
     * reflection failure fails the test.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
