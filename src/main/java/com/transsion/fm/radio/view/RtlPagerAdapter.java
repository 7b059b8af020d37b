/*
 * Presents a delegate PagerAdapter in reverse order while the pager is right-to-left. Every
 * position-taking call maps index i to count - i - 1 before reaching the delegate, and
 * getItemPosition mirrors its result the same way. Calls without positions pass straight through.
 * Direction is read from the pager on each call, so a change takes effect without rebuilding the
 * adapter. Data, observers and saved state all live on the delegate.
 */
package com.transsion.fm.radio.view;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.WrappedDataObserver;
import androidx.viewpager.widget.PagerAdapter;
import com.transsion.widgets.RtlViewPager;

public final class RtlPagerAdapter extends PagerAdapter {
    public final RtlViewPager pager;
    /**
     * The wrapped adapter that owns the data, observers and saved state.
     */
    public final PagerAdapter delegate;

    public RtlPagerAdapter(RtlViewPager rtlViewPager, PagerAdapter delegate) {
        this.pager = rtlViewPager;
        this.delegate = delegate;
        // Registered once at construction, so the delegate must be non-null and ready to accept
        // observers.
        delegate.registerDataSetObserver(new WrappedDataObserver(this));
    }

    // Lets the observer on the delegate notify this adapter's own observers
    public static void notifySuperDataSetChanged(RtlPagerAdapter adapter) {
        adapter.superNotifyDataSetChanged();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        boolean rtl = this.pager.isRtl();
        PagerAdapter delegate = this.delegate;
        // Example: with 5 pages in RTL, display position 0 destroys delegate item 4.
        delegate.destroyItem(viewGroup, rtl ? (delegate.getCount() - position) - 1 : position, obj);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void finishUpdate(ViewGroup viewGroup) {
        this.delegate.finishUpdate(viewGroup);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        return this.delegate.getCount();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getItemPosition(Object object) {
        PagerAdapter delegate = this.delegate;
        int itemPosition = delegate.getItemPosition(object);
        if (this.pager.isRtl()) {
            // Mirror real positions; unchanged (-1) and none (-2) both become none
            if (itemPosition != -1 && itemPosition != -2) {
                // Example: with count 4, delegate index 1 is reported as 2.
                itemPosition = (delegate.getCount() - itemPosition) - 1;
            } else {
                itemPosition = -2;
            }
        }
        return itemPosition;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final CharSequence getPageTitle(int position) {
        boolean rtl = this.pager.isRtl();
        PagerAdapter delegate = this.delegate;
        return delegate.getPageTitle(rtl ? (delegate.getCount() - position) - 1 : position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final float getPageWidth(int position) {
        boolean rtl = this.pager.isRtl();
        PagerAdapter delegate = this.delegate;
        // Widths are mirrored too, so pages of uneven width keep their own widths in reverse
        // order.
        return delegate.getPageWidth(rtl ? (delegate.getCount() - position) - 1 : position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        boolean rtl = this.pager.isRtl();
        PagerAdapter delegate = this.delegate;
        return delegate.instantiateItem(viewGroup, rtl ? (delegate.getCount() - position) - 1 : position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final boolean isViewFromObject(View view, Object object) {
        // Needs no position, so it is forwarded as is.
        return this.delegate.isViewFromObject(view, object);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void notifyDataSetChanged() {
        // Notifies through the delegate rather than the base class, so every observer registered
        // on the delegate hears the change.
        this.delegate.notifyDataSetChanged();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        // Observers registered here are attached to the delegate, not kept by this adapter.
        this.delegate.registerDataSetObserver(dataSetObserver);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        // Saved state belongs to the delegate and does not depend on direction.
        this.delegate.restoreState(parcelable, classLoader);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Parcelable saveState() {
        return this.delegate.saveState();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void setPrimaryItem(ViewGroup viewGroup, int position, Object obj) {
        boolean rtl = this.pager.isRtl();
        PagerAdapter delegate = this.delegate;
        delegate.setPrimaryItem(viewGroup, rtl ? (delegate.getCount() - position) - 1 : position, obj);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void startUpdate(ViewGroup viewGroup) {
        this.delegate.startUpdate(viewGroup);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.delegate.unregisterDataSetObserver(dataSetObserver);
    }

    /**
     * The View-based overloads below forward and mirror positions the same way as the ViewGroup
     * ones.
     */
    @Override // androidx.viewpager.widget.PagerAdapter
    public final void finishUpdate(View view) {
        this.delegate.finishUpdate(view);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void startUpdate(View view) {
        this.delegate.startUpdate(view);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(View view, int position, Object obj) {
        boolean rtl = this.pager.isRtl();
        PagerAdapter delegate = this.delegate;
        delegate.destroyItem(view, rtl ? (delegate.getCount() - position) - 1 : position, obj);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(View view, int position) {
        boolean rtl = this.pager.isRtl();
        PagerAdapter delegate = this.delegate;
        return delegate.instantiateItem(view, rtl ? (delegate.getCount() - position) - 1 : position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void setPrimaryItem(View view, int position, Object obj) {
        boolean rtl = this.pager.isRtl();
        PagerAdapter delegate = this.delegate;
        delegate.setPrimaryItem(view, rtl ? (delegate.getCount() - position) - 1 : position, obj);
    }

    /**
     * Calls the base implementation directly; the override above would forward to the delegate
     * instead of notifying the observers kept by the base class.
     */
    private void superNotifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
