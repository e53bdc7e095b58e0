/*
 * Static entry point that turns app lifecycle, page and custom events into messages and queues
 * them for saving. onInit has to succeed first: it checks the context, loads the configuration,
 * builds the shared header and starts the send and save threads, and only then sets isInit. Every
 * other method returns at once while isInit is false. Each event method checks its arguments
 * through CheckParam, asks MessageManage to build a Message and pushes any non-null result onto
 * SaveQueue. Every method catches Exception and logs it, so such errors never reach the host app.
 */
package com.example.mylibrary.analytics;

import android.content.Context;

import com.example.mylibrary.analytics.config.AnalyticsConfig;
import com.example.mylibrary.analytics.data.header.HeaderInstance;
import com.example.mylibrary.analytics.data.message.Message;
import com.example.mylibrary.analytics.data.message.MessageManage;
import com.example.mylibrary.analytics.save.SaveQueue;
import com.example.mylibrary.analytics.save.SaveThread;
import com.example.mylibrary.analytics.send.SendThread;
import com.example.mylibrary.common.ConsoleLog;

import java.util.Arrays;
import java.util.Map;

public class AIOAnalytics {

    /**
     * Set only at the very end of a successful onInit and never cleared, so it means every init
     * step completed.
     */
    private static boolean isInit = false;

    /**
     * A second call after success returns at the first check. A call that fails at any step
     * returns with isInit still false, so a later call runs the whole sequence again from the
     * start.
     */
    public static void onInit(Context appContext, boolean isDebug) {
        try {
            if (true == isInit) {
                ConsoleLog.debug("onInit(): already init");
                return;
            }

            boolean param = CheckParam.checkInitParam(appContext);
            if (!param) {
                ConsoleLog.debug("onInit(): param error");
                return;
            }

            // Must run before HeaderInstance.onInit, because the header parts read the context
            // through AnalyticsConfig.getAppContext(). If the settings file or its address is
            // missing, the exception is caught below and isInit stays false.
            AnalyticsConfig.onInit(appContext, isDebug);

            boolean hInsInit = HeaderInstance.onInit();
            if (!hInsInit) {
                ConsoleLog.debug("onInit(): HeaderInstance init error");
                return;
            }
            SendThread.onInit();
            SaveThread.onInit();
            // Set last, so a failure in the config, the header or either thread start leaves every
            // event method returning early.
            isInit = true;
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + Arrays.toString(ex.getStackTrace()));
        }
    }

    /**
     * The uid gets no CheckParam check and is passed straight to MessageManage. A null message
     * means there is nothing to save, and nothing is pushed.
     */
    public static void onResume(String uid) {
        try {
            if (!isInit) {
                ConsoleLog.debug("onResume(): not init");
                return;
            }

            Message msg = MessageManage.addResumeEvent(uid);
            if (msg != null) {
                ConsoleLog.debug("onResume(): new msg=" + msg.toJson());
                SaveQueue.push(msg);
            }
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + Arrays.toString(ex.getStackTrace()));
        }
    }

    public static void onPause(String uid) {
        try {
            if (!isInit) {
                ConsoleLog.debug("onPause(): not init");
                return;
            }

            Message msg = MessageManage.addPauseEvent(uid);
            if (msg != null) {
                ConsoleLog.debug("onPause(): new msg=" + msg.toJson());
                SaveQueue.push(msg);
            }
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + Arrays.toString(ex.getStackTrace()));
        }
    }

    public static void onPageBegin(String pageId) {
        try {
            if (!isInit) {
                ConsoleLog.debug("onPageBegin(): not init");
                return;
            }

            boolean param = CheckParam.checkPageBeginParam(pageId);
            if (!param) {
                ConsoleLog.debug("onPageBegin(): param error");
                return;
            }

            // The return value is not used, so nothing reaches SaveQueue here. Of the two page
            // methods, only onPageEnd queues a message.
            MessageManage.addPageBeginEvent(pageId);
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + Arrays.toString(ex.getStackTrace()));
        }
    }

    public static void onPageEnd(String pageId) {
        try {
            if (!isInit) {
                ConsoleLog.debug("onPageEnd(): not init");
                return;
            }

            boolean param = CheckParam.checkPageEndParam(pageId);
            if (!param) {
                ConsoleLog.debug("onPageEnd(): param error");
                return;
            }

            Message msg = MessageManage.addPageEndEvent(pageId);
            if (msg != null) {
                ConsoleLog.debug("onPageEnd(): new msg=" + msg.toJson());
                SaveQueue.push(msg);
            }
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + Arrays.toString(ex.getStackTrace()));
        }
    }

    /**
     * The three onEvent overloads follow the same path. They differ only in the CheckParam
     * checker, the MessageManage overload and the (1)/(2)/(3) tag in their log lines.
     */
    public static void onEvent(String eventId) {
        try {
            if (!isInit) {
                ConsoleLog.debug("onEvent(1): not init");
                return;
            }

            boolean param = CheckParam.checkEvent1Param(eventId);
            if (!param) {
                ConsoleLog.debug("onEvent(1): param error");
                return;
            }

            Message msg = MessageManage.addEvent(eventId);
            if (msg != null) {
                ConsoleLog.debug("onEvent(1): new msg=" + msg.toJson());
                SaveQueue.push(msg);
            }
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + Arrays.toString(ex.getStackTrace()));
        }
    }

    public static void onEvent(String eventId, Map<String, String> mapAttr) {
        try {
            if (!isInit) {
                ConsoleLog.debug("onEvent(2): not init");
                return;
            }

            boolean param = CheckParam.checkEvent2Param(eventId, mapAttr);
            if (!param) {
                ConsoleLog.debug("onEvent(2): param error");
                return;
            }

            Message msg = MessageManage.addEvent(eventId, mapAttr);
            if (msg != null) {
                ConsoleLog.debug("onEvent(2): new msg=" + msg.toJson());
                SaveQueue.push(msg);
            }
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + Arrays.toString(ex.getStackTrace()));
        }
    }

    /**
     * Whether value or the map may be empty, null or in a given range is decided by
     * checkEvent3Param. This method adds no rule of its own.
     */
    public static void onEvent(String eventId, Map<String, String> mapAttr, int value) {
        try {
            if (!isInit) {
                ConsoleLog.debug("onEvent(3): not init");
                return;
            }

            boolean param = CheckParam.checkEvent3Param(eventId, mapAttr, value);
            if (!param) {
                ConsoleLog.debug("onEvent(3): param error");
                return;
            }

            Message msg = MessageManage.addEvent(eventId, mapAttr, value);
            if (msg != null) {
                ConsoleLog.debug("onEvent(3): new msg=" + msg.toJson());
                SaveQueue.push(msg);
            }
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + Arrays.toString(ex.getStackTrace()));
        }
    }

}
