/*
 * Records a single trending_end app start point the first time the holder's item view is about to
 * draw.
 */
package com.transsion.fm.home.operate.provider;

import android.view.ViewTreeObserver;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.transsion.base.deps.start.AppStartDotState;
import com.transsion.base.deps.start.AppStartTracker;

public final class TrendingEndDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final BaseViewHolder holder;

    public TrendingEndDrawListener(BaseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onPreDraw() {
        ViewTreeObserver viewTreeObserver = holder.itemView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            // The listener removes itself on the first callback, so later frames do not record the
            // point again.
            viewTreeObserver.removeOnPreDrawListener(this);
        }
        boolean enabled = AppStartTracker.enabled;
        AppStartTracker.record(new AppStartDotState("trending_end"));
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
