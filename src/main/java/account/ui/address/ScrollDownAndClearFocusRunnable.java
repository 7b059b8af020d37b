/*
 * Scrolls the activity's scroll view to its bottom and then clears its focus, reaching the
 * activity through the given listener.
 */
package account.ui.address;

import android.view.View;

import account.ui2.EditAddressLayoutListener;

public class ScrollDownAndClearFocusRunnable implements Runnable {
    public final EditAddressLayoutListener holder;
    public ScrollDownAndClearFocusRunnable(EditAddressLayoutListener holder){
        this.holder = holder;
    }
    @Override
    public void run() {
        holder.activity.scrollView.fullScroll(View.FOCUS_DOWN);
        holder.activity.scrollView.clearFocus();
    }
}
