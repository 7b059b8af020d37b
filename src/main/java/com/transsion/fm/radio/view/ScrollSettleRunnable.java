/*
 * Runnable that snaps a CoordinatorScrollview to one end when it has stopped partway, choosing the
 * end by mode and the view's state.
 */
package com.transsion.fm.radio.view;

public final class ScrollSettleRunnable implements Runnable {
    public final int mode;
    public final CoordinatorScrollview scrollView;

    public ScrollSettleRunnable(CoordinatorScrollview scrollView, int mode) {
        this.mode = mode;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        CoordinatorScrollview view;
        // mode 0 settles down to maxScrollY, any other mode settles back to the top
        switch (mode) {
            case 0:
                view = scrollView;

                // Acts only in state 1 and while the view is short of maxScrollY, passing a
                // duration argument of 100.
                if (view.state == 1 && view.getScrollY() < view.maxScrollY) {
                    view.smoothScrollTo(0, view.maxScrollY, 100);
                }
                break;
            default:
                view = scrollView;

                // Acts only in state 0 when the view is scrolled below the top; otherwise nothing
                // moves.
                if (view.state == 0 && view.getScrollY() > 0) {
                    view.smoothScrollTo(0, 0, 100);
                }
        }
    }
}
