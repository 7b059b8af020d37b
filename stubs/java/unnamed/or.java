// Stand-in for the MagicIndicator library's CommonNavigator adapter, under the short name the
// app's code imports it by. a: page count, b: indicator, c: title view, d: title weight.
package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class or {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int a();

    public abstract r71 b(Context context);

    public abstract t71 c(Context context, int index);

    /** Share of the width a title takes in adjust mode. */
    public float d(Context context, int index) {
        return 1.0f;
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
