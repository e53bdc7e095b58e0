/*
 * Drives the search screen end to end under Robolectric against a test server that is started
 * before each test. The tests log in, reach SearchActivity from the home box, the course and
 * exercise lists and the Q&A tab, and then type, submit, switch filters and tags, page, and open
 * results. The helpers at the bottom imitate taps, typing and finger drags, draining the main
 * looper after each one. TestSupport.waitUntil polls the views until the server's answers have
 * been applied. Several tests send the same query straight through a controller with call() and
 * compare the rows shown with what the server returns, so the expectations follow the server's
 * data.
 */
package com.example.qsd.edictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.qsd.edictionary.module.Exercise.ExerciseDetailActivity;
import com.example.qsd.edictionary.module.Exercise.bean.PaperBean;
import com.example.qsd.edictionary.module.Exercise.bean.PaperListBean;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.course.WordDetailActivity;
import com.example.qsd.edictionary.module.course.bean.CourseBean;
import com.example.qsd.edictionary.module.course.bean.CourseListBean;
import com.example.qsd.edictionary.module.course.bean.WordBean;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.problem.bean.CommentBean;
import com.example.qsd.edictionary.module.problem.bean.CommentListBean;
import com.example.qsd.edictionary.module.problem.detail.QuestionDetailActivity;
import com.example.qsd.edictionary.module.search.ModuleBean;
import com.example.qsd.edictionary.module.search.SearchActivity;
import com.example.qsd.edictionary.module.video.VideoPlayActivity;
import com.example.qsd.edictionary.module.video.bean.VideoBean;
import com.example.qsd.edictionary.module.welcome.WelcomeImageActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.SearchController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

/** Global search and the search within one kind. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Used by call() to ask the server for hot words directly, outside the UI, after the screen
     * has searched.
     */
    private final SearchController searches = NetControllerFactory.getInstance().getSearchController();

    @Before
    public void setUp() {
        // Runs before each test. Logging in is left to each test, through home(), because the
        // tests use different accounts.
        TestSupport.startServer();
    }

    // ---- one test a job ---------------------------------------------------------------------

    @Test
    public void searchEverythingFromTheHomeBox() throws Exception {
        Activity main = home("13800000001", "123456");
        SearchActivity search = openSearch(main);
        // hot words of all modules, most searched first; no history yet
        final AdapterView<?> hot = (AdapterView<?>) search.findViewById(R.id.grid_view_hot);
        // The adapter can be null until the hot words arrive, so the null check comes before the
        // count of six.
        TestSupport.waitUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 6);
        // The first hot word is the one searched most.
        assertEquals("英语", hot.getAdapter().getItem(0));
        assertEquals(View.GONE, search.findViewById(R.id.ll_history_record).getVisibility());

        // typing: suggestions from every kind, those starting with the text first; a tap searches it
        type(search, "appl");
        final RecyclerView suggestions = (RecyclerView) search.findViewById(R.id.recycler_association);
        // The count check matters as well as visibility: the list can be visible before any
        // suggestion has been bound.
        TestSupport.waitUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getItemCount() > 0);
        assertEquals(1, suggestions.getAdapter().getItemCount());
        // suggestionRow scrolls and lays the list out first, because a RecyclerView has no view
        // holder for a row it has not laid out.
        View suggestion = suggestionRow(suggestions, 0);
        assertEquals("apple", ((TextView) suggestion.findViewById(R.id.tv_association)).getText().toString());
        // Tapping a suggestion searches for its text, so the suggestion list hides and the tags
        // load.
        click(suggestion);
        assertEquals(View.GONE, suggestions.getVisibility());
        // the module tags of what was found; the first (知识点) shows its words
        final AdapterView<?> tags = (AdapterView<?>) search.findViewById(R.id.grid_view_tag);
        TestSupport.waitUntil(() -> tags.getVisibility() == View.VISIBLE && tags.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("知识点", "单词"), tagNames(tags));
        final ExpandableListView topic = (ExpandableListView) search.findViewById(R.id.list_view_result);
        // The 知识点 result is an expandable list, one group per kind of match: here one group, 单词,
        // with three words.
        TestSupport.waitUntil(() -> topic.getVisibility() == View.VISIBLE && topic.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("单词", topic.getExpandableListAdapter().getGroup(0));
        assertEquals(3, topic.getExpandableListAdapter().getChildrenCount(0));

        // a hot word: textbooks, videos and questions hold it; the textbooks show, a tag shows the videos
        type(search, "");
        // Clearing the box brings the hot words back; tapping the first one searches 英语.
        TestSupport.waitUntil(() -> hot.getAdapter().getCount() == 6);
        clickItem(hot, 0);
        TestSupport.waitUntil(() -> tagNames(tags).equals(Arrays.asList("课本", "视频", "问答社区")));
        // results() waits for exactly 20 rows, and every course name in them must hold the search
        // text.
        AdapterView<?> results = results(search, 20);
        for (int i = 0; i < 20; i++) assertTrue(((CourseBean) results.getAdapter().getItem(i)).getName().contains("英语"));
        // Tag 1 switches the shared result list to videos (one row); tag 0 then brings back the 20
        // courses.
        clickItem(tags, 1);
        results = results(search, 1);
        assertEquals("英语单词联想记忆", ((VideoBean) results.getAdapter().getItem(0)).getTitle());
        clickItem(tags, 0);
        results = results(search, 20);
        CourseBean course = (CourseBean) results.getAdapter().getItem(0);
        // The course detail screen is opened with the course's id in the "objectId" extra.
        Activity detail = openRow(search, results, 0);
        assertTrue(detail instanceof CourseDetailActivity);
        assertEquals(course.getId(), detail.getIntent().getStringExtra("objectId"));

        // the server counted the searches where they found something: 英语 is now a hot word of 视频 too
        assertTrue(Arrays.asList(call(searches.getGlobalHot("4", String[].class)).data).contains("英语"));
        assertFalse(Arrays.asList(call(searches.getGlobalHot("3", String[].class)).data).contains("英语"));

        // history, newest first, shows the next time
        click(search.findViewById(R.id.tv_cancel));
        assertTrue(search.isFinishing());
        SearchActivity again = openSearch(main);
        AdapterView<?> history = (AdapterView<?>) again.findViewById(R.id.grid_view_history);
        TestSupport.waitUntil(() -> again.findViewById(R.id.ll_history_record).getVisibility() == View.VISIBLE);
        // Newest first: 英语 was searched after apple.
        assertEquals(Arrays.asList("英语", "apple"), items(history));
        // Tapping a history entry searches it again and puts its text back in the box.
        clickItem(history, 1);
        TestSupport.waitUntil(() -> tagNames((AdapterView<?>) again.findViewById(R.id.grid_view_tag)).equals(Arrays.asList("知识点", "单词")));
        assertEquals("apple", ((TextView) again.findViewById(R.id.tv_search_key)).getText().toString());
    }

    @Test
    public void searchWithinOneKindAndOpenWhatIsFound() throws Exception {
        Activity main = home("13800000001", "123456");
        SearchActivity search = openSearch(main);
        TestSupport.waitUntil(() -> ((AdapterView<?>) search.findViewById(R.id.grid_view_hot)).getAdapter() != null);

        // 知识点: the words meaning 苹果 and the characters; a word of an unsubscribed textbook opens the textbook
        chooseFilter(search, "知识点");
        // Choosing a filter also changes the box's hint to that module's wording.
        assertEquals("请输入知识点名称", ((TextView) search.findViewById(R.id.tv_search_key)).getHint().toString());
        submit(search, "苹果");
        final ExpandableListView topic = (ExpandableListView) search.findViewById(R.id.list_view_result);
        // Two groups come back for 苹果: the words in group 0 and the characters (汉字) in group 1.
        TestSupport.waitUntil(() -> topic.getVisibility() == View.VISIBLE && topic.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("汉字", topic.getExpandableListAdapter().getGroup(1));
        assertEquals("苹、果", topic.getExpandableListAdapter().getChild(1, 0));
        // Stays -1 unless some word's textbook is neither subscribed nor free; each loop pass also
        // checks that the word's content is apple.
        int unsubscribed = -1;
        for (int i = 0; i < topic.getExpandableListAdapter().getChildrenCount(0); i++) {
            WordBean w = (WordBean) topic.getExpandableListAdapter().getChild(0, i);
            assertEquals("apple", w.getContent());
            if (!w.isTextbookSubscribed() && !w.isFree()) unsubscribed = i;
        }
        WordBean apple = (WordBean) topic.getExpandableListAdapter().getChild(0, unsubscribed);
        // The child row is built from the adapter and clicked directly, so no laid-out list is
        // needed.
        topic.getExpandableListAdapter().getChildView(0, unsubscribed, false, null, topic).performClick();
        // TestSupport.next gives the screen that was started from the search screen.
        Activity opened = TestSupport.next(search);
        assertTrue(opened instanceof CourseDetailActivity);
        assertEquals(apple.getTextbookId(), opened.getIntent().getStringExtra("objectId"));

        // 视频: nothing holds 苹果 → the empty view; 记忆 → the videos, one opens
        chooseFilter(search, "视频");
        // Changing the filter searches the box's text again in the new module; no video holds 苹果.
        TestSupport.waitUntil(() -> search.findViewById(R.id.item_empty_layout).getVisibility() == View.VISIBLE);
        submit(search, "记忆");
        AdapterView<?> results = results(search, 14);
        // The empty view hides again once the results come.
        assertEquals(View.GONE, search.findViewById(R.id.item_empty_layout).getVisibility());
        VideoBean video = (VideoBean) results.getAdapter().getItem(0);
        assertTrue(video.getTitle().contains("记忆"));
        opened = openRow(search, results, 0);
        assertTrue(opened instanceof VideoPlayActivity);
        // Videos open in VideoPlayActivity, again with the id in "objectId".
        assertEquals(video.getId(), opened.getIntent().getStringExtra("objectId"));

        // 课本 and 习题
        chooseFilter(search, "课本"); // the text in the box is searched again there: no textbook holds 记忆
        TestSupport.waitUntil(() -> search.findViewById(R.id.item_empty_layout).getVisibility() == View.VISIBLE);
        submit(search, "数学");
        // Only one textbook matches 数学.
        results = results(search, 1);
        assertEquals("人教版数学三年级上册", ((CourseBean) results.getAdapter().getItem(0)).getName());
        assertTrue(openRow(search, results, 0) instanceof CourseDetailActivity);
        chooseFilter(search, "习题");
        // Switching to 习题 searches 数学 again among papers and finds two.
        results(search, 2);
        submit(search, "期中");
        results = results(search, 10);
        // Row 3, not row 0, shows that the tap reaches the right row in a longer list.
        PaperBean paper = (PaperBean) results.getAdapter().getItem(3);
        assertTrue(paper.getPracticeName().contains("期中"));
        opened = openRow(search, results, 3);
        assertTrue(opened instanceof ExerciseDetailActivity);
        // Papers use the "id" extra, not "objectId".
        assertEquals(paper.getId(), opened.getIntent().getStringExtra("id"));

        // 全部 → the 单词 tag lists the words (GET words {fuzzyName}); a subscribed one opens the word
        chooseFilter(search, "全部");
        final AdapterView<?> tags = (AdapterView<?>) search.findViewById(R.id.grid_view_tag);
        // Under 全部, the box still holds 期中, and only the 习题 module holds it, so that is the only
        // tag.
        TestSupport.waitUntil(() -> tagNames(tags).equals(Arrays.asList("习题")));
        results(search, 10);
        submit(search, "cat");
        TestSupport.waitUntil(() -> tagNames(tags).equals(Arrays.asList("知识点", "单词")));
        // the first tag's results come by themselves; the 单词 tap follows once they show, as a
        // person's would (else they may come after the words and cover them)
        TestSupport.waitUntil(() -> topic.getVisibility() == View.VISIBLE);
        // Tag 1 is 单词. Its three words are all "cat", and at least one must be in a subscribed
        // textbook.
        clickItem(tags, 1);
        results = results(search, 3);
        // Stays -1 unless one of the three words has a subscribed textbook.
        int subscribed = -1;
        for (int i = 0; i < 3; i++) {
            WordBean w = (WordBean) results.getAdapter().getItem(i);
            assertEquals("cat", w.getContent());
            if (w.isTextbookSubscribed()) subscribed = i;
        }
        WordBean cat = (WordBean) results.getAdapter().getItem(subscribed);
        opened = openRow(search, results, subscribed);
        // A word in a subscribed textbook opens the word itself, while the unsubscribed one above
        // opened its textbook.
        assertTrue(opened instanceof WordDetailActivity);
        assertEquals(cat.getId(), opened.getIntent().getStringExtra("id"));
        // back to the 知识点 tag: its own list again, not the words of the tag before
        clickItem(tags, 0);
        // The grid list of the 单词 tag must be hidden again, not left showing over the 知识点 list.
        TestSupport.waitUntil(() -> topic.getVisibility() == View.VISIBLE
                && search.findViewById(R.id.refresh_result).getVisibility() == View.GONE);
    }

    // ---- rules ----------------------------------------------------------------------------------

    @Test
    public void mineAndCommunitySearchesKeepToTheirScope() throws Exception {
        Activity main = home("13800000001", "123456");
        // 我的课程 → search: only subscribed textbooks
        click(main.findViewById(R.id.re_mycourse));
        // The 我的课程 screen opened from the home page.
        Activity mine = TestSupport.next(main);
        click(mine.findViewById(R.id.course_search));
        SearchActivity search = (SearchActivity) TestSupport.next(mine);
        // The filter comes preset to 课本 and hidden (below), so the person cannot leave the
        // subscribed scope.
        TestSupport.waitUntil(() -> "课本".equals(text(search, R.id.tv_filter)));
        assertEquals(View.GONE, search.findViewById(R.id.tv_filter).getVisibility());
        submit(search, "英语");
        List<String> expected = new ArrayList<>();
        // Page 1 with a page size of 100 asks for all the matching courses at once. Only the
        // subscribed ones are kept, in the server's order, because the lists are compared in
        // order.
        for (CourseBean c : call(NetControllerFactory.getInstance().getStudyController()
                .getMyCourseList(new ArrayList<>(), "英语", 1, 100, CourseListBean.class)).data.getRecords()) {
            if (c.isSubscribed()) expected.add(c.getId());
        }
        // The search must find at least one subscribed course and at most 25.
        assertTrue(expected.size() > 0 && expected.size() < 26);
        AdapterView<?> results = results(search, expected.size());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < expected.size(); i++) shown.add(((CourseBean) results.getAdapter().getItem(i)).getId());
        assertEquals(expected, shown);

        // the exercise library's purchased tab → search: only subscribed papers
        click(main.findViewById(R.id.re_myvideo));
        Activity library = TestSupport.next(main);
        // Tab 1 is the purchased tab, which sends "isMine" true to the search screen.
        tab(library, 1);
        click(library.findViewById(R.id.course_search));
        SearchActivity papers = (SearchActivity) TestSupport.next(library);
        assertTrue(papers.getIntent().getBooleanExtra("isMine", false));
        TestSupport.waitUntil(() -> "习题".equals(text(papers, R.id.tv_filter)));
        submit(papers, "测试卷");
        expected.clear();
        // The same comparison as for courses: the subscribed papers holding 测试卷, in server order.
        for (PaperBean p : call(NetControllerFactory.getInstance().getExerciseController()
                .getPaperList(new ArrayList<>(), "测试卷", 1, 100, PaperListBean.class)).data.getRecords()) {
            if (p.isSubscribed()) expected.add(p.getId());
        }
        assertTrue(expected.size() > 0 && expected.size() < 21);
        results = results(papers, expected.size());
        shown.clear();
        for (int i = 0; i < expected.size(); i++) shown.add(((PaperBean) results.getAdapter().getItem(i)).getId());
        assertEquals(expected, shown);

        // the Q&A tab → search: questions holding the text, newest first; one opens
        main.findViewById(R.id.rb_words).performClick();
        // The search icon belongs to the Q&A tab's content, so the test waits until that view
        // exists before tapping it.
        TestSupport.waitUntil(() -> main.findViewById(R.id.pro_search) != null);
        click(main.findViewById(R.id.pro_search));
        SearchActivity community = (SearchActivity) TestSupport.next(main);
        // The Q&A search has no filter to change.
        assertEquals(View.GONE, community.findViewById(R.id.tv_filter).getVisibility());
        submit(community, "英语");
        List<CommentBean> found = call(NetControllerFactory.getInstance().getQuestionController()
                .getCommentList("英语", false, false, false, 1, 20, CommentListBean.class)).data.getRecords();
        // The server must hold at least three matching questions, so the ordering check compares
        // several rows.
        assertTrue(found.size() >= 3);
        results = results(community, found.size());
        CommentBean question = (CommentBean) results.getAdapter().getItem(0);
        // The first row is the server's first match, and every row must hold the text.
        assertEquals(found.get(0).getId(), question.getId());
        for (int i = 0; i < found.size(); i++) assertTrue(((CommentBean) results.getAdapter().getItem(i)).getContent().contains("英语"));
        Activity opened = openRow(community, results, 0);
        assertTrue(opened instanceof QuestionDetailActivity);
        // A question opens with its id in the "questionId" extra.
        assertEquals(question.getId(), opened.getIntent().getStringExtra("questionId"));
        // no match → the empty view
        submit(community, "潜水艇");
        TestSupport.waitUntil(() -> community.findViewById(R.id.item_empty_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void resultsPageOnToTheEndAndBack() throws Exception {
        // A different account from the other tests.
        Activity main = home("13800000003", "345678");
        click(main.findViewById(R.id.re_myvideo));
        Activity library = TestSupport.next(main);
        tab(library, 0);
        click(library.findViewById(R.id.course_search));
        SearchActivity search = (SearchActivity) TestSupport.next(library);
        // The default passed here is true, so the check passes only if the screen got "isMine"
        // explicitly set to false from the all tab.
        assertFalse(search.getIntent().getBooleanExtra("isMine", true));
        TestSupport.waitUntil(() -> "习题".equals(text(search, R.id.tv_filter)));
        submit(search, "测试卷");
        // The first page shows 20 rows.
        results(search, 20);
        // A pull up at the end loads page 2, which adds one more row: 21 in all.
        pull(search, true);
        AdapterView<?> results = results(search, 21);
        for (int i = 0; i < 21; i++) assertTrue(((PaperBean) results.getAdapter().getItem(i)).getPracticeName().contains("测试卷"));
        // A second pull up finds no more pages, so the count stays at 21.
        pull(search, true);
        results(search, 21);
        // A pull down refreshes back to the first page of 20.
        pull(search, false);
        results(search, 20);
    }

    @Test
    public void historyIsKeptOncePerTextAndPerFilterAndCleared() throws Exception {
        Activity main = home("13800000001", "123456");
        SearchActivity search = openSearch(main);
        TestSupport.waitUntil(() -> ((AdapterView<?>) search.findViewById(R.id.grid_view_hot)).getAdapter() != null);
        // A 知识点 result shows in the expandable list and the other kinds show in the grid list
        // inside refresh_result, so the wait picks the view by text.
        final View topic = search.findViewById(R.id.list_view_result), list = search.findViewById(R.id.refresh_result);
        final AdapterView<?> tags = (AdapterView<?>) search.findViewById(R.id.grid_view_tag);
        // "cat" is submitted twice. Each search is waited for before the next one starts, so the
        // answers cannot overlap.
        for (final String text : new String[]{"cat", "记忆", "cat"}) { // each shown before the next
            submit(search, text);
            final List<String> found = text.equals("cat") ? Arrays.asList("知识点", "单词") : Arrays.asList("视频", "问答社区");
            TestSupport.waitUntil(() -> tagNames(tags).equals(found) && (text.equals("cat") ? topic : list).getVisibility() == View.VISIBLE);
        }
        // nothing found: the empty view, no tags; still kept in the history
        submit(search, "潜水艇");
        TestSupport.waitUntil(() -> search.findViewById(R.id.item_empty_layout).getVisibility() == View.VISIBLE);
        // An empty search leaves the tag adapter set but holding no tags.
        assertEquals(0, tags.getAdapter().getCount());
        type(search, "");
        AdapterView<?> history = (AdapterView<?>) search.findViewById(R.id.grid_view_history);
        TestSupport.waitUntil(() -> search.findViewById(R.id.ll_history_record).getVisibility() == View.VISIBLE);
        // Submitted cat, 记忆, cat, 潜水艇, yet cat is listed once and stays behind 记忆: a repeated text
        // is not moved to the front.
        assertEquals(Arrays.asList("潜水艇", "记忆", "cat"), items(history));
        // another filter keeps its own history
        chooseFilter(search, "视频");
        // The 视频 filter has no history yet, so the history section hides.
        TestSupport.waitUntil(() -> search.findViewById(R.id.ll_history_record).getVisibility() == View.GONE);
        submit(search, "数字");
        type(search, "");
        TestSupport.waitUntil(() -> items((AdapterView<?>) search.findViewById(R.id.grid_view_history)).equals(Arrays.asList("数字")));
        // Clearing empties only the 视频 history: under 全部 the three entries are still there.
        click(search.findViewById(R.id.tv_history_clear));
        assertEquals(View.GONE, search.findViewById(R.id.ll_history_record).getVisibility());
        chooseFilter(search, "全部");
        TestSupport.waitUntil(() -> items((AdapterView<?>) search.findViewById(R.id.grid_view_history)).size() == 3);
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static Activity home(String phone, String password) throws Exception {
        // Logging in first means the app starts with a session.
        TestSupport.loginAs(phone, password);
        Activity screen = TestSupport.startApp();
        if (screen instanceof WelcomeImageActivity) { // the session check answered late: the welcome delay runs from then
            // Moves the looper's clock two seconds ahead so the welcome screen's delayed step runs
            // and starts the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            screen = TestSupport.next(screen);
        }
        // The screen's string is the failure message, so a failure shows which screen came up
        // instead.
        assertTrue(String.valueOf(screen), screen instanceof MainActivity);
        return screen;
    }

    /** The home page's search box → the search screen, its modules loaded. */
    private static SearchActivity openSearch(Activity main) throws Exception {
        click(main.findViewById(R.id.search_words_re));
        SearchActivity search = (SearchActivity) TestSupport.next(main);
        // Since the default is also 0, this passes whether the extra is 0 or absent.
        assertEquals(0, search.getIntent().getIntExtra("type", 0));
        return search;
    }

    /** The filter's sheet → the module of this name. */
    private static void chooseFilter(SearchActivity search, String name) throws InterruptedException {
        click(search.findViewById(R.id.tv_filter));
        // A one-element array lets the lambda pass out the dialog it found; the assignment in the
        // return is always non-null, so it returns true.
        final Dialog[] sheet = new Dialog[1];
        // another screen's progress dialog may show after the sheet, so the sheet is looked for among all shown
        TestSupport.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), name) != null) return (sheet[0] = d) != null;
            }
            return false;
        });
        // Taps the sheet's TextView whose text is the module name, which then becomes the filter's
        // label.
        click(find(sheet[0].getWindow().getDecorView(), name));
        assertEquals(name, text(search, R.id.tv_filter));
    }

    /**
     * Sets the box's text directly, then drains the looper so the work that the change posted
     * runs.
     */
    private static void type(SearchActivity search, String text) {
        ((TextView) search.findViewById(R.id.tv_search_key)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text, the suggestions come, and taps the search icon: they give way to the results. */
    private static void submit(SearchActivity search, String text) throws InterruptedException {
        final RecyclerView suggestions = (RecyclerView) search.findViewById(R.id.recycler_association);
        // The adapter in place before typing. The wait below needs a new adapter, so it assumes
        // the screen sets a fresh one for each answer.
        final RecyclerView.Adapter<?> before = suggestions.getAdapter();
        type(search, text);
        TestSupport.waitUntil(() -> suggestions.getAdapter() != before && suggestions.getVisibility() == View.VISIBLE);
        click(search.findViewById(R.id.iv_search));
        // The suggestions are hidden by the time the tap and the looper drain have finished.
        assertEquals(View.GONE, suggestions.getVisibility());
    }

    /** The result list once it holds this many rows. */
    private static AdapterView<?> results(SearchActivity search, final int count) throws InterruptedException {
        // All kinds share this grid. The exact count keeps a stale list of another length from
        // passing the wait.
        final AdapterView<?> grid = (AdapterView<?>) search.findViewById(R.id.grid_view_result);
        TestSupport.waitUntil(() -> search.findViewById(R.id.refresh_result).getVisibility() == View.VISIBLE
                && grid.getAdapter() != null && grid.getAdapter().getCount() == count);
        return grid;
    }

    /** Taps a row of the results; the screen that opens. */
    private static Activity openRow(SearchActivity search, AdapterView<?> list, int position) throws Exception {
        // The row is built fresh from the adapter rather than taken from the laid-out list.
        View row = list.getAdapter().getView(position, null, (ViewGroup) list);
        // Rows that hold a problem_item view are clicked there, the others on the row itself.
        View item = row.findViewById(R.id.problem_item);
        (item != null ? item : row).performClick();
        return TestSupport.next(search);
    }

    /** The exercise library's tab: 0 all, 1 purchased. */
    private static void tab(Activity library, int position) throws InterruptedException {
        final TabLayout tabs = (TabLayout) library.findViewById(R.id.tab_exercise);
        // Waits until both tabs exist before selecting one.
        TestSupport.waitUntil(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(position).select();
        TestSupport.waitUntil(() -> tabs.getSelectedTabPosition() == position);
    }

    /** A finger scrolls the results to their end (or top) and drags on: up loads more, down refreshes. */
    private static void pull(SearchActivity search, boolean up) throws InterruptedException {
        final ViewGroup layout = (ViewGroup) search.findViewById(R.id.refresh_result);
        AbsListView content = (AbsListView) search.findViewById(R.id.grid_view_result);
        // the layout takes a pull once the last one has ended (its hint gone, the list slid back)
        TestSupport.waitUntil(() -> layout.getChildAt(0).getVisibility() == View.GONE);
        // Jumps to the last row for a pull up and to the first for a pull down; the 300 ms that
        // follow let the list settle.
        content.setSelection(up ? content.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Three moves of 150 px: for up, y goes 600, 450, 300, 150, a 450 px drag; for down, it
        // goes 600, 750, 900, 1050.
        float x = 50, y = 600, step = up ? -150 : 150;
        long t = SystemClock.uptimeMillis();
        // The events are 10 ms apart and the finger lifts at 50 ms, at the last move's position.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + 3 * step, 0));
    }

    private static View suggestionRow(RecyclerView list, int i) {
        // Scrolling and 20 ms of looper time bind the holder; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<String> tagNames(AdapterView<?> tags) {
        List<String> names = new ArrayList<>();
        // A null adapter gives an empty list, so this can run inside waits before the tags load.
        for (int i = 0; tags.getAdapter() != null && i < tags.getAdapter().getCount(); i++) {
            names.add(((ModuleBean) tags.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static List<String> items(AdapterView<?> list) {
        List<String> items = new ArrayList<>();
        // Each item is turned into a string, so a history entry compares as its text.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) items.add(String.valueOf(list.getAdapter().getItem(i)));
        return items;
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // The row view comes from the adapter, and the position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; the looper runs on, as it does between a person's taps (ButterKnife drops a tap that comes too soon). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static TextView find(View root, String text) {
        // Depth-first search in child order; the first TextView whose text equals the name wins,
        // and null means none matched.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T> TestSupport.Recorder<T> call(Observable<T> request) throws InterruptedException {
        TestSupport.Recorder<T> r = new TestSupport.Recorder<>();
        request.subscribe(r);
        // Blocks until the request's answer is recorded; callers read the result's data field.
        return r.await();
    }
}
