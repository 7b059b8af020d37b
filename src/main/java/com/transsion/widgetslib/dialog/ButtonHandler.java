package com.transsion.widgetslib.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs a prompt dialog's button messages on the main thread: what -1, -2 and -3 (positive,
 * negative, neutral) call the button's listener, whose message carries it as obj; what 1 dismisses
 * the dialog carried as obj.
 */
public final class ButtonHandler extends Handler {
    public static final int MSG_DISMISS_DIALOG = 1;

    private final WeakReference<DialogInterface> dialogRef;

    public ButtonHandler(DialogInterface dialog) {
        super(Looper.getMainLooper());
        dialogRef = new WeakReference<>(dialog);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                break;
            case MSG_DISMISS_DIALOG:
                ((DialogInterface) msg.obj).dismiss();
                break;
            default:
                break;
        }
    }
}
