package com.example.qsd.edictionary;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.qsd.edictionary.data.observer.DRRequestObserver;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.ApiServer;

/**
 * Shared by the tests: the API server replacement in-process, waiting for network results that
 * arrive on the main looper, and an observer that records what the app's observer receives.
 */
public final class TestSupport {

    public interface Condition {
        boolean holds();
    }

    private TestSupport() {
    }

    /** The phone's part: the API server replacement, and media files that play. */
    public static void startServer() {
        ApiServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(500, 0);
            }
        });
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static void waitUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting", condition.holds());
    }

    /** The app's observer, recording the data or the error that reaches it. */
    public static class Recorder<T> extends DRRequestObserver<T> {
        public volatile T data;
        public volatile boolean done;
        public volatile String errorMsg;
        public volatile int errorCode;

        @Override
        public void handleData(T t) {
            data = t;
            done = true;
        }

        @Override
        public void handleError(String msg, int msgCode) {
            errorMsg = msg;
            errorCode = msgCode;
            done = true;
            super.handleError(msg, msgCode);
        }

        public Recorder<T> await() throws InterruptedException {
            waitUntil(new Condition() {
                @Override
                public boolean holds() {
                    return done;
                }
            });
            return this;
        }
    }
}
