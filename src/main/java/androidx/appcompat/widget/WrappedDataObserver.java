package androidx.appcompat.widget;

import android.database.DataSetObserver;

import com.transsion.fm.radio.view.RtlPagerAdapter;

/**
 * Data-set observer that a wrapping pager adapter registers on the adapter it wraps: any change
 * or invalidation of the wrapped data is passed on to the wrapper's own observers.
 */
public final class WrappedDataObserver extends DataSetObserver {
    public final RtlPagerAdapter adapter;

    public WrappedDataObserver(RtlPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        RtlPagerAdapter.notifySuperDataSetChanged(adapter);
    }

    @Override
    public void onInvalidated() {
        RtlPagerAdapter.notifySuperDataSetChanged(adapter);
    }
}
