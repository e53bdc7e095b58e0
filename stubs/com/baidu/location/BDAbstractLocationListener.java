// Stand-in for com.baidu.location.BDAbstractLocationListener; the real Baidu location SDK is not
// available here.
package com.baidu.location;

/** Receives the positions a LocationClient reports. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
