package com.example.mylibrary.analytics.save;

import com.example.mylibrary.analytics.config.AnalyticsConfig;
import com.example.mylibrary.analytics.data.message.Message;
import com.example.mylibrary.analytics.send.SendThread;
import com.example.mylibrary.common.AndroidFile;
import com.example.mylibrary.common.ConsoleLog;

/**
 * Background thread that writes each queued record as one JSON line at the end of the record
 * file in the app's files dir, where it stays until SendThread has posted it. After each write
 * it wakes SendThread.
 */
public class SaveThread extends Thread {
    public static final String RECORD_FILE = "aio_analytics_records";

    private static SaveThread thread;

    /**
     * Starts the thread once; later calls do nothing.
     */
    public static synchronized void onInit() {
        if (thread != null) {
            return;
        }
        thread = new SaveThread();
        thread.setName("AIOAnalytics-save");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        while (true) {
            Message msg;
            try {
                msg = SaveQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            // JSONObject.toString() has no line breaks, so one record is one line.
            String line = msg.toJson().toString();
            if (AndroidFile.appendLine(AnalyticsConfig.getAppContext(), RECORD_FILE, line)) {
                SendThread.wakeUp();
            } else {
                ConsoleLog.error("SaveThread: record not saved " + line);
            }
        }
    }
}
