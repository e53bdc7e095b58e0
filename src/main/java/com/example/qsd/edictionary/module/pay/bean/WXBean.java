/*
 * Holds the WeChat pay fields parsed from a server reply and turns them into the SDK request. Each
 * value is a plain string kept behind a getter and setter pair. getPayReq is the only logic, and
 * it copies all seven values onto a new PayReq. The package value is stored in packageValue but is
 * reached through getPackage and setPackage, and it fills the PayReq field of the same name.
 */
package com.example.qsd.edictionary.module.pay.bean;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * WeChat pay parameters from the server, handed to the WeChat SDK as a PayReq.
 */
public class WXBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The key "package" is a Java keyword, so the field has another name.
     */
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackage() {
        return packageValue;
    }

    public void setPackage(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Builds a fresh PayReq on every call, so later changes to this bean leave requests already
     * built untouched. Values go across as they are, nulls included, and nothing is checked or
     * re-signed, so sign must be the one made for exactly these values.
     */
    public PayReq getPayReq() {
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packageValue;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        return req;
    }
}
