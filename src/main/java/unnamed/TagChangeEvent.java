package unnamed;

import java.util.ArrayList;

/**
 * Posted on the event bus when the tag filter of the classification page changed: the tags picked
 * in the filter popup (tagIds) and every selected tag id (allTagIds).
 */
public class TagChangeEvent {

    private ArrayList<Integer> tagIds;
    private ArrayList<Integer> allTagIds;

    public ArrayList<Integer> getTagIds() {
        return tagIds;
    }

    public void setTagIds(ArrayList<Integer> tagIds) {
        this.tagIds = tagIds;
    }

    public ArrayList<Integer> getAllTagIds() {
        return allTagIds;
    }

    public void setAllTagIds(ArrayList<Integer> allTagIds) {
        this.allTagIds = allTagIds;
    }

    @Override
    public String toString() {
        return "TagChangeEvent{tagIds=" + tagIds + ", allTagIds=" + allTagIds + "}";
    }
}
