/*
 * Reports when rows of a RecyclerView become visible enough and when they stop. check scans the
 * attached children that carry exposure data, compares them by adapter position with the map of
 * rows reported so far, and sends the differences to the listener. Scroll, layout change and
 * lifecycle resume all call check. Pause sets active to false and reports every row as hidden, so
 * no check runs until the next resume.
 */
package com.transsion.exposure;

import android.graphics.Rect;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.exposure.view.ExposureConstraintLayout;
import com.transsion.exposure.view.ExposureLinearLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.ExposureStateListener;

/**
 * Watches the rows of a list and tells the listener when a row's exposure data becomes visible
 * (at least the given percent of its area on screen) and when it stops being visible. Rows are
 * checked after scrolls and layout changes, and again when the screen resumes; when the screen
 * pauses every visible row counts as hidden.
 */
public class RecyclerViewExposureHelper {
    private final RecyclerView recyclerView;
    private final int exposurePercent;
    private final ExposureStateListener listener;
    /**
     * Maps each adapter position reported visible to the data it was reported with. The hidden
     * reports are built from this map.
     */
    private final Map<Integer, Object> visible = new HashMap<>();
    /**
     * Starts true, so checks run before any resume. Only a pause sets it false.
     */
    private boolean active = true;

    public RecyclerViewExposureHelper(RecyclerView recyclerView, int exposurePercent,
                                      ExposureStateListener listener, LifecycleOwner owner) {
        this.recyclerView = recyclerView;
        this.exposurePercent = exposurePercent;
        this.listener = listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                check();
            }
        });
        recyclerView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> check());
        if (owner != null) {
            owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onResume(LifecycleOwner o) {
                    active = true;
                    check();
                }

                @Override
                public void onPause(LifecycleOwner o) {
                    active = false;
                    hideAll();
                }
            });
        }
    }

    /** Looks at the rows on screen now. */
    public void check() {
        // With no listener nothing is tracked, so visible stays empty.
        if (!active || listener == null) return;
        Map<Integer, Object> now = new HashMap<>();
        Rect rect = new Rect();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            Object data;
            if (child instanceof ExposureConstraintLayout) {
                data = ((ExposureConstraintLayout) child).getExposureBindData();
            } else if (child instanceof ExposureLinearLayout) {
                data = ((ExposureLinearLayout) child).getExposureBindData();
            } else {
                continue;
            }
            int position = recyclerView.getChildAdapterPosition(child);
            if (data == null || position == RecyclerView.NO_POSITION) continue;
            // The area and percent are multiplied in long. For a 100x200 row at 50 percent, a
            // 100x100 visible rect gives 1,000,000 ≥ 20,000 × 50 = 1,000,000, so the row counts. A
            // zero-size row, or one fully clipped (getLocalVisibleRect returns false), never
            // counts.
            long area = (long) child.getWidth() * child.getHeight();
            if (area > 0 && child.getLocalVisibleRect(rect)
                    && (long) rect.width() * rect.height() * 100 >= area * exposurePercent) {
                now.put(position, data);
            }
        }
        Iterator<Map.Entry<Integer, Object>> it = visible.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Object> e = it.next();
            // A row is reported hidden when its position is gone from the screen or now holds data
            // that is not equal to the data it was reported with. In the second case, the loop
            // below then reports the new data at the same position as shown.
            if (!e.getValue().equals(now.get(e.getKey()))) {
                it.remove();
                listener.onExposureStateChange(e.getValue(), e.getKey(), false);
            }
        }
        for (Map.Entry<Integer, Object> e : now.entrySet()) {
            // Positions already in visible with equal data are not reported again.
            if (!visible.containsKey(e.getKey())) {
                visible.put(e.getKey(), e.getValue());
                listener.onExposureStateChange(e.getValue(), e.getKey(), true);
            }
        }
    }

    /**
     * The listener hears of each visible row once, and visible is cleared, so the next resume
     * reports those rows afresh.
     */
    private void hideAll() {
        for (Map.Entry<Integer, Object> e : visible.entrySet()) {
            listener.onExposureStateChange(e.getValue(), e.getKey(), false);
        }
        visible.clear();
    }
}
