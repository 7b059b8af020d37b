package com.transsion.fm.radio.utils;

import android.content.DialogInterface;

/**
 * Dialog listener chosen by type. Type 0 needs the boolean[] shared with
 * PermissionSettingsClickListener; other types do nothing.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object value;

    public DialogClickListener(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int value) {
        switch (type) {
            case 0:
                boolean[] flags = (boolean[]) this.value;
                boolean cleared = false;
                // Records that the user closed the dialog without going to settings.
                flags[0] = cleared;
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
