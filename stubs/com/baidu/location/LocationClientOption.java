// Stand-in for com.baidu.location.LocationClientOption; the real Baidu location SDK is not
// available here. LocationClient uses the scan span; the other settings are kept as given.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress, openGps, locationNotify, needLocationDescribe, needPoiList, ignoreKillProcess = true, enableSimulateGps;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }

    public void setCoorType(String type) { coorType = type; }

    /** 0: one report per start; 1000 ms or more: a report every span until stop. */
    public void setScanSpan(int span) { scanSpan = span; }

    public void setIsNeedAddress(boolean need) { needAddress = need; }

    public void setOpenGps(boolean open) { openGps = open; }

    public void setLocationNotify(boolean notify) { locationNotify = notify; }

    public void setIsNeedLocationDescribe(boolean need) { needLocationDescribe = need; }

    public void setIsNeedLocationPoiList(boolean need) { needPoiList = need; }

    public void setIgnoreKillProcess(boolean ignore) { ignoreKillProcess = ignore; }

    public void setEnableSimulateGps(boolean enable) { enableSimulateGps = enable; }
}
