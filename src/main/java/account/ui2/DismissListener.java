package account.ui2;

import android.content.DialogInterface;

/**
 * The profile's birthday picker dismiss listener. It holds nothing: the picker's state lives in
 * the holder each click builds anew, so a dismissed picker leaves nothing to clear.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
