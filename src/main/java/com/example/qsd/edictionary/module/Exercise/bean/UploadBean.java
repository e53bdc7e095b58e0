package com.example.qsd.edictionary.module.Exercise.bean;

/**
 * Reply of a file upload: code "0" means success and data is the URL of the stored file.
 */
public class UploadBean {

    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
