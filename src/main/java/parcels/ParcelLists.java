package parcels;

import android.os.Parcel;

import java.util.List;

/** Reads parcelled lists of plain values (strings and other serializable values), one value each. */
public final class ParcelLists {
    private ParcelLists() {
    }

    /** Reads one value into list and returns the index after it (index + step). */
    @SuppressWarnings({"unchecked", "rawtypes", "deprecation"})
    public static int readItem(Parcel parcel, List list, int index, int step) {
        list.add(parcel.readSerializable());
        return index + step;
    }
}
