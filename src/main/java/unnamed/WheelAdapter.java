package unnamed;

import java.util.List;

/**
 * The items a wheel picker shows, from a list: the wheel asks for their count, the item at a
 * position, and the position of an item.
 */
public class WheelAdapter<T> {

    private final List<T> items;

    public WheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /** The item at index, or "" when index is outside the list. */
    public Object getItem(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return "";
        }
        return items.get(index);
    }

    public int indexOf(Object item) {
        return items == null ? -1 : items.indexOf(item);
    }
}
