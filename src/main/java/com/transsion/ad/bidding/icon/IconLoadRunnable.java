/*
 * Runnable that calls refresh on an IconListener. The action code is stored, but every branch
 * makes the same refresh call, so the result does not depend on the code.
 */
package com.transsion.ad.bidding.icon;

public final class IconLoadRunnable implements Runnable {
    public final int action;
    public final IconListener owner;

    /**
     * iconListener must be non-null, since run dereferences it without checking.
     */
    public IconLoadRunnable(IconListener iconListener, int i) {
        this.action = i;
        this.owner = iconListener;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                IconListener p = this.owner;
                p.refresh();
                return;
            }
            case 1: {
                IconListener p = this.owner;
                p.refresh();
                return;
            }
            default: {
                IconListener p = this.owner;
                p.refresh();
                return;
            }
        }
    }
}
