package com.transsion.fm.radio.detail.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog;
import com.transsion.xuanniao.account.center.view.ClearDataActivity;
import com.transsion.xuanniao.account.comm.widget.PasswordInput;

/**
 * One click listener for several screens; kind picks the branch and the type its target is cast
 * to. 21: the album description sheet's close button, 22: the mobile-data prompt's cancel button
 * (both dismiss the sheet), 26: the clear-data screen's next button (handled by the screen's own
 * onClick), 29: the password field's eye, which shows or hides the password.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 21:
            case 22:
                ((BaseBottomSheetDialog) target).dismiss();
                return;
            case 26:
                ((ClearDataActivity) target).onClick(view);
                return;
            case 29:
                PasswordInput input = (PasswordInput) target;
                input.openEye = !input.openEye;
                input.passwordView.setTransformationMethod(input.openEye
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Changing the transformation moves the cursor to the start; keep it at the end.
                input.passwordView.setSelection(input.passwordView.getText().length());
                input.eyeView.setSelected(input.openEye);
                return;
            default:
                return;
        }
    }
}
