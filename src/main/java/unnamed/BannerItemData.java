/*
 * Immutable holder of one home-feed banner module: the constructor stores its four values
 * unchanged and each getter returns one of them; no value is checked, so any reference passed in
 * may be null.
 */
package unnamed;

import com.daldalia.xradio.home.bean.BannerAdListBean;

/**
 * The banner module of the home feed: its distribution id, title, banners and module code.
 */
public class BannerItemData {
    private final long distributeId;
    private final String displayName;
    private final BannerAdListBean banners;
    private final long moduleCode;

    public BannerItemData(long distributeId, String displayName, BannerAdListBean banners, long moduleCode) {
        this.distributeId = distributeId;
        this.displayName = displayName;
        this.banners = banners;
        this.moduleCode = moduleCode;
    }

    public long getDistributeId() {
        return distributeId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public BannerAdListBean getBanners() {
        return banners;
    }

    public long getModuleCode() {
        return moduleCode;
    }
}
