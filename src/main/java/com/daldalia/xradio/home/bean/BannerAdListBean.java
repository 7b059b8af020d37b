/*
 * Serializable wrapper that holds ad configurations as a map from string keys to BannerAdBean
 * lists. The LinkedHashMap keeps keys in insertion order.
 */
package com.daldalia.xradio.home.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class BannerAdListBean implements Serializable {

    private LinkedHashMap<String, List<BannerAdBean>> adConfigs;

    public LinkedHashMap<String, List<BannerAdBean>> getAdConfigs() {
        return adConfigs;
    }

    public void setAdConfigs(LinkedHashMap<String, List<BannerAdBean>> adConfigs) {
        this.adConfigs = adConfigs;
    }
}
