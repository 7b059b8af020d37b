/*
 * Immutable holder of one home history module: its distribute id, display name and module code,
 * plus the history entries, read back through getters only.
 */
package unnamed;

import com.transsion.bean.LiveStreamInfo;

import java.util.List;

/**
 * The listening-history module of the home page: its module ids and the history entries.
 */
public class HistoryItemData {

    private final long distributeId;
    private final String displayName;
    private final List<LiveStreamInfo> histories;
    private final long moduleCode;

    public HistoryItemData(long distributeId, String displayName, List<LiveStreamInfo> histories, long moduleCode) {
        this.distributeId = distributeId;
        this.displayName = displayName;
        // The list is stored as passed in, not copied, so any later change the caller makes to it
        // shows through getHistories.
        this.histories = histories;
        this.moduleCode = moduleCode;
    }

    public long getDistributeId() {
        return distributeId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<LiveStreamInfo> getHistories() {
        return histories;
    }

    public long getModuleCode() {
        return moduleCode;
    }
}
