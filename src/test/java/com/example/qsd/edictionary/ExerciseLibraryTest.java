/*
 * Robolectric tests that drive the exercise screens from app start against the test server that
 * `TestSupport` starts. Each test logs in, and `openLibrary` taps from the main screen into the
 * library. `openTile`, `clickRow` and `clickChild` then tap through the screens, and
 * `TestSupport.next` picks up each activity that a tap launches. Views are read by building rows
 * straight from the adapters with `getView`, and taps go through `performItemClick`, so nothing
 * depends on what is laid out on screen. The `call` helper subscribes to a controller request and
 * waits, so a test can compare what a screen passed on with what the server now holds.
 */
package com.example.qsd.edictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.qsd.edictionary.module.Exercise.ExePaperActivity;
import com.example.qsd.edictionary.module.Exercise.ExePhoneActivity;
import com.example.qsd.edictionary.module.Exercise.ExerciseDetailActivity;
import com.example.qsd.edictionary.module.Exercise.ExerciseQuestionListActivity;
import com.example.qsd.edictionary.module.Exercise.ExerciseUnitActivity;
import com.example.qsd.edictionary.module.Exercise.adapter.ExerciseAdapter;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.bean.PaperBean;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.main.exe.ExerciseActivity;
import com.example.qsd.edictionary.module.main.exe.ExerciseTabFragment;
import com.example.qsd.edictionary.module.search.SearchActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.ExerciseController;
import com.example.qsd.edictionary.utils.APPManager;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The exercise library, paper and workbook detail, workbook units and the paper start screen. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseLibraryTest {

    /**
     * Controller used only by `call`, to read a paper's detail from the server directly instead of
     * through a screen.
     */
    private final ExerciseController exercise = NetControllerFactory.getInstance().getExerciseController();

    @Before
    public void setUp() {
        // The server must be up before any test logs in or loads a list.
        TestSupport.startServer();
        // screens of earlier tests stay alive (never destroyed here) and would keep their observer keys
        APPManager.finishAllActivity();
        // The keys are the names of the exercise activities and fragments these tests open,
        // removed so fresh screens register their own observers.
        for (String key : Arrays.asList("ExerciseActivity", "ExerciseNewFragment", "ExerciseTabFragment",
                "ExerciseDetailActivity", "ExerciseUnitActivity", "ExerciseMainFragment")) {
            ObserverManager.getInstance().removeObserver(key);
        }
    }

    // ---- jobs, from the app's start ------------------------------------------------------------

    @Test
    public void browseTheLibraryWithTabsPagingFiltersAndSearch() throws Exception {
        ExerciseActivity library = openLibrary("13800000001", "123456");
        // Tab type 0 is the full list and type 1 the purchased list, matched by `mType` in `tab`.
        // The waits below poll these same adapter objects, so the grids must keep them across
        // reloads.
        final ExerciseAdapter all = tiles(library, 0), mine = tiles(library, 1);
        // all: the first page of 26 practices; purchased: the user's five, each marked subscribed
        assertEquals(20, all.getCount());
        assertEquals(Arrays.asList("p1", "p3", "p2", "p6", "p9"), ids(mine));
        assertEquals("已订阅", tileText(library, mine, 0, R.id.tv_paper_subscribe));
        // Position 5 of the full list is `p5`, which this user has not bought, so its label is the
        // price rather than the subscribed mark.
        assertEquals("￥9.9", tileText(library, all, 5, R.id.tv_paper_subscribe)); // p5, not bought

        selectTab(library, 0);
        // Passing `false` pulls up at the list's end, which loads the next page: 20 shown plus the
        // remaining 6 makes 26.
        pull((ViewGroup) tab(library, 0).getView().findViewById(R.id.exe_pull), false);
        TestSupport.waitUntil(() -> all.getCount() == 26);

        // the filter panel: type = test paper, confirmed → the server narrows the list, the bar shows the choice
        click(library.findViewById(R.id.iv_right_operation));
        // The filter panel is a popup window, outside the activity's view tree, so it is fetched
        // from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickOption(filterGroup(popup.getContentView(), "类型"), "试卷");
        click(popup.getContentView().findViewById(R.id.btn_filter_sure));
        // The count alone is 20 before and after filtering, so the type of item 1 is also checked
        // to show that the filtered page has arrived.
        TestSupport.waitUntil(() -> all.getCount() == 20 && all.getItem(1).getType() == 1);
        TextView bar = (TextView) library.findViewById(R.id.radio_button1);
        // The bar's container becomes visible once a filter has been confirmed.
        assertEquals(View.VISIBLE, ((View) bar.getParent()).getVisibility());
        assertEquals("试卷", bar.getText().toString());

        // the bar's own panel: switch to workbooks
        click(bar);
        // This panel is a grid in the activity's own layout, not a popup, so it is found through
        // the activity.
        clickOption((GridView) library.findViewById(R.id.course_filter_grid), "练习册");
        click(library.findViewById(R.id.btn_sure));
        TestSupport.waitUntil(() -> all.getCount() == 5);
        assertEquals(Arrays.asList("p1", "p2", "p4", "p7", "p8"), ids(all));
        assertEquals("练习册", bar.getText().toString());

        click(library.findViewById(R.id.course_search));
        Activity search = TestSupport.next(library);
        assertTrue(search instanceof SearchActivity);
        // The extra's default of 0 differs from the expected 3, so a missing extra fails the
        // check.
        assertEquals(3, search.getIntent().getIntExtra("type", 0));
        // The default is `true`, so a missing `isMine` extra fails the check rather than passing.
        assertFalse(search.getIntent().getBooleanExtra("isMine", true));
    }

    @Test
    public void practiceDetailShowsThePriceBarOrTheResults() throws Exception {
        ExerciseActivity library = openLibrary("13800000001", "123456");
        // p5 is not bought: price bar, the rows answer with the code's toast, the link opens its textbook
        Activity detail = openTile(library, 0, "p5");
        assertEquals("试卷详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("人教版三年级下册 期中测试卷", text(detail, R.id.tv_course_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_to_pay).getVisibility());
        assertTrue(text(detail, R.id.btn_pay_price).contains("9.9"));
        ListView rows = (ListView) detail.findViewById(R.id.course_list_view);
        // The rows load after the paper's name appears, so the test waits for all five before
        // tapping.
        TestSupport.waitUntil(() -> rows.getAdapter().getCount() == 5);
        clickRow(rows, 0);
        assertEquals("您还未订阅过对应试卷", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.item_course_tips));
        Activity course = TestSupport.next(detail);
        assertTrue(course instanceof CourseDetailActivity);
        // `t2` is the textbook linked from `p5` on the server.
        assertEquals("t2", course.getIntent().getStringExtra("objectId"));

        // p6 is bought and was submitted: no price bar, a row opens the marked results
        Activity p6 = openTile(library, 1, "p6");
        assertEquals(View.GONE, p6.findViewById(R.id.ll_to_pay).getVisibility());
        ListView p6Rows = (ListView) p6.findViewById(R.id.course_list_view);
        TestSupport.waitUntil(() -> p6Rows.getAdapter().getCount() == 5);
        clickRow(p6Rows, 2);
        Activity results = TestSupport.next(p6);
        assertTrue(results instanceof ExerciseQuestionListActivity);
        // The default is `true`, so the extra must be present and `false` for this to pass.
        assertFalse(results.getIntent().getBooleanExtra("isSubject", true));
        // The submit id comes from the server's seed data for `p6`, so row 2 must be a submitted
        // part.
        assertEquals("seed-p6-1", parameter(results).getSubmitId());
    }

    @Test
    public void workbookUnitsContinueOrRestartAPaperPartWayDone() throws Exception {
        ExerciseActivity library = openLibrary("13800000001", "123456");
        Activity detail = openTile(library, 1, "p1");
        assertEquals("练习册详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        ListView rows = (ListView) detail.findViewById(R.id.course_list_view);
        // Workbook `p1` has three unit rows; row 0 opens its units screen.
        TestSupport.waitUntil(() -> rows.getAdapter().getCount() == 3);
        clickRow(rows, 0);
        final ExerciseUnitActivity units = (ExerciseUnitActivity) TestSupport.next(detail);
        final ExpandableListView list = (ExpandableListView) units.findViewById(R.id.unit_list_view);
        // The adapter is only set once the units have loaded, so reading groups earlier would
        // fail.
        TestSupport.waitUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals("Lesson 1 Hello!", groupText(list, 0, R.id.tv_unit_group_name));
        // Two of the four questions are done, which is what makes the next tap ask whether to
        // continue.
        assertEquals("已做2/4题", childText(list, 0, 0, R.id.tv_unit_paper_progress));
        assertEquals("已完成", childText(list, 0, 1, R.id.tv_unit_paper_progress));
        assertEquals("上次练到：Lesson 1 Hello! 基础练习 第2题", text(units, R.id.tv_course_tips));

        // part-way: continue goes on at the third question, restart at the first
        String[] expected = {"p1-u1-1-q3", "p1-u1-1-q1"};
        // Pass 0 presses the negative button (continue) and pass 1 the positive button (restart).
        // Each pass taps the same child on the units screen, which stays open under the question
        // screen.
        int[] buttons = {R.id.dialog_negative, R.id.dialog_positive};
        for (int i = 0; i < 2; i++) {
            clickChild(list, 0, 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("上次的练习还没有完成，是否从上次的题目继续？", text(dialog.findViewById(R.id.dialog_message)));
            click(dialog.findViewById(buttons[i]));
            Activity question = TestSupport.next(units);
            assertTrue(question instanceof ExePhoneActivity);
            ExerciseParameter parameter = parameter(question);
            assertEquals(expected[i], parameter.questionId);
            // Continuing resumes with 2 answered, at the third question; restarting starts from 0.
            assertEquals(i == 0 ? 2 : 0, parameter.pro);
            JSONObject data = JSONObject.parseObject(question.getIntent().getStringExtra("data"));
            assertEquals(expected[i], data.getJSONObject("questionStructure").getString("id"));
            // Four questions minus the two done leaves 2, and the count is the same whichever
            // button was pressed.
            assertEquals(2, data.getIntValue("questionsUnfinished"));
        }
    }

    @Test
    public void paperStartScreenOpensTheFirstQuestionWithANewSubmitId() throws Exception {
        ExerciseActivity library = openLibrary("13800000001", "123456");
        Activity detail = openTile(library, 1, "p3");
        ListView rows = (ListView) detail.findViewById(R.id.course_list_view);
        // Paper `p3` lists eight rows; row 3 opens the paper's start screen rather than a
        // question.
        TestSupport.waitUntil(() -> rows.getAdapter().getCount() == 8);
        clickRow(rows, 3);
        Activity start = TestSupport.next(detail);
        assertTrue(start instanceof ExePaperActivity);
        assertEquals("人教版三年级上册 期中测试卷", text(start, R.id.tv_paper_name));
        // The summary shows 7 questions, a full mark of 40.0 and a 20-minute limit, all taken from
        // the server's paper data.
        assertEquals("共7题，满分40.0分，限时20分钟", text(start, R.id.tv_paper_info));

        click(start.findViewById(R.id.tv_paper_start));
        Activity question = TestSupport.next(start);
        assertTrue(question instanceof ExePhoneActivity);
        ExerciseParameter parameter = parameter(question);
        // the first question of the composite first part, under the sitting the server just opened
        assertEquals("p3-q1-1", parameter.questionId);
        JSONObject structure = JSONObject.parseObject(question.getIntent().getStringExtra("data")).getJSONObject("questionStructure");
        assertEquals("p3-q1", structure.getString("id"));
        assertEquals("p3-q1-1", structure.getJSONArray("childQuestions").getJSONObject(0).getString("id"));
        // Read after the start tap, so the server's submit id is the one for the sitting that was
        // just opened.
        PaperBean p3 = call(exercise.getExerciseDetail("p3", PaperBean.class)).data;
        assertNotNull(parameter.getSubmitId());
        // Equal ids show that the question screen received the server's new sitting and not an
        // older one.
        assertEquals(p3.getSubmitId(), parameter.getSubmitId());
    }

    // ---- rules ---------------------------------------------------------------------------------

    @Test
    @Config(qualifiers = "sw720dp")
    public void padShowsTheUnitPapersQuestionsInTheSidePane() throws Exception {
        // The `sw720dp` qualifier selects the tablet layout. The test then skips the library,
        // fetches `p1` itself and hands it to the units screen as the `bean` extra.
        TestSupport.loginAs("13800000001", "123456");
        PaperBean p1 = call(exercise.getExerciseDetail("p1", PaperBean.class)).data;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseUnitActivity.class);
        intent.putExtra("bean", p1);
        FragmentActivity units = (FragmentActivity) TestSupport.show(intent);
        assertEquals(View.VISIBLE, units.findViewById(R.id.word_detail_frame).getVisibility());
        // The side pane's fragment is attached asynchronously, so its view is read only after it
        // exists.
        TestSupport.waitUntil(() -> units.getSupportFragmentManager().findFragmentById(R.id.word_detail_frame) != null);
        final View pane = units.getSupportFragmentManager().findFragmentById(R.id.word_detail_frame).getView();
        final RecyclerView questions = (RecyclerView) pane.findViewById(R.id.recycler_question_list);
        // The unit paper shown in the pane has four questions, matching the 2/4 progress seen on
        // the phone layout.
        TestSupport.waitUntil(() -> questions.getAdapter().getItemCount() == 4);
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static ExerciseActivity openLibrary(String phone, String password) throws Exception {
        // Logging in first means the app's start goes past login straight toward the main screen.
        TestSupport.loginAs(phone, password);
        Activity main = TestSupport.startApp();
        if (!(main instanceof MainActivity)) {
            // the welcome screen's user refresh came back after TestSupport stopped letting time pass
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            main = TestSupport.next(main);
        }
        // This entry on the main screen opens the exercise library.
        click(main.findViewById(R.id.re_myvideo));
        final ExerciseActivity library = (ExerciseActivity) TestSupport.next(main);
        // `&&` short-circuits, so `tiles` is reached only once both tabs are found; it would throw
        // on a null tab.
        TestSupport.waitUntil(() -> tab(library, 0) != null && tab(library, 1) != null
                && tiles(library, 0).getCount() > 0 && tiles(library, 1).getCount() > 0);
        return library;
    }

    private static ExerciseTabFragment tab(FragmentActivity activity, int type) {
        // Searches the children of the activity's first fragment, which is where the tab fragments
        // sit. Fragments without a view are skipped, so a tab whose view is not yet created counts
        // as missing.
        for (Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof ExerciseTabFragment && ((ExerciseTabFragment) f).mType == type && f.getView() != null) {
                return (ExerciseTabFragment) f;
            }
        }
        // A null here lets the wait in `openLibrary` keep polling rather than fail.
        return null;
    }

    private static GridView grid(FragmentActivity activity, int type) {
        // Throws if the tab is not found, so this is only called after `openLibrary` has waited
        // for both tabs.
        return (GridView) tab(activity, type).getView().findViewById(R.id.gride_exe);
    }

    private static ExerciseAdapter tiles(FragmentActivity activity, int type) {
        return (ExerciseAdapter) grid(activity, type).getAdapter();
    }

    private static String tileText(FragmentActivity activity, ExerciseAdapter tiles, int position, int id) {
        // A fresh row is built from the adapter with no view to reuse, so the text reflects the
        // adapter's current data.
        return text(tiles.getView(position, null, grid(activity, 0)).findViewById(id));
    }

    private static Activity openTile(FragmentActivity library, int type, String id) throws Exception {
        ExerciseAdapter tiles = tiles(library, type);
        // Tiles are found by paper id, not position, so reordering the list does not change which
        // paper opens.
        for (int i = 0; i < tiles.getCount(); i++) {
            if (tiles.getItem(i).getId().equals(id)) {
                click(tiles.getView(i, null, grid(library, type)));
                final Activity detail = TestSupport.next(library);
                // A non-empty paper name is the sign that the detail screen has loaded its data.
                TestSupport.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_course_name)).length() > 0);
                return detail;
            }
        }
        // Reached only when no tile in the given tab has this id.
        throw new AssertionError("no tile " + id);
    }

    private static List<String> ids(ExerciseAdapter tiles) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < tiles.getCount(); i++) ids.add(tiles.getItem(i).getId());
        return ids;
    }

    private static List<String> ids(List<PaperBean> papers) {
        List<String> ids = new ArrayList<>();
        for (PaperBean p : papers) ids.add(p.getId());
        return ids;
    }

    private static void selectTab(FragmentActivity library, int position) throws InterruptedException {
        ((TabLayout) library.findViewById(R.id.tab_exercise)).getTabAt(position).select();
        TestSupport.waitUntil(() -> true);
    }

    private static GridView filterGroup(View popup, String name) {
        ViewGroup groups = (ViewGroup) popup.findViewById(R.id.ll_filter_groups);
        for (int i = 0; i < groups.getChildCount(); i++) {
            View group = groups.getChildAt(i);
            // Groups are matched by their header text, so the name must equal the label exactly.
            if (name.equals(text(group.findViewById(R.id.tv_filter_group_name)))) {
                return (GridView) group.findViewById(R.id.grid_filter_group);
            }
        }
        throw new AssertionError("no filter group " + name);
    }

    private static void clickOption(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View option = grid.getAdapter().getView(i, null, grid);
            if (name.equals(text(option.findViewById(R.id.tv_filter_name)))) {
                // The position is also passed as the row id; the first matching option is clicked.
                grid.performItemClick(option, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + name);
    }

    private static void clickRow(ListView rows, int position) {
        // The row view is built from the adapter, and its position doubles as the id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
    }

    private static String groupText(ExpandableListView list, int group, int id) {
        return text(list.getExpandableListAdapter().getGroupView(group, true, null, list).findViewById(id));
    }

    private static String childText(ExpandableListView list, int group, int child, int id) {
        return text(list.getExpandableListAdapter().getChildView(group, child, false, null, list).findViewById(id));
    }

    private static void clickChild(ExpandableListView list, int group, int child) {
        // The flat position counts group headers as rows, so with group 0 expanded its first child
        // sits at flat position 1.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getExpandableListAdapter().getChildView(group, child, false, null, list), flat, child);
    }

    /** A finger pulling the list down (refresh) or, at its end, up (load more). */
    private static void pull(ViewGroup layout, boolean down) {
        // Lets 200 ms of main-thread work run before the gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The scrollable content is assumed to be the layout's last child.
        ScrollView content = (ScrollView) layout.getChildAt(layout.getChildCount() - 1);
        // Scrolls to the top to pull down for refresh, or to the content's full height so an
        // upward pull starts at the end.
        content.scrollTo(0, down ? 0 : content.getChildAt(0).getHeight());
        // Down moves from y=100 to 700; up moves from 700 to 100. The last value repeats so the
        // finger lifts where the last move ended.
        float[] ys = down ? new float[]{100, 300, 700, 700} : new float[]{700, 500, 100, 100};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 20 ms apart at x=50, all sharing one down time as a single gesture.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 50, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** A tap, then the frame goes by (ButterKnife drops a second click within the same frame). */
    private static void click(View view) {
        view.performClick();
        // Running the main looper's queued work lets the tap's effects, such as launching an
        // activity, happen before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static ExerciseParameter parameter(Activity activity) {
        // Screens receive the parameter as a serializable extra under `parameter`; this returns
        // null if it is absent.
        return (ExerciseParameter) activity.getIntent().getSerializableExtra("parameter");
    }

    private static <T> TestSupport.Recorder<T> call(rx.Observable<T> request) throws InterruptedException {
        TestSupport.Recorder<T> recorder = new TestSupport.Recorder<>();
        // The recorder is subscribed before the wait, and `await` blocks until the request
        // completes, so `data` is set once `call` returns.
        request.subscribe(recorder);
        return recorder.await();
    }
}
