package unnamed;

/**
 * Posted on the event bus when downloads changed: needRefresh tells the download pages to reload
 * their lists (false comes from selection changes, which only update the pages' edit state);
 * exitEditMode asks the download page to leave its edit mode. The pages read the refresh flag
 * under several names (needRefresh, isRefresh, shouldRefresh).
 */
public class RefreshEvent2 {

    private final boolean needRefresh;
    private final boolean exitEditMode;

    public RefreshEvent2(boolean needRefresh) {
        this(needRefresh, false);
    }

    public RefreshEvent2(boolean needRefresh, boolean exitEditMode) {
        this.needRefresh = needRefresh;
        this.exitEditMode = exitEditMode;
    }

    public boolean needRefresh() {
        return needRefresh;
    }

    public boolean isRefresh() {
        return needRefresh;
    }

    public boolean shouldRefresh() {
        return needRefresh;
    }

    public boolean isExitEditMode() {
        return exitEditMode;
    }
}
