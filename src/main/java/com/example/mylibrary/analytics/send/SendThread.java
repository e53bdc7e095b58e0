package com.example.mylibrary.analytics.send;

import android.content.Context;

import com.example.mylibrary.analytics.config.AnalyticsConfig;
import com.example.mylibrary.analytics.data.header.HeaderInstance;
import com.example.mylibrary.analytics.http.HttpUnit;
import com.example.mylibrary.analytics.save.SaveThread;
import com.example.mylibrary.common.AndroidFile;
import com.example.mylibrary.common.ConsoleLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Background thread that posts the saved records, oldest first, with the header. Records are
 * removed from the file only when HttpUnit reports success; otherwise they stay and go out again
 * on the next try. It tries at start, whenever SaveThread wakes it, and every RETRY_INTERVAL.
 */
public class SendThread extends Thread {
    private static final long RETRY_INTERVAL = 60 * 1000L;
    private static final int MAX_BATCH = 100;

    private static final Object lock = new Object();
    private static boolean pending = false;
    private static SendThread thread;

    /**
     * Starts the thread once; later calls do nothing.
     */
    public static synchronized void onInit() {
        if (thread != null) {
            return;
        }
        thread = new SendThread();
        thread.setName("AIOAnalytics-send");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Called after a record was saved, so it goes out without waiting for the retry interval.
     */
    public static void wakeUp() {
        synchronized (lock) {
            pending = true;
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        while (true) {
            try {
                sendSaved();
                synchronized (lock) {
                    if (!pending) {
                        lock.wait(RETRY_INTERVAL);
                    }
                    pending = false;
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception ex) {
                ConsoleLog.error("run error: " + ex.getMessage());
            }
        }
    }

    private void sendSaved() throws JSONException {
        Context context = AnalyticsConfig.getAppContext();
        List<String> lines = AndroidFile.readLines(context, SaveThread.RECORD_FILE, MAX_BATCH);
        if (lines.isEmpty()) {
            return;
        }
        JSONArray msgs = new JSONArray();
        for (String line : lines) {
            try {
                msgs.put(new JSONObject(line));
            } catch (JSONException e) {
                // A damaged line is left out of the post and dropped with its batch.
                ConsoleLog.error("SendThread: bad record " + line);
            }
        }
        JSONObject param = new JSONObject();
        param.put("header", HeaderInstance.toJson());
        param.put("messages", msgs);
        if (HttpUnit.sendPost(param.toString())) {
            AndroidFile.removeFirstLines(context, SaveThread.RECORD_FILE, lines.size());
            ConsoleLog.debug("SendThread: sent " + lines.size() + " records");
        } else {
            ConsoleLog.debug("SendThread: send failed, " + lines.size() + " records kept");
        }
    }
}
