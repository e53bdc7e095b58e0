/*
 * Drives the app's main screen end to end under Robolectric, against the server that setUp starts
 * through TestSupport. Each test logs in as one of the seeded phone/password users and starts the
 * app. It then clicks views and checks which activity intents were started, which toasts and
 * dialogs appeared, and what the server reports when asked through the app's own network
 * controllers. The helpers share one pattern. click idles the main looper after every tap. started
 * and nextStarted read started intents from both the activity's shadow and the application's
 * shadow. call subscribes a TestSupport.Recorder to an Rx request and awaits it.
 */
package com.example.qsd.edictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qsd.edictionary.config.UrlString;
import com.example.qsd.edictionary.module.Exercise.ExerciseDetailActivity;
import com.example.qsd.edictionary.module.concentration.ConcentrationActivity;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.course.MyCourseActivity;
import com.example.qsd.edictionary.module.dialog.CustomExerciseDialog;
import com.example.qsd.edictionary.module.dialog.CustomShareDialog;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.main.bean.AppControlBean;
import com.example.qsd.edictionary.module.main.exe.ExerciseActivity;
import com.example.qsd.edictionary.module.main.find.FindsFragment;
import com.example.qsd.edictionary.module.main.home.MainFragment;
import com.example.qsd.edictionary.module.main.user.MineFragment;
import com.example.qsd.edictionary.module.memory.MemoryActivity;
import com.example.qsd.edictionary.module.message.MessageCenterActivity;
import com.example.qsd.edictionary.module.message.bean.MessageCountBean;
import com.example.qsd.edictionary.module.message.fragment.MessageCenterFragment;
import com.example.qsd.edictionary.module.search.SearchActivity;
import com.example.qsd.edictionary.module.user.AboutActivity;
import com.example.qsd.edictionary.module.user.FeedbackActivity;
import com.example.qsd.edictionary.module.user.InviteActivity;
import com.example.qsd.edictionary.module.user.LoginActivity;
import com.example.qsd.edictionary.module.user.MyFavoriteActivity;
import com.example.qsd.edictionary.module.user.MyIntegralActivity;
import com.example.qsd.edictionary.module.user.SettingActivity;
import com.example.qsd.edictionary.module.user.UserInfoActivity;
import com.example.qsd.edictionary.module.user.bean.LoginBean;
import com.example.qsd.edictionary.module.video.VideoListActivity;
import com.example.qsd.edictionary.module.video.VideoPlayActivity;
import com.example.qsd.edictionary.module.web.BannerActivity;
import com.example.qsd.edictionary.module.web.PDFActivity;
import com.example.qsd.edictionary.module.web.SchoolActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.SPUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.security.Permission;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/** The main screen, home tab, nine subjects, discover, mine, message centre, web pages, deep links and push. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // Every login and controller request in these tests goes to this server, so each test
        // starts it first.
        TestSupport.startServer();
        // ButterKnife's taps are off until a runnable that a test may have left unrun
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The enabled flag is a static field, so setBoolean takes null as its target object.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the whole class here rather than leaving every
            // bound click ignored later.
            throw new AssertionError(e);
        }
    }

    // ---- one test a job ---------------------------------------------------------------------

    @Test
    public void mainScreenTabsGradeUpgradeAndBack() throws Exception {
        // This user's grade is due to be raised, which is what makes the grade prompt appear
        // below.
        MainActivity main = main("13800000003", "345678");
        final ViewPager pager = (ViewPager) main.findViewById(R.id.viewpage_main);
        // A phone layout has four pages; the sw720dp test below sees five.
        assertEquals(4, pager.getAdapter().getCount());
        // The server says grade 4 is due for grade 5: the prompt raises it, the mine page redraws.
        Dialog prompt = dialog(CustomExerciseDialog.class);
        String text = ((TextView) prompt.findViewById(R.id.dialog_message)).getText().toString();
        // The dialog text is passed as the assertion message, so a failure shows what the prompt
        // actually said.
        assertTrue(text, text.contains("四年级") && text.contains("五年级"));
        click(prompt.findViewById(R.id.dialog_positive));
        final TextView schoolClass = (TextView) page(main, MineFragment.class).getView().findViewById(R.id.tv_school_class);
        // The Mine page redraws only after the raise request returns, so the test waits instead of
        // reading the view at once.
        TestSupport.waitUntil(() -> schoolClass.getText().toString().contains("五年级"));
        assertEquals("五年级", SPUtils.getUserInfo().getStringValue("gradeName", ""));
        // Asks the server for the app-control flags again to confirm that accepting the prompt
        // cleared the pending raise.
        assertFalse(call(NetControllerFactory.getInstance()
                .getLoginController().getAppControl(AppControlBean.class)).data.isNeedGradeInc());

        int[] tabs = {R.id.rb_words, R.id.rb_mine, R.id.rb_exercise, R.id.rb_memory};
        // Paired with tabs by index: words opens page 2, mine page 3, exercise page 1 and memory
        // page 0.
        int[] pages = {2, 3, 1, 0};
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            assertEquals(pages[i], pager.getCurrentItem());
        }
        // A first back press only shows the toast and keeps the activity open.
        main.onBackPressed();
        assertEquals("在按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press within 2 s finishes and ends the process (stopped here before it ends the test run).
        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission check, including the one needed to put the old
        // manager back, but turns System.exit into a SecurityException that carries the status, so
        // the JVM running the tests keeps going.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("the second back press did not leave");
        } catch (SecurityException e) {
            // The exception message carries the exit status, so this checks that the app exits
            // with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so that later tests never run under the exit-blocking manager,
            // even when the assertion fails.
            System.setSecurityManager(before);
        }
        // finish was called before the exit attempt, so the activity is already finishing.
        assertTrue(main.isFinishing());
    }

    @Test
    public void homePageShowsIndexAndOpensEachScreen() throws Exception {
        MainActivity main = main("13800000001", "123456");
        View home = homeLoaded(main);
        // The flash view's first child is the ViewPager that holds the banners; bannerPage relies
        // on the same layout.
        assertEquals(4, ((ViewPager) ((ViewGroup) home.findViewById(R.id.flashview_main)).getChildAt(0)).getAdapter().getCount());
        assertEquals(9, ((AdapterView<?>) home.findViewById(R.id.nine_gride)).getAdapter().getCount());
        AdapterView<?> videos = (AdapterView<?>) home.findViewById(R.id.memory_video_grid);
        assertEquals(3, videos.getAdapter().getCount());
        // The unread dot depends on a separate unread-count request, so it is awaited rather than
        // read once.
        TestSupport.waitUntil(() -> home.findViewById(R.id.message_image_point).getVisibility() == View.VISIBLE);

        // the newest featured memory video first; a click plays that very video
        String title = text(videos.getAdapter().getView(0, null, videos), R.id.id_index_gallery_item_text);
        assertEquals("记忆宫殿开篇", title);
        // Clicking position 0 should start the player for that video, whose title is compared
        // below once the play screen has loaded.
        videos.performItemClick(null, 0, 0);
        Activity play = TestSupport.show(started(main, VideoPlayActivity.class));
        TestSupport.waitUntil(() -> title.equals(text(play.getWindow().getDecorView(), R.id.tv_title)));
        // the second banner links to dowemm://app/train
        click(bannerPage(home, 1));
        started(main, MemoryActivity.class);
        // Paired with opens by index, so each clicked row must start the class at the same
        // position.
        int[] ids = {R.id.re_mycourse, R.id.re_myvideo, R.id.re_xunlian, R.id.re_yaoqing, R.id.search_words_re, R.id.message_image};
        Class<?>[] opens = {MyCourseActivity.class, ExerciseActivity.class, MemoryActivity.class, ConcentrationActivity.class,
                SearchActivity.class, MessageCenterActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(home.findViewById(ids[i]));
            started(main, opens[i]);
        }
        click(home.findViewById(R.id.more_video));
        // The video list receives the home page's three memory videos as the serializable extra
        // "bean".
        assertEquals(3, ((List<?>) started(main, VideoListActivity.class).getSerializableExtra("bean")).size());
    }

    @Test
    public void nineSubjectsOpenWhenUnlockedAndOfferTheShareWhenLocked() throws Exception {
        MainActivity main = main("13800000001", "123456");
        AdapterView<?> grid = (AdapterView<?>) homeLoaded(main).findViewById(R.id.nine_gride);
        // subject 2 (语文) is unlocked for this user: its H5 pages from the server
        grid.performItemClick(null, 1, 1);
        Activity pdf = TestSupport.next(main);
        assertTrue(pdf instanceof PDFActivity);
        assertEquals("语文", ((TextView) pdf.findViewById(R.id.tv_title)).getText().toString());
        WebView web = (WebView) pdf.findViewById(R.id.web_view);
        // The first level tab loads the page whose name ends in -gz.
        assertEquals(UrlString.H5URL + "/dfc/subject/2-gz.html", shadowOf(web).getLastLoadedUrl());
        // Fetches the loaded URL from the server directly, because the shadow WebView records the
        // URL but renders nothing.
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("高中语文课程"));
        TabLayout levels = (TabLayout) pdf.findViewById(R.id.tab_pdf);
        // Selecting the second level tab makes the WebView load another page, and its content is
        // fetched in the same way.
        levels.getTabAt(1).select();
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("初中语文课程"));

        // subject 4 (物理) is locked: the share dialog; the share stand-in reports it not done
        grid.performItemClick(null, 3, 3);
        // A locked subject shows the share dialog instead of starting a screen.
        Dialog share = dialog(CustomShareDialog.class);
        click(share.findViewById(R.id.dialog_positive));
        // The failure toast begins with the platform name, WEIXIN_CIRCLE for this dialog's share.
        TestSupport.waitUntil(() -> "WEIXIN_CIRCLE 分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(available(4));
        // A failed share neither unlocks the subject nor starts any activity.
        assertNull(nextStarted(main));

        // position 0 is the English course list
        grid.performItemClick(null, 0, 0);
        // Position 0 starts the course list instead of a PDF page, with objectId "1" and the
        // subject title.
        Intent english = started(main, MyCourseActivity.class);
        assertEquals("英语", english.getStringExtra("title"));
        assertEquals("1", english.getStringExtra("objectId"));
    }

    @Test
    public void discoverTabFindsPartnerSchoolsAtTheLocation() throws Exception {
        MainActivity main = main("13800000001", "123456");
        // The words tab shows the discover page, page 2 of the main pager.
        click(main.findViewById(R.id.rb_words));
        View finds = page(main, FindsFragment.class).getView();
        TabLayout tabs = (TabLayout) finds.findViewById(R.id.tab_finds);
        assertEquals("学生感言", tabs.getTabAt(0).getText().toString());
        assertEquals("问答社区", tabs.getTabAt(1).getText().toString());
        // The second tab is selected when the page opens.
        assertEquals(1, tabs.getSelectedTabPosition());

        click(finds.findViewById(R.id.btn_cooperation_agency));
        Activity school = TestSupport.next(main);
        assertTrue(school instanceof SchoolActivity);
        // The school screen receives the location fix as double extras, compared within 1e-9.
        assertEquals(116.397128, school.getIntent().getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(39.916527, school.getIntent().getDoubleExtra("latitude", 0), 1e-9);
        String url = shadowOf((WebView) school.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page URL is the MERCHANTS prefix followed by the longitude and latitude query from
        // that same fix.
        assertEquals(UrlString.H5Api.MERCHANTS + "longitude=116.397128&latitude=39.916527", url);
        // the partner schools, nearest the user's position first, with their distance
        String page = fetch(url);
        // Each school's position in the page HTML. The loop needs every earlier index to be at
        // least 0 and below the next one, so all six must be present and in this order; for
        // example, if the first is found at 120, the second must lie after 120.
        int[] at = {page.indexOf("北京市朝阳区第二实验中学</b><br>北京市朝阳区建国路66号<br>距离5.1公里"),
                page.indexOf("北京市海淀区实验小学"), page.indexOf("北京市朝阳区实验小学"), page.indexOf("上海市黄浦区第一中心小学"),
                page.indexOf("杭州市西湖区外国语学校"), page.indexOf("广州市天河区实验小学")};
        for (int i = 1; i < at.length; i++) {
            assertTrue(page, at[i - 1] >= 0 && at[i - 1] < at[i]);
        }
        // location stops with the first fix: no second school screen
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertNull(nextStarted(main));
    }

    @Test
    public void mineTabShowsTheUserAndRefreshesAfterAProfileSave() throws Exception {
        MainActivity main = main("13800000001", "123456");
        click(main.findViewById(R.id.rb_mine));
        View mine = page(main, MineFragment.class).getView();
        assertEquals("张小明", text(mine, R.id.tv_user_name));
        assertEquals("北京市朝阳区实验小学  三年级  2班", text(mine, R.id.tv_school_class));
        // Points and beans are shown in decimal form, as "120.0" and "30.0".
        assertEquals("120.0", text(mine, R.id.tv_integral));
        assertEquals("30.0", text(mine, R.id.tv_study_beans));
        // Paired with opens by index, as in the home-page test.
        int[] rows = {R.id.ll_integral, R.id.ll_favorite, R.id.ll_invite_friend, R.id.ll_about_us, R.id.ll_feedback, R.id.ll_setting};
        Class<?>[] opens = {MyIntegralActivity.class, MyFavoriteActivity.class, InviteActivity.class, AboutActivity.class,
                FeedbackActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine.findViewById(rows[i]));
            started(main, opens[i]);
        }

        click(mine.findViewById(R.id.ll_mine_info));
        Activity info = TestSupport.next(main);
        assertTrue(info instanceof UserInfoActivity);
        ((EditText) info.findViewById(R.id.tv_real_name)).setText("张晓明");
        try {
            click(info.findViewById(R.id.btn_save));
            // The Mine page refreshes itself after the profile save, without the test reopening
            // it.
            TestSupport.waitUntil(() -> "张晓明".equals(text(mine, R.id.tv_user_name)));
            // Reads the profile back from the server to confirm that the save reached it, not only
            // the screen.
            assertEquals("张晓明", call(NetControllerFactory.getInstance()
                    .getLoginController().getUserInfo(LoginBean.class)).data.getName());
        } finally { // the seed user's profile, as other tests expect it (the screen saves every field)
            Map<String, Object> back = new HashMap<>();
            back.put("name", "张小明");
            back.put("nickname", "小明");
            back.put("gradeId", "3");
            back.put("schoolId", "1");
            back.put("schoolName", "北京市朝阳区实验小学");
            back.put("classNumber", "2");
            back.put("sex", 1);
            call(NetControllerFactory.getInstance().getUserController().saveUserInfo(back, Object.class));
        }
    }

    @Test
    public void messageCentreMarksReadAndTheHomeDotGoes() throws Exception {
        // A user with one unread message in each of the first two tabs.
        MainActivity main = main("13800000002", "234567");
        View home = homeLoaded(main);
        TestSupport.waitUntil(() -> home.findViewById(R.id.message_image_point).getVisibility() == View.VISIBLE);
        click(home.findViewById(R.id.message_image));
        Activity centre = TestSupport.next(main);
        assertTrue(centre instanceof MessageCenterActivity);
        ListView list = (ListView) centre.findViewById(R.id.message_list);
        TabLayout tabs = (TabLayout) centre.findViewById(R.id.tab_message);
        String[] titles = {"欢迎加入", "任务：完善个人资料"};
        for (int tab = 0; tab < 2; tab++) {
            tabs.getTabAt(tab).select();
            String title = titles[tab];
            // Switching tabs reloads the list, so the test waits until it holds exactly that tab's
            // single message.
            TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1
                    && title.equals(text(list.getAdapter().getView(0, null, list), R.id.message_title)));
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(View.VISIBLE, row.findViewById(R.id.message_unread).getVisibility());
            list.performItemClick(row, 0, 0);
            // Clicking a row opens a dialog whose message text is the row's content.
            assertEquals(text(row, R.id.message_content), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
            // Opening the message marks it read on the server; the redrawn row hides its unread
            // marker.
            TestSupport.waitUntil(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.message_unread).getVisibility() == View.INVISIBLE);
        }
        // Once both messages are read, the home dot is hidden as well.
        TestSupport.waitUntil(() -> home.findViewById(R.id.message_image_point).getVisibility() == View.INVISIBLE);
        MessageCountBean count = unread();
        // The server's three unread counts must sum to zero.
        assertEquals(0, count.getSysUnreadCount() + count.getEventUnreadCount() + count.getOrgUnreadCount());
        click(centre.findViewById(R.id.iv_left_back));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void bannerOpensItsWebPageThatSharesAndCloses() throws Exception {
        MainActivity main = main("13800000001", "123456");
        // Banner 0 opens the web screen, while banner 1 opens the memory screen (home-page test).
        click(bannerPage(homeLoaded(main), 0));
        Activity banner = TestSupport.next(main);
        assertTrue(banner instanceof BannerActivity);
        assertEquals("详情", ((TextView) banner.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) banner.findViewById(R.id.web_view)).getLastLoadedUrl();
        // This banner's target is the help page.
        assertEquals(UrlString.H5Api.HELP, url);
        assertTrue(fetch(url).contains("帮助与反馈"));
        click(banner.findViewById(R.id.iv_right_operation));
        // The right-hand button shares the page; the failure toast names WEIXIN.
        TestSupport.waitUntil(() -> "WEIXIN 分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
        click(banner.findViewById(R.id.iv_left_back));
        assertTrue(banner.isFinishing());
    }

    @Test
    public void pushWhileLoggedOutOpensItsRouteAfterLogin() throws Exception {
        // With no saved login, the app starts on the login screen.
        Activity login = TestSupport.startApp();
        assertTrue(login instanceof LoginActivity);
        push("dowemm://app/course?module=detail&bookId=1");
        // A push received while logged out starts nothing yet.
        assertNull(nextStarted(login));
        ((EditText) login.findViewById(R.id.username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        click(login.findViewById(R.id.login));
        Activity main = TestSupport.next(login);
        assertTrue(main instanceof MainActivity);
        // After login the kept route opens the course detail, passing bookId 1 as objectId "1".
        Intent kept = started(main, CourseDetailActivity.class);
        assertEquals("1", kept.getStringExtra("objectId"));

        // logged in: the route opens at once
        push("dowemm://app/focus");
        started(main, ConcentrationActivity.class);
    }

    // ---- rules the jobs rest on ---------------------------------------------------------------

    @Test
    public void deepLinkRoutes() throws Exception {
        MainActivity main = main("13800000001", "123456");
        // Parallel arrays: a null entry in opens means the link starts nothing, and an empty
        // extras entry skips the extra check.
        String[] links = {"dowemm://app/home", "dowemm://app/discover", "dowemm://app/exercise",
                "dowemm://app/exercise?module=detail&practiceId=7", "dowemm://app/course?module=nineCourse&subjectId=3",
                "dowemm://app/course?module=mine", "dowemm://app/train", "http://127.0.0.1/x.html", "dowemm://app/unknown"};
        Class<?>[] opens = {MainActivity.class, MainActivity.class, MainActivity.class, ExerciseDetailActivity.class,
                MyCourseActivity.class, MyCourseActivity.class, MemoryActivity.class, BannerActivity.class, null};
        // {"title", null} checks that the mine course route passes no title at all.
        String[][] extras = {{"pos", "home"}, {"pos", "discover"}, {"pos", "exercise"}, {"id", "7"}, {"title", "数学"},
                {"title", null}, {}, {"banner", "http://127.0.0.1/x.html"}, {}};
        for (int i = 0; i < links.length; i++) {
            ActivityUtil.startUriActivity(links[i]);
            Intent intent = nextStarted(main);
            // The unknown route must start nothing, so there is no intent to inspect.
            if (opens[i] == null) {
                assertNull(links[i], intent);
                continue;
            }
            assertEquals(links[i], opens[i].getName(), intent.getComponent().getClassName());
            // The link is used as the assertion message, naming the route that failed.
            if (extras[i].length > 0) assertEquals(links[i], extras[i][1], intent.getStringExtra(extras[i][0]));
        }
        // "pos" picks the page of the main screen
        ActivityUtil.startUriActivity("dowemm://app/mine");
        MainActivity mine = (MainActivity) TestSupport.next(main);
        assertEquals(3, ((ViewPager) mine.findViewById(R.id.viewpage_main)).getCurrentItem());
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void padLayoutAddsSearchAndTheMessagePage() throws Exception {
        MainActivity main = main("13800000001", "123456");
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpage_main);
        assertEquals(5, pager.getAdapter().getCount());
        click(main.findViewById(R.id.message_mine));
        // The message button switches the pager to page 4, which holds the message centre
        // fragment.
        assertEquals(4, pager.getCurrentItem());
        View messages = page(main, MessageCenterFragment.class).getView();
        // The back arrow is hidden when the message centre is embedded as a page.
        assertEquals(View.INVISIBLE, messages.findViewById(R.id.iv_left_back).getVisibility());
        ListView list = (ListView) messages.findViewById(R.id.message_list);
        // The first page of messages holds 20 rows.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 20);
        click(main.findViewById(R.id.search_main));
        started(main, SearchActivity.class);
        // Search opens a separate screen, so its radio button does not stay checked.
        assertFalse(((android.widget.RadioButton) main.findViewById(R.id.search_main)).isChecked());
    }

    @Test
    public void messageCentreLoadsTheNextPageUntilTheLast() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        // The centre is opened directly after login, without going through the main screen.
        Activity centre = TestSupport.show(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        ListView list = (ListView) centre.findViewById(R.id.message_list);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 20);
        // The activity's only fragment, used to call loadMore and refresh.
        MessageCenterFragment fragment = (MessageCenterFragment) ((MessageCenterActivity) centre).getSupportFragmentManager().getFragments().get(0);
        fragment.loadMore();
        // The next page adds 3 rows: 20 plus 3 gives 23.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 23);
        fragment.refresh();
        // refresh reloads only the first page, which brings the count back to 20.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 20);
        // With rows present, the empty view stays hidden.
        assertEquals(View.GONE, centre.findViewById(R.id.message_empty).getVisibility());
    }

    @Test
    public void aSubjectUnlocksOnlyWhenTheShareIsDone() throws Exception {
        MainActivity main = main("13800000001", "123456");
        AdapterView<?> grid = (AdapterView<?>) homeLoaded(main).findViewById(R.id.nine_gride);
        // Subject 6 starts locked for this user.
        assertFalse(available(6));
        // Position 5 of the grid is subject 6.
        grid.performItemClick(null, 5, 5);
        click(dialog(CustomShareDialog.class).findViewById(R.id.dialog_positive));
        // the share service's answer when the share is done, handed to the app's listener as the SDK hands it
        Field listener = MainFragment.class.getDeclaredField("umShareListener");
        listener.setAccessible(true);
        ((UMShareListener) listener.get(page(main, MainFragment.class))).onResult(SHARE_MEDIA.WEIXIN_CIRCLE);
        assertEquals("WEIXIN_CIRCLE 分享成功啦", ShadowToast.getTextOfLatestToast());
        // availableNow wraps the server call because this lambda cannot throw
        // InterruptedException.
        TestSupport.waitUntil(() -> availableNow(6));
        grid.performItemClick(null, 5, 5);
        // Once unlocked, the same cell starts the PDF screen with the subject's -gz page as url2.
        assertEquals(UrlString.H5URL + "/dfc/subject/6-gz.html", started(main, PDFActivity.class).getStringExtra("url2"));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static MainActivity main(String phone, String password) throws Exception {
        // Logging in first makes startApp land on the main screen; the assertion message names
        // whatever activity appeared instead.
        TestSupport.loginAs(phone, password);
        Activity activity = TestSupport.startApp();
        assertTrue(String.valueOf(activity), activity instanceof MainActivity);
        return (MainActivity) activity;
    }

    private static Fragment page(MainActivity main, Class<? extends Fragment> type) {
        // Returns the first fragment of that type in the manager, and fails when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The home page once the index has arrived. */
    private static View homeLoaded(MainActivity main) throws InterruptedException {
        final View home = page(main, MainFragment.class).getView();
        // The index has arrived once the memory video grid has any item.
        TestSupport.waitUntil(() -> ((AdapterView<?>) home.findViewById(R.id.memory_video_grid)).getAdapter().getCount() > 0);
        return home;
    }

    private static View bannerPage(View home, int position) {
        // Child 0 of the flash view is the banner pager.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.flashview_main)).getChildAt(0);
        // Jumps without scrolling, then idles so that the pager lays out the pages around that
        // position.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Decor children are not pages, so they are skipped.
            if (((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) continue;
            // Pages sit side by side, each as wide as the pager, so left divided by width gives
            // the index; for example, width 480 and left 960 give 2. Math.max(1, ...) avoids
            // dividing by a zero width.
            if (Math.round(child.getLeft() / (float) Math.max(1, pager.getWidth())) == position) return child;
        }
        throw new AssertionError("no banner page " + position);
    }

    /** The activity that the given one (or anything else) started next must be of this class; its intent. */
    private static Intent started(Activity from, Class<?> type) throws InterruptedException {
        final Intent[] intent = new Intent[1];
        // The array keeps the first intent found, so later polls stop calling nextStarted instead
        // of using up further queued intents.
        TestSupport.waitUntil(() -> intent[0] != null || (intent[0] = nextStarted(from)) != null);
        // Fails when the next started activity is of another class, even if the wanted one follows
        // it.
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    private static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the activity's own queue first, then the application's queue, which holds starts
        // not made through this activity.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A tap, then what it posts: ButterKnife takes the next tap only after its re-enabling runnable has run. */
    private static void click(View view) {
        view.performClick();
        // Idling runs what the tap posted, including ButterKnife's re-enabling runnable, so the
        // next click in the same test is accepted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog of this type showing last (a progress dialog may have come after it). */
    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T dialog(final Class<T> type) throws InterruptedException {
        final Dialog[] found = new Dialog[1];
        TestSupport.waitUntil(() -> {
            // Keeps the last matching dialog that is still showing, in shown order.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) found[0] = d;
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void push(String router) throws InterruptedException {
        // The action string for a notification being opened in JPush, with the route carried as
        // JSON under the "router" key of the extra.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"router\":\"" + router + "\"}");
        // Idling lets the app's receiver handle the broadcast before the caller checks what was
        // started.
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> TestSupport.Recorder<T> call(Observable<T> request) throws InterruptedException {
        TestSupport.Recorder<T> recorder = new TestSupport.Recorder<>();
        request.subscribe(recorder);
        // await returns the recorder itself, so callers read its data or errorMsg.
        return recorder.await();
    }

    private static MessageCountBean unread() throws InterruptedException {
        return call(NetControllerFactory.getInstance()
                .getMessageController().getMessageUnread(MessageCountBean.class)).data;
    }

    /**
     * The server's judgeSubject answer, which tells whether this user has the subject unlocked.
     */
    private static boolean available(int subject) throws InterruptedException {
        return call(NetControllerFactory.getInstance()
                .getCommonController().judgeSubject(subject, Boolean.class)).data;
    }

    private static boolean availableNow(int subject) {
        try {
            return available(subject);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String fetch(String url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; try-with-resources closes the stream.
            return in.useDelimiter("\\A").next();
        }
    }
}
