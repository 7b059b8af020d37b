/*
 * Receives left and right button clicks, each with the clicked TRDialog.
 */
package com.transsion.base.widgets.dialog;

import java.io.Serializable;

public interface TRDialogListener extends Serializable {
    void onLeftButtonClick(TRDialog dialog);
    void onRightButtonClick(TRDialog dialog);
}
