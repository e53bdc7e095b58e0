// Stand-in for com.baidu.location.BDLocation; the real Baidu location SDK is not available here.
package com.baidu.location;

/** One position report. locType follows the SDK's codes: 161 network fix, 167 failed. */
public class BDLocation {
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType;
    private double longitude;
    private double latitude;

    public BDLocation(int locType, double longitude, double latitude) {
        this.locType = locType;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
