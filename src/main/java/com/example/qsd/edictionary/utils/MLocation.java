/*
 * Wraps Baidu's LocationClient. The constructor registers the listener and applies the options,
 * and start() begins fixes that repeat on a 5-second span. Each result goes either to the caller's
 * IBDLocationListener or to a toast for the listed failure codes. isShowToast limits error toasts
 * to one per start or stop and also gates the offline branch.
 */
package com.example.qsd.edictionary.utils;

import android.support.v4.app.FragmentActivity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class MLocation {

    private final BDAbstractLocationListener myListener = new MyLocationListener();
    private final IBDLocationListener ibdLocationListener;
    private LocationClient mLocationClient;
    /**
     * start() and stopLocation() reset this to true, and showErrorMsg sets it to false after the
     * first error toast.
     */
    private boolean isShowToast = true;

    public MLocation(FragmentActivity activity, IBDLocationListener ibdLocationListener) {
        this.ibdLocationListener = ibdLocationListener;
        // The client is built on the application context, so it does not hold the activity.
        mLocationClient = new LocationClient(activity.getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);
        //注册监听函数

        initLocation();
    }

    public void start() {
        isShowToast = true;
        mLocationClient.start();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系

        // With a non-zero span the client keeps reporting, so callers must call stopLocation or
        // destroyLocation to end updates.
        int span = 5000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的

        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要

        option.setOpenGps(true);//可选，默认false,设置是否使用gps

        option.setLocationNotify(true);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”

        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到

        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认不杀死

        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要

        mLocationClient.setLocOption(option);
    }

    public void stopLocation() {
        isShowToast = true;
        mLocationClient.stop();
    }

    /**
     * Unlike stopLocation, this also detaches the listener so no further callbacks arrive, and it
     * leaves isShowToast unchanged.
     */
    public void destroyLocation() {
        if (null != mLocationClient) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }

    private class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
                int errorCode = location.getLocType();
                // Codes 61 and 161 always report coordinates. Code 66 reports them only while no
                // error toast has been shown. Codes 167, 63 and 62 show a toast, and any other
                // code is ignored.
                if (errorCode == 61) {
                    // GPS 定位结果
                    ibdLocationListener.locationSuccess(location.getLongitude(), location.getLatitude());
                } else if (errorCode == 161) {
                    // 网络定位结果
                    ibdLocationListener.locationSuccess(location.getLongitude(), location.getLatitude());
                } else if (errorCode == 66) {
                    // 离线定位结果
                    if (isShowToast) {
                        // Coordinates are passed longitude first, then latitude, matching
                        // IBDLocationListener.
                        ibdLocationListener.locationSuccess(location.getLongitude(), location.getLatitude());
                    }
                } else if (errorCode == 167) {
                    showErrorMsg("当前网络定位失败");
                } else if (errorCode == 63) {
                    showErrorMsg("当前网络不通");
                } else if (errorCode == 62) {
                    showErrorMsg("您当前未开启定位权限");
                }
            }
        }
    }

    /**
     * Only the first error after start or stopLocation is shown; later ones are dropped until the
     * flag is reset.
     */
    private void showErrorMsg(String msg) {
        if (isShowToast) {
            isShowToast = false;
            ToastUtils.showShortToast(msg);
        }
    }

    /**
     * Receives coordinates in the coordinate system set by setCoorType, longitude first.
     */
    public interface IBDLocationListener {
        void locationSuccess(double longitude, double latitude);
    }
}
