package unnamed;

import com.daldalia.xradio.shows.mode.AllCategoryBean;

import java.util.List;

/**
 * The bead (round category shortcut) module of the home feed: its distribution id, title,
 * categories and module code.
 */
public class BeadItemData {
    private final long distributeId;
    private final String displayName;
    private final List<AllCategoryBean> beads;
    private final long moduleCode;

    public BeadItemData(long distributeId, String displayName, List<AllCategoryBean> beads, long moduleCode) {
        this.distributeId = distributeId;
        this.displayName = displayName;
        this.beads = beads;
        this.moduleCode = moduleCode;
    }

    public long getDistributeId() {
        return distributeId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<AllCategoryBean> getBeads() {
        return beads;
    }

    public long getModuleCode() {
        return moduleCode;
    }
}
