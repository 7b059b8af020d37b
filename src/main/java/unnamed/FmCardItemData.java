package unnamed;

import com.transsion.bean.LiveStreamInfo;

import java.util.List;

/**
 * The FM card module of the home feed: its distribution id, title, the stations it shows (none
 * until the tuner has scanned) and module code.
 */
public class FmCardItemData {
    private final long distributeId;
    private final String displayName;
    private final List<LiveStreamInfo> stations;
    private final long moduleCode;

    public FmCardItemData(long distributeId, String displayName, List<LiveStreamInfo> stations, long moduleCode) {
        this.distributeId = distributeId;
        this.displayName = displayName;
        this.stations = stations;
        this.moduleCode = moduleCode;
    }

    public long getDistributeId() {
        return distributeId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<LiveStreamInfo> getStations() {
        return stations;
    }

    public long getModuleCode() {
        return moduleCode;
    }
}
