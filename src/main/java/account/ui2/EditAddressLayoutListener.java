package account.ui2;

import android.view.ViewTreeObserver;

import account.ui.address.ScrollDownAndClearFocusRunnable;

import com.transsion.xuanniao.account.center.view.EditAddressActivity;

/**
 * After the address editor makes room for the label picker, scrolls the form to its end (and
 * drops the focus) once the new layout is done; it listens for that one layout only.
 */
public final class EditAddressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditAddressActivity activity;

    public EditAddressLayoutListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.scrollView.post(new ScrollDownAndClearFocusRunnable(this));
    }
}
