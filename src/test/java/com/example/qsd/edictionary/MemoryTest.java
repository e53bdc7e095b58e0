/*
 * Tests the memory training screens under Robolectric against the TestSupport server: the digit
 * and letter coding tables, card-swipe practice whose result the server stores, the timed letter
 * test, and the memory video list, player and likes. The helpers follow one pattern. tap clicks a
 * view and idles the main looper. click taps and returns the next activity started from that
 * view's activity. idle moves the looper clock on and sleeps briefly, because the timed test's
 * keys come from a real Timer thread. field and practices read private state by reflection,
 * including the practice records kept by the server.
 */
package com.example.qsd.edictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.qsd.edictionary.module.main.home.MainFragment;
import com.example.qsd.edictionary.module.memory.MemoryActivity;
import com.example.qsd.edictionary.module.memory.MemoryFragment;
import com.example.qsd.edictionary.module.memory.MemoryPracticeActivity;
import com.example.qsd.edictionary.module.memory.MemorySettlementActivity;
import com.example.qsd.edictionary.module.memory.MemoryTestActivity;
import com.example.qsd.edictionary.module.memory.bean.MemoryCodeBean;
import com.example.qsd.edictionary.module.video.VideoListActivity;
import com.example.qsd.edictionary.module.video.VideoPlayActivity;
import com.example.qsd.edictionary.module.video.bean.VideoBean;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.MemoryController;
import com.example.qsd.edictionary.net.controller.VideoController;
import com.example.qsd.edictionary.utils.PropertyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The memory coding tables, practice and timed test, and the memory videos. */
@RunWith(RobolectricTestRunner.class)
public class MemoryTest {

    private final MemoryController memory = NetControllerFactory.getInstance().getMemoryController();
    /**
     * The video controller used by videoDetail and the like requests below.
     */
    private final VideoController videos = NetControllerFactory.getInstance().getVideoController();

    @Before
    public void setUp() throws Exception {
        // Every login and request below goes to this server.
        TestSupport.startServer();
        // ButterKnife ignores clicks until a posted runnable re-enables them; one lost when an
        // earlier test ended without idling would leave every bound click dead.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so null is passed as the target object.
        enabled.set(null, true);
    }

    @Test
    public void codingTableOfNumbersAndLetters() throws Exception {
        // Coding tables are checked for the first seeded user.
        Activity tabs = memoryScreen("13800000001", "123456");
        assertEquals("数字", tabText(tabs, 0));
        assertEquals("字母", tabText(tabs, 1));

        // tab(tabs, 1) is the digit fragment (mType 1); its look button opens the settlement
        // screen in table mode.
        Activity numbers = click(tab(tabs, 1).getView(), R.id.tv_coding_table_look);
        assertTrue(numbers instanceof MemorySettlementActivity);
        assertEquals("编码表", text(numbers, R.id.tv_title));
        AdapterView<?> grid = numbers.findViewById(R.id.grid_view_test);
        assertEquals(110, grid.getAdapter().getCount());
        assertEquals("00 (望远镜)", cellText(grid, 10));
        // In table mode the bottom bar is hidden.
        assertEquals(View.GONE, numbers.findViewById(R.id.ll_bottom).getVisibility());

        ((android.support.design.widget.TabLayout) tabs.findViewById(R.id.tab_message)).getTabAt(1).select();
        // Idling lets the pager follow the selected tab before its current item is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.scroll_view_message)).getCurrentItem());
        Activity letters = click(tab(tabs, 2).getView(), R.id.tv_coding_table_look);
        grid = letters.findViewById(R.id.grid_view_test);
        assertEquals(26, grid.getAdapter().getCount());
        assertEquals("A (apple)", cellText(grid, 0));
        // Item 25 is the last of the 26 letters.
        String img = ((MemoryCodeBean) grid.getAdapter().getItem(25)).getImg();
        java.net.HttpURLConnection picture = (java.net.HttpURLConnection) new java.net.URL(img).openConnection();
        assertEquals(img, origin() + "/images/memory/letter/Z.png");
        // Opening the connection and reading its content type fetches the image from the server,
        // so this checks that the image is really served.
        assertEquals("image/png", picture.getContentType());
    }

    @Test
    public void practiceIsTimedStoredAndRunsAgain() throws Exception {
        // Practice is run as the third seeded user.
        Activity tabs = memoryScreen("13800000003", "345678");
        Activity practice = click(tab(tabs, 1).getView(), R.id.tv_practice_start);
        assertTrue(practice instanceof MemoryPracticeActivity);
        // The practice screen uses a Chronometer, which ticks only when the window is visible; see
        // shown.
        shown(practice);
        closeGuide();
        RecyclerView cards = practice.findViewById(R.id.recycler_practice);
        tap(topCard(cards).findViewById(R.id.rl_card_root)); // looked at the back: not known
        // Each swipe moves the looper clock on 1 s.
        for (int i = 0; i < 3; i++) swipe(cards);
        // 4 more seconds, making the 7 s checked below.
        idle(Duration.ofSeconds(4));

        // The server keeps practices from earlier tests, so only the one new record is checked.
        int before = practices().size();
        // The bottom bar ends the practice and opens the result screen.
        Activity settlement = click(practice.getWindow().getDecorView(), R.id.ll_bottom);
        assertEquals("练习结果", text(settlement, R.id.tv_title));
        assertTrue(text(settlement, R.id.tv_settlement_summary).startsWith("本次练习了3组数字"));
        assertTrue(text(settlement, R.id.tv_settlement_summary).contains("其中有1个比较模糊"));
        AdapterView<?> grid = settlement.findViewById(R.id.grid_view_test);
        assertEquals(3, grid.getAdapter().getCount());
        // The result is stored by a request after the screen opens, so the test waits for one more
        // record.
        TestSupport.waitUntil(() -> practices().size() == before + 1);
        Object stored = practices().get(before);
        assertEquals(3, field(stored, "questions"));
        // 3 questions minus the one card whose back was looked at leaves 2 right.
        assertEquals(2, field(stored, "questionsRight"));
        // Type 1 is the same value as the digit tab's mType.
        assertEquals(1, field(stored, "type"));
        assertEquals(7, field(stored, "duration")); // 3 swipes of 1 s, then 4 s

        tap(settlement.findViewById(R.id.tv_settlement_continue));
        // Continue sets RESULT_OK on the result screen.
        assertEquals(Activity.RESULT_OK, shadowOf(settlement).getResultCode());
        // Delivering that result to the practice screen, as if the result screen had returned,
        // makes it start a new round.
        shadowOf(practice).receiveResult(settlement.getIntent(), Activity.RESULT_OK, null);
        Activity again = TestSupport.next(practice);
        assertTrue(again instanceof MemoryPracticeActivity);
        // The new round holds 5 cards.
        assertEquals(5, ((RecyclerView) again.findViewById(R.id.recycler_practice)).getAdapter().getItemCount());
    }

    @Test
    public void timedTestFlipsTwentyKeysThenRunsAgain() throws Exception {
        // The timed test is run as the first seeded user.
        Activity tabs = memoryScreen("13800000001", "123456");
        View letters = tab(tabs, 2).getView();
        AdapterView<?> levels = letters.findViewById(R.id.grid_view_test);
        // The sixth level cell, at index 5, reads 20 s.
        assertEquals("Level 6    20s", cellText(levels, 5));
        // Selecting the level comes first; the start button then uses it.
        levels.performItemClick(levels.getAdapter().getView(5, null, levels), 5, 5);
        Activity test = click(letters, R.id.tv_test_start);
        assertTrue(test instanceof MemoryTestActivity);
        // The key is shown in the first child of the content view group.
        TextView face = (TextView) ((ViewGroup) test.findViewById(R.id.tv_test_content)).getChildAt(0);

        // The keys come from a real-time Timer, the countdown from the looper clock: the clock is
        // moved on one period (20 s / 20) for each key shown, so key k shows at (k - 1) s.
        final long started0 = SystemClock.uptimeMillis();
        StringBuilder seen = new StringBuilder();
        Activity settlement = null;
        // A 30 s real-time cap, so that a test that never ends fails instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        while (settlement == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // mPos is capped at 20, minus 1 and floored at 0, then taken in seconds; for example,
            // mPos 3 gives due = start + 2000 ms, and the looper clock is moved up to it when it
            // is behind.
            long due = started0 + Math.max(0, Math.min((Integer) field(test, "mPos"), 20) - 1) * 1000L;
            if (due > SystemClock.uptimeMillis()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(due - SystemClock.uptimeMillis()));
            // Each new face text is recorded once; the same key showing again straight away is not
            // appended twice.
            if (face.getText().length() > 0 && !seen.toString().endsWith(face.getText() + ",")) seen.append(face.getText()).append(',');
            Intent started = shadowOf(test).getNextStartedActivity();
            // The result screen is shown once the test starts it.
            if (started != null) settlement = TestSupport.show(started);
        }
        assertNotNull(settlement);
        // The countdown shows 0 to 19 s left, proving that it ran down from 20.
        assertTrue(text(test, R.id.tv_test_time).matches("倒计时1?[0-9]s")); // counted down
        assertEquals("测试结果", text(settlement, R.id.tv_title));
        AdapterView<?> grid = settlement.findViewById(R.id.grid_view_test);
        assertEquals(20, grid.getAdapter().getCount());
        // Every recorded key is a single capital letter.
        assertTrue(seen.toString(), seen.toString().matches("([A-Z],)+"));
        assertTrue(cellText(grid, 19).matches("[A-Z] \\([a-z-]+\\)"));

        tap(settlement.findViewById(R.id.tv_settlement_continue));
        // Delivering the continue result to the test screen restarts it in place.
        shadowOf(test).receiveResult(settlement.getIntent(), Activity.RESULT_OK, null);
        idle(Duration.ofMillis(10));
        assertFalse(test.isFinishing());
        // The restarted countdown is back at 20 s.
        assertEquals("倒计时20s", text(test, R.id.tv_test_time));
        test.finish();
        // closed, as onDestroy would: the restarted real-time Timer must not post keys into later tests
        ((java.util.Timer) field(test, "executeSchedule")).cancel();
    }

    @Test
    public void videoListShowsTopThreeAndGrid() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        // Starting the app with a login lands on the main screen, whose home fragment is read
        // below.
        Activity main = TestSupport.startApp();
        final MainFragment home = fragment(main, MainFragment.class);
        // The home fragment's list of three memory videos is used to check the list's buttons.
        TestSupport.waitUntil(() -> home.getIndexMemory.size() == 3);
        Activity list = click(home.getView(), R.id.more_video);
        assertTrue(list instanceof VideoListActivity);
        // The first and third home videos are shown by the list's top buttons.
        assertEquals(home.getIndexMemory.get(0).getTitle(), text(list, R.id.rb_video_opening));
        assertEquals(home.getIndexMemory.get(2).getTitle(), text(list, R.id.rb_video_memory));

        final AdapterView<?> grid = list.findViewById(R.id.video_grid);
        // The grid's adapter is set only after its data loads.
        TestSupport.waitUntil(() -> grid.getAdapter() != null);
        assertEquals(20, grid.getAdapter().getCount());
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals("数字密码上", ((TextView) tile.findViewById(R.id.video_name)).getText().toString());
        assertTrue(((TextView) tile.findViewById(R.id.video_play)).getText().toString().endsWith("人浏览"));
        // The tile's own click starts the player.
        tile.performClick();
        Activity play = TestSupport.next(list);
        assertTrue(play instanceof VideoPlayActivity);
        // The player receives the clicked video's id as objectId.
        assertEquals(((VideoBean) grid.getAdapter().getItem(0)).getId(), play.getIntent().getStringExtra("objectId"));
    }

    @Test
    public void playVideoLikeOnceAndTrainNow() throws Exception {
        // The play checks use the third seeded user.
        TestSupport.loginAs("13800000003", "345678");
        // Read from the server before the screen opens, for comparison.
        VideoBean before = videoDetail("5");
        Activity play = play("5");
        assertEquals("数字密码下", text(play, R.id.tv_title));
        // Opening the play screen counts one view, so it shows one more than before.
        assertEquals((before.getViews() + 1) + "次播放", text(play, R.id.tv_player));
        assertEquals(before.getLikes() + "赞", text(play, R.id.tv_thumbs_up));
        assertEquals("2024年03月18日", text(play, R.id.tv_publish_time));
        assertEquals(before.getContent(), text(play, R.id.tv_video_content));

        View player = play.findViewById(R.id.video_player);
        // Tapping the player area creates the VideoView as its first child and starts playback.
        tap(player);
        VideoView video = (VideoView) ((ViewGroup) player).getChildAt(0);
        // The video URL is the server origin followed by /videos/ and the id.
        assertEquals(origin() + "/videos/5.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());

        tap(play.findViewById(R.id.cb_thumbs_up));
        TestSupport.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful like the button stops taking clicks.
        assertFalse(play.findViewById(R.id.cb_thumbs_up).isClickable());
        // The server's like count has risen by one.
        assertEquals(before.getLikes() + 1, videoDetail("5").getLikes());

        // The training button opens the memory screen.
        tap(play.findViewById(R.id.btn_train_now));
        assertTrue(TestSupport.next(play) instanceof MemoryActivity);
    }

    /** Likes count once per user; other videos have no training button; unknown videos are refused. */
    @Test
    public void likesCountOncePerUserAndTrainingOnlyForNumberCodes() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        // The like count before either user likes the video.
        int likes = videoDetail("7").getLikes();
        // The like is made through the API, so the tap below is refused for the same user.
        assertNull(call(videos.memoryLikes("7", Object.class)).errorMsg);
        Activity play = play("7");
        // The training button is hidden for this video.
        assertEquals(View.GONE, play.findViewById(R.id.btn_train_now).getVisibility());
        tap(play.findViewById(R.id.cb_thumbs_up));
        TestSupport.waitUntil(() -> "您已经赞过这个视频了".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.loginAs("13800000002", "234567");
        // A second user's like counts, so the total rises by 2.
        assertNull(call(videos.memoryLikes("7", Object.class)).errorMsg);
        assertEquals(likes + 2, videoDetail("7").getLikes());
        // An unknown id returns this error message instead of data.
        assertEquals("视频不存在", call(videos.getMemoryVideoDetail("999", VideoBean.class)).errorMsg);
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Logged in, from the app's start: home → memory training. */
    private static Activity memoryScreen(String phone, String password) throws Exception {
        TestSupport.loginAs(phone, password);
        Activity main = TestSupport.startApp();
        // The home page's training row opens the memory screen.
        Activity tabs = click(fragment(main, MainFragment.class).getView(), R.id.re_xunlian);
        assertTrue(tabs instanceof MemoryActivity);
        for (final int type : new int[]{1, 2}) {
            // Both fragments, digits (type 1) and letters (type 2), must exist and have loaded
            // their codes before tests use them.
            TestSupport.waitUntil(() -> tab(tabs, type) != null && tab(tabs, type).codeList.size() > 0);
        }
        return tabs;
    }

    private static Activity play(String id) throws Exception {
        // The play screen is opened directly with the video id.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("objectId", id);
        final Activity play = TestSupport.show(intent);
        // Waits until the views text has loaded and is not the initial "0次播放".
        TestSupport.waitUntil(() -> text(play, R.id.tv_player).length() > 0 && !text(play, R.id.tv_player).equals("0次播放"));
        return play;
    }

    private static MemoryFragment tab(Activity tabs, int type) {
        for (Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            // Matches the fragment's type and needs its view created; null until then, so callers
            // poll.
            if (f instanceof MemoryFragment && ((MemoryFragment) f).mType == type && f.getView() != null) return (MemoryFragment) f;
        }
        return null;
    }

    private static String tabText(Activity tabs, int i) {
        return ((android.support.design.widget.TabLayout) tabs.findViewById(R.id.tab_message)).getTabAt(i).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of that class, and fails when there is none.
            if (cls.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static Activity click(View root, int id) throws Exception {
        View v = tap(root.findViewById(id));
        // The view's context is its activity, whose next started activity is returned.
        return TestSupport.next((Activity) v.getContext());
    }

    /** Clicks and lets the main looper run, as ButterKnife needs before the next click. */
    private static View tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String cellText(AdapterView<?> grid, int i) {
        View cell = grid.getAdapter().getView(i, null, (ViewGroup) grid);
        // Coding-table cells have tv_item_text, while level cells have tv_memory_time instead.
        int id = cell.findViewById(R.id.tv_item_text) != null ? R.id.tv_item_text : R.id.tv_memory_time;
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric leaves the activity's window hidden to its views (window visibility GONE), so a
     * Chronometer never ticks; the window manager's "app visible" is what a phone sends here.
     */
    private static void shown(Activity a) {
        a.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Runs what the visibility change posted, so the Chronometer starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void closeGuide() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Keeps clicking the dialog view until the guide is no longer showing; each click may move
        // a multi-step guide on.
        while (d != null && d.isShowing()) {
            d.findViewById(R.id.dialog).performClick();
        }
    }

    private static View topCard(RecyclerView cards) {
        // The last child is the top card of the stack.
        return cards.getChildAt(cards.getChildCount() - 1);
    }

    /** Drags the top card off to the right, as a finger would. */
    private static void swipe(RecyclerView cards) {
        View card = topCard(cards);
        // The touch starts at the card's centre.
        float x = card.getLeft() + card.getWidth() / 2f, y = card.getTop() + card.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The finger starts at the centre, moves 30 px, then half and then the full list width to
        // the right.
        float[] xs = {x, x + 30, x + cards.getWidth() / 2f, x + cards.getWidth()};
        for (int i = 0; i < xs.length; i++) {
            // The first event is DOWN, the last is UP and the ones between are MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 20 ms apart after downTime t, with no meta state.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, xs[i], y, 0);
            cards.dispatchTouchEvent(e);
            // The event is returned to the pool once dispatched.
            e.recycle();
        }
        // One second of looper time per swipe, which the stored 7 s duration relies on.
        idle(Duration.ofSeconds(1));
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
        try {
            // Capped at 100 ms, so a long looper advance does not make the test sleep as long.
            Thread.sleep(Math.min(d.toMillis(), 100)); // the timed test's keys come from a real Timer thread
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Runs whatever the Timer thread posted during the sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String origin() {
        String api = PropertyUtils.getApiBaseUrl();
        // Keeps the part of the API base URL before "/api/", which is the server origin used for
        // images and videos.
        return api.substring(0, api.indexOf("/api/"));
    }

    private VideoBean videoDetail(String id) throws Exception {
        // Returns the data part of the server's detail response.
        return call(videos.getMemoryVideoDetail(id, VideoBean.class)).data;
    }

    private static <T> TestSupport.Recorder<T> call(rx.Observable<T> o) throws InterruptedException {
        TestSupport.Recorder<T> r = new TestSupport.Recorder<>();
        o.subscribe(r);
        // await returns the recorder, so callers read data or errorMsg.
        return r.await();
    }

    /** The practice results the server stored (its state is package-private, so read by reflection). */
    private static List<?> practices() {
        try {
            // Reads the static field data of the server's MemoryApi class and then its practices
            // list.
            Field data = Class.forName("server.MemoryApi").getDeclaredField("data");
            data.setAccessible(true);
            return (List<?>) field(data.get(null), "practices");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField finds only fields declared on the object's own class, not on its
            // superclasses.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
