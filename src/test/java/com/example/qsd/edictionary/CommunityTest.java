/*
 * These tests drive the app's Q&A community and student testimonials screens under Robolectric
 * against a local server. They check what the screens show against two sources: the beans the list
 * adapters hold, and the server's stored comments, which comments() reads by reflection. In that
 * stored data a question has an empty parentId and an answer carries its question's id. Each flow
 * test logs in and reaches the discover tab through discover(), then works the lists with helpers
 * that read rows, tap them, send pull gestures and type into the publish screen. setUp runs before
 * every test and clears observer keys left behind by earlier tests.
 */
package com.example.qsd.edictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.main.find.FindsFragment;
import com.example.qsd.edictionary.module.problem.bean.CommentBean;
import com.example.qsd.edictionary.module.problem.bean.TestimonialBean;
import com.example.qsd.edictionary.module.problem.bean.TestimonialListBean;
import com.example.qsd.edictionary.module.problem.detail.QuestionDetailActivity;
import com.example.qsd.edictionary.module.problem.list.MyproblemFragment;
import com.example.qsd.edictionary.module.problem.list.ProblemFragment;
import com.example.qsd.edictionary.module.problem.publish.QuestionsActivity;
import com.example.qsd.edictionary.module.web.BannerActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.QuestionController;
import com.example.qsd.edictionary.utils.DateUtil;
import com.example.qsd.edictionary.utils.PropertyUtils;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** The Q&A community (questions, likes, answers, asking) and the student testimonials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the answers list shows several rows
public class CommunityTest {

    /**
     * The controller is used only by testimonials(), which calls the API directly, outside the UI,
     * to get expected values.
     */
    private final QuestionController questions = NetControllerFactory.getInstance().getQuestionController();

    @Before
    public void setUp() {
        TestSupport.startServer();
        // screens of earlier tests stay alive (never destroyed here) and would keep their observer keys
        for (String key : new String[]{"ProblemFragment", "MyproblemFragment", "QuestionDetailActivity"}) {
            ObserverManager.getInstance().removeObserver(key);
        }
    }

    @Test
    public void browseLatestHotAndMineWithPaging() throws Exception {
        // Phone 13800000001 is the account whose questions the "mine" check later expects to be
        // user "1", shown as 小明.
        Activity main = discover("13800000001", "123456");
        TabLayout tabs = main.findViewById(R.id.tab_finds);
        assertEquals("问答社区", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        final GridView grid = grid(main);
        // The first page holds 20 questions, the same page size the testimonial call passes
        // explicitly.
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() == 20);
        List<CommentBean> latest = items(grid);
        for (int i = 1; i < latest.size(); i++) {
            // Newest first means createTime never increases down the list; equal times pass.
            assertTrue(latest.get(i - 1).getCreateTime() >= latest.get(i).getCreateTime());
        }
        CommentBean first = latest.get(0);
        View row = row(grid, 0);
        assertEquals(first.getContent(), text(row, R.id.problem_title));
        // The row's time is compared with DateUtil's output in the same pattern rather than with a
        // literal, so it is independent of the time zone.
        assertEquals(DateUtil.formatTime(first.getCreateTime(), "yyyy-MM-dd HH:mm"), text(row, R.id.problem_time));
        // The expected nickname comes from the server's stored record, mapped through nickname(),
        // not from the bean the row was bound from.
        assertEquals(nickname(stored(first.getId())), text(row, R.id.nick_name));
        // The answer count shown must equal the number of stored comments whose parentId is this
        // question's id.
        assertEquals(String.valueOf(answers(first.getId()).size()), text(row, R.id.problem_num));

        // pull up: the rest of the questions; once more: nothing is left; pull down: page 1 again
        final int total = storedQuestions(null).size();
        final PullToRefreshLayout refresh = (PullToRefreshLayout) problems(main).getView().findViewById(R.id.problem_refresh);
        pull(refresh, grid, false);
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() == total);
        // Here nothing is left to load, so the count is asserted right away; pull() has already
        // waited for the layout's hint to go.
        pull(refresh, grid, false);
        assertEquals(total, grid.getAdapter().getCount());
        // A pull down reloads page 1 and replaces the list, so the count drops back to 20 instead
        // of growing.
        pull(refresh, grid, true);
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() == 20);

        // hot: most likes and answers first
        RadioGroup kinds = problems(main).getView().findViewById(R.id.radio_group_main);
        // Child 1 of the radio group is the hot list; the wait ends once question "1", the hottest
        // one in the server's data, comes first.
        kinds.getChildAt(1).performClick();
        TestSupport.waitUntil(() -> "1".equals(items(grid).get(0).getId()));
        List<CommentBean> hot = items(grid);
        for (int i = 1; i < hot.size(); i++) {
            // heat() adds likes and answers, and the sum must never increase down the list.
            assertTrue(heat(hot.get(i - 1)) >= heat(hot.get(i)));
        }

        // mine: only the questions of user 1
        kinds.getChildAt(2).performClick();
        // This counts only the stored questions whose userId is "1"; the list must match it
        // exactly.
        final int mine = storedQuestions("1").size();
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() == mine);
        for (CommentBean c : items(grid)) {
            assertEquals("小明", c.getNickname());
        }
    }

    @Test
    public void likeOnTheRowThenUnlikeInTheDetail() throws Exception {
        Activity main = discover("13800000003", "345678");
        final GridView grid = grid(main);
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() == 20);
        // Finds the first loaded question that user 3 has not liked yet; the test relies on at
        // least one such question being among the 20 loaded.
        int i = 0;
        while (items(grid).get(i).isLiked()) i++;
        // q is the bean the adapter holds, so waiting on q::isLiked relies on the click updating
        // this very object.
        final CommentBean q = items(grid).get(i);
        final int n = q.getLikesCount();

        row(grid, i).findViewById(R.id.problem_fabulous).performClick();
        TestSupport.waitUntil(q::isLiked);
        assertEquals(String.valueOf(n + 1), text(row(grid, i), R.id.problem_fabulous));
        // On the server, the question's likes list gains user id "3", and its size goes from n to
        // n + 1.
        assertTrue(likes(q.getId()).contains("3"));
        assertEquals(n + 1, likes(q.getId()).size());

        // The detail screen opens from the same row, and its like counter should start at the new
        // count.
        final Activity detail = open(grid, i);
        TestSupport.waitUntil(() -> q.getContent().equals(text(detail, R.id.problem_title)));
        assertEquals(String.valueOf(n + 1), text(detail, R.id.problem_fabulous));
        detail.findViewById(R.id.problem_fabulous).performClick();
        // Unliking in the detail screen brings the count back to n and removes "3" from the stored
        // likes.
        TestSupport.waitUntil(() -> String.valueOf(n).equals(text(detail, R.id.problem_fabulous)));
        assertFalse(likes(q.getId()).contains("3"));
        // the row was told by the detail screen
        assertFalse(items(grid).get(i).isLiked());
        // row() idles before it reads, so the row is rebound with the changed bean.
        assertEquals(String.valueOf(n), text(row(grid, i), R.id.problem_fabulous));
    }

    @Test
    public void questionDetailWithPagedAnswers() throws Exception {
        Activity main = discover("13800000002", "234567");
        final GridView grid = grid(main);
        ((RadioGroup) problems(main).getView().findViewById(R.id.radio_group_main)).getChildAt(1).performClick();
        // The wait needs both a non-empty list and question "1" first, because the list from the
        // latest view may still be showing.
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() > 0 && "1".equals(items(grid).get(0).getId()));
        final Activity detail = open(grid, 0);
        assertTrue(detail instanceof QuestionDetailActivity);
        final int total = answers("1").size();
        TestSupport.waitUntil(() -> text(detail, R.id.problem_title).length() > 0);
        // This literal is question 1's stored content, and 小明 (user 1) asked it.
        assertEquals("怎样才能快速记住英语单词？每天背了第二天就忘。", text(detail, R.id.problem_title));
        assertEquals("小明", text(detail, R.id.ques_name));
        assertEquals(String.valueOf(total), text(detail, R.id.problem_num));

        final GridView answers = detail.findViewById(R.id.answer_recycler);
        TestSupport.waitUntil(() -> answers.getAdapter().getCount() == 20);
        View newest = row(answers, 0);
        assertEquals(items(answers).get(0).getContent(), text(newest, R.id.problem_title));
        // Answer rows reuse the question row layout, but they hide the like counter and disable
        // the row, so an answer cannot be liked or opened.
        assertEquals(View.INVISIBLE, newest.findViewById(R.id.problem_fabulous).getVisibility());
        assertFalse(newest.findViewById(R.id.problem_item).isEnabled());
        final PullToRefreshLayout refresh = detail.findViewById(R.id.answer_refresh);
        // Answers page the same way as questions: 20 rows, then the rest, then no change, and a
        // pull down returns to 20.
        pull(refresh, answers, false);
        TestSupport.waitUntil(() -> answers.getAdapter().getCount() == total);
        pull(refresh, answers, false);
        assertEquals(total, answers.getAdapter().getCount());
        pull(refresh, answers, true);
        TestSupport.waitUntil(() -> answers.getAdapter().getCount() == 20);
    }

    @Test
    public void askAQuestionThenAnswerIt() throws Exception {
        Activity main = discover("13800000002", "234567");
        final GridView grid = grid(main);
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() == 20);
        // The number of stored comments before publishing; the new question is then read at index
        // before, and its answer at before + 1.
        int before = comments().size();

        Activity ask = click(problems(main).getView(), R.id.publish_pro);
        assertTrue(ask instanceof QuestionsActivity);
        assertEquals("发表提问", text(ask, R.id.tv_title));
        type(ask, "ab");
        publish(ask);
        // Two characters are rejected with a toast, the screen stays open, and nothing is stored.
        assertEquals("填写内容太短了~", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());
        assertEquals(before, comments().size());

        final String question = "小学生每天睡多久才够？";
        type(ask, question);
        // The counter shows the typed length over 100; this 11-character question gives "11/100".
        assertEquals(question.length() + "/100", text(ask, R.id.tv_input_num));
        publish(ask);
        TestSupport.waitUntil(ask::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        TestSupport.waitUntil(() -> question.equals(items(grid).get(0).getContent()));
        // The logged-in user is 2, whose nickname is 华华.
        assertEquals("华华", text(row(grid, 0), R.id.nick_name));
        Object stored = comments().get(before);
        assertEquals("2", field(stored, "userId"));
        // The new question is stored under user "2" with an empty parentId, which marks it as a
        // question.
        assertEquals("", field(stored, "parentId"));

        final Activity detail = open(grid, 0);
        // The add-answer button in the detail screen opens the same publish screen, titled for an
        // answer.
        Activity answer = click(detail.getWindow().getDecorView(), R.id.btn_add_answer);
        assertEquals("添加回答", text(answer, R.id.tv_title));
        final String reply = "小学生每天最好睡够十个小时。";
        type(answer, reply);
        publish(answer);
        TestSupport.waitUntil(answer::isFinishing);
        final GridView answers = detail.findViewById(R.id.answer_recycler);
        // The wait covers both the single answer row and the detail's answer count turning to "1".
        TestSupport.waitUntil(() -> answers.getAdapter().getCount() == 1 && "1".equals(text(detail, R.id.problem_num)));
        assertEquals(reply, text(row(answers, 0), R.id.problem_title));
        // The answer is stored right after the question, and its parentId is the question's id.
        assertEquals(field(stored, "id"), field(comments().get(before + 1), "parentId"));
        // the list was refreshed too
        TestSupport.waitUntil(() -> items(grid).get(0).getAnswersCount() == 1);
    }

    @Test
    public void studentTestimonialsOpenTheirPage() throws Exception {
        Activity main = discover("13800000001", "123456");
        TabLayout tabs = main.findViewById(R.id.tab_finds);
        // Tab 0 is the testimonials page, and selecting it must move the pager to item 0.
        tabs.getTabAt(0).select();
        assertEquals("学生感言", tabs.getTabAt(0).getText().toString());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.scroll_view_finds)).getCurrentItem());
        View page = fragment(main, MyproblemFragment.class).getView();
        final RecyclerView list = page.findViewById(R.id.problem_recycler);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // The expected newest testimonial is the first record of API page 1.
        TestimonialBean newest = testimonials(1).getRecords().get(0);
        View row = row(list, 0);
        assertEquals(newest.getTitle(), text(row, R.id.student_title));
        assertEquals(DateUtil.formatTime(newest.getCreateTime(), "yyyy-MM-dd HH:mm"), text(row, R.id.student_time));

        row.findViewById(R.id.student).performClick();
        // Tapping a row starts BannerActivity, whose "banner" extra carries the testimonial's
        // content field as a URL.
        Activity banner = TestSupport.next(main);
        assertTrue(banner instanceof BannerActivity);
        assertEquals("学生感言", text(banner, R.id.tv_title));
        String url = banner.getIntent().getStringExtra("banner");
        assertEquals(newest.getContent(), url);
        // The URL lies under the H5 base URL, and the WebView loaded it; fetching it from the
        // server returns a page with the title in an h3 heading.
        assertTrue(url.startsWith(PropertyUtils.getH5ApiBaseUrl()));
        assertEquals(url, shadowOf((WebView) banner.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(fetch(url).contains("<h3>" + newest.getTitle() + "</h3>"));

        // back on the list, pull up: the last page
        pull((PullToRefreshLayout) page.findViewById(R.id.problem_refresh), list, false);
        // 22 rows means page 2 adds two records to the 20, and row 21 is page 2's second record.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 22);
        assertEquals(testimonials(2).getRecords().get(1).getTitle(), text(row(list, 21), R.id.student_title));
    }

    // ---- rules ----------------------------------------------------------------------------

    @Test
    public void publishingIsChecked() throws Exception {
        // The publish screen is shown directly, without the main screen, because only its input
        // checks are under test.
        TestSupport.loginAs("13800000003", "345678");
        int before = comments().size();
        Activity ask = TestSupport.show(new android.content.Intent(RuntimeEnvironment.getApplication(), QuestionsActivity.class));
        type(ask, "");
        publish(ask);
        // Empty input gets its own message, separate from the too-short one.
        assertEquals("请填写内容~", ShadowToast.getTextOfLatestToast());
        type(ask, repeat("问", 81));
        publish(ask);
        // 81 characters are rejected as too long, and neither rejected attempt adds a stored
        // comment.
        assertEquals("填写内容太长了~", ShadowToast.getTextOfLatestToast());
        assertEquals(before, comments().size());
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Logged in, from the app's start, then the discover tab (it opens on the Q&A page). */
    private static Activity discover(String phone, String password) throws Exception {
        // Logs in first, so the app starts as that user.
        TestSupport.loginAs(phone, password);
        Activity main = TestSupport.startApp();
        if (!(main instanceof MainActivity)) {
            // the welcome screen's delay starts only when the user info arrives: let it pass too
            final Activity welcome = main;
            TestSupport.waitUntil(() -> {
                // Each poll advances the main looper by 100 ms until the welcome screen has
                // started its next activity.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return shadowOf(welcome).peekNextStartedActivity() != null;
            });
            main = TestSupport.next(welcome);
        }
        // rb_words switches to the discover tab; the assertion checks that FindsFragment is the
        // visible page.
        main.findViewById(R.id.rb_words).performClick();
        assertTrue(fragment(main, FindsFragment.class).getUserVisibleHint());
        return main;
    }

    private static ProblemFragment problems(Activity main) {
        return fragment(main, ProblemFragment.class);
    }

    private static GridView grid(Activity main) {
        return problems(main).getView().findViewById(R.id.problem_recycler);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        // Returns the first fragment of the given class in the activity's support fragment manager
        // and fails the test when none is there.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static List<CommentBean> items(GridView grid) {
        List<CommentBean> list = new ArrayList<>();
        // Reads the beans through the adapter, so it works for both the question grid and the
        // answer grid.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) list.add((CommentBean) grid.getAdapter().getItem(i));
        return list;
    }

    /** The row as the list shows it (laid out again first); one out of sight is bound as it would be. */
    private static View row(GridView grid, int i) {
        // Idling 20 ms first applies pending data and layout changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The child index is relative to the first visible row. For example, row 5 with row 3
        // first visible is child 2; a row out of sight is built by the adapter without a recycled
        // view.
        int shown = i - grid.getFirstVisiblePosition();
        return shown >= 0 && shown < grid.getChildCount() ? grid.getChildAt(shown) : grid.getAdapter().getView(i, null, grid);
    }

    private static View row(RecyclerView list, int i) {
        // Scrolls to the row and lets layout run; the result is null if no holder is bound at that
        // position.
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    private static Activity open(GridView grid, int i) throws Exception {
        View row = row(grid, i);
        row.findViewById(R.id.problem_item).performClick();
        // The started screen is taken from the activity that owns the grid.
        return TestSupport.next((Activity) grid.getContext());
    }

    private static Activity click(View root, int id) throws Exception {
        View v = root.findViewById(id);
        v.performClick();
        return TestSupport.next((Activity) v.getContext());
    }

    /** The publish button (ButterKnife takes one click a frame, so the frame is let pass). */
    private static void publish(Activity a) {
        a.findViewById(R.id.btn_publish).performClick();
        // Running the looper until idle lets the click's posted work and the next frame happen
        // before the next call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.add_content)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int heat(CommentBean c) {
        return c.getLikesCount() + c.getAnswersCount();
    }

    /** A finger pulling the list down (refresh) or up at its end (more); waits for the answer. */
    private static void pull(final PullToRefreshLayout layout, View content, boolean down) throws InterruptedException {
        // The list is first moved to its top for a pull down, or to its last item for a pull up,
        // the position each direction needs.
        if (content instanceof GridView) ((GridView) content).setSelection(down ? 0 : ((GridView) content).getAdapter().getCount() - 1);
        if (content instanceof RecyclerView) ((RecyclerView) content).scrollToPosition(down ? 0 : ((RecyclerView) content).getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A pull down runs from y 50 to 350 and a pull up from 400 to 100, always at x 10.
        float x = 10, y = down ? 50 : 400, dy = down ? 300 : -300;
        long t = SystemClock.uptimeMillis();
        // For a pull down, the points are 50, 80, 200, 350 and 350; the last point repeats for the
        // ACTION_UP event.
        float[] ys = {y, y + dy / 10, y + dy / 2, y + dy, y + dy};
        for (int i = 0; i < ys.length; i++) {
            // The first event is DOWN, the last is UP and the three between are MOVE, each 20 ms
            // after the previous one.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, x, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        // the layout's hint shows while it waits for the answer
        TestSupport.waitUntil(() -> layout.getChildAt(0).getVisibility() == View.GONE);
    }

    private TestimonialListBean testimonials(int page) throws InterruptedException {
        // Takes the data field of the recorded response.
        return call(questions.getStuTestimonial(page, 20, TestimonialListBean.class)).data;
    }

    private static <T> TestSupport.Recorder<T> call(rx.Observable<T> o) throws InterruptedException {
        TestSupport.Recorder<T> r = new TestSupport.Recorder<>();
        // Subscribes the recorder and blocks in await() until it holds a result.
        o.subscribe(r);
        return r.await();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The "\A" delimiter makes next() return the whole stream as a single token.
            return s.useDelimiter("\\A").next();
        }
    }

    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(s);
        return b.toString();
    }

    // ---- the server's state (package-private there, so read by reflection) --------------------

    private static List<?> comments() {
        try {
            // data is a static field of server.CommunityApi, read with a null receiver; its
            // comments field holds every question and answer.
            Field data = Class.forName("server.CommunityApi").getDeclaredField("data");
            data.setAccessible(true);
            return (List<?>) field(data.get(null), "comments");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object stored(String id) {
        for (Object c : comments()) {
            // A linear search by id; a missing id fails the test.
            if (id.equals(field(c, "id"))) return c;
        }
        throw new AssertionError("no comment " + id);
    }

    /** The stored questions, of one user or (null) of all. */
    private static List<Object> storedQuestions(String userId) {
        List<Object> list = new ArrayList<>();
        for (Object c : comments()) {
            // A question is a comment with an empty parentId; a null userId keeps the questions of
            // all users.
            if ("".equals(field(c, "parentId")) && (userId == null || userId.equals(field(c, "userId")))) list.add(c);
        }
        return list;
    }

    private static List<Object> answers(String id) {
        List<Object> list = new ArrayList<>();
        for (Object c : comments()) {
            // Answers are the comments whose parentId equals the given question id.
            if (id.equals(field(c, "parentId"))) list.add(c);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<String> likes(String id) {
        // The likes list holds the ids of the users who liked, as strings.
        return (List<String>) field(stored(id), "likes");
    }

    private static String nickname(Object comment) {
        String[] names = {"小明", "华华", "芳芳", "QQ用户"};
        // User ids "1" to "4" map to indexes 0 to 3; "2", for example, gives 华华, and any other id
        // throws.
        return names[Integer.parseInt((String) field(comment, "userId")) - 1];
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
