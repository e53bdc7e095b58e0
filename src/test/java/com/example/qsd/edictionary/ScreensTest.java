/*
 * Starts every activity the app's manifest declares under Robolectric, after starting the test
 * server and logging in, and collects each screen's runtime failure instead of stopping at the
 * first one. Activities in a memory package get a three-entry code list as their "bean" extra, and
 * the question-answering activity is skipped. Each screen is set up, the main looper is drained so
 * its posted work runs, and then the screen is torn down before the next one starts.
 */
package com.example.qsd.edictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.example.qsd.edictionary.module.Exercise.ExePhoneActivity;
import com.example.qsd.edictionary.module.memory.bean.MemoryCodeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Every activity of the manifest starts and shows its layout, logged in, with the extras its callers send. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityStarts() throws Exception {
        TestSupport.startServer();
        TestSupport.loginAs("13800000001", "123456");

        // Three codes with keys "0" to "2" and values "v0" to "v2", so screens reading the "bean"
        // list have rows to show.
        ArrayList<MemoryCodeBean> codes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MemoryCodeBean code = new MemoryCodeBean();
            code.setKey(String.valueOf(i));
            code.setValue("v" + i);
            codes.add(code);
        }
        // Each failure becomes a "name: exception" line, so the assertion at the end reports every
        // failing screen at once.
        StringBuilder failed = new StringBuilder();
        // The list comes from the package info with GET_ACTIVITIES, so an activity added to the
        // manifest is tested without changing this test.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // Class.forName throws a checked exception, which the RuntimeException catch below
            // does not take, so a missing class ends the whole test.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
            if (cls == ExePhoneActivity.class) {
                continue; // started with a question's parameters: the answering tests run it
            }
            try {
                Intent intent = new Intent();
                if (cls.getName().contains(".memory.")) {
                    intent.putExtra("bean", codes); // the coding table that practice and test draw from
                }
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
                // Draining the looper runs work that setup posted, so exceptions thrown there are
                // caught for this screen too.
                shadowOf(Looper.getMainLooper()).idle();
                screen.pause().stop().destroy(); // its timers end with it
            } catch (RuntimeException e) {
                failed.append(info.name).append(": ").append(e).append('\n');
            }
        }
        assertEquals("", failed.toString());
    }
}
