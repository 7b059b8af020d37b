package unnamed;

import com.transsion.bean.LiveStreamInfo;

/**
 * One content row of a home module: the module it belongs to (distribute id, display name,
 * display type, module code), its audio, and its rank in the module (0 when unranked).
 */
public class HomeItemData {

    private final long distributeId;
    private final String displayName;
    private final int displayType;
    private final long moduleCode;
    private final LiveStreamInfo info;
    private final int index;

    public HomeItemData(long distributeId, String displayName, int displayType, long moduleCode, LiveStreamInfo info) {
        this(distributeId, displayName, displayType, moduleCode, info, 0);
    }

    public HomeItemData(long distributeId, String displayName, int displayType, long moduleCode, LiveStreamInfo info, int index) {
        this.distributeId = distributeId;
        this.displayName = displayName;
        this.displayType = displayType;
        this.moduleCode = moduleCode;
        this.info = info;
        this.index = index;
    }

    public long getDistributeId() {
        return distributeId;
    }

    /** The module's id, as the click reports name it. */
    public long getItemId() {
        return distributeId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The module's title. */
    public String getCategoryTitle() {
        return displayName;
    }

    public int getDisplayType() {
        return displayType;
    }

    public long getModuleCode() {
        return moduleCode;
    }

    public LiveStreamInfo getInfo() {
        return info;
    }

    public LiveStreamInfo getLiveStreamInfo() {
        return info;
    }

    public int getIndex() {
        return index;
    }
}
