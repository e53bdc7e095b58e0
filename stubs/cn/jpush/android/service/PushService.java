// Stand-in for cn.jpush.android.service.PushService; the real JPush SDK is not available here.
// Started by the app's PushReceiver; it keeps no connection (there is no push server) and stops.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
