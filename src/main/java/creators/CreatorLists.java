package creators;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** Reads parcelled lists whose elements are written whole by their own creator (no null flag). */
public final class CreatorLists {
    private CreatorLists() {
    }

    /** Reads one element with creator into list and returns the index after it (index + step). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int readItem(Parcelable.Creator<?> creator, Parcel parcel, List list, int index, int step) {
        list.add(creator.createFromParcel(parcel));
        return index + step;
    }
}
