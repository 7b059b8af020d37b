package com.daldalia.xradio.audiobooks;

import java.io.Serializable;
import java.util.List;

/** One banner slot of the home feed and the banners it rotates through. */
public class BannerParentBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private List<BannerChildBean> itemRes;

    @Override
    public String toString() {
        return "BannerParentBean{id=" + id + ", itemRes=" + itemRes + '}';
    }
}
