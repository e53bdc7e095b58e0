/*
 * Keeps the latest GPS and network positions together with the time each was recorded, and
 * serialises the fresher usable one as the "geo" JSON object. onInit seeds both from the last
 * known locations when a location permission is granted, then registers listeners that overwrite
 * them. select chooses between the two sources by age against MAX_EFFECT_TIME. The listeners and
 * toJson synchronise on the Geo instance, so the lat/lon pair written by a listener is read as one
 * pair. Without any location permission onInit still returns true, and the object serialises
 * empty.
 */
package com.example.mylibrary.analytics.data.header;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.example.mylibrary.analytics.config.AnalyticsConfig;
import com.example.mylibrary.common.Common;
import com.example.mylibrary.common.ConsoleLog;

import java.util.Arrays;

import org.json.JSONObject;

public class Geo {
    /**
     * This is compared with differences of Common.currentTime() values: 5 * 60 = 300, in that same
     * unit.
     */
    private final Long MAX_EFFECT_TIME = 5 * 60L;

    private Long gpsTime;
    private Double gpsLat;
    private Double gpsLon;

    private Long networkTime;
    private Double networkLat;
    private Double networkLon;

    public boolean onInit() {
        boolean success = false;

        try {
            Context context = AnalyticsConfig.getAppContext();
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // Either location permission is enough to read the network provider. The GPS
            // last-known location is read only when the fine permission is granted; otherwise it
            // is passed as null.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ) {

                Location gpsLocation = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        ? lm.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
                Location networkLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                initValues(gpsLocation, networkLocation);
                startListener(context, lm);
            }

            success = true;
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + Arrays.toString(ex.getStackTrace()));
        }
        return success;
    }

    private void initValues(Location gpsLocation, Location networkLocation) {
        if (gpsLocation != null) {
            // The stamp is the moment of reading, not the fix's own time. A stale last-known
            // location therefore counts as fresh right after init.
            gpsTime = Common.currentTime();
            gpsLat = gpsLocation.getLatitude();
            gpsLon = gpsLocation.getLongitude();
            ConsoleLog.debug("initValues gps lat=" + gpsLat + " lon=" + gpsLon);
        }
        if (networkLocation != null) {
            networkTime = Common.currentTime();
            networkLat = networkLocation.getLatitude();
            networkLon = networkLocation.getLongitude();
            ConsoleLog.debug("initValues network lat=" + networkLat + " lon=" + networkLon);
        }
        ConsoleLog.debug("initValues lat=" + getLat() + " lon=" + getLon());
    }

    private void startListener(Context context, LocationManager lm) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The minimum interval is 10000 ms and the minimum distance is 10 m. If the
                // calling thread has no Looper, Android throws here; onInit catches that and
                // returns false, which fails the header.
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000L, 10.0f, gpsListener);
            }
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000L, 10.0f, networkListener);
        }
    }

    /**
     * Same choice as toJson, but without taking the lock and with its own time reading.
     */
    public Double getLat() {
        return select(Common.currentTime(), gpsLat, networkLat);
    }

    /**
     * Uses the same rule as getLat, so lat and lon come from the same source.
     */
    public Double getLon() {
        return select(Common.currentTime(), gpsLon, networkLon);
    }

    public JSONObject toJson() {
        JSONObject geoObj = new JSONObject();
        try {
            Double Latx;
            Double Lonx;
            // Lat and lon are selected under one lock and one nowTime, so both always come from
            // the same source and the same update.
            synchronized (this) {
                Long nowTime = Common.currentTime();
                Latx = select(nowTime, gpsLat, networkLat);
                Lonx = select(nowTime, gpsLon, networkLon);
            }
            if (null != Latx) {
                geoObj.put("lat", Latx);
            }
            if (null != Lonx) {
                geoObj.put("lon", Lonx);
            }
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + Arrays.toString(ex.getStackTrace()));
        }
        return geoObj;
    }

    /**
     * GPS is used if it is fresh. Stale GPS is still used when the network value is missing or
     * also stale. Otherwise a network value is used, whether fresh or the only one present. The
     * result is null only when neither source has ever been set. Example with a window of 300 and
     * now = 1000: gpsTime 600 (age 400) and networkTime 900 (age 100) give network; with
     * networkTime 650 (age 350) the stale GPS wins.
     */
    private Double select(Long nowTime, Double gpsValue, Double networkValue) {
        if (gpsTime != null) {
            if (nowTime - gpsTime <= MAX_EFFECT_TIME) {
                return gpsValue;
            } else if (networkTime == null || nowTime - networkTime > MAX_EFFECT_TIME) {
                return gpsValue;
            }
        }
        if (networkTime != null) {
            if (nowTime - networkTime <= MAX_EFFECT_TIME) {
                return networkValue;
            } else if (gpsTime == null) {
                return networkValue;
            }
        }
        return null;
    }

    /**
     * The time and both coordinates are written under the lock, so toJson never mixes an old
     * latitude with a new longitude. The debug log after the block reads the fields unlocked.
     */
    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                synchronized (Geo.this) {
                    gpsTime = Common.currentTime();
                    gpsLat = location.getLatitude();
                    gpsLon = location.getLongitude();
                }
                ConsoleLog.debug("gpsListener lat=" + gpsLat + " lon=" + gpsLon);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Mirrors gpsListener for the network provider, writing the network time and coordinates under
     * the same lock.
     */
    private final LocationListener networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                synchronized (Geo.this) {
                    networkTime = Common.currentTime();
                    networkLat = location.getLatitude();
                    networkLon = location.getLongitude();
                }
                ConsoleLog.debug("networkListener lat=" + networkLat + " lon=" + networkLon);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

}
