/*
 * Checks under Robolectric that the analytics library's page and event records reach the local
 * server. The records the server stored are read from the static records list of
 * server.AnalyticsApi. Match predicates select records by type, page id or event id, and only
 * those timed at or after t0, so records from earlier tests are ignored. await polls until a
 * matching record is stored. The offline test stops the server, reads the library's record file to
 * see records kept there, then restarts the server and waits until the file no longer holds them.
 */
package com.example.qsd.edictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.example.mylibrary.analytics.config.AnalyticsConfig;
import com.example.mylibrary.analytics.http.HttpUnit;
import com.example.mylibrary.analytics.save.SaveThread;
import com.example.mylibrary.common.AndroidFile;
import com.example.qsd.edictionary.module.course.MyCourseActivity;
import com.example.qsd.edictionary.module.dialog.CustomShareDialog;
import com.example.qsd.edictionary.module.user.bean.LoginBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/** The analytics library records pages and events of the running app and sends them to the server. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * A test on one stored record; type, page and event build these tests and combine them.
     */
    private interface Match {
        boolean is(JsonObject record);
    }

    private long t0;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // Taken before the test acts, so all of its own records have times at or after t0.
        t0 = System.currentTimeMillis();
    }

    @Test
    public void openingAndLeavingAScreenSendsPageRecordsWithTheHeader() throws Exception {
        LoginBean me = TestSupport.loginAs("13800000001", "123456");
        Activity main = TestSupport.startApp();
        // The first resume record after t0 carries the logged-in user's id.
        JsonObject resume = await(type("resume"));
        assertEquals(me.getId(), resume.get("uid").getAsString());

        // Grid position 0 opens the course list titled 英语.
        ActivityController<? extends Activity> course = clickSubject(main, 0);
        assertTrue(course.get() instanceof MyCourseActivity);
        assertEquals("英语", ((TextView) course.get().findViewById(R.id.tv_title)).getText().toString());
        course.get().onBackPressed();
        assertTrue(course.get().isFinishing());
        // Pausing, stopping and destroying the controller lets the library close the page; the
        // page record is awaited only after this.
        course.pause().stop().destroy();

        JsonObject page = await(page("englishCourseList"));
        assertTrue(page.get("duration").getAsLong() >= 0);
        // The page record shares the session of the resume record.
        assertEquals(resume.get("session").getAsString(), page.get("session").getAsString());
        JsonObject header = page.getAsJsonObject("header");
        assertEquals("ZWRpY3Rpb25hcnk=", header.getAsJsonObject("app").get("k").getAsString());
        assertEquals("v_1.0", header.getAsJsonObject("app").get("v").getAsString());
        JsonObject dev = header.getAsJsonObject("dev");
        assertEquals(Build.MODEL, dev.get("mod").getAsString());
        assertFalse(dev.get("token").getAsString().isEmpty());
        assertEquals("Android", header.getAsJsonObject("sdk").get("pf").getAsString());
    }

    @Test
    public void theCourseShareEventReachesTheServerWithItsParameters() throws Exception {
        LoginBean me = TestSupport.loginAs("13800000001", "123456");
        Activity main = TestSupport.startApp();
        grid(main).performItemClick(null, 2, 2); // 数学: not unlocked for this user
        // The click opens the share dialog; confirming it ends with a toast containing 分享失败啦.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.dialog_positive).performClick();
        TestSupport.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("分享失败啦"));

        // The share event's attrs carry the course, the share outcome, the platform and the user
        // id. The same grid click also sent event 1041 with subject id 3.
        JsonObject event = await(event("1016")).getAsJsonObject("attrs");
        assertEquals("数学", event.get("courseName").getAsString());
        assertEquals("1", event.get("isShareSuccess").getAsString());
        assertEquals("2", event.get("sharePlatform").getAsString());
        assertEquals(me.getId(), event.get("uid").getAsString());
        assertEquals("3", await(event("1041")).getAsJsonObject("attrs").get("subjectId").getAsString());
    }

    @Test
    public void recordsMadeOfflineAreKeptAndSentWhenTheServerIsBack() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity main = TestSupport.startApp();
        await(type("resume"));
        // Stops the running server that ApiServer.start() returns, so the next records cannot be
        // sent.
        ApiServer.start().stop();

        // Opening and leaving the English list makes a page record while the server is down.
        clickSubject(main, 0).pause().stop().destroy();
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for the record to appear in the library's save file.
        while (!saved("englishCourseList") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(500); // the sender has tried and failed in the meantime
        assertTrue("kept by the save queue", saved("englishCourseList"));

        ApiServer.start();
        grid(main).performItemClick(null, 0, 0); // a new record wakes the sender
        // Both the page record kept while offline and the new click's event arrive.
        await(page("englishCourseList"));
        assertEquals("1", await(event("1041")).getAsJsonObject("attrs").get("subjectId").getAsString());
        end = System.currentTimeMillis() + 10000;
        while (saved("englishCourseList") && System.currentTimeMillis() < end) {
            Thread.sleep(20); // the sender empties the file once the server stored the records
        }
        assertFalse(saved("englishCourseList"));
    }

    @Test
    public void aPostCountsAsSentOnlyWhenTheServerStoredIt() throws Exception {
        String header = "{\"app\":{\"k\":\"ZWRpY3Rpb25hcnk=\"}}";
        String msg = "{\"type\":\"event\",\"time\":" + t0 + ",\"event\":\"probe\"}";
        // Malformed posts return false: a header without the app key, a message without a time,
        // and a body that is not JSON.
        assertFalse("no app key", HttpUnit.sendPost("{\"header\":{},\"messages\":[" + msg + "]}"));
        assertFalse("no time", HttpUnit.sendPost("{\"header\":" + header + ",\"messages\":[{\"type\":\"event\"}]}"));
        assertFalse("not records", HttpUnit.sendPost("records"));
        // A well-formed post returns true, and the server keeps exactly one probe event, whose
        // time t0 passes the filter.
        assertTrue(HttpUnit.sendPost("{\"header\":" + header + ",\"messages\":[" + msg + "]}"));
        assertEquals(1, count(event("probe")));

        // With the server stopped, the same valid post must return false; the finally block
        // restarts the server for later tests.
        ApiServer.start().stop();
        try {
            assertFalse("its own result, not the last one", HttpUnit.sendPost("{\"header\":" + header + ",\"messages\":[" + msg + "]}"));
        } finally {
            ApiServer.start();
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static GridView grid(Activity main) {
        return (GridView) main.findViewById(R.id.nine_gride);
    }

    /** Clicks a subject of the home grid and opens the screen it starts, keeping its controller so it can be left. */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> clickSubject(Activity main, int position) throws Exception {
        // The position is passed as both the position and the row id.
        grid(main).performItemClick(null, position, position);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        // Polls the application's shadow for the started intent for up to 10 s, idling the main
        // looper each round.
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Builds the activity named by the intent's component and runs it to the resumed state.
        // The returned controller lets the caller pause, stop and destroy it later.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static boolean saved(String text) {
        // Reads up to 10000 lines of the library's record file and reports whether any line
        // contains the text.
        for (String line : AndroidFile.readLines(AnalyticsConfig.getAppContext(), SaveThread.RECORD_FILE, 10000)) {
            if (line.contains(text)) return true;
        }
        return false;
    }

    private Match type(final String type) {
        // Records older than t0 are ignored, since the static list also holds the records of
        // earlier tests.
        return r -> r.get("type").getAsString().equals(type) && r.get("time").getAsLong() >= t0;
    }

    private Match page(final String id) {
        return r -> type("page").is(r) && id.equals(r.get("page").getAsString());
    }

    private Match event(final String id) {
        return r -> type("event").is(r) && id.equals(r.get("event").getAsString());
    }

    /** What the server has stored of the records it received, oldest first. */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> received() {
        try {
            // records is a static field, so get takes null.
            Field stored = Class.forName("server.AnalyticsApi").getDeclaredField("records");
            stored.setAccessible(true);
            List<JsonObject> records = (List<JsonObject>) stored.get(null);
            // Copies under the list's own monitor, so the caller scans a snapshot while the server
            // may keep adding records.
            synchronized (records) {
                return new ArrayList<>(records);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int count(Match m) {
        int n = 0;
        for (JsonObject r : received()) if (m.is(r)) n++;
        return n;
    }

    /** The first record received that matches, waiting for the library's threads for at most 10 s. */
    private static JsonObject await(Match m) throws InterruptedException {
        TestSupport.waitUntil(() -> count(m) > 0);
        for (JsonObject r : received()) if (m.is(r)) return r;
        // Reached only if the second scan finds no matching record.
        throw new AssertionError();
    }
}
