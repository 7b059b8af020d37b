// Stand-in for the XPopup library's centred popup with a text input and confirm/cancel; only the
// input field the app restyles (B) is modelled.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;

import com.lxj.xpopup.core.CenterPopupView;

public class InputConfirmPopupView extends CenterPopupView {
    /** The text input of the popup. */
    public final EditText B;

    public InputConfirmPopupView(Context context) {
        super(context);
        B = new EditText(context);
    }
}
