package unnamed;

/**
 * Posted on the event bus when every item of a list was selected, or the selection is no longer
 * complete.
 */
public class SelectAllEvent {

    private final boolean selectAll;

    public SelectAllEvent(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public boolean isSelectAll() {
        return selectAll;
    }
}
