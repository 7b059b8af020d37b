/*
 * Each click runs two steps in order: a read of staticInitMarker into an unused local, then a call
 * to the delegate with the same view. With a null delegate, a click does only the read.
 */
package ui.click;

import android.view.View;

import com.transsion.syvanix.base.widget.DefaultView;

/**
 * Forwards clicks to delegate. variant only chooses which DefaultView class has its static field
 * read first. Variants 0-2 use the syvanix one; 3, 4 and any other value use the syvanix_pugc one.
 */
public final class DefaultViewClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so every click on one instance takes the same branch.
     */
    public final int variant;
    public final View.OnClickListener delegate;

    /**
     * Neither argument is checked; a null onClickListener is tolerated later in onClick.
     */
    public DefaultViewClickListener(final int i, final View.OnClickListener onClickListener) {
        this.variant = i;
        this.delegate = onClickListener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                // The value is never used, but the read still happens on every click, before the
                // delegate runs.
                int ignored = DefaultView.staticInitMarker;
                if (this.delegate != null) {
                    (this.delegate).onClick(view);
                }
                return;
            }
            case 1: {
                int ignored = DefaultView.staticInitMarker;
                if (this.delegate != null) {
                    (this.delegate).onClick(view);
                }
                return;
            }
            case 2: {
                int ignored = DefaultView.staticInitMarker;
                if (this.delegate != null) {
                    (this.delegate).onClick(view);
                }
                return;
            }
            case 3: {
                // Bodies within each group are identical; the only difference between the groups
                // is which staticInitMarker is read.
                int ignored = com.transsion.syvanix_pugc.base.widget.DefaultView.staticInitMarker;
                if (this.delegate != null) {
                    (this.delegate).onClick(view);
                }
                return;
            }
            case 4: {
                int ignored = com.transsion.syvanix_pugc.base.widget.DefaultView.staticInitMarker;
                if (this.delegate != null) {
                    (this.delegate).onClick(view);
                }
                return;
            }
            // Negative variants also land here.
            default: {
                int ignored = com.transsion.syvanix_pugc.base.widget.DefaultView.staticInitMarker;
                if (this.delegate != null) {
                    (this.delegate).onClick(view);
                }
            }
        }
    }
}
