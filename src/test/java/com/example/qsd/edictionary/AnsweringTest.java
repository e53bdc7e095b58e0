/*
 * Robolectric tests drive the app's exercise-answering screens the way a user would, against the
 * local test server, for one paper after another. Each test logs in as this class's own user and
 * reaches a paper's first question through `sitting`. It then taps, fills blanks, drags, swipes
 * and judges, and checks the toast, the views and the record the server kept. Every UI helper
 * idles the main looper after acting, so work posted by the app runs before the next assertion.
 * `waitFor` and `TestSupport.waitUntil` poll until the expected question fragment is bound.
 * `stored` and `call` read server state back through the app's own ExerciseController, so the
 * answer checks rest on what was posted, not on what is drawn.
 */
package com.example.qsd.edictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.qsd.edictionary.module.Exercise.ExePaperActivity;
import com.example.qsd.edictionary.module.Exercise.ExePhoneActivity;
import com.example.qsd.edictionary.module.Exercise.ExePidActivity;
import com.example.qsd.edictionary.module.Exercise.ExerciseQuestionListActivity;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.adapter.ExerciseAdapter;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionListBean;
import com.example.qsd.edictionary.module.Exercise.comprehensive.PinyinFormat;
import com.example.qsd.edictionary.module.Exercise.comprehensive.PinyinHelper;
import com.example.qsd.edictionary.module.Exercise.fragmnet.ExerciseMainFragment;
import com.example.qsd.edictionary.module.base.BaseExerciseActivity;
import com.example.qsd.edictionary.module.base.ExerciseFragment;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.main.exe.ExerciseActivity;
import com.example.qsd.edictionary.module.main.exe.ExerciseTabFragment;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.ExerciseController;
import com.example.qsd.edictionary.utils.APPManager;
import com.example.qsd.edictionary.utils.Utils;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The answering engine and every question type. */
@RunWith(RobolectricTestRunner.class)
public class AnsweringTest {

    /**
     * The toast texts a swipe shows for a right or a wrong answer; `next` returns one of these, or
     * the empty string when the swipe shows no toast.
     */
    private static final String RIGHT = "答对了^_^", WRONG = "答错了^_^";
    /** The answering tests' own user (exercise.json): owns p3, p5, p6 and p9, so the seeded users' sittings stay as seeded. */
    private static final String PHONE = "13700000301", PASSWORD = "301301";
    /**
     * Used only by the test itself, in `stored` and in the submitted-paper check, to read the
     * server's records independently of the screens under test.
     */
    private final ExerciseController exercise = NetControllerFactory.getInstance().getExerciseController();

    @Before
    public void setUp() {
        // The server is started before any login or request, since `detail` logs in and every
        // screen loads papers from it.
        TestSupport.startServer();
        // Activities left open by an earlier test are finished, so `TestSupport.next` and
        // `ShadowDialog.getLatestDialog` see only this test's screens.
        APPManager.finishAllActivity();
        // The observers registered under these keys are removed, so an observer left by an earlier
        // test's fragments is not still registered when a new screen registers under the same key.
        for (String key : Arrays.asList("ExerciseActivity", "ExerciseNewFragment", "ExerciseTabFragment",
                "ExerciseDetailActivity", "ExerciseUnitActivity", "ExerciseMainFragment")) {
            ObserverManager.getInstance().removeObserver(key);
        }
    }

    // ---- the engine ----------------------------------------------------------------------------

    @Test
    public void answersGoToTheServerAndComeBackOnARevisit() throws Exception {
        // p3 opens at its first leaf, p3-q1-1, a blank-filling part of a composite question whose
        // heading goes to the bar and whose text goes above the part.
        BaseExerciseActivity screen = sitting("p3");
        // the composite question: its title in the bar, its text above its first blank-filling part
        assertEquals("一、读句子，填单词。", text(screen, R.id.tv_title));
        assertTrue(texts(screen.findViewById(R.id.question_desc_parent_sc)).contains("根据句意和首字母提示"));
        // The counter drops by one per question moved past: 余7 on the first question, 余6 once the
        // swipe reaches the second.
        assertEquals("余7", text(screen, R.id.tv_progress));
        fill(question(screen), 0, "am");
        // The swipe posts the answer before moving on; once p3-q1-2 is bound, the server already
        // holds p3-q1-1's record, which `stored` reads at once.
        assertEquals(RIGHT, next(screen, "p3-q1-2"));
        assertEquals("余6", text(screen, R.id.tv_progress));
        JSONObject saved = stored(screen, "p3-q1-1");
        // A fully right blank-filling answer stores its full score (5 here) and answerStatus 2;
        // the wrong sitting below stores answerStatus 1.
        assertEquals(5f, saved.getFloatValue("score"), 0.01);
        assertEquals(2, saved.getIntValue("answerStatus"));
        assertEquals("am", item(saved, 0).getString("answer"));

        // a swipe back shows the stored answer again; going on with it unchanged posts it again
        swipe(screen, false);
        // A right swipe goes back one question; the blank shows the stored "am", so the rich text
        // reads as the whole sentence.
        waitFor(screen, "p3-q1-1");
        assertEquals("I am a student.", question(screen).questionDescRichText.getText().toString());
        assertEquals(RIGHT, next(screen, "p3-q1-2"));

        // the timer: a tap pauses (rest cover, the count stands still), a second one goes on
        TextView timer = (TextView) screen.findViewById(R.id.timer);
        // `idleFor` moves the main looper's clock five seconds; an unchanged timer text proves no
        // tick ran while paused, and a changed text after the second tap proves the count resumed.
        click(timer);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_rest).getVisibility());
        String paused = timer.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(paused, timer.getText().toString());
        click(timer);
        assertEquals(View.GONE, screen.findViewById(R.id.fl_rest).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(paused.equals(timer.getText().toString()));

        // back: the paper is not submitted; a forced quit posts the answer as it stands
        fill(question(screen), 0, "an");
        fill(question(screen), 1, "is");
        assertEquals(WRONG, next(screen, null));
        // The forced quit posts the answer as it stands; `quit` returns only once the screen is
        // finishing, so the record below is the quit's.
        quit(screen);
        saved = stored(screen, "p3-q1-2");
        assertEquals(1, item(saved, 0).getIntValue("is_right"));
        assertEquals(0, item(saved, 1).getIntValue("is_right"));
        assertEquals("is", item(saved, 1).getString("answer"));
        // Although one blank of two is right, this question stores a score of 0 with answerStatus
        // 1, unlike the type-21 boxes below, which score by halves.
        assertEquals(0f, saved.getFloatValue("score"), 0.01);
        assertEquals(1, saved.getIntValue("answerStatus"));
    }

    /**
     * Box 0 here gets "a", marked wrong; the posted record for p3-q1-2 still carries answerStatus
     * 1 whatever box 1 holds.
     */
    @Test
    public void anEarlyWrongBoxKeepsTheAnswerWrong() throws Exception {
        BaseExerciseActivity screen = sitting("p3");
        fill(question(screen), 0, "am");
        assertEquals(RIGHT, next(screen, "p3-q1-2"));
        fill(question(screen), 0, "a");
        fill(question(screen), 1, "It");
        assertEquals(WRONG, next(screen, null));
        quit(screen);
        assertEquals(1, stored(screen, "p3-q1-2").getIntValue("answerStatus"));
    }

    /**
     * The sw720dp qualifier gives a pad-sized configuration, so `sitting` expects ExePidActivity
     * and the question list sits in its own frame beside the question.
     */
    @Test
    @Config(qualifiers = "sw720dp")
    public void aPadShowsTheQuestionListBesideTheQuestion() throws Exception {
        BaseExerciseActivity screen = sitting("p3");
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.frame_question_list).findViewById(R.id.recycler_question_list);
        // The list is filled asynchronously; the test polls until all 8 rows are there before
        // building one.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 8);
        // Row 3 is created and bound through the adapter itself rather than taken from the
        // laid-out list; a click on its item view jumps to p3-q2.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(3));
        list.getAdapter().bindViewHolder(row, 3);
        click(row.itemView.findViewById(R.id.exe_item));
        waitFor(screen, "p3-q2");
        tapOption(screen, "My name is Tom.");
        assertEquals(RIGHT, next(screen, "p3-q3"));
        // The pick is stored as its option letter, "B", not as the option text tapped.
        assertEquals("B", item(stored(screen, "p3-q2"), 0).getString("answer"));
    }

    // ---- question types ------------------------------------------------------------------------

    @Test
    public void choiceWithIndicesAndWithout() throws Exception {
        BaseExerciseActivity screen = sitting("p3");
        // `jump` starts from the first leaf and goes straight to p3-q2, as the catalogue would.
        jump(screen, "p3-q2");
        // type 3 (indices): a wrong pick is marked, another pick replaces it
        tapOption(screen, "I'm fine.");
        assertEquals(WRONG, next(screen, null));
        tapOption(screen, "My name is Tom.");
        // On type 3 the chosen option's letter goes into the blank; the earlier wrong pick has
        // been replaced, leaving "B".
        assertEquals("—What's your name? —B", question(screen).questionDescRichText.getText().toString());
        assertEquals(RIGHT, next(screen, "p3-q3"));
        // After the move the activity's parameter carries the new question's type: p3-q3 is type
        // 16.
        assertEquals("16", parameter(screen).type);
        assertEquals("B", item(stored(screen, "p3-q2"), 0).getString("answer"));
        // type 16 (option text in the box)
        tapOption(screen, "red");
        assertEquals(RIGHT, next(screen, "p3-q4"));
        // type 4 (several, indices)
        tapOption(screen, "apple");
        // "apple" and "desk" fill the boxes as "AB", which is wrong; a tap on "B" in the box
        // returns it to the options and "banana" adds "C", so "AC" is right and scores 6.
        tapOption(screen, "desk");
        assertEquals(WRONG, next(screen, null));
        tapBoxAnswer(screen, "B");
        tapOption(screen, "banana");
        assertEquals(RIGHT, next(screen, "p3-q5"));
        JSONObject saved = stored(screen, "p3-q4");
        assertEquals("AC", item(saved, 0).getString("answer"));
        assertEquals(6f, saved.getFloatValue("score"), 0.01);
        // type 19 (several, text)
        tapOption(screen, "green");
        tapOption(screen, "yellow");
        assertEquals(RIGHT, next(screen, "p3-q6"));
        // Type 19 shows option text in the box, but the stored answer is still letters: green and
        // yellow give "BD".
        assertEquals("BD", item(stored(screen, "p3-q5"), 0).getString("answer"));
    }

    @Test
    public void choiceStylesTwoAndPartialScoreForSeveralBoxes() throws Exception {
        // The trailing numbers name each question's type; p5 covers choice types 17 to 21.
        BaseExerciseActivity screen = sitting("p5");
        tapOption(screen, "twelve");                       // 17
        assertEquals(RIGHT, next(screen, "p5-q2"));
        tapOption(screen, "It's a cat.");                  // 18
        assertEquals(WRONG, next(screen, null));
        // a drag of the option into the blank
        RichTextViewGroup rich = question(screen).questionDescRichText;
        // The drop point is derived from the first input box's start offset: x is that offset's
        // horizontal position plus 2 pixels, y is halfway between the top and bottom of its line,
        // so the drop lands inside the box.
        Layout layout = rich.getLayout();
        int at = rich.getInputBox().get(0).posStart;
        drag(find(question(screen).getView().findViewById(R.id.ll_option), "He's my father."), rich,
                layout.getPrimaryHorizontal(at) + 2, (layout.getLineTop(layout.getLineForOffset(at)) + layout.getLineBottom(layout.getLineForOffset(at))) / 2f);
        // The dragged option's text fills the blank directly, replacing the earlier wrong pick
        // "It's a cat.".
        assertEquals("—Who's that man? —He's my father.", rich.getText().toString());
        assertEquals(RIGHT, next(screen, "p5-q3"));
        assertEquals("C", item(stored(screen, "p5-q2"), 0).getString("answer"));
        tapOption(screen, "tiger");                        // 20
        tapOption(screen, "panda");
        assertEquals(RIGHT, next(screen, "p5-q4"));
        // 21 with two boxes: one right, one wrong → half the score once posted
        tapOption(screen, "sister");
        // Box 0 holds "sister" (B); a tap on box 1 makes it the target, so "student" and "brother"
        // go there as "DC", which is wrong.
        tapBox(question(screen).questionDescRichText, 1);
        tapOption(screen, "student");
        tapOption(screen, "brother");
        assertEquals(WRONG, next(screen, null));
        quit(screen);
        JSONObject saved = stored(screen, "p5-q4");
        assertEquals("B", item(saved, 0).getString("answer"));
        assertEquals("DC", item(saved, 1).getString("answer"));
        // One box right and one wrong gives 5, half the question's score, with answerStatus 1 for
        // a wrong answer.
        assertEquals(5f, saved.getFloatValue("score"), 0.01);
        assertEquals(1, saved.getIntValue("answerStatus"));
    }

    @Test
    public void matchingAndThreeWayMatching() throws Exception {
        // p6 starts with matching; `line` with no middle taps a left word, then a right word.
        BaseExerciseActivity screen = sitting("p6");
        View match = question(screen).getView();
        line(match, "cat", null, "狗");
        line(match, "dog", null, "猫");
        line(match, "bird", null, "鸟");
        assertEquals(WRONG, next(screen, null));
        // Drawing a new line from "cat" and "dog" replaces their earlier lines, which leaves all
        // three pairs right.
        line(match, "cat", null, "猫");
        line(match, "dog", null, "狗");
        assertEquals(RIGHT, next(screen, "p6-q2"));
        JSONObject saved = stored(screen, "p6-q1");
        assertEquals(9f, saved.getFloatValue("score"), 0.01);
        // Each matched item stores the right-hand option's id in "right".
        assertEquals("p6-q1-r3", item(saved, 0).getString("right"));

        View three = question(screen).getView();
        // Three-way lines tap middle, left, then right; only the first of these three lines is
        // right.
        line(three, "1", "one", "一");
        line(three, "2", "two", "三");
        line(three, "3", "three", "二");
        assertEquals(WRONG, next(screen, null));
        quit(screen);
        saved = stored(screen, "p6-q2");
        // each line marked for itself and numbered: one line of three right is a third of the score
        assertEquals(Arrays.asList(1, 0, 0), Arrays.asList(item(saved, 0).getIntValue("is_right"),
                item(saved, 1).getIntValue("is_right"), item(saved, 2).getIntValue("is_right")));
        assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(item(saved, 0).getIntValue("index"),
                item(saved, 1).getIntValue("index"), item(saved, 2).getIntValue("index")));
        assertEquals(3f, saved.getFloatValue("score"), 0.01);
    }

    @Test
    public void trueOrFalseThenTheFinishedPaperIsSubmitted() throws Exception {
        BaseExerciseActivity screen = sitting("p3");
        // p3-q6 is the paper's last question, so its right answer brings up the finished dialog
        // instead of another question.
        jump(screen, "p3-q6");
        judge(screen, 0, true);
        judge(screen, 1, true);
        judge(screen, 2, true);
        assertEquals(WRONG, next(screen, null));
        // Changing row 1 to 错 makes all three rows right.
        judge(screen, 1, false);
        assertEquals(RIGHT, next(screen, null));
        Dialog dialog = finished();
        JSONObject saved = stored(screen, "p3-q6");
        assertEquals(8f, saved.getFloatValue("score"), 0.01);
        // The record keyed by index "2" holds "0"; the preview below must leave this same value.
        assertEquals("0", answerOf(saved, "2"));
        // past the last question: the finished dialog submits the paper
        click(dialog.findViewById(R.id.dialog_negative));
        // The dialog's negative button submits the paper and opens the results list.
        final Activity results = TestSupport.next(screen);
        assertTrue(results instanceof ExerciseQuestionListActivity);
        // Only p3-q6 was answered in this sitting, so the submitted paper's user score equals that
        // question's 8 points.
        QuestionListBean tree = call(exercise.getQuestionsList(activityParameter(screen), QuestionListBean.class)).data;
        assertTrue(tree.isSubmitted());
        assertEquals(8f, tree.getUserScore(), 0.01);

        // the submitted paper's question opens for viewing only: timer gone, parsing open, the right answers shown
        TestSupport.waitUntil(() -> results.findViewById(R.id.recycler_question_list) != null
                && ((RecyclerView) results.findViewById(R.id.recycler_question_list)).getAdapter().getItemCount() == 8);
        RecyclerView rows = (RecyclerView) results.findViewById(R.id.recycler_question_list);
        // A holder of view type 0 is bound to the last row, 7, which opens p3-q6 in a new
        // answering screen.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 7);
        click(row.itemView);
        BaseExerciseActivity preview = (BaseExerciseActivity) TestSupport.next(results);
        waitFor(preview, "p3-q6");
        assertEquals(View.GONE, preview.findViewById(R.id.timer).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.question_content_ll_parsing).getVisibility());
        assertTrue(texts(preview.findViewById(R.id.question_content_ll_parsing)).contains("she 后面用 is，不用 are。"));
        assertTrue(texts(question(preview).getView()).contains("正确答案：错"));
        // A tap on the submitted paper is refused with a toast and nothing is posted, as the
        // unchanged record shows.
        judge(preview, 1, true);
        assertEquals("试卷已提交，当前只能查看，不能作答", ShadowToast.getTextOfLatestToast());
        assertEquals("0", answerOf(stored(preview, "p3-q6"), "2"));
    }

    @Test
    public void readingAloudSpeaksAndTheReadAlongHearsNothing() throws Exception {
        // p9 starts with reading aloud; the grid holds one cell per character, each with its
        // pinyin.
        BaseExerciseActivity screen = sitting("p9");
        View reading = question(screen).getView();
        GridView grid = (GridView) reading.findViewById(R.id.gride_exe);
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(texts(grid.getAdapter().getView(0, null, grid)).contains("秋"));
        assertTrue(texts(grid.getAdapter().getView(0, null, grid)).contains("qiū"));
        click(reading.findViewById(R.id.read_exe));
        // The shadow of the last TextToSpeech instance records what the read button spoke.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("秋天", tts.getLastSpokenText());
        // With the audio permission granted, the read-along button runs; no speech is heard in the
        // test, so it toasts that nothing was said.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(reading.findViewById(R.id.exe_gen_du));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您好像没有说话哦"));
        // reading types move on without a right/wrong toast; the reading is stored
        assertEquals("", next(screen, "p9-q2"));
        assertEquals(4f, stored(screen, "p9-q1").getFloatValue("score"), 0.01);
        reading = question(screen).getView();
        // The second reading question keeps the close-eye control invisible and speaks its own
        // word.
        assertEquals(View.INVISIBLE, reading.findViewById(R.id.exe_close_eye).getVisibility());
        click(reading.findViewById(R.id.read_exe));
        assertEquals("大海", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void orderingBothKinds() throws Exception {
        BaseExerciseActivity screen = sitting("p6");
        jump(screen, "p6-q3");
        View sort = question(screen).getView();
        // A tap on an option moves it into the result row, at its end.
        clickText(sort.findViewById(R.id.option_ll), "am");
        clickText(sort.findViewById(R.id.option_ll), "Tom.");
        // "I" dragged onto "am": it goes in before it
        View am = find(sort.findViewById(R.id.result_ll), "am");
        // The drop point is the "am" slot's position inside the result row, added to the row's
        // position inside rl_result, plus 2 pixels, so the drop falls on that slot.
        View row = sort.findViewById(R.id.result_ll), slot = (View) am.getParent();
        drag(find(sort.findViewById(R.id.option_ll), "I"), sort.findViewById(R.id.rl_result),
                row.getLeft() + slot.getLeft() + 2, row.getTop() + slot.getTop() + 2);
        // Dropped on "am", "I" goes in before it; `texts` joins each shown word with a newline.
        assertEquals("I\nam\nTom.\n", texts(sort.findViewById(R.id.result_ll)));
        assertEquals(RIGHT, next(screen, "p6-q4"));
        JSONObject saved = stored(screen, "p6-q3");
        assertEquals("2", item(saved, 0).getString("answer"));
        assertEquals(8f, saved.getFloatValue("score"), 0.01);

        sort = question(screen).getView();
        // The three lines are tapped in a wrong order; a tap on a line in the result gives it
        // back, and tapping it again puts it last.
        for (String line : Arrays.asList("Hello!", "I'm fine, thank you.", "Hi! How are you?")) {
            clickText(sort.findViewById(R.id.option_ll), line);
        }
        assertEquals(WRONG, next(screen, null));
        clickText(sort.findViewById(R.id.result_ll), "I'm fine, thank you.");
        clickText(sort.findViewById(R.id.option_ll), "I'm fine, thank you.");
        assertEquals(RIGHT, next(screen, "p6-q5"));
        // Each result line is stored as its own item; item 2 holds "1".
        assertEquals("1", item(stored(screen, "p6-q4"), 2).getString("answer"));
    }

    @Test
    public void eggBasket() throws Exception {
        BaseExerciseActivity screen = sitting("p6");
        jump(screen, "p6-q5");
        View eggs = question(screen).getView();
        // A tap on an egg puts it in the basket; banana and pen together are wrong.
        clickText(eggs.findViewById(R.id.egg_flow_layout), "banana");
        clickText(eggs.findViewById(R.id.egg_flow_layout), "pen");
        assertEquals(WRONG, next(screen, null));
        // a tap on an egg in the basket gives it back; the right eggs count in any order
        ((View) find(eggs.findViewById(R.id.cao_dui_rl), "pen").getParent()).performClick();
        drag(find(eggs.findViewById(R.id.egg_flow_layout), "apple"), eggs.findViewById(R.id.cao_dui_rl), 10, 10);
        assertEquals(RIGHT, next(screen, null));
        // p6-q5 is the last question, so the right answer ends in the finished dialog.
        finished();
        JSONObject saved = stored(screen, "p6-q5");
        assertEquals("3", item(saved, 0).getString("answer"));
        assertEquals(1, item(saved, 1).getIntValue("is_right"));
        assertEquals(6f, saved.getFloatValue("score"), 0.01);
    }

    @Test
    public void pictureWritingInTextOrWithAnUploadedPicture() throws Exception {
        BaseExerciseActivity screen = sitting("p9");
        jump(screen, "p9-q4");
        // An empty picture answer is wrong and the screen stays on p9-q4.
        assertEquals(WRONG, next(screen, null));
        EditText words = (EditText) question(screen).getView().findViewById(R.id.edit_content_et);
        words.setText("小朋友们在公园里放风筝。");
        // Typed text is posted with index "txt".
        next(screen, "p9-q5");
        JSONObject saved = stored(screen, "p9-q4");
        assertEquals("txt", item(saved, 0).getString("index"));
        assertEquals("小朋友们在公园里放风筝。", item(saved, 0).getString("answer"));

        // back to it: the text is there; a photo instead is uploaded and its address posted
        swipe(screen, false);
        waitFor(screen, "p9-q4");
        View picture = question(screen).getView();
        assertEquals("小朋友们在公园里放风筝。", text(picture.findViewById(R.id.edit_content_et)));
        // The camera path needs mounted external storage and the camera and storage permissions;
        // without them the photo button does not reach the camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(picture.findViewById(R.id.take_photo_cb));
        // The photo button's dialog offers 拍照, which starts the camera for a result.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // The camera result is faked: a 120 by 80 bitmap in the "data" extra, delivered to the
        // screen as RESULT_OK.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, shot);
        next(screen, "p9-q5");
        saved = stored(screen, "p9-q4");
        // A photo answer is uploaded first and stored with index "image" and the file's address on
        // the local server.
        assertEquals("image", item(saved, 0).getString("index"));
        assertTrue(item(saved, 0).getString("answer").matches("http://127\\.0\\.0\\.1:\\d+/files/\\d+\\.png"));
    }

    @Test
    public void compositeAndWritingSkipTheTypesLeftOut() throws Exception {
        BaseExerciseActivity screen = sitting("p9");
        // p9-q3-1 is a blank-filling part of a composite question with a reading passage.
        jump(screen, "p9-q3-1");
        // the reading passage above, the blank below
        assertEquals("三、阅读短文，完成练习。", text(screen, R.id.tv_title));
        assertTrue(texts(screen.findViewById(R.id.question_desc_parent_sc)).contains("小燕子从南方飞来了。"));
        fill(question(screen), 0, "北方");
        assertEquals(WRONG, next(screen, null));
        fill(question(screen), 0, "南方");
        assertEquals(RIGHT, next(screen, "p9-q3-2"));
        // The passage stays above every part of the same composite question.
        assertTrue(texts(screen.findViewById(R.id.question_desc_parent_sc)).contains("小燕子从南方飞来了。"));
        // Row 0 true, row 1 false makes this true-or-false part right.
        judge(screen, 0, true);
        judge(screen, 1, false);
        // the pinyin-writing part (type 14) is left out: on to the picture
        assertEquals(RIGHT, next(screen, "p9-q4"));

        // p9-q5 is a picture-writing question, empty at first and so wrong.
        jump(screen, "p9-q5");
        assertEquals(WRONG, next(screen, null));
        ((EditText) question(screen).getView().findViewById(R.id.edit_content_et)).setText("我的妈妈很爱笑。");
        // the circling question (type 22) is left out too: the paper is finished
        next(screen, null);
        // The type-22 question after p9-q5 is skipped, so this answer finishes the paper.
        finished();
        assertEquals("我的妈妈很爱笑。", item(stored(screen, "p9-q5"), 0).getString("answer"));
    }

    @Test
    public void aWrongAnswerOpensTheParsing() throws Exception {
        BaseExerciseActivity screen = sitting("p6");
        View match = question(screen).getView();
        line(match, "cat", null, "狗");
        line(match, "dog", null, "猫");
        line(match, "bird", null, "鸟");
        // The answer-parsing bar stays hidden until an answer is wrong.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_answer_parsing).getVisibility());
        assertEquals(WRONG, next(screen, null));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_answer_parsing).getVisibility());
        click(screen.findViewById(R.id.tv_answer_parsing));
        View parsing = screen.findViewById(R.id.question_content_ll_parsing);
        assertEquals(View.VISIBLE, parsing.getVisibility());
        String all = texts(parsing);
        // the right pairs, the explanation, how the others did (one earlier sitting, all right), the topic
        assertTrue(all, all.contains("cat 猫，dog 狗，bird 鸟。"));
        // The regex needs (?s) because `texts` joins the views with newlines.
        assertTrue(all, all.matches("(?s).*本题共\\d+人作答，正确率100.*"));
        // Tapping the topic opens the course detail for it, here the course with objectId t3.
        clickText(parsing, "动物单词：cat, dog, bird");
        Activity course = TestSupport.next(screen);
        assertTrue(course instanceof CourseDetailActivity);
        assertEquals("t3", course.getIntent().getStringExtra("objectId"));
    }

    // ---- rules ---------------------------------------------------------------------------------

    @Test
    public void readAlongComparesTonedPinyin() throws Exception {
        // With tone marks, 大海 comes out as dà and hǎi joined the way Utils.ListToString joins
        // them.
        assertEquals(Utils.ListToString(Arrays.asList("dà", "hǎi")), PinyinHelper.convertToPinyinString("大海", ",", PinyinFormat.WITH_TONE_MARK));
        // 秋田 differs from qiū,tiān only in a tone, so comparing toned pinyin tells it from 秋天.
        assertFalse(Utils.ListToString(Arrays.asList("qiū", "tiān")).equals(PinyinHelper.convertToPinyinString("秋田", ",", PinyinFormat.WITH_TONE_MARK)));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The paper's detail, reached as a user does: the app's start → the library → purchased → the paper. */
    private static Activity detail(String paperId) throws Exception {
        // The answering tests' own user logs in before the app starts, so the library shows that
        // user's papers.
        TestSupport.loginAs(PHONE, PASSWORD);
        Activity main = TestSupport.startApp();
        // Anything other than MainActivity first, such as a start screen, gets two seconds of
        // looper time and then yields the activity it started.
        if (!(main instanceof MainActivity)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            main = TestSupport.next(main);
        }
        click(main.findViewById(R.id.re_myvideo));
        final ExerciseActivity library = (ExerciseActivity) TestSupport.next(main);
        // The tiles load asynchronously; `tiles` returns null until the grid exists, hence the
        // null check inside the poll.
        TestSupport.waitUntil(() -> tiles(library) != null && tiles(library).getCount() > 0);
        ExerciseAdapter tiles = tiles(library);
        // Tiles are searched by paper id; the first match is clicked and its detail returned once
        // its list has rows.
        for (int i = 0; i < tiles.getCount(); i++) {
            if (!tiles.getItem(i).getId().equals(paperId)) continue;
            click(tiles.getView(i, null, null));
            Activity detail = TestSupport.next(library);
            final ListView rows = (ListView) detail.findViewById(R.id.course_list_view);
            TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
            return detail;
        }
        // Reached only when no tile carries the id.
        throw new AssertionError("no paper " + paperId);
    }

    /**
     * A new sitting at the paper's first question: the detail's first row → the start screen →
     * start. A paper submitted before opens its results instead; it is sat again from the start
     * screen with the results' parameter at the first question, as their re-exam does.
     */
    private static BaseExerciseActivity sitting(String paperId) throws Exception {
        Activity detail = detail(paperId);
        // Row 0 of the detail's list is the paper itself; its click opens the start screen or, for
        // a paper submitted before, its results.
        clickRow((ListView) detail.findViewById(R.id.course_list_view), 0);
        Activity start = TestSupport.next(detail);
        if (!(start instanceof ExePaperActivity)) {
            ExerciseParameter p = parameter(start);
            // The sitting starts at leaf 0: its id, its type and position 0 are set on the
            // results' parameter before the start screen is opened with it.
            p.questionId = TypeIntentLogic.getLeafQuestions().get(0).getId();
            p.type = TypeIntentLogic.getLeafQuestions().get(0).getTypeId();
            p.pro = 0;
            start = TestSupport.show(new Intent(start, ExePaperActivity.class).putExtra("parameter", p));
        }
        click(start.findViewById(R.id.tv_paper_start));
        BaseExerciseActivity screen = (BaseExerciseActivity) TestSupport.next(start);
        // A pad-sized screen gets ExePidActivity, any other ExePhoneActivity.
        assertEquals(Utils.isPad(screen) ? ExePidActivity.class : ExePhoneActivity.class, screen.getClass());
        // The method returns only once the first leaf's fragment is bound.
        waitFor(screen, TypeIntentLogic.getLeafQuestions().get(0).getId());
        return screen;
    }

    /** The catalogue's jump from the answering screen to a question of the paper. */
    private static void jump(BaseExerciseActivity screen, String questionId) throws Exception {
        ExerciseParameter p = parameter(screen);
        p.questionId = questionId;
        // `pro` is the question's position among the leaves and selects the type too; both have to
        // match the id, or the screen would show one question with another's type.
        p.pro = TypeIntentLogic.getIndexInLeaf(questionId, TypeIntentLogic.getLeafQuestions());
        p.type = TypeIntentLogic.getLeafQuestions().get(p.pro).getTypeId();
        // The parameter reaches the main fragment through its observer, as the catalogue's
        // callback does.
        ObserverManager.getInstance().doCallBack(ExerciseMainFragment.class, new Intent().putExtra("parameter", p));
        waitFor(screen, questionId);
    }

    /** A swipe to the next question; returns the toast, after waiting for the next question when one is named. */
    private static String next(BaseExerciseActivity screen, String nextId) throws Exception {
        // The toast record is cleared first, so a null toast means this swipe showed none.
        ShadowToast.reset();
        swipe(screen, true);
        if (nextId != null) {
            waitFor(screen, nextId);
        } else {
            // With no next question to wait for, twenty rounds of idling with 20 ms sleeps, about
            // 400 ms, give the posted answer and its toast time to arrive.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // A swipe without a toast yields "" rather than null.
        return toast == null ? "" : toast;
    }

    /** Back, then the dialog's forced quit: the answer is posted and the screen closes. */
    private static void quit(final BaseExerciseActivity screen) throws Exception {
        click(screen.findViewById(R.id.iv_left_back));
        // Back brings up a dialog whose positive button must read 强制退出; the click posts the answer
        // and closes the screen.
        TextView forceQuit = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive);
        assertEquals("强制退出", forceQuit.getText().toString());
        click(forceQuit);
        // Only when the screen is finishing has the quit's post been made, so `stored` can follow.
        TestSupport.waitUntil(screen::isFinishing);
    }

    /** The dialog shown past the last question. */
    private static Dialog finished() throws InterruptedException {
        // Polls until the latest dialog carries the completion message; a dialog without that view
        // or text keeps the wait going.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null
                && "恭喜你，已经完成了全部题目！".equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message))));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits until the question fragment is added, has a view, has a question and that question has
     * the given id; an id match alone could still be the old fragment's.
     */
    private static void waitFor(final FragmentActivity screen, final String questionId) throws InterruptedException {
        TestSupport.waitUntil(() -> question(screen) != null && question(screen).getView() != null
                && question(screen).mQuestion != null && questionId.equals(question(screen).mQuestion.getId()));
    }

    /**
     * Looks in the first fragment's child fragments for the tab fragment of mType 1 with a created
     * view and returns its grid's adapter, or null while there is none.
     */
    private static ExerciseAdapter tiles(FragmentActivity library) {
        for (Fragment f : library.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof ExerciseTabFragment && ((ExerciseTabFragment) f).mType == 1 && f.getView() != null) {
                return (ExerciseAdapter) ((GridView) f.getView().findViewById(R.id.gride_exe)).getAdapter();
            }
        }
        return null;
    }

    /** The question's type fragment on the answering screen. */
    private static ExerciseFragment question(FragmentActivity screen) {
        // Null when the container holds nothing, holds another kind of fragment or its fragment is
        // not yet added; `waitFor` relies on that.
        Fragment f = screen.getSupportFragmentManager().findFragmentById(R.id.question_content_ll_container);
        return f instanceof ExerciseFragment && f.isAdded() ? (ExerciseFragment) f : null;
    }

    /**
     * Prefers the ExerciseMainFragment's "parameter" argument, which carries the current question;
     * an activity without that fragment falls back to its intent's "parameter".
     */
    private static ExerciseParameter parameter(Activity activity) {
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof ExerciseMainFragment) return (ExerciseParameter) f.getArguments().getSerializable("parameter");
            }
        }
        return (ExerciseParameter) activity.getIntent().getSerializableExtra("parameter");
    }

    /** What the server keeps for this sitting and question. */
    private JSONObject stored(Activity screen, String questionId) throws Exception {
        // The query carries only the sitting's paper and the question id; the server answers with
        // the stored record as a JSON object.
        ExerciseParameter p = new ExerciseParameter();
        p.paperBean = activityParameter(screen).paperBean;
        p.questionId = questionId;
        return (JSONObject) call(exercise.getUserAnswers(p, Object.class)).data;
    }

    /**
     * Always the intent's parameter, as the activity was started, unlike `parameter`, which
     * follows the current question.
     */
    private static ExerciseParameter activityParameter(Activity screen) {
        return (ExerciseParameter) screen.getIntent().getSerializableExtra("parameter");
    }

    private static JSONObject item(JSONObject saved, int i) {
        // The i-th entry of the record's "answers" array.
        return saved.getJSONArray("answers").getJSONObject(i);
    }

    /**
     * Finds the answer item whose "index" string equals the given one; returns null when none
     * does.
     */
    private static String answerOf(JSONObject saved, String index) {
        JSONArray items = saved.getJSONArray("answers");
        for (int i = 0; i < items.size(); i++) {
            if (index.equals(items.getJSONObject(i).getString("index"))) return items.getJSONObject(i).getString("answer");
        }
        return null;
    }

    /** A tap on blank i, the typed text, then the popup's button. */
    private static void fill(ExerciseFragment f, int box, String text) {
        // A tap on the box opens the popup; the application's latest popup window is that one.
        tapBox(f.questionDescRichText, box);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_answer)).setText(text);
        // The button stores the typed text in the box.
        click(popup.getContentView().findViewById(R.id.btn_fill_blank));
    }

    /** A tap on the rich text over input box i. */
    private static void tapBox(RichTextViewGroup rich, int i) {
        RichTextViewGroup.InputboxAndAnswer box = rich.getInputBox().get(i);
        // A tap at the box's first character.
        tapSpan(rich, box.posStart);
    }

    /** A tap on an answer in a choice box: it goes back to the options. */
    private static void tapBoxAnswer(BaseExerciseActivity screen, String answer) {
        RichTextViewGroup rich = question(screen).questionDescRichText;
        // The tap falls on the first occurrence of the answer's text in the rich text.
        tapSpan(rich, rich.getText().toString().indexOf(answer));
    }

    private static void tapSpan(RichTextViewGroup rich, int at) {
        // Of the clickable spans covering the character at `at`, the last is clicked; with none
        // there the array is empty and the index falls outside it.
        ClickableSpan[] spans = ((Spanned) rich.getText()).getSpans(at, at + 1, ClickableSpan.class);
        spans[spans.length - 1].onClick(rich);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the option whose whole text equals the given one.
     */
    private static void tapOption(BaseExerciseActivity screen, String option) {
        clickText(question(screen).getView().findViewById(R.id.ll_option), option);
    }

    /** A matching line: (middle first, as its view wants it,) then left, then right. */
    private static void line(View question, String left, String middle, String right) {
        // Middle first for a three-way line, as its view wants it; two-way lines pass null.
        if (middle != null) clickText(question.findViewById(R.id.middle_matching_ll), middle);
        clickText(question.findViewById(R.id.left_matching_ll), left);
        clickText(question.findViewById(R.id.right_matching_ll), right);
    }

    /** True-or-false row i: 对 or 错. */
    private static void judge(BaseExerciseActivity screen, int row, boolean right) {
        RecyclerView rows = (RecyclerView) question(screen).getView().findViewById(R.id.judge_recycler);
        // The row counts among the recycler's current child views; the tap goes to its 对 or 错
        // view.
        click(rows.getChildAt(row).findViewById(right ? R.id.tv_judge_right : R.id.tv_judge_wrong));
    }

    /** A finger swiping the question left (next) or right (back). */
    private static void swipe(Activity screen, boolean left) {
        View content = screen.findViewById(R.id.question_content_sv);
        // Four touches at y = 300: a left swipe runs from x = 600 to 200, a right one from 200 to
        // 600, a distance of 400 pixels either way.
        float[] xs = left ? new float[]{600, 500, 350, 200} : new float[]{200, 300, 450, 600};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // The first touch is DOWN, the last UP and the ones between MOVE, each 10 ms after the
            // one before.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, xs[i], 300, 0);
            content.dispatchTouchEvent(e);
            // Each obtained event is recycled once dispatched.
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger moves the view (its touch handler starts a drag) and lets it go over the target at (x, y). */
    private static void drag(View view, View target, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down at (5, 5) and a move to (40, 30) make the view's touch handler start its drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 40, 30, 0));
        ClipData data = ClipData.newPlainText("", "");
        // The target gets the drag's start, drop and end at (x, y), carrying a plain-text clip.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            target.dispatchDragEvent(DragEvent.obtain(action, x, y, 0, 0, 0, null, data.getDescription(), data, null, null, true));
        }
        // A cancel ends the touch sequence the drag began on the dragged view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_CANCEL, 40, 30, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(ListView rows, int position) {
        // The adapter's view at the position is clicked with the position also passed as the id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
    }

    /**
     * A depth-first search for the first TextView whose whole text equals the given one; null when
     * there is none.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void clickText(View root, String text) {
        TextView view = find(root, text);
        // A missing text fails the test with the text in the message.
        assertNotNull("no " + text, view);
        click(view);
    }

    /** Every text shown under the view, joined. */
    private static String texts(View view) {
        // Each visible TextView adds its text and a newline; children are searched only under a
        // visible group, so gone or invisible parts add nothing, as "I\nam\nTom.\n" shows.
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) all.append(((TextView) view).getText()).append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (view.getVisibility() == View.VISIBLE) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * The text of the activity's view with this id, which must be a TextView.
     */
    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The click's posted work runs on the idled main looper before the caller goes on.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Subscribes a recorder to the request and blocks until it has recorded the result, which the
     * caller reads from `data`.
     */
    private static <T> TestSupport.Recorder<T> call(rx.Observable<T> request) throws InterruptedException {
        TestSupport.Recorder<T> recorder = new TestSupport.Recorder<>();
        request.subscribe(recorder);
        return recorder.await();
    }
}
