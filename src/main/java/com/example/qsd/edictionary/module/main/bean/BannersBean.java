package com.example.qsd.edictionary.module.main.bean;

/**
 * A banner: its image and the link it opens.
 */
public class BannersBean {

    private String img;
    private String link;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
