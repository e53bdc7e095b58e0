// Stand-in for com.baidu.location.LocationClient; the real Baidu location SDK (and a device
// position) is not available here.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * start() reports, on the main thread, a network fix (locType 161) at the position of the app's
 * settings file (assets/config.properties, keys location.longitude / location.latitude), or a
 * failure (167) when the settings cannot be read; then again every scan span until stop().
 */
public class LocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = readLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            // a listener may have stopped the client while handling this fix
            if (started && option.scanSpan >= 1000) {
                main.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        main.removeCallbacks(report);
        main.post(report);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    private BDLocation readLocation() {
        try (InputStream in = context.getAssets().open("config.properties")) {
            Properties settings = new Properties();
            settings.load(in);
            return new BDLocation(BDLocation.TypeNetWorkLocation,
                    Double.parseDouble(settings.getProperty("location.longitude")),
                    Double.parseDouble(settings.getProperty("location.latitude")));
        } catch (Exception e) {
            return new BDLocation(BDLocation.TypeServerError, 0, 0);
        }
    }
}
