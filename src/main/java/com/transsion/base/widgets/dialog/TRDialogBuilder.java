/*
 * Collects a TRDialog's message, button texts, button colors and listener. build() packs the texts
 * into the dialog's arguments bundle and copies the rest into its fields. Each call makes a new
 * dialog, so the builder can be reused.
 */
package com.transsion.base.widgets.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.media3.common.ReportHelpers;

public final class TRDialogBuilder {
    public TRDialogListener listener;
    public int leftButtonColor, rightButtonColor;
    public String message, leftButtonText, rightButtonText;

    public final TRDialog build() {
        TRDialog dialog = new TRDialog();
        Bundle bundle = ReportHelpers.a("title", null);
        bundle.putString("message", message);
        bundle.putString("leftBtn", leftButtonText);
        bundle.putString("rightBtn", rightButtonText);
        bundle.putString("cb_tip", null);
        bundle.putBoolean("is_show_close", false);
        dialog.setArguments(bundle);
        // The dim amount is set only if the dialog already has a Dialog with a window; otherwise
        // this step does nothing.
        Dialog shownDialog = dialog.getDialog();
        if (shownDialog != null) {
            Window window = shownDialog.getWindow();
            if (window != null) {
                window.setDimAmount(0.5F);
            }
        }
        dialog.h = listener;
        dialog.i = leftButtonColor;
        dialog.j = rightButtonColor;
        dialog.k = 17;
        dialog.l = 17;
        dialog.m = 17;
        return dialog;
    }
}
