package com.transsion.widgetslib.dialog;

import android.os.Message;
import android.view.View;

/**
 * The click listener of a prompt dialog's three buttons: sends a copy of the clicked button's
 * stored message (its listener, if any was set), then dismisses the dialog.
 */
public final class ButtonClickListener implements View.OnClickListener {
    private final PromptController controller;

    public ButtonClickListener(PromptController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        Message stored = null;
        if (view == controller.positiveButton) {
            stored = controller.positiveMessage;
        } else if (view == controller.negativeButton) {
            stored = controller.negativeMessage;
        } else if (view == controller.neutralButton) {
            stored = controller.neutralMessage;
        }
        // A copy is sent, so the stored message serves every later click too.
        if (stored != null) {
            Message.obtain(stored).sendToTarget();
        }
        controller.buttonHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, controller.dialog).sendToTarget();
    }
}
