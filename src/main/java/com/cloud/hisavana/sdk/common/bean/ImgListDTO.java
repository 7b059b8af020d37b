package com.cloud.hisavana.sdk.common.bean;

import java.io.Serializable;

/** One screenshot of an app promoted by a pslink ad: its URL and its mode (hv: landscape or portrait). */
public class ImgListDTO implements Serializable {
    private String url;
    private int hv;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHv() {
        return hv;
    }

    public void setHv(int hv) {
        this.hv = hv;
    }
}
