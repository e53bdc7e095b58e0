/*
 * Walks the course and word features from the app's start against the local test server. The tests
 * cover the subject course list with paging and filtering, the course detail with its units and
 * workbook dialog, paged unit words, word detail with speech, spelling and reading, favourites,
 * and the subscription gates both on screen and in the server's answers. Each test logs in, moves
 * from screen to screen with TestSupport.next, and waits for asynchronous answers with waitUntil.
 * The helpers tap and then run the main looper, drag refresh layouts to page, read text out of
 * views and dialogs, and call StudyController directly through call and refused to compare the
 * screens with what the server holds. setUp restarts the server and removes screen observers left
 * registered by earlier tests.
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
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.qsd.edictionary.module.Exercise.ExerciseDetailActivity;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.course.MyCourseActivity;
import com.example.qsd.edictionary.module.course.UnitListActivity;
import com.example.qsd.edictionary.module.course.WordDetailActivity;
import com.example.qsd.edictionary.module.course.bean.CourseBean;
import com.example.qsd.edictionary.module.course.bean.LastTopicBean;
import com.example.qsd.edictionary.module.course.bean.WordBean;
import com.example.qsd.edictionary.module.course.bean.WordListBean;
import com.example.qsd.edictionary.module.course.fragmnet.WordsDetailFragment;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.user.MyFavoriteActivity;
import com.example.qsd.edictionary.module.welcome.WelcomeImageActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.StudyController;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

/** Courses and words, each job from the app's start against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    private static final String PEP3A = "人教版英语三年级上册"; // t1: subscribed by 13800000001, 25 words in unit 1
    private static final String PEP3B = "人教版英语三年级下册"; // t2: not subscribed; unit 1 has free words, unit 2 none

    /**
     * The same StudyController the app uses, called directly so tests can read the server's state
     * next to the screens.
     */
    private final StudyController study = NetControllerFactory.getInstance().getStudyController();

    @Before
    public void setUp() {
        TestSupport.startServer();
        // screens of earlier tests were never destroyed: their observers would take the callbacks
        for (String key : new String[]{"MyCourseActivity", "CourseDetailActivity", "MyFavoriteActivity"}) {
            // Observers are keyed by screen name, so removing these keys stops screens from
            // earlier tests from receiving this test's notifications.
            ObserverManager.getInstance().removeObserver(key);
        }
    }

    // ---- the jobs ----------------------------------------------------------------------------

    @Test
    public void subjectCourseListFiltersPagesAndResumesLastWord() throws Exception {
        // home logs in first, so the main screen opens with the session already in place.
        Activity main = home("13800000001", "123456");
        AdapterView<?> nine = (AdapterView<?>) main.findViewById(R.id.nine_gride);
        clickRow(nine, 0); // 英语
        final MyCourseActivity list = (MyCourseActivity) TestSupport.next(main);
        // The first page holds 20 courses.
        TestSupport.waitUntil(() -> list.mCourseList.size() == 20);
        assertEquals("英语", text(list, R.id.tv_title));
        // Only row 0 is subscribed; row 1 shows its price instead of the subscribed label.
        GridView grid = (GridView) list.findViewById(R.id.course_grid);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals(PEP3A, text(first, R.id.tv_course_name));
        assertEquals("已订阅", text(first, R.id.tv_course_subscribe));
        assertEquals("￥19.9", text(grid.getAdapter().getView(1, null, grid), R.id.tv_course_subscribe));

        pull(list, R.id.course_refresh, true); // the next page: 26 English textbooks in all
        // Page 2 adds the remaining 6 English courses, which makes 20 + 6 = 26.
        TestSupport.waitUntil(() -> list.mCourseList.size() == 26);

        click(list.findViewById(R.id.iv_right_operation)); // the filter panel: 版本 = 外研版
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup groups = (ViewGroup) panel.findViewById(R.id.ll_filter_groups);
        // Filter group 2 is the edition group; option 1 in it selects the edition named in the
        // comment above.
        assertEquals("版本", text(groups.getChildAt(2), R.id.tv_filter_group_name));
        clickRow((AdapterView<?>) groups.getChildAt(2).findViewById(R.id.grid_filter_group), 1);
        click(panel.findViewById(R.id.btn_filter_sure));
        // The filter leaves 8 courses, and every one must come from the matching publisher.
        TestSupport.waitUntil(() -> list.mCourseList.size() == 8);
        for (CourseBean c : list.mCourseList) assertEquals("外语教学与研究出版社", c.getPublishingHouse());
        // The chosen edition's name appears on the title bar's first radio button.
        assertEquals("外研版", text(list, R.id.radio_button1));

        LastTopicBean last = call(study.getLastTopics(LastTopicBean.class)); // where the server says the user left off
        TextView bar = (TextView) list.findViewById(R.id.tv_course_last);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The resume bar shows the word the server names as the place where the user left off.
        assertTrue(bar.getText().toString().contains(last.getContent()));
        click(bar);
        Activity word = TestSupport.next(list);
        assertTrue(word instanceof WordDetailActivity);
        // Tapping the bar opens the word screen on that same word.
        TestSupport.waitUntil(() -> last.getContent().equals(text(word, R.id.tv_words)));
    }

    @Test
    public void myCourseOpensDetailWithUnitsAndPapers() throws Exception {
        CourseDetailActivity detail = openCourse(home("13800000001", "123456"), PEP3A);
        // The detail fills in from a server answer, so the test waits for the course name.
        TestSupport.waitUntil(() -> PEP3A.equals(text(detail, R.id.tv_course_name)));
        assertEquals("人民教育出版社", text(detail, R.id.tv_course_edition));
        assertTrue(text(detail, R.id.tv_course_num).endsWith("人已订阅"));
        // The course is subscribed, so the pay bar stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_to_pay).getVisibility());
        AdapterView<?> units = (AdapterView<?>) detail.findViewById(R.id.course_list_view);
        // The course has three units; unit 1 lists 25 words.
        assertEquals(3, units.getAdapter().getCount());
        View unit1 = units.getAdapter().getView(0, null, units);
        assertEquals("Unit 1 Hello!", text(unit1, R.id.tv_unit_name));
        assertEquals("25个", text(unit1, R.id.tv_unit_word_num));

        click(detail.findViewById(R.id.tv_course_study)); // 去做一课一练: the course's workbooks
        Dialog papers = ShadowDialog.getLatestDialog();
        AdapterView<?> names = (AdapterView<?>) papers.findViewById(R.id.dialog_list);
        // The dialog lists the course's two workbooks, one per unit, by name.
        assertEquals(Arrays.asList("人教版三年级上册 Unit 1 一课一练", "人教版三年级上册 Unit 2 一课一练"), items(names));
        clickRow(names, 0);
        Activity exercise = TestSupport.next(detail);
        assertTrue(exercise instanceof ExerciseDetailActivity);
        // Tapping the first workbook opens the exercise screen with its id "p1".
        assertEquals("p1", exercise.getIntent().getStringExtra("id"));
    }

    @Test
    public void unitWordsPageAndOpenAWord() throws Exception {
        final UnitListActivity unit = openUnit(home("13800000001", "123456"));
        GridView words = (GridView) unit.findViewById(R.id.unit_list_view);
        assertEquals(PEP3A, text(unit, R.id.tv_title));
        // The first page holds 20 of unit 1's 25 words.
        assertEquals(20, words.getAdapter().getCount());
        View row = words.getAdapter().getView(0, null, words);
        assertEquals("hello", text(row, R.id.tv_unit_name));
        assertEquals("int. 你好", text(row, R.id.tv_unit_word_num));
        assertEquals(View.GONE, row.findViewById(R.id.iv_unit_tag).getVisibility()); // subscribed: no lock tags

        // Page 2 brings the remaining 5 words, for 25 in all.
        pull(unit, R.id.list_refresh, true);
        TestSupport.waitUntil(() -> ((GridView) unit.findViewById(R.id.unit_list_view)).getAdapter().getCount() == 25);
        words = (GridView) unit.findViewById(R.id.unit_list_view);
        pull(unit, R.id.list_refresh, true); // a short page ended the list: nothing more is asked for
        // A real 200 ms sleep gives any request running off the main thread time to answer before
        // the looper runs and the count is checked.
        SystemClock.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, ((GridView) unit.findViewById(R.id.unit_list_view)).getAdapter().getCount());

        // Position 22 comes from the second page, which tests that items loaded by paging also
        // open.
        clickRow(words, 22);
        Activity word = TestSupport.next(unit);
        assertTrue(word instanceof WordDetailActivity);
        // The word screen receives the tapped word's id in its intent.
        assertEquals(((WordBean) words.getAdapter().getItem(22)).getId(), word.getIntent().getStringExtra("id"));
        TestSupport.waitUntil(() -> "black".equals(text(word, R.id.tv_words)));

        // a word walked to with next is the unit's last word when the list is back
        click(word.findViewById(R.id.tv_next_word));
        // The word after position 22 in the list is the one that next walks to.
        final String walked = ((WordBean) words.getAdapter().getItem(23)).getContent();
        TestSupport.waitUntil(() -> walked.equals(text(word, R.id.tv_words)));
        // Finishing the word screen sets its result for the unit screen.
        word.finish();
        ShadowActivity.IntentForResult asked = shadowOf(unit).getNextStartedActivityForResult();
        assertTrue(asked.requestCode >= 0); // a plain start (-1) gets no result back on a device
        // Robolectric does not deliver the result, so it is handed to the unit screen, which then
        // refreshes its resume bar.
        shadowOf(unit).receiveResult(asked.intent, shadowOf(word).getResultCode(), null);
        // The resume bar now names the walked word, not the word first tapped.
        TestSupport.waitUntil(() -> text(unit, R.id.tv_course_last).contains("上次学到 " + walked));
    }

    @Test
    public void wordDetailListensChecksSpellingAndWalksTheUnit() throws Exception {
        final Activity word = openWord(home("13800000001", "123456"), 1);
        // Position 1 of unit 1 is "ruler"; the test checks its phonetics, meaning, split and unit
        // title.
        assertEquals("[ˈruːlə]", text(word, R.id.tv_phonetic_alphabet));
        assertEquals("n. 尺子", text(word, R.id.tv_meaning));
        assertEquals("rule + r", text(word, R.id.tv_split_result));
        assertEquals("Unit 1 Hello!", text(word, R.id.tv_title));
        // The association text marks its key parts with coloured spans. Only the red spans are
        // collected, in order, and they must be exactly the word part and its meaning.
        Spanned association = (Spanned) ((TextView) word.findViewById(R.id.tv_association_result)).getText();
        List<String> red = new ArrayList<>();
        for (ForegroundColorSpan span : association.getSpans(0, association.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == Color.RED) {
                red.add(association.subSequence(association.getSpanStart(span), association.getSpanEnd(span)).toString());
            }
        }
        assertEquals(Arrays.asList("rule", "尺子"), red);

        click(word.findViewById(R.id.iv_voice));
        // The voice button speaks the word itself through TextToSpeech.
        assertEquals("ruler", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // The write button opens a spelling popup. "rular" is judged wrong; "Ruler" is accepted,
        // so the check ignores capitalisation.
        click(word.findViewById(R.id.iv_write));
        View spell = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) spell.findViewById(R.id.et_genxie)).setText("rular");
        click(spell.findViewById(R.id.sure));
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("回答错误"));
        ((EditText) spell.findViewById(R.id.et_genxie)).setText("Ruler");
        click(spell.findViewById(R.id.sure));
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("回答正确"));

        // With the permission granted, reading goes on to speech recognition. Recognition hears
        // nothing, which produces the toast below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(word.findViewById(R.id.iv_read)); // read aloud: the speech stand-in recognises nothing
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("没有说话"));

        click(word.findViewById(R.id.tv_next_word));
        // next goes to position 2 and previous comes back to position 1, each waiting for the
        // server's answer.
        TestSupport.waitUntil(() -> "pencil".equals(text(word, R.id.tv_words)));
        click(word.findViewById(R.id.tv_previous_word));
        TestSupport.waitUntil(() -> "ruler".equals(text(word, R.id.tv_words)));
        // After the walk, the server's last topic is the word shown last.
        assertEquals("w2", call(study.getLastTopics(LastTopicBean.class)).getDomainId()); // the server keeps the place
    }

    @Test
    public void starredWordsFillTheFavouriteList() throws Exception {
        Activity main = home("13800000001", "123456");
        final Activity word = openWord(main, 2); // pencil, not a favourite yet
        // The fragment keeps the shown word's bean, whose favourite flag follows each star tap.
        final WordsDetailFragment card = card(word);
        View star = word.findViewById(R.id.iv_right_operation);
        assertEquals(View.VISIBLE, star.getVisibility());
        click(star);
        // Each tap toggles the favourite. The test checks the bean and the server's list after
        // each tap, and the three taps leave the word starred.
        TestSupport.waitUntil(() -> card.wordBean.isFavorite());
        assertTrue(favoriteIds().contains("w3"));
        click(star);
        TestSupport.waitUntil(() -> !card.wordBean.isFavorite());
        assertFalse(favoriteIds().contains("w3"));
        click(star);
        TestSupport.waitUntil(() -> card.wordBean.isFavorite());

        // The mine tab holds the favourites entry.
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.ll_favorite));
        final MyFavoriteActivity favorites = (MyFavoriteActivity) TestSupport.next(main);
        final AdapterView<?> list = (AdapterView<?>) favorites.findViewById(R.id.favorite_list_view);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("pencil", text(row, R.id.tv_unit_name)); // newest first
        // The source line joins the textbook name and the unit name.
        assertEquals(PEP3A + " Unit 1 Hello!", text(row, R.id.tv_source));
        final int count = list.getAdapter().getCount();

        // A long press on row 0 opens a dialog. Its cancel-favourite entry is found by its text in
        // the dialog's views.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        TextView cancel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消收藏");
        click(cancel);
        // Removing the favourite drops the count by one, shows a toast and takes the word off the
        // server's list.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == count - 1);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(favoriteIds().contains("w3"));
    }

    // ---- rules the jobs rest on --------------------------------------------------------------

    @Test
    public void userWithoutSubscriptionsSeesTheEmptyView() throws Exception {
        // This account has no subscriptions, so My Courses shows its empty view and holds no
        // courses.
        Activity main = home("13800000003", "345678");
        click(main.findViewById(R.id.re_mycourse));
        final MyCourseActivity mine = (MyCourseActivity) TestSupport.next(main);
        TestSupport.waitUntil(() -> mine.findViewById(R.id.item_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, mine.mCourseList.size());
    }

    @Test
    public void lockedContentStaysClosedUntilSubscribed() throws Exception {
        // The detail of the unsubscribed textbook t2 is opened directly, without going through the
        // list.
        TestSupport.loginAs("13800000001", "123456");
        final CourseDetailActivity detail = (CourseDetailActivity) TestSupport.show(new Intent(RuntimeEnvironment.getApplication(),
                CourseDetailActivity.class).putExtra("objectId", "t2"));
        // Two units and the course name arrive in separate answers, so the test waits for both.
        TestSupport.waitUntil(() -> detail.mUnitList.size() == 2 && PEP3B.equals(text(detail, R.id.tv_course_name)));
        // Unsubscribed, so the pay bar shows the price and the tips line offers the subscription
        // extras.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_to_pay).getVisibility());
        assertTrue(text(detail, R.id.btn_pay_price).contains("19.9"));
        assertTrue(text(detail, R.id.item_course_tips).endsWith("订阅即送同步练习和单元试卷>>>"));
        AdapterView<?> units = (AdapterView<?>) detail.findViewById(R.id.course_list_view);
        clickRow(units, 1); // no free words
        assertEquals("您还未订阅过对应课本", ShadowToast.getTextOfLatestToast());
        // A refused unit starts no screen; it only shows the toast.
        assertNull(shadowOf(detail).getNextStartedActivity());
        clickRow(units, 0); // free words: opens
        assertEquals(UnitListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // the server gates too: words of a locked unit or a locked word are refused; free words walk among themselves
        assertEquals("您还未订阅过对应课本", refused(study.getWordDetail("w43", WordBean.class)));
        assertEquals("您还未订阅过对应课本", refused(study.getWordList("", "t2u2", 1, 20, WordListBean.class)));
        // A free word links only to other free words: w38 goes back to w37, and it has no next
        // word.
        WordBean free = call(study.getWordDetail("w38", WordBean.class));
        assertEquals("w37", free.getPreviousId());
        assertNull(free.getNextId());

        // a favourite of an unsubscribed textbook opens the course detail; an open one, the word
        MyFavoriteActivity favorites = (MyFavoriteActivity) TestSupport.show(new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class));
        final AdapterView<?> list = (AdapterView<?>) favorites.findViewById(R.id.favorite_list_view);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() > 0);
        int locked = -1, open = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            WordBean w = (WordBean) list.getAdapter().getItem(i);
            if (w.getId().equals("w43")) locked = i;
            if (w.getId().equals("w1")) open = i;
        }
        // The locked favourite opens the course detail of its textbook t2, so the user can
        // subscribe.
        list.getAdapter().getView(locked, null, list).performClick();
        Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("t2", course.getStringExtra("objectId"));
        // The open favourite goes straight to its word.
        list.getAdapter().getView(open, null, list).performClick();
        Intent word = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), word.getComponent().getClassName());
        assertEquals("w1", word.getStringExtra("id"));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void padShowsTheTappedWordInTheSidePane() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        final UnitListActivity unit = (UnitListActivity) TestSupport.show(new Intent(RuntimeEnvironment.getApplication(),
                UnitListActivity.class).putExtra("unitId", "t1u1"));
        final GridView words = (GridView) unit.findViewById(R.id.unit_list_view);
        // The side pane shows a word as soon as the list has loaded, so the test waits for both.
        TestSupport.waitUntil(() -> words.getAdapter() != null && words.getAdapter().getCount() == 20
                && !text(unit, R.id.tv_words).isEmpty());
        clickRow(words, 5);
        // Tapping row 5 shows its word in the side pane and starts no new screen.
        TestSupport.waitUntil(() -> "bag".equals(text(unit, R.id.tv_words)));
        assertNull(shadowOf(unit).getNextStartedActivity());
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static Activity home(String phone, String password) throws Exception {
        // The session is set before the app starts, so the start screen sees a logged-in user.
        TestSupport.loginAs(phone, password);
        Activity screen = TestSupport.startApp();
        if (screen instanceof WelcomeImageActivity) { // the session check answered late: the welcome delay runs from then
            // After two seconds of looper time the welcome screen moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            screen = TestSupport.next(screen);
        }
        // The failure message names the screen that actually came up.
        assertTrue(String.valueOf(screen), screen instanceof MainActivity);
        return screen;
    }

    /** Home → 我的课程 → the named course. */
    private static CourseDetailActivity openCourse(Activity main, String name) throws Exception {
        click(main.findViewById(R.id.re_mycourse));
        final MyCourseActivity mine = (MyCourseActivity) TestSupport.next(main);
        TestSupport.waitUntil(() -> !mine.mCourseList.isEmpty());
        GridView grid = (GridView) mine.findViewById(R.id.course_grid);
        // The row is found by course name and clicked through its own view, not through the grid.
        grid.getAdapter().getView(names(mine.mCourseList).indexOf(name), null, grid).performClick();
        final CourseDetailActivity detail = (CourseDetailActivity) TestSupport.next(mine);
        // the units and the course's details (which open the units) answer separately
        TestSupport.waitUntil(() -> !detail.mUnitList.isEmpty() && name.equals(text(detail, R.id.tv_course_name)));
        return detail;
    }

    /** … → the first unit of 人教版英语三年级上册. */
    private static UnitListActivity openUnit(Activity main) throws Exception {
        CourseDetailActivity detail = openCourse(main, PEP3A);
        // Unit row 0 is "Unit 1 Hello!", with 25 words.
        clickRow((AdapterView<?>) detail.findViewById(R.id.course_list_view), 0);
        final UnitListActivity unit = (UnitListActivity) TestSupport.next(detail);
        TestSupport.waitUntil(() -> {
            AdapterView<?> words = (AdapterView<?>) unit.findViewById(R.id.unit_list_view);
            // the word list and the unit's details (its textbook's name as title) answer separately
            return words.getAdapter() != null && words.getAdapter().getCount() > 0
                    && !unit.getString(R.string.course_catalog_title).equals(text(unit, R.id.tv_title));
        });
        return unit;
    }

    /** … → the word at this position of the first unit. */
    private static Activity openWord(Activity main, int position) throws Exception {
        UnitListActivity unit = openUnit(main);
        AdapterView<?> words = (AdapterView<?>) unit.findViewById(R.id.unit_list_view);
        // The word's text is read before the tap so the wait below can compare it with the word
        // screen.
        final String content = ((WordBean) words.getAdapter().getItem(position)).getContent();
        clickRow(words, position);
        final Activity word = TestSupport.next(unit);
        TestSupport.waitUntil(() -> content.equals(text(word, R.id.tv_words)));
        return word;
    }

    private static WordsDetailFragment card(Activity word) {
        // On a phone, the word card sits in R.id.phone_exe_fragment.
        return (WordsDetailFragment) ((WordDetailActivity) word).getSupportFragmentManager().findFragmentById(R.id.phone_exe_fragment);
    }

    /** A tap; the looper runs on, as it does between a person's taps (ButterKnife drops a tap that comes too soon). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(AdapterView<?> list, int position) {
        // A new row for the position is inflated and passed as the clicked view, with the position
        // also used as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger scrolls the list to its end (or top) and drags the refresh layout on: up loads more, down refreshes. */
    private static void pull(Activity screen, int id, boolean up) {
        ViewGroup layout = (ViewGroup) screen.findViewById(id);
        View content = layout.getChildAt(layout.getChildCount() - 1);
        // Lists are moved by selection; other content is scrolled by the height of its first
        // child, which brings it to the end.
        if (content instanceof AbsListView) {
            ((AbsListView) content).setSelection(up ? ((AbsListView) content).getCount() - 1 : 0);
        } else {
            content.scrollTo(0, up ? ((ViewGroup) content).getChildAt(0).getHeight() : 0);
        }
        // 100 ms of looper time lets the scroll settle before the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Three moves of 150 px from y = 600: up ends at 150 and down ends at 1050. The release
        // comes at 50 ms.
        float x = 50, y = 600, step = up ? -150 : 150;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + 3 * step, 0));
    }

    private static String text(Activity screen, int id) {
        View v = screen.findViewById(id);
        // A missing view gives "", so waits can poll before a layout has that view.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> items(AdapterView<?> list) {
        List<String> items = new ArrayList<>();
        // Each item is read with String.valueOf, so plain string items compare as themselves.
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(String.valueOf(list.getAdapter().getItem(i)));
        return items;
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        // The walk starts from the dialog's decor view and goes depth-first, collecting every
        // TextView's text in order.
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    private static TextView find(View root, String text) {
        // Returns the first match in depth-first order, or null when no view shows exactly that
        // text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> names(List<CourseBean> courses) {
        List<String> names = new ArrayList<>();
        for (CourseBean c : courses) names.add(c.getName());
        return names;
    }

    private List<String> favoriteIds() throws InterruptedException {
        List<String> ids = new ArrayList<>();
        // Page 1 with a size of 100 is read as the whole favourite list.
        for (WordBean w : call(study.getWordFavoriteList(true, 1, 100, WordListBean.class)).getRecords()) ids.add(w.getId());
        return ids;
    }

    private static <T> T call(Observable<T> request) throws InterruptedException {
        TestSupport.Recorder<T> r = new TestSupport.Recorder<>();
        request.subscribe(r);
        r.await();
        // A call that fails with a message fails the test at this point.
        assertNull(r.errorMsg);
        return r.data;
    }

    private static String refused(Observable<?> request) throws InterruptedException {
        TestSupport.Recorder<Object> r = new TestSupport.Recorder<>();
        ((Observable<Object>) request).subscribe(r);
        // Returns the server's refusal message; await waits until the answer has arrived.
        return r.await().errorMsg;
    }
}
