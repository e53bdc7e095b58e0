package com.example.qsd.edictionary;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.example.qsd.edictionary.common.push.PushReceiver;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.user.bean.LoginBean;
import com.example.qsd.edictionary.module.user.controller.UserInfoController;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.utils.APPManager;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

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
        resetProcessState();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(500, 0);
            }
        });
    }

    /** Each test is a new app process: the app's process-wide registries start empty. */
    private static void resetProcessState() {
        try {
            Field observers = ObserverManager.class.getDeclaredField("mHashMap");
            observers.setAccessible(true);
            observers.set(ObserverManager.getInstance(), null);
            Field activities = APPManager.class.getDeclaredField("sActivities");
            activities.setAccessible(true);
            ((List<?>) activities.get(null)).clear();
            Field router = PushReceiver.class.getDeclaredField("mLastRouter");
            router.setAccessible(true);
            router.set(null, null);
            // ButterKnife turns clicks off until a posted runnable turns them on again
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the app's own controller and stores the session as the login screen does. */
    public static LoginBean loginAs(String phone, String password) throws InterruptedException {
        Recorder<LoginBean> logged = new Recorder<>();
        NetControllerFactory.getInstance().getLoginController()
                .phonePasswordLogin(phone, password, LoginBean.class).subscribe(logged);
        LoginBean bean = logged.await().data;
        UserInfoController.saveUserInfo(bean, UserInfoController.BindingType.TYPE_PWD.ordinal());
        SPUtils.getUserSharedPreferences().edit().putString("phone", phone).putString("password", "").commit();
        return bean;
    }

    /** The phone's launcher: starts the manifest's MAIN/LAUNCHER activity and follows it past the welcome delay. */
    public static Activity startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(context, found.get(0).activityInfo.name);
        Activity welcome = show(launch);
        // the welcome delay starts once the stored user is refreshed, which may take a while
        Intent next = null;
        long end = System.currentTimeMillis() + 15000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(welcome).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(20);
            }
        }
        return next == null ? welcome : show(next);
    }

    /** Starts the activity that an intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    public static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Follows the activity that the given one (or anything else) started last, after letting
     * pending network results arrive; null when none was started.
     */
    public static Activity next(Activity from) throws Exception {
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (intent == null) {
                Thread.sleep(20);
            }
        }
        return intent == null ? null : show(intent);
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
