package unnamed;

import com.transsion.bean.LiveStreamInfo;

import java.util.List;

/** Posted on the event bus when a list's selection changed: the selected items, and whether that is every item. */
public class SelectionEvent {

    private final List<LiveStreamInfo> selectedItems;
    private final boolean allSelected;

    public SelectionEvent(List<LiveStreamInfo> selectedItems, boolean allSelected) {
        this.selectedItems = selectedItems;
        this.allSelected = allSelected;
    }

    public List<LiveStreamInfo> getSelectedItems() {
        return selectedItems;
    }

    public boolean isAllSelected() {
        return allSelected;
    }
}
