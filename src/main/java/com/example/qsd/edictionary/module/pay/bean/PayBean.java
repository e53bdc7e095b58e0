package com.example.qsd.edictionary.module.pay.bean;

/**
 * Alipay order string, signed by the server.
 */
public class PayBean {

    private String signEncode;

    public String getSignEncode() {
        return signEncode;
    }

    public void setSignEncode(String signEncode) {
        this.signEncode = signEncode;
    }
}
