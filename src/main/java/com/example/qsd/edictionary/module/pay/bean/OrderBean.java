/*
 * Plain data holder for one order's payment details: whether a WeChat or Alipay step is needed,
 * the external trade number for that step, the bean balance and the order total. Each value has a
 * getter and setter pair with no checks.
 */
package com.example.qsd.edictionary.module.pay.bean;

import java.io.Serializable;

/**
 * Implements Serializable so that instances can be written with Java serialization.
 */
public class OrderBean implements Serializable {
    private boolean needThirdPay;//是否需要微信或者阿里支付
    private String outTradeNo;//微信或者阿里接口的外部订单号
    private double studyBeans;//学习豆（余额）
    private double totalAmount;//订单金额（元）

    public boolean isNeedThirdPay() {
        return needThirdPay;
    }

    public void setNeedThirdPay(boolean needThirdPay) {
        this.needThirdPay = needThirdPay;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public double getStudyBeans() {
        return studyBeans;
    }

    public void setStudyBeans(double studyBeans) {
        this.studyBeans = studyBeans;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
