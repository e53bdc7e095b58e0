/*
 * Obtains the device's coordinates for an activity and hands them to one listener. startLocation
 * resets the retry count and stores the activity and listener. It opens the location settings when
 * neither the GPS nor the network provider is on, then calls getLocation, which either requests
 * permission or reads the last known fix and registers for updates. updateToNewLocation retries a
 * missing fix up to ten times and then reports fixed fallback coordinates. endLocation unregisters
 * updates. The instance is shared through a weak reference.
 */
package com.example.qsd.edictionary.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.permissions.EasyPermissions;

import java.lang.ref.WeakReference;

/**
 * @describe：定位管理器
 */
public class MMLocationManager {
    /**
     * The reference is weak so the manager, and the activity it holds, can be collected once no
     * caller keeps it. getInstance then builds a new one with fresh state.
     */
    private static WeakReference<MMLocationManager> mInstance;
    private FragmentActivity mContext;
    private LocationManager mLocationManager; // 位置管理器
    /**
     * Counts the getLocation retries made by updateToNewLocation; startLocation resets it to zero.
     */
    private int mCount = 0;// 重试次数

    public static MMLocationManager getInstance() {
        MMLocationManager instance = mInstance == null ? null : mInstance.get();
        if (instance == null) {
            instance = new MMLocationManager();
            mInstance = new WeakReference<>(instance);
        }
        return instance;
    }

    /**
     * 开始定位
     *
     * @param context
     */
    public void startLocation(FragmentActivity context, MMLocationListener mMMLocationListener) {
        mCount = 0; // 重试次数
        mContext = context;
        this.mMMLocationListener = mMMLocationListener;
        openGPSSettings();
        getLocation();
    }
    /**
     * 结束定位
     */
    public void endLocation() {
        // Before any startLocation, mLocationManager is null and the call does nothing. mContext
        // is read only after that check.
        if (mLocationManager != null) {
            // 判断权限
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationManager.removeUpdates(mLocationListener);
                return;
            }
        }

    }

    /**
     * 检查 GPS 是否打开
     */
    private void openGPSSettings() {
        mLocationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            ToastUtils.showShortToast("正在定位请稍后");
        } else {
            ToastUtils.showShortToast("请开启GPS模式！");
            Intent intent = new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // getLocation still runs right after this call, before the user comes back from the
            // settings screen.
            mContext.startActivityForResult(intent, 0);
        }
    }

    /**
     * 获取地理位置
     */
    private void getLocation() {
        //检查权限
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // When permission is missing, only the request is sent and nothing is reported to the
            // listener. Request code 6 marks this request in the permission result.
            EasyPermissions.requestPermissions(mContext, "“记忆大师”需要访问您的定位权限", 6, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);// 精度要求
            criteria.setAltitudeRequired(false);// 海拔信息是否要求
            criteria.setBearingRequired(false); // 位置的方向信息是否要求
            criteria.setCostAllowed(true);// 是否允许付费
            criteria.setPowerRequirement(Criteria.POWER_LOW);// 设置对电源的需求
            // Passing true limits the choice to enabled providers, so null means no provider fits.
            String bestProvider = mLocationManager.getBestProvider(criteria, true);

            // 判断权限
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location location = bestProvider == null ? null : mLocationManager.getLastKnownLocation(bestProvider);
                // A null location, including the case where no provider was found, goes down the
                // retry path.
                updateToNewLocation(location);
                // 第二个参数表示最小时间间隔
                if (bestProvider != null) {
                    // Updates arrive at most every 1000 ms or 1000 m. mLocationListener only logs
                    // them, so they never reach mMMLocationListener.
                    mLocationManager.requestLocationUpdates(bestProvider, 1000, 1000, mLocationListener);
                }
            }
        }
    }

    /**
     * 处理定位信息
     *
     * @param location
     */
    private void updateToNewLocation(Location location) {
        // These are the coordinates reported when no fix arrives after the retries.
        double longitude = 116.403927;
        double latitude = 39.915108;
        //定位失败了重试10次，还是失败就使用默认的经纬度
        if (location == null && mCount < 10) {
            mCount++;
            getLocation();
        } else {
            if (location != null) {
                ToastUtils.showShortToast("定位成功");
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
            if (null != mMMLocationListener) {
                mMMLocationListener.locationSuccess(longitude, latitude);
            }
        }
    }

    private MMLocationListener mMMLocationListener;

    public interface MMLocationListener {
        void locationSuccess(double longitude, double latitude);
    }

    /**
     * Registered in getLocation and removed in endLocation. onProviderEnabled calls getLocation
     * without resetting mCount, so after earlier failures (mCount at 10) a null fix reports the
     * fallback at once.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LogUtils.i("时间：" + location.getTime());
            LogUtils.i("经度：" + location.getLongitude());
            LogUtils.i("纬度：" + location.getLatitude());
            LogUtils.i("海拔：" + location.getAltitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                // GPS状态为可见时
                case LocationProvider.AVAILABLE:
                    // 当前GPS状态为可见状态
                    ToastUtils.showShortToast("onStatusChanged：当前GPS状态为可见状态");
                    break;
                // GPS状态为服务区外时
                case LocationProvider.OUT_OF_SERVICE:
                    // 当前GPS状态为服务区外状态
                    ToastUtils.showShortToast("onStatusChanged:当前GPS状态为服务区外状态");
                    break;
                // GPS状态为暂停服务时
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    // 当前GPS状态为暂停服务状态
                    ToastUtils.showShortToast("onStatusChanged:当前GPS状态为暂停服务状态");
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            ToastUtils.showShortToast("GPS定位已开启");
            getLocation();
        }

        @Override
        public void onProviderDisabled(String provider) {
            ToastUtils.showShortToast("GPS定位已关闭");
        }
    };



}
