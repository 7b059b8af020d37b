/*
 * Dialog button listener whose action is chosen by type: type 0 takes no action of its own, and
 * any other type dismisses the dialog that was clicked.
 */
package account.login.ui;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int type;

    public DialogDismissListener(int type) {
        this.type = type;
    }

    private final void doNothing(DialogInterface dialogInterface, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}
