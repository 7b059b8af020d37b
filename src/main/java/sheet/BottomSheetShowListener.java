package sheet;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Shown-listener of a bottom sheet dialog: when the dialog shows, its sheet opens fully expanded
 * and a swipe down closes it without stopping half way.
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;
    public final int type;

    public BottomSheetShowListener(BottomSheetDialog dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onShow(DialogInterface d) {
        BottomSheetBehavior<?> behavior = dialog.getBehavior();
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
