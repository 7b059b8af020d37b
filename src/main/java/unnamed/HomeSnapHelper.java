/*
 * Changes PagerSnapHelper so a horizontal pager snaps a page's leading edge to the list's padded
 * start instead of centring it. findSnapView picks the child whose leading edge is nearest that
 * start, and calculateDistanceToFinalSnap gives the scroll that moves that edge onto it. In
 * right-to-left layouts, both methods use end edges instead. A vertical layout manager gets zero
 * snap distance.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Page snapping of the home module pagers: a page settles with its start edge on the list's
 * start edge (the right edge in right-to-left layouts), so the next page peeks at the end.
 */
public class HomeSnapHelper extends PagerSnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Index 0 holds the horizontal scroll and index 1 the vertical; the vertical one always
        // stays 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
            if (layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                // Example: with the child's end at 1000 and the padded end at 1040, the result is
                // -40, so the content moves 40 px toward the right edge.
                out[0] = helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
            } else {
                // Example: with the child's start at 250 and the padded start at 16, the list
                // scrolls 234 px, so the page starts right at the padding.
                out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
            }
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // A vertical list or an empty one falls back to the parent's centre-based choice.
        if (!layoutManager.canScrollHorizontally() || layoutManager.getChildCount() == 0) {
            return super.findSnapView(layoutManager);
        }
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        boolean rtl = layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            int distance = rtl
                    ? Math.abs(helper.getDecoratedEnd(child) - helper.getEndAfterPadding())
                    : Math.abs(helper.getDecoratedStart(child) - helper.getStartAfterPadding());
            // The comparison is strict, so on a tie the child that comes first in layout order is
            // kept.
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        // This is null only when every child slot returned null.
        return closest;
    }
}
