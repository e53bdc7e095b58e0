/*
 * Drives the concentration (Schulte table) screens under Robolectric against the local test
 * server, with a user logged in before each test. The tests cover the mode grid, the size list
 * with the user's best time and rank, the game board with its countdown, wrong-tap flash and
 * finish dialog, and the ranking list with paging and reloads. The DrawableSurface shadow gives
 * each SurfaceView a holder whose canvas can be drawn on. startBoard fires surfaceCreated on that
 * holder's callbacks and records the surface, and tearDown cancels the game's Timer and fires
 * surfaceDestroyed for every recorded surface. GridViewLike reads grids and lists row by row as
 * drawn and taps them, running the main looper after each tap.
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.qsd.edictionary.module.concentration.ConcentrationActivity;
import com.example.qsd.edictionary.module.concentration.ConcentrationGameActivity;
import com.example.qsd.edictionary.module.concentration.DifficultyActivity;
import com.example.qsd.edictionary.module.concentration.RankingListActivity;
import com.example.qsd.edictionary.module.concentration.bean.DifficultyBean;
import com.example.qsd.edictionary.module.dialog.CustomDialogGameFinish;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.widget.LoadingSurfaceView;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Schulte table. Modes are the app's mode index 0..3 (concentration_model; 2 and 3
 * have the close-eyes step), sent to the server as index + 1. Seed: stubs/server/concentration.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConcentrationTest.DrawableSurface.class)
public class ConcentrationTest {

    /** The phone's part for the 3-2-1 countdown: a surface that exists and can be drawn on. */
    @Implements(SurfaceView.class)
    public static class DrawableSurface extends ShadowSurfaceView {
        /**
         * Each shadowed SurfaceView owns one holder. The game registers its callbacks here, and
         * startBoard and tearDown later find them through getCallbacks.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                // Every lock gets a fresh 400×400 ARGB bitmap, so the countdown's drawing calls
                // have a real canvas.
                return new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            // The same holder is returned on every call, so callbacks added through one
            // getHolder() call are found again through a later one.
            return holder;
        }
    }

    /**
     * Surfaces whose surfaceCreated has been fired. startBoard uses this list so it never creates
     * a surface twice, and tearDown uses it to destroy each one at the end.
     */
    private final List<SurfaceView> surfaces = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server must be up before the login, and every screen here loads the logged-in user's
        // results from it.
        TestSupport.startServer();
        TestSupport.loginAs("13800000001", "123456");
    }

    @After
    public void tearDown() {
        for (SurfaceView v : surfaces) {
            // the screen closes, as on a phone: its 10 ms real-time Timer would otherwise go on
            // posting to the main looper through every later test in this JVM
            if (v.getContext() instanceof ConcentrationGameActivity && ((ConcentrationGameActivity) v.getContext()).mView.mTimer != null) {
                ((ConcentrationGameActivity) v.getContext()).mView.mTimer.cancel();
            }
            // The loop iterates a copy of the callbacks, so it stays valid even if a callback
            // unregisters itself while it is being destroyed.
            for (SurfaceHolder.Callback c : new ArrayList<>(((ShadowSurfaceView.FakeSurfaceHolder) v.getHolder()).getCallbacks())) {
                c.surfaceDestroyed(v.getHolder());
            }
        }
    }

    @Test
    public void chooseModeShowsMyBestAndRankPerSize() throws Exception {
        // Grid position 0 is the sequential mode; openMode returns its size list.
        Activity difficulty = openMode(0);
        assertEquals("顺序模式", text(difficulty, R.id.tv_title));
        final GridViewLike list = new GridViewLike((AdapterView<?>) difficulty.findViewById(R.id.list_view));
        // The rows come from a server answer, so the test waits until all five sizes (3×3 to 7×7)
        // have arrived.
        TestSupport.waitUntil(() -> list.count() == 5);
        // Each row holds the size label, the user's best as mm:ss.cc and the user's world rank.
        // 6×6 and 7×7 have no result, so both fields stay empty.
        String[][] rows = {{"3×3", "00:09.87", "17"}, {"4×4", "00:21.34", "8"}, {"5×5", "00:38.76", "6"}, {"6×6", "", ""}, {"7×7", "", ""}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.row(i);
            assertEquals(rows[i][0], text(row, R.id.tv_difficulty));
            assertEquals(rows[i][1], text(row, R.id.tv_my_best));
            assertEquals(rows[i][2], text(row, R.id.tv_world_rankings));
        }
        // Row 1 is 4×4. The game starts for a result, with the mode index 0 in "index" and the
        // side length 4 in "type".
        list.click(1);
        Intent game = shadowOf(difficulty).getNextStartedActivityForResult().intent;
        assertEquals(ConcentrationGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(0, game.getIntExtra("index", -1));
        assertEquals(4, game.getIntExtra("type", -1));
    }

    @Test
    public void playReverseModeBreaksTheRecord() throws Exception {
        Activity difficulty = openMode(1);
        final GridViewLike list = new GridViewLike((AdapterView<?>) difficulty.findViewById(R.id.list_view));
        TestSupport.waitUntil(() -> list.count() == 5);
        list.click(0);
        Intent request = shadowOf(difficulty).getNextStartedActivityForResult().intent;
        // The game screen is marked visible so its Chronometer ticks.
        final ConcentrationGameActivity game = (ConcentrationGameActivity) windowShown(TestSupport.show(request));
        assertEquals("倒序模式（3×3）", text(game, R.id.tv_title));
        // The best time arrives from the server after the screen opens, so the test waits for it
        // before reading the world record next to it.
        TestSupport.waitUntil(() -> "00:15.00".equals(text(game, R.id.tv_my_best)));
        assertEquals("00:06.10", text(game, R.id.tv_world_rankings));

        // 3-2-1: the countdown covers the screen; the board comes when it has played
        assertEquals(View.VISIBLE, game.findViewById(R.id.rl_time).getVisibility());
        // Before the board is laid, the millisecond field shows ".00".
        assertEquals(".00", text(game, R.id.millisecond));
        // Laying the board means playing the countdown first. A 3×3 board has 3 × 3 = 9 cells.
        final GridViewLike board = startBoard(game);
        assertEquals(9, board.count());
        assertEquals(View.GONE, game.findViewById(R.id.rl_time).getVisibility());

        // reversed: 9 first; a wrong tap flashes red and does not advance
        board.click(board.cellOf(1));
        // Reverse mode expects 9 first, so a tap on 1 turns the background red.
        assertEquals(color(game, R.color.main_theme_red), ((ColorDrawable) game.findViewById(R.id.rl_bg).getBackground()).getColor());
        // 300 ms of looper time is enough for the flash to end and the theme background to come
        // back.
        idle(Duration.ofMillis(300));
        assertEquals(color(game, R.color.main_theme_bg), ((ColorDrawable) game.findViewById(R.id.rl_bg).getBackground()).getColor());
        // Tapping 9 down to 2 in order holds back only 1, so the game keeps running while the
        // clock advances.
        for (int n = 9; n >= 2; n--) board.click(board.cellOf(n));
        // 12 s of looper time puts "00:12" on the Chronometer. No finish dialog exists yet,
        // because 1 is still untapped.
        idle(Duration.ofSeconds(12));
        assertEquals("00:12", text(game, R.id.timer));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialogGameFinish);
        // The last correct tap finishes the board and posts the result.
        board.click(board.cellOf(1));

        final Dialog[] finish = new Dialog[1];
        // The one-slot array lets the lambda hand the dialog it found out to the test. The dialog
        // appears only after the server has answered.
        TestSupport.waitUntil(() -> (finish[0] = ShadowDialog.getLatestDialog()) instanceof CustomDialogGameFinish);
        assertEquals("恭喜你打破了个人纪录，世界排名第6名！", text(finish[0].findViewById(R.id.dialog_title)));
        String message = text(finish[0].findViewById(R.id.dialog_message));
        // This run (00:12.xx) beats the stored 00:15.00, so the title reports a new personal
        // record at rank 6, and the message lists both times.
        assertTrue(message, message.matches("本次成绩：00:12\\.\\d\\d\n个人最佳：00:15\\.00"));
        // The server counts modes from 1: app mode 1 is sent as 1 + 1 = 2, with size 3. The stored
        // best is in milliseconds, so a 12.xx s run lies in 12000..12999.
        DifficultyBean stored = myResult(2, 3);
        assertTrue(stored.getMyBest() >= 12000 && stored.getMyBest() < 13000);
        assertEquals(6, stored.getMyRank());

        // quit: the difficulty screen gets RESULT_OK and shows the new best
        finish[0].findViewById(R.id.dialog_positive).performClick();
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        // Robolectric does not deliver activity results by itself, so the game's code is handed to
        // the difficulty screen directly.
        shadowOf(difficulty).receiveResult(request, shadowOf(game).getResultCode(), null);
        // With RESULT_OK the difficulty screen reloads, and row 0 (3×3) now shows the 00:12 time
        // and rank 6.
        TestSupport.waitUntil(() -> text(list.row(0), R.id.tv_my_best).startsWith("00:12.")
                && "6".equals(text(list.row(0), R.id.tv_world_rankings)));
    }

    @Test
    public void rankingPagesAndReloadsOnModeOrSize() throws Exception {
        Activity difficulty = openMode(0);
        // The top-right button opens the ranking for the current mode.
        difficulty.findViewById(R.id.iv_right_operation).performClick();
        final Activity ranking = TestSupport.next(difficulty);
        assertTrue(ranking instanceof RankingListActivity);
        final RecyclerView rv = ranking.findViewById(R.id.recycler_view);
        // Page 1 holds 20 rows. The bar shows the user's own rank, 17, which matches the 3×3 row
        // of the size list.
        TestSupport.waitUntil(() -> rows(rv) == 20 && "我的排名：第17名".equals(text(ranking, R.id.tv_ranking_mine)));
        // Each row reads as rank, name and time. Row 16 is the user's own entry, with the same
        // time as the user's best.
        assertEquals("1 陈一鸣 00:05.20", row(rv, 0));
        assertEquals("17 张小明 00:09.87", row(rv, 16));
        assertEquals("张小明", text(ranking, R.id.tv_name));
        assertEquals("00:09.87", text(ranking, R.id.tv_time));

        // pull up at the end: page 2 holds the last 7, and paging stops there
        PullToRefreshLayout refresh = ranking.findViewById(R.id.refresh_layout);
        // A pull-up at the list's end asks for page 2, which adds 7 rows: 20 + 7 = 27.
        pullUp(refresh);
        TestSupport.waitUntil(() -> rows(rv) == 27);
        assertEquals("27 王芳 00:13.50", row(rv, 26));
        // Page 2 was shorter than 20, so a second pull asks for nothing, and after 500 ms the
        // count is still 27.
        pullUp(refresh);
        idle(Duration.ofMillis(500));
        assertEquals(27, rows(rv));

        // another size, then another mode: page 1 of that ranking
        new GridViewLike((AdapterView<?>) ranking.findViewById(R.id.grid_view_difficulty)).click(1);
        TestSupport.waitUntil(() -> rows(rv) == 10 && "我的排名：第8名".equals(text(ranking, R.id.tv_ranking_mine)));
        assertEquals("8 张小明 00:21.34", row(rv, 7));
        // Mode position 3 reloads page 1 with 2 rows. The user has no entry there, so the own-rank
        // bar is hidden.
        new GridViewLike((AdapterView<?>) ranking.findViewById(R.id.grid_view_model)).click(3);
        TestSupport.waitUntil(() -> rows(rv) == 2 && ranking.findViewById(R.id.ll_my_ranking).getVisibility() == View.GONE);
        assertEquals("1 魏星辰 00:26.30", row(rv, 0));
        // Size position 4 is 7×7. It has no entries in this mode, so the empty view shows.
        new GridViewLike((AdapterView<?>) ranking.findViewById(R.id.grid_view_difficulty)).click(4);
        TestSupport.waitUntil(() -> rows(rv) == 0);
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void closeEyesModeCountsTapsOnlyWithEyesClosedAndRestarts() throws Exception {
        // The game is opened directly, with mode index 2 (one of the close-eyes modes) and a side
        // length of 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConcentrationGameActivity.class)
                .putExtra("index", 2).putExtra("title", "闭眼顺序").putExtra("type", 3);
        final ConcentrationGameActivity game = (ConcentrationGameActivity) windowShown(TestSupport.show(intent));
        // the guide comes first; the countdown waits for it
        LoadingSurfaceView countdown = game.findViewById(R.id.iv_point_view);
        // The countdown has no images while the guide dialog is open.
        assertNull(countdown.mBitmapResourceIds);
        Dialog guide = ShadowDialog.getLatestDialog();
        // Each tap on the guide moves it on. Up to five taps are allowed for it to close.
        for (int taps = 0; taps < 5 && guide.isShowing(); taps++) guide.findViewById(R.id.dialog).performClick();
        assertFalse(guide.isShowing());
        GridViewLike board = startBoard(game);
        // Before the eyes are closed, the close-eyes button is shown and the record area is
        // hidden.
        assertEquals(View.VISIBLE, game.findViewById(R.id.ll_close_eye).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.ll_record).getVisibility());
        // A tap before closing the eyes does not count: the cell still shows "1".
        board.click(board.cellOf(1));
        assertEquals("1", text(board.row(board.cellOf(1))));

        // Closing the eyes shows the record area and blanks all nine numbers.
        game.findViewById(R.id.btn_close_eye).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.ll_record).getVisibility());
        for (int i = 0; i < 9; i++) assertEquals("", text(board.row(i)));
        // Only a correct tap reveals its number. After 1, the tap on 3 is wrong, because 2 was
        // expected, so both 2 and 3 stay blank.
        board.click(board.cellOf(1));
        board.click(board.cellOf(3));
        assertEquals("1", text(board.row(board.cellOf(1))));
        assertEquals("", text(board.row(board.cellOf(2))));
        assertEquals("", text(board.row(board.cellOf(3))));
        // 2 to 8 are tapped in order, leaving 9 as the last tap.
        for (int n = 2; n <= 8; n++) board.click(board.cellOf(n));
        final Chronometer ch = game.findViewById(R.id.timer);
        // 20 s on the looper clock from the moment the board's clock started, until the
        // Chronometer (which ticks each second from when it began to run, not from its base) shows it
        while (!"00:20".equals(ch.getText().toString()) && SystemClock.elapsedRealtime() - ch.getBase() < 22000) {
            // left is the time still needed to reach base + 20 s; once it is zero or less, the
            // loop falls back to 100 ms steps.
            long left = ch.getBase() + 20000 - SystemClock.elapsedRealtime();
            idle(Duration.ofMillis(left > 0 ? Math.min(100, left) : 100));
        }
        // Tapping 9 completes the board at about 20 s.
        board.click(board.cellOf(9));

        final Dialog[] finish = new Dialog[1];
        TestSupport.waitUntil(() -> (finish[0] = ShadowDialog.getLatestDialog()) instanceof CustomDialogGameFinish);
        // The user has no earlier result in this mode and size, so the title reports a first
        // completion at rank 5, and the message has no personal-best line.
        assertEquals("首次完成挑战，世界排名第5名！", text(finish[0].findViewById(R.id.dialog_title)));
        assertTrue(text(finish[0].findViewById(R.id.dialog_message)).matches("本次成绩：00:2\\d\\.\\d\\d"));

        // restart: the countdown again, then a fresh board with the close-eyes step
        finish[0].findViewById(R.id.dialog_negative).performClick();
        assertFalse(finish[0].isShowing());
        // The countdown covers the screen again, and the best time reloads with this run's 00:2x
        // result.
        assertEquals(View.VISIBLE, game.findViewById(R.id.rl_time).getVisibility());
        TestSupport.waitUntil(() -> text(game, R.id.tv_my_best).startsWith("00:2"));
        // The surface is already recorded, so no second surfaceCreated is fired. startBoard then
        // waits for a board whose adapter differs from the finished one.
        board = startBoard(game);
        assertEquals(View.VISIBLE, game.findViewById(R.id.ll_close_eye).getVisibility());
        // The new board starts with all nine numbers visible.
        for (int i = 0; i < 9; i++) assertFalse(text(board.row(i)).isEmpty());
        // The game screen stays open after a restart.
        assertFalse(game.isFinishing());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** From the app's start: home → concentration → the mode at this grid position → its sizes. */
    private Activity openMode(int position) throws Exception {
        // The concentration screen is reached from home through its entry tile.
        Activity home = TestSupport.startApp();
        home.findViewById(R.id.re_yaoqing).performClick();
        Activity modes = TestSupport.next(home);
        assertTrue(modes instanceof ConcentrationActivity);
        GridViewLike grid = new GridViewLike((AdapterView<?>) modes.findViewById(R.id.grid_view));
        // The mode grid always offers four modes.
        assertEquals(4, grid.count());
        grid.click(position);
        Activity difficulty = TestSupport.next(modes);
        assertTrue(difficulty instanceof DifficultyActivity);
        return difficulty;
    }

    /** The surface appears, the countdown plays to its end, and the board is laid. */
    private GridViewLike startBoard(final ConcentrationGameActivity game) throws Exception {
        SurfaceView surface = game.findViewById(R.id.iv_point_view);
        // surfaceCreated fires only the first time this surface is seen. The game may already hold
        // a surface after a restart.
        if (!surfaces.contains(surface)) {
            surfaces.add(surface);
            for (SurfaceHolder.Callback c : ((ShadowSurfaceView.FakeSurfaceHolder) surface.getHolder()).getCallbacks()) {
                c.surfaceCreated(surface.getHolder());
            }
        }
        final GridView grid = game.findViewById(R.id.grid_view);
        // The current adapter is kept so the wait ends only on a board laid after this call.
        // Without it, the finished board from before a restart would match at once.
        final ListAdapter before = grid.getAdapter();
        TestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter() != before);
        return new GridViewLike(grid);
    }

    /**
     * The phone's part: the game's window shows. Robolectric leaves activity windows at GONE, and a
     * Chronometer only ticks in a visible window; only the Chronometer is told, as a whole visible
     * window would redraw on each 10 ms tick of the game's Timer, faster than the looper drains.
     */
    private static Activity windowShown(Activity a) {
        // Only the Chronometer gets the visibility change, so it ticks without the rest of the
        // window redrawing.
        a.findViewById(R.id.timer).dispatchWindowVisibilityChanged(View.VISIBLE);
        return a;
    }

    private static void idle(Duration d) {
        // idleFor moves the looper clock forward by d and runs every task that falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static void pullUp(PullToRefreshLayout layout) {
        // The last child is taken as the scrolling content.
        View content = layout.getChildAt(layout.getChildCount() - 1);
        // Scrolling far beyond the content's height places it at its end, so the drag below counts
        // as loading more.
        content.scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        // A finger goes down at y = 600, moves to 500 and then 200 (a 400 px upward drag within 30
        // ms), and lifts at 200.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    private static int rows(RecyclerView rv) {
        // -1 when there is no adapter, so a wait for 0 rows cannot pass before the list is set up.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** One ranking row as shown: rank, name, time. */
    @SuppressWarnings("unchecked")
    private static String row(RecyclerView rv, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // A fresh holder is created and bound for row i, so any row can be read without the
        // RecyclerView laying it out.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return text(h.itemView, R.id.tv_rank) + " " + text(h.itemView, R.id.tv_name) + " " + text(h.itemView, R.id.tv_time);
    }

    private static DifficultyBean myResult(int mode, int size) throws InterruptedException {
        TestSupport.Recorder<DifficultyBean> r = new TestSupport.Recorder<>();
        // The server is asked directly through the app's own controller. The Recorder collects the
        // answer, and await blocks until it arrives.
        NetControllerFactory.getInstance().getConcentrationController().getMyResult(mode, size, DifficultyBean.class).subscribe(r);
        return r.await().data;
    }

    private static int color(Activity a, int res) {
        return ContextCompat.getColor(a, res);
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View v) {
        CharSequence s = ((TextView) v).getText();
        // A null text is read as "", so empty cells compare as empty strings.
        return s == null ? "" : s.toString();
    }

    /** A grid or list as the user meets it: its rows as drawn, a tap on one. */
    private static final class GridViewLike {
        final AdapterView<?> view;

        GridViewLike(AdapterView<?> view) {
            this.view = view;
        }

        int count() {
            return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
        }

        View row(int i) {
            // A null convertView makes the adapter inflate a new row for any position, on screen
            // or not.
            return ((ListAdapter) view.getAdapter()).getView(i, null, (ViewGroup) view);
        }

        int cellOf(int number) {
            for (int i = 0; i < count(); i++) {
                // The board's items are Integers, so the number is boxed for comparison. A number
                // not on the board fails the test.
                if (Integer.valueOf(number).equals(view.getAdapter().getItem(i))) return i;
            }
            throw new AssertionError("no cell " + number);
        }

        void click(int i) {
            // The row is passed as drawn, with its position as the id. Idling afterwards runs the
            // work the click posted, as between a person's taps.
            view.performItemClick(row(i), i, i);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
