/*
 * Collects device identifiers and build properties once at init and serialises them as the "dev"
 * JSON object, leaving out any field that is null. onInit takes the already initialised App,
 * because the device token is derived from the app key and the device ID. All values are fixed at
 * init time; toJson only reads them.
 */
package com.example.mylibrary.analytics.data.header;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.example.mylibrary.analytics.config.AnalyticsConfig;
import com.example.mylibrary.common.AndroidFile;
import com.example.mylibrary.common.Common;
import com.example.mylibrary.common.ConsoleLog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;

public class Dev {

    private String deviceId;
    private String macAddress;
    private String advertisingId;
    private String androidId;
    private String serialNumber;
    private String manufacturer;
    private String manufacturerId;
    private String makeDate;
    private String model;
    private String board;
    private String brand;
    private String networkType;
    private String hardwareVersion;
    private Sc screenInfo;
    private Ce cellInfo;
    private String uuid;
    private String token;

    /**
     * Any exception, such as a null WifiManager or a failing system call, makes this return false.
     * Header.onInit then fails as a whole. Fields assigned before the exception keep their values.
     */
    public boolean onInit(App app) {
        boolean success = false;

        try {
            Context context = AnalyticsConfig.getAppContext();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wmInfo = wm.getConnectionInfo();
            ContentResolver cr = context.getContentResolver();

            initValues(context, tm, wmInfo, cr,app);
            success = true;
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + Arrays.toString(ex.getStackTrace()));
        }
        return success;
    }

    private void initValues(Context context, TelephonyManager tm, WifiInfo wmInfo, ContentResolver cr,App app) {
        // The device ID is read only when READ_PHONE_STATE is granted. Otherwise it stays null: it
        // is passed as null to getDevToken and left out of the JSON.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            deviceId = tm.getDeviceId();
        }

        macAddress = wmInfo.getMacAddress();
        androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);

        serialNumber = Build.SERIAL;
        manufacturer = Build.MANUFACTURER;

        // The value is the current time at initialisation, formatted as eight digits (year, month,
        // day) in the default time zone. It is not read from the device build.
        makeDate = new SimpleDateFormat("yyyyMMdd").format(new Date(Common.currentTime()));

        model = Build.MODEL;
        board = Build.BOARD;
        brand = Build.BRAND;

        screenInfo = new Sc();

        cellInfo = new Ce();

        // Needs app.getK() to already hold a value, which is why Header initialises App before
        // Dev. deviceId must be assigned above this line, because it is an input to the token.
        token = AndroidFile.getDevToken(context,app.getK(),deviceId);
        // the token value itself is not written to the log
        ConsoleLog.debug("initValues(): appKey= "+app.getK()+" devId="+deviceId+" devToken="+(token != null ? "***" : null));
    }

    /**
     * Returns null when the phone-state permission was not granted at init.
     */
    public String getDid(){
        return deviceId;
    }

    /**
     * Each field is added only when non-null. Sc and Ce contribute nested objects through their
     * own toJson. An exception stops adding keys, and the keys added so far are returned.
     */
    public JSONObject toJson() {
        JSONObject devObj = new JSONObject();
        try {

            if (null != deviceId) {
                devObj.put("did", deviceId);
            }
            if (null != macAddress) {
                devObj.put("mac", macAddress);
            }
            if (null != advertisingId) {
                devObj.put("ifa", advertisingId);
            }
            if (null != androidId) {
                devObj.put("dpid", androidId);
            }
            if (null != serialNumber) {
                devObj.put("sid", serialNumber);
            }
            if (null != manufacturer) {
                devObj.put("mk", manufacturer);
            }
            if (null != manufacturerId) {
                devObj.put("mkid", manufacturerId);
            }
            if (null != makeDate) {
                devObj.put("mkt", makeDate);
            }
            if (null != model) {
                devObj.put("mod", model);
            }
            if (null != board) {
                devObj.put("bod", board);

            }
            if (null != brand) {
                devObj.put("brd", brand);
            }
            if (null != networkType) {
                devObj.put("na", networkType);
            }
            if (null != hardwareVersion) {
                devObj.put("hv", hardwareVersion);
            }
            if (null != screenInfo) {
                devObj.put("sc", screenInfo.toJson());
            }
            if (null != cellInfo) {
                devObj.put("ce", cellInfo.toJson());
            }
            if (null != uuid) {
                devObj.put("uuid", uuid);
            }
            if (null != token) {
                devObj.put("token", token);
            }
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + Arrays.toString(ex.getStackTrace()));
        }
        return devObj;
    }

}
