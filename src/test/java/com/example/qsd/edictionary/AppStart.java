package com.example.qsd.edictionary;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: plays the phone's part and no more. Starts the API server
 * replacement, resolves the launcher activity from the manifest, starts it, lets the welcome
 * delay pass, follows the activities that get started, and prints each screen that shows and
 * its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        Activity screen = TestSupport.startApp();
        while (screen != null) {
            print(screen);
            screen = TestSupport.next(screen);
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder("== screen: " + activity.getClass().getSimpleName() + "\n");
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(texts);
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append("  [").append(text.toString().trim()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
