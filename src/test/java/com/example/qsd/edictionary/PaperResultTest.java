/*
 * Robolectric tests that walk the app from login through the exercise library into papers, and
 * check the catalogue, submitting, the results screen, re-exam, question feedback, picture preview
 * and the time limit. Answers are stored straight through the exercise controller, and the
 * in-process server's lists are read by reflection to check what each screen caused. setUp records
 * the sizes of the lists these tests append to and user 1's points; tearDown trims the lists back
 * and restores the points, so each test starts from the same seeded state. The helpers chain
 * openLibrary, openTile, firstRow and startPaper to reach a paper's first question.
 */
package com.example.qsd.edictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.qsd.edictionary.module.Exercise.ExeFeedbackActivity;
import com.example.qsd.edictionary.module.Exercise.ExePaperActivity;
import com.example.qsd.edictionary.module.Exercise.ExePhoneActivity;
import com.example.qsd.edictionary.module.Exercise.ExePidActivity;
import com.example.qsd.edictionary.module.Exercise.ExerciseQuestionListActivity;
import com.example.qsd.edictionary.module.Exercise.ExerciseUnitActivity;
import com.example.qsd.edictionary.module.Exercise.PicturePreviewActivity;
import com.example.qsd.edictionary.module.Exercise.adapter.ExerciseAdapter;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.bean.PaperBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionListBean;
import com.example.qsd.edictionary.module.Exercise.fragmnet.ExerciseMainFragment;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.main.exe.ExerciseActivity;
import com.example.qsd.edictionary.module.main.exe.ExerciseTabFragment;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.ExerciseController;
import com.example.qsd.edictionary.widget.richtext.ClickableImageSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer;

/** The question catalogue, submitting a paper, its results, re-exam, question feedback and picture preview. */
@RunWith(RobolectricTestRunner.class)
public class PaperResultTest {

    /**
     * Sends requests straight to the server, bypassing the screens: used to store answers, open or
     * submit sittings and read papers back.
     */
    private final ExerciseController exercise = NetControllerFactory.getInstance().getExerciseController();
    /** Sizes of the server's lists this class adds to, and user 1's points, put back after each test. */
    private final Map<List<?>, Integer> sizes = new IdentityHashMap<>();
    /**
     * User 1's points as read in setUp; tearDown writes them back.
     */
    private float points;
    /** The questions of p3 that are answered, in order. */
    private static final String[] P3 = {"p3-q1-1", "p3-q1-2", "p3-q2", "p3-q3", "p3-q4", "p3-q5", "p3-q6"};
    /** A judge question's three statements, two judged right. */
    private static final String JUDGED = "[{\"is_right\":1,\"index\":\"1\",\"answer\":\"1\"},"
            + "{\"is_right\":1,\"index\":\"2\",\"answer\":\"0\"},{\"is_right\":0,\"index\":\"3\",\"answer\":\"0\"}]";

    @Before
    public void setUp() throws Exception {
        // The server must run before its lists and user 1 can be read.
        TestSupport.startServer();
        // Each list object is the key and its current size the value; tearDown cuts the list back
        // to that size.
        for (String list : new String[]{"attempts", "answers", "feedbacks"}) sizes.put(list(exerciseData(), list), list(exerciseData(), list).size());
        sizes.put(pointLogs(), pointLogs().size());
        // The reflective read boxes the primitive float field, hence the cast to Float.
        points = (Float) get(user1(), "points");
    }

    /** Other classes read user 1's sittings and points: what these tests added goes again. */
    @After
    public void tearDown() throws Exception {
        // Only entries appended during the test are removed: a list of size 3 at setUp that grew
        // to 5 loses indexes 3 and 4. Entries changed in place are not restored.
        for (Map.Entry<List<?>, Integer> e : sizes.entrySet()) e.getKey().subList(e.getValue(), e.getKey().size()).clear();
        // setFloat needs a primitive float field, which matches the boxed value read in setUp.
        Field f = user1().getClass().getDeclaredField("points");
        f.setAccessible(true);
        f.setFloat(user1(), points);
    }

    // ---- jobs, from the app's start ------------------------------------------------------------

    @Test
    public void catalogueShowsDoneAndNotDoneAndARowJumpsToItsQuestion() throws Exception {
        Activity question = startPaper("p3");
        // Answered on the server before the catalogue opens, so the catalogue must load the done
        // state from the sitting.
        post(parameter(question), "p3-q2", 5);
        click(question.findViewById(R.id.iv_right_operation));
        Activity catalogue = TestSupport.next(question);
        assertTrue(catalogue instanceof ExerciseQuestionListActivity);
        assertEquals("目录", text(catalogue, R.id.tv_title));
        RecyclerView rows = rows(catalogue);
        // Eight rows for seven answered questions. Row 0 has no state, and from row 3 on the row
        // is the P3 index plus one: row 3 is p3-q2, row 5 is p3-q4.
        assertEquals(8, rows.getAdapter().getItemCount());
        assertEquals("二、  单项选择。", text(row(rows, 3).findViewById(R.id.tv_catalog_title)));
        assertEquals("已做", text(row(rows, 3).findViewById(R.id.tv_catalog_state)));
        assertEquals("未做", text(row(rows, 5).findViewById(R.id.tv_catalog_state)));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tv_catalog_state).getVisibility());

        // 四、 (the fifth question to answer): the catalogue closes, the question screen shows it
        click(row(rows, 5));
        assertTrue(catalogue.isFinishing());
        TestSupport.waitUntil(() -> "p3-q4".equals(shownQuestion(question)));
        // The jump passes the question's position as pro: p3-q4 is P3[4].
        assertEquals(4, ((ExerciseParameter) mainFragment(question).getArguments().getSerializable("parameter")).pro);
    }

    @Test
    public void submittingWithQuestionsLeftAsksFirstThenTheServerTotalsTheSitting() throws Exception {
        Activity question = startPaper("p3");
        ExerciseParameter parameter = parameter(question);
        // Two answers worth 5 + 5.33 = 10.33 of the paper's 40, with 7 − 2 = 5 questions left,
        // which the tip checks below.
        post(parameter, "p3-q2", 5, "[{\"is_right\":1,\"index\":\"1\",\"scores\":3,\"answer\":\"B\"}]");
        post(parameter, "p3-q6", 5.33f, JUDGED);
        click(question.findViewById(R.id.iv_right_operation));
        Activity catalogue = TestSupport.next(question);
        // Waits for the catalogue's rows to load before pressing submit.
        rows(catalogue);
        click(catalogue.findViewById(R.id.btn_paper_submit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您还有题目未作答，确认提交？", text(confirm.findViewById(R.id.dialog_message)));
        // The negative button cancels, and the sitting stays open on the server.
        click(confirm.findViewById(R.id.dialog_negative));
        assertFalse(submitted(parameter.getSubmitId()));

        click(catalogue.findViewById(R.id.btn_paper_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        Activity results = TestSupport.next(catalogue);
        assertTrue(results instanceof ExerciseQuestionListActivity);
        // isSubject false marks the list as a results list rather than a catalogue.
        assertFalse(results.getIntent().getBooleanExtra("isSubject", true));
        assertTrue(catalogue.isFinishing() && question.isFinishing());
        TestSupport.waitUntil(() -> results.findViewById(R.id.rl_score).getVisibility() == View.VISIBLE);
        assertEquals("你有5道题未作答，本卷满分40.0分，你的得分是10.33分", text(results, R.id.tv_submit_tip));
        // the server: the sitting is closed with its answers' total, and the submission earned points
        assertTrue(submitted(parameter.getSubmitId()));
        // The submission adds exactly 5 points and writes a point log naming the paper.
        assertEquals(points + 5, (Float) get(user1(), "points"), 0.001);
        assertEquals("完成试卷《人教版三年级上册 期中测试卷》", get(last(pointLogs()), "content"));
    }

    @Test
    public void resultsShowTheScoreItsBandTheQuestionsLeftAndEachQuestionWithItsParsing() throws Exception {
        // The seeded p6 sitting scored 23 of 40, which is 57.5 %, below 60, hence the 0–59 badge.
        Activity results = openResults();
        assertEquals("试卷批改", text(results, R.id.tv_title));
        assertEquals("你有1道题未作答，本卷满分40.0分，你的得分是23.0分", text(results, R.id.tv_submit_tip));
        assertEquals("这是你第1次提交本试卷", text(results, R.id.tv_submit_time));
        assertEquals(R.mipmap.icon_this_score_0_59, badge(results));
        RecyclerView rows = rows(results);
        assertEquals("已作答", text(row(rows, 0).findViewById(R.id.tv_catalog_state)));
        assertEquals("未作答", text(row(rows, 3).findViewById(R.id.tv_catalog_state)));

        // a question opens in preview: no answering, its parsing shown
        click(row(rows, 0));
        Activity preview = TestSupport.next(results);
        assertTrue(preview instanceof ExePhoneActivity);
        assertTrue(parameter(preview).isPreview);
        assertFalse(results.isFinishing());
        // Waits for both the leaf question and its parsing text, since the preview loads them
        // separately.
        TestSupport.waitUntil(() -> "p6-q1".equals(shownQuestion(preview)) && shows(preview.getWindow().getDecorView(), "cat 猫，dog 狗，bird 鸟。"));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.question_content_ll_parsing).getVisibility());
        // The progress counter is hidden, not removed, in preview.
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.tv_progress).getVisibility());
    }

    @Test
    public void reExamStartsANewEmptySittingAndKeepsTheOldResult() throws Exception {
        Activity results = openResults();
        click(results.findViewById(R.id.tv_right_operation));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("重新作答《外研版三年级上册 期末测试卷》", text(confirm.findViewById(R.id.dialog_title)));
        // On this dialog the negative button is the one that goes on to the start screen.
        click(confirm.findViewById(R.id.dialog_negative));
        assertTrue(results.isFinishing());
        Activity start = TestSupport.next(results);
        assertTrue(start instanceof ExePaperActivity);
        click(start.findViewById(R.id.tv_paper_start));
        Activity question = TestSupport.next(start);
        assertTrue(question instanceof ExePhoneActivity);
        TestSupport.waitUntil(() -> "p6-q1".equals(shownQuestion(question)));
        String submitId = parameter(question).getSubmitId();
        // Starting again opens a new sitting with its own submit id.
        assertNotEquals("seed-p6-1", submitId);

        click(question.findViewById(R.id.iv_right_operation));
        RecyclerView rows = rows(TestSupport.next(question));
        // The new sitting has no answers, so every row reads 未做.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) assertEquals("未做", text(row(rows, i).findViewById(R.id.tv_catalog_state)));
        // the old sitting keeps its result
        ExerciseParameter old = parameter(question);
        // Queries the seeded sitting by putting its submit id into the parameter.
        old.setSubmitId("seed-p6-1");
        QuestionListBean before = call(exercise.getQuestionsList(old, QuestionListBean.class)).data;
        assertTrue(before.isSubmitted());
        assertEquals(23f, before.getUserScore(), 0.001);
        assertTrue(submitted("seed-p6-1"));
        // The new sitting stays open while the old one stays submitted.
        assertFalse(submitted(submitId));
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void padQuestionListsJumpToAQuestionAndSubmitThePaper() throws Exception {
        // a workbook unit's questions beside the units: a row opens the split answering screen there
        ExerciseActivity library = openLibrary();
        Activity unit = firstRow(library, "p1");
        assertTrue(unit instanceof ExerciseUnitActivity);
        // The unit's question list sits in word_detail_frame with 4 rows, and row 2 is p1-u1-1-q3.
        RecyclerView side = padRows(unit, R.id.word_detail_frame, 4);
        click(row(side, 2).findViewById(R.id.exe_item));
        Activity split = TestSupport.next(unit);
        assertTrue(split instanceof ExePidActivity);
        TestSupport.waitUntil(() -> "p1-u1-1-q3".equals(shownQuestion(split)));
        // The split screen shows the same unit's 4 rows in its own list frame.
        padRows(split, R.id.frame_question_list, 4);

        // a paper: its list jumps in place and submits the sitting
        Activity paper = startPaper(library, "p3");
        assertTrue(paper instanceof ExePidActivity);
        RecyclerView rows = padRows(paper, R.id.frame_question_list, 8);
        assertEquals("六、  判断句子是否正确。", text(row(rows, 7).findViewById(R.id.question_name)));
        click(row(rows, 7).findViewById(R.id.exe_item));
        TestSupport.waitUntil(() -> "p3-q6".equals(shownQuestion(paper)));
        String submitId = parameter(paper).getSubmitId();
        // The submit button lives in the list fragment's view. No confirm dialog is answered here,
        // and the results screen follows directly.
        click(((FragmentActivity) paper).getSupportFragmentManager().findFragmentById(R.id.frame_question_list)
                .getView().findViewById(R.id.bt_submit));
        Activity results = TestSupport.next(paper);
        assertTrue(results instanceof ExerciseQuestionListActivity);
        assertTrue(paper.isFinishing());
        TestSupport.waitUntil(() -> results.findViewById(R.id.rl_score).getVisibility() == View.VISIBLE);
        // Nothing was answered, so the score is 0.0 and only the end of the tip is checked.
        assertTrue(text(results, R.id.tv_submit_tip).endsWith("本卷满分40.0分，你的得分是0.0分"));
        assertTrue(submitted(submitId));
    }

    @Test
    public void reportAProblemWithTheQuestionShown() throws Exception {
        Activity question = startPaper("p3");
        click(question.findViewById(R.id.tv_footer_feedback));
        Activity feedback = TestSupport.next(question);
        assertTrue(feedback instanceof ExeFeedbackActivity);
        assertEquals("问题反馈", text(feedback, R.id.tv_title));
        int stored = list(exerciseData(), "feedbacks").size();
        EditText content = (EditText) feedback.findViewById(R.id.add_content);
        content.setText("错了");
        click(feedback.findViewById(R.id.btn_publish));
        // Two characters are refused with a toast, and nothing reaches the server.
        assertEquals("填写内容太短了~", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, list(exerciseData(), "feedbacks").size());

        content.setText("第一空的答案好像不对");
        // The counter shows typed length over 140: the ten characters give 10/140.
        assertEquals("10/140", text(feedback, R.id.tv_input_num));
        click(feedback.findViewById(R.id.btn_publish));
        TestSupport.waitUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Object f = last(list(exerciseData(), "feedbacks"));
        // The feedback is tied to the question shown, here the first leaf p3-q1-1.
        assertEquals("p3-q1-1", get(f, "questionId"));
        assertEquals("1", get(f, "userId"));
        assertEquals("第一空的答案好像不对", get(f, "content"));
    }

    @Test
    public void tappingAQuestionsPictureOpensItsPreview() throws Exception {
        Activity question = startPaper("p9");
        click(question.findViewById(R.id.iv_right_operation));
        Activity catalogue = TestSupport.next(question);
        // Row 5 jumps to p9-q4, the question with a picture.
        click(row(rows(catalogue), 5));
        TestSupport.waitUntil(() -> "p9-q4".equals(shownQuestion(question)));
        TextView content = (TextView) mainFragment(question).getView().findViewById(R.id.question_desc_rich_text);
        // Waits until the text has exactly one picture span and its drawable is a loaded bitmap,
        // so the tap lands on the image.
        TestSupport.waitUntil(() -> pictures(content).length == 1 && pictures(content)[0].getDrawable() instanceof BitmapDrawable);
        tap(content, ((Spanned) content.getText()).getSpanStart(pictures(content)[0]));
        Activity preview = TestSupport.next(question);
        assertTrue(preview instanceof PicturePreviewActivity);
        String url = preview.getIntent().getStringExtra("url");
        // The picture is served by the local test server, on whatever port it listens.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/images/picture-park.png"));

        // the picture shows; a double tap zooms in, a tap slides the bars away, the close button closes
        ImageView photo = (ImageView) preview.findViewById(R.id.photo_view);
        TestSupport.waitUntil(() -> photo.getDrawable() != null);
        float fitted = scale(photo);
        doubleTap(photo);
        // A double tap doubles the scale the picture was fitted at.
        assertEquals(2 * fitted, scale(photo), 0.01);
        // tapOnce idles first, so this tap is not joined to the double tap.
        tapOnce(photo);
        // A negative translation means the header has slid up out of view.
        assertTrue(preview.findViewById(R.id.header_view).getTranslationY() < 0);
        click(preview.findViewById(R.id.iv_exit));
        assertTrue(preview.isFinishing());
    }

    // ---- rules ---------------------------------------------------------------------------------

    @Test
    public void theBadgeFollowsTheScoresBandAndEachSubmissionCounts() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        // Each row holds one sitting's scores, answered into P3 in order.
        float[][] sittings = {{5, 5, 5, 5, 6, 6, 2}, {5, 5, 5, 5, 6, 4}, {5, 5, 5, 5, 4}, {5, 5, 5, 5, 3.99f}};
        // 34, 30, 24 and 23.99 of 40: 85 %, 75 %, 60 % and just below
        int[] badges = {R.mipmap.icon_this_score_85_100, R.mipmap.icon_this_score_75_84,
                R.mipmap.icon_this_score_60_74, R.mipmap.icon_this_score_0_59};
        // Counts user 1's submitted sittings of p3 before this test, because seeded or earlier
        // sittings also count toward submitTimes.
        int before = submissions("p3");
        for (int i = 0; i < sittings.length; i++) {
            ExerciseParameter parameter = new ExerciseParameter();
            // Opens a new sitting, whose id the paper detail then reports as current, as the next
            // assertion checks.
            String submitId = call(exercise.postPaperReplies("p3", String.class)).data;
            parameter.paperBean = call(exercise.getExerciseDetail("p3", PaperBean.class)).data;
            assertEquals(submitId, parameter.getSubmitId());
            for (int q = 0; q < sittings[i].length; q++) post(parameter, P3[q], sittings[i][q]);
            JSONObject result = (JSONObject) call(exercise.postPaperSubmitLogs("p3", 60, submitId, Object.class)).data;
            // The server counts this submission after the earlier ones: the first loop gives
            // before + 1.
            assertEquals(before + i + 1, result.getIntValue("submitTimes"));

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseQuestionListActivity.class);
            intent.putExtra("parameter", parameter).putExtra("isSubject", false);
            Activity results = TestSupport.show(intent);
            TestSupport.waitUntil(() -> results.findViewById(R.id.rl_score).getVisibility() == View.VISIBLE);
            assertEquals(badges[i], badge(results));
            // The share view shows only for the first two sittings, the ones at 75 % or above.
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, results.findViewById(R.id.share_view).getVisibility());
            assertEquals("这是你第" + (before + i + 1) + "次提交本试卷", text(results, R.id.tv_submit_time));
        }
        // a second submission of a sitting is refused and earns nothing
        assertEquals(points + 5 * sittings.length, (Float) get(user1(), "points"), 0.001);
        // The detail's current sitting is the last one, already submitted in the loop.
        String latest = call(exercise.getExerciseDetail("p3", PaperBean.class)).data.getSubmitId();
        assertEquals("该试卷已提交", call(exercise.postPaperSubmitLogs("p3", 60, latest, Object.class)).errorMsg);
        assertEquals("缺少作答记录", call(exercise.postPaperSubmitLogs("p3", 60, "", Object.class)).errorMsg);
        // Refused submissions leave the points where the four accepted ones put them.
        assertEquals(points + 5 * sittings.length, (Float) get(user1(), "points"), 0.001);
    }

    @Test
    public void whenTheTimeRunsOutThePaperIsSubmitted() throws Exception {
        Activity question = startPaper("p3");
        String submitId = parameter(question).getSubmitId();
        // Advancing the main looper's clock by 20 minutes runs the timer callbacks due by then,
        // which bring up the time-out dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        Dialog timeOut = ShadowDialog.getLatestDialog();
        assertEquals("答题时间已到，试卷将自动提交。", text(timeOut.findViewById(R.id.dialog_message)));
        click(timeOut.findViewById(R.id.dialog_positive));
        Activity results = TestSupport.next(question);
        assertTrue(results instanceof ExerciseQuestionListActivity);
        assertTrue(question.isFinishing());
        // The sitting opened with the paper is the one that gets submitted.
        assertTrue(submitted(submitId));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Library → the purchased paper's detail → its first row → the start screen → the first question. */
    private static Activity startPaper(String paperId) throws Exception {
        // Opens a fresh library each time, logging in again.
        return startPaper(openLibrary(), paperId);
    }

    private static Activity startPaper(ExerciseActivity library, String paperId) throws Exception {
        Activity start = firstRow(library, paperId);
        assertTrue(start instanceof ExePaperActivity);
        click(start.findViewById(R.id.tv_paper_start));
        Activity question = TestSupport.next(start);
        // The question screen counts as ready once its main fragment has a view.
        TestSupport.waitUntil(() -> mainFragment(question) != null);
        return question;
    }

    /** Library → the purchased practice's detail → its first row → the screen that opens. */
    private static Activity firstRow(ExerciseActivity library, String paperId) throws Exception {
        // Type 1 is the tab the purchased papers and practices are opened from.
        Activity detail = openTile(library, 1, paperId);
        ListView rows = (ListView) detail.findViewById(R.id.course_list_view);
        TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Builds row 0's view from the adapter and clicks it as position 0 with id 0.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        return TestSupport.next(detail);
    }

    private static ExerciseActivity openLibrary() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity main = TestSupport.startApp();
        // When the first screen is not MainActivity, the main looper idles for 2 seconds and the
        // screen it started is taken instead.
        if (!(main instanceof MainActivity)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            main = TestSupport.next(main);
        }
        click(main.findViewById(R.id.re_myvideo));
        final ExerciseActivity library = (ExerciseActivity) TestSupport.next(main);
        // Waits until tab 1 is attached and its grid has tiles.
        TestSupport.waitUntil(() -> tab(library, 1) != null && tiles(library, 1).getCount() > 0);
        return library;
    }

    private static ExerciseTabFragment tab(FragmentActivity activity, int type) {
        // Searches the children of the activity's first top-level fragment, where the tabs are
        // hosted.
        for (Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            // Requiring a view skips tab fragments that exist but are not attached.
            if (f instanceof ExerciseTabFragment && ((ExerciseTabFragment) f).mType == type && f.getView() != null) {
                return (ExerciseTabFragment) f;
            }
        }
        return null;
    }

    private static ExerciseAdapter tiles(FragmentActivity activity, int type) {
        return (ExerciseAdapter) ((android.widget.GridView) tab(activity, type).getView().findViewById(R.id.gride_exe)).getAdapter();
    }

    private static Activity openTile(FragmentActivity library, int type, String id) throws Exception {
        ExerciseAdapter tiles = tiles(library, type);
        for (int i = 0; i < tiles.getCount(); i++) {
            // Matches the tile by its item's id and clicks a view built for that position.
            if (tiles.getItem(i).getId().equals(id)) {
                click(tiles.getView(i, null, tab(library, type).getView().findViewById(R.id.gride_exe)));
                final Activity detail = TestSupport.next(library);
                // The detail counts as loaded once its course name has text.
                TestSupport.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_course_name)).length() > 0);
                return detail;
            }
        }
        // Fails the test when the tab has no tile with this id.
        throw new AssertionError("no tile " + id);
    }

    /** The results of user 1's submitted sitting of p6, from its detail screen. */
    private static Activity openResults() throws Exception {
        // For p6 the first row of the detail opens the results screen, not a start screen.
        Activity results = firstRow(openLibrary(), "p6");
        assertTrue(results instanceof ExerciseQuestionListActivity);
        TestSupport.waitUntil(() -> results.findViewById(R.id.rl_score).getVisibility() == View.VISIBLE);
        return results;
    }

    private static int badge(Activity results) {
        // Robolectric's drawable shadow gives the resource id the badge was created from.
        return shadowOf(((ImageView) results.findViewById(R.id.iv_submit_score)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Searches the view tree depth first for a TextView whose text contains the given text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static RecyclerView padRows(Activity activity, int frame, int count) throws InterruptedException {
        TestSupport.waitUntil(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(frame) != null
                && ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(frame).getView() != null);
        RecyclerView rows = (RecyclerView) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(frame)
                .getView().findViewById(R.id.recycler_question_list);
        // Waits for an exact row count, since the list may fill in steps.
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == count);
        return rows;
    }

    private static ClickableImageSpan[] pictures(TextView view) {
        CharSequence text = view.getText();
        // Plain text without spans has no pictures, which gives an empty array.
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ClickableImageSpan.class) : new ClickableImageSpan[0];
    }

    /** A finger on the text at the given character. */
    private static void tap(TextView view, int offset) {
        android.text.Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // The 2 pixels move the touch just inside the character's box instead of onto its edge.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft() + 2;
        float y = layout.getLineTop(line) + view.getTotalPaddingTop() + 2;
        touch(view, 0, MotionEvent.ACTION_DOWN, x, y);
        // The up event comes 50 ms after the down event, short enough to be a tap.
        touch(view, 50, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, long at, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both times are based on now; metaState 0 means no modifier keys.
        MotionEvent e = MotionEvent.obtain(t, t + at, action, x, y, 0);
        view.dispatchTouchEvent(e);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        e.recycle();
    }

    private static void doubleTap(View view) {
        // Taps the centre twice, with the second down 100 ms after the first, within Android's
        // double-tap timeout.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        touch(view, 0, MotionEvent.ACTION_DOWN, x, y);
        touch(view, 30, MotionEvent.ACTION_UP, x, y);
        touch(view, 100, MotionEvent.ACTION_DOWN, x, y);
        touch(view, 130, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapOnce(View view) {
        // The idle before ends any pending gesture; the idle after lets a delayed single-tap
        // confirmation and the bars' animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(view, 0, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, 30, MotionEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // MSCALE_X is the horizontal scale of the image matrix.
        return values[android.graphics.Matrix.MSCALE_X];
    }

    private static int submissions(String paperId) throws Exception {
        int n = 0;
        for (Object a : list(exerciseData(), "attempts")) {
            // Counts only user 1's submitted sittings of this paper.
            if ("1".equals(get(a, "userId")) && paperId.equals(get(a, "paperId"))
                    && (Boolean) get(a, "submitted")) n++;
        }
        return n;
    }

    private static Fragment mainFragment(Activity activity) {
        Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(
                activity instanceof ExePidActivity ? R.id.frame_question_detail : R.id.phone_exe_fragment);
        // Returns null until the answering fragment exists and has a view, which the wait loops
        // rely on.
        return f instanceof ExerciseMainFragment && f.getView() != null ? f : null;
    }

    /** The id of the leaf question the answering screen shows now. */
    private static String shownQuestion(Activity activity) {
        Fragment f = mainFragment(activity);
        if (f == null) return null;
        // Reads the question from the fragment's JSON arguments, under questionStructure.
        JSONObject node = JSONObject.parseObject(f.getArguments().getString("data")).getJSONObject("questionStructure");
        // Follows the first child until a question has none: for p3 this gives p3-q1-1.
        while (node.getJSONArray("childQuestions") != null && !node.getJSONArray("childQuestions").isEmpty()) {
            node = node.getJSONArray("childQuestions").getJSONObject(0);
        }
        return node.getString("id");
    }

    private static RecyclerView rows(Activity catalogue) throws InterruptedException {
        RecyclerView rows = (RecyclerView) catalogue.findViewById(R.id.recycler_question_list);
        TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    /** A row as the list shows it (bound to its position). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rows, int position) {
        // Creates and binds a fresh holder for the position, so the row is usable whether or not
        // the RecyclerView has laid it out.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted, such as starting an activity or showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static ExerciseParameter parameter(Activity activity) {
        return (ExerciseParameter) activity.getIntent().getSerializableExtra("parameter");
    }

    /**
     * Subscribes a recorder and blocks until it holds the request's result or error.
     */
    private static <T> TestSupport.Recorder<T> call(rx.Observable<T> request) throws InterruptedException {
        TestSupport.Recorder<T> recorder = new TestSupport.Recorder<>();
        request.subscribe(recorder);
        return recorder.await();
    }

    /** Stores an answer in the parameter's sitting, as the answering screens post it. */
    private void post(ExerciseParameter parameter, String questionId, float score) throws InterruptedException {
        post(parameter, questionId, score, "[{\"is_right\":1,\"index\":\"1\",\"scores\":3,\"answer\":\"B\"}]");
    }

    private void post(ExerciseParameter parameter, String questionId, float score, String answerData) throws InterruptedException {
        // A fresh parameter takes the paper bean, from which its paper id and submit id come, and
        // postQuestionId selects the question.
        ExerciseParameter p = new ExerciseParameter();
        p.paperBean = parameter.paperBean;
        p.postQuestionId = questionId;
        Map<String, Object> answers = new HashMap<>();
        answers.put("score", score);
        // Status 2 for a positive score, otherwise 1.
        answers.put("answerStatus", score > 0 ? 2 : 1);
        answers.put("done", true);
        answers.put("paperId", p.getPaperId());
        answers.put("answerData", answerData);
        answers.put("duration", 20);
        answers.put("submitId", p.getSubmitId());
        // A null errorMsg means the server stored the answer.
        assertEquals(null, call(exercise.postAnswers(answers, p, String.class)).errorMsg);
    }

    private static boolean submitted(String submitId) throws Exception {
        for (Object a : list(exerciseData(), "attempts")) {
            // Returns the flag of the first sitting with this id, and fails when there is none.
            if (submitId.equals(get(a, "submitId"))) return (Boolean) get(a, "submitted");
        }
        throw new AssertionError("no sitting " + submitId);
    }

    private static Object last(List<?> list) {
        return list.get(list.size() - 1);
    }

    // ---- the server's state (package server, read as the other classes' tests do) ---------------

    private static Object exerciseData() throws Exception {
        // The static field data of server.ExerciseApi, read by reflection.
        return get(Class.forName("server.ExerciseApi"), "data");
    }

    private static List<?> pointLogs() throws Exception {
        return list(get(Class.forName("server.UserApi"), "data"), "pointLogs");
    }

    private static Object user1() throws Exception {
        // Finds user 1 in the running server's state by id.
        for (Object u : list(get(ApiServer.start(), "state"), "users")) if ("1".equals(get(u, "id"))) return u;
        throw new AssertionError("no user 1");
    }

    /** A field of an object, or a static field when given a class. */
    private static Object get(Object of, String name) throws Exception {
        Class<?> cls = of instanceof Class ? (Class<?>) of : of.getClass();
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        // A null receiver reads a static field.
        return f.get(of instanceof Class ? null : of);
    }

    private static List<?> list(Object of, String name) throws Exception {
        return (List<?>) get(of, name);
    }
}
