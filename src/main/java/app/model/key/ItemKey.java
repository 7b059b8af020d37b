/*
 * Identity key for an item. Equality and hashing use only kind, tag, size and index joined into
 * one string, so level and flag never affect whether two keys match.
 */
package app.model.key;

import android.text.TextUtils;

import java.util.Objects;

public final class ItemKey {

    public final String kind;
    public final String tag;
    public final int index;
    public final int size;
    public final int level;
    public final boolean flag;

    public ItemKey(String kind, int index, String tag, int size, int level, boolean flag) {
        this.kind = kind;
        this.tag = tag;
        this.index = index;
        this.size = size;
        this.level = level;
        this.flag = flag;
    }

    public final String getKey() {
        // For kind "a", tag "t", size 3 and index 2, this gives "a-t-3-2"; a null field appears as
        // "null".
        return this.kind + '-' + this.tag + '-' + this.size + '-' + this.index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ItemKey) {
            return TextUtils.equals(getKey(), ((ItemKey) other).getKey());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(getKey());
    }
}
