/*
 * Single dismiss listener whose cleanup is chosen by an integer type fixed at construction, with
 * target cast to whatever that type expects. Type 0 clears text-changed listeners from a dialog's
 * edit field, 1 releases a loading view, 2 calls setSecureFlag with false on an activity taken
 * from a holder, 3 forwards to a weakly held listener, and 4 resets an activity's dialogShown
 * flag. Any other value sets a field of its target to null.
 */
package com.transsion.widgetslib.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.widget.AccountDialogHolder;
import androidx.work.impl.model.LoadingDialogBuilder;

import com.cloud.tornetra.sdk.NicknameDialogParts;
import com.transsion.widgetslib.view.LoadingView;
import com.transsion.widgetslib.widget.editext.ExtendedEditText;
import com.transsion.xuanniao.account.center.view.EditAddressActivity;

import app.account2.AccountEncoder;

import java.lang.ref.WeakReference;

public final class DismissListenerWrapper implements DialogInterface.OnDismissListener {
    public final int type;
    public final Object target;

    /**
     * type and target must match; a mismatched pair fails with ClassCastException only when the
     * dialog is dismissed.
     */
    public DismissListenerWrapper(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0: {
                AlertDialogWrapper controllerAlertDialog = (AlertDialogWrapper) target;
                ExtendedEditText editText = controllerAlertDialog.editText;
                if (editText != null) {
                    editText.clearTextChangedListeners();
                }
                break;
            }
            case 1: {
                LoadingView loadingView = (LoadingView) ((LoadingDialogBuilder) this.target).d;
                if (loadingView != null) {
                    loadingView.release();
                    return;
                }
                break;
            }

            case 3: {
                DialogInterface.OnDismissListener originalListener = (DialogInterface.OnDismissListener) ((WeakReference) this.target).get();
                if (originalListener != null) {
                    originalListener.onDismiss(dialogInterface);
                    return;
                }
                break;
            }

            case 4: {
                EditAddressActivity addressActivity = (EditAddressActivity) target;
                addressActivity.dialogShown = false;
                return;
            }

            case 2:
                AccountEncoder.setSecureFlag(((Activity) ((AccountDialogHolder) target).d), false);
                return;

            default: {
                NicknameDialogParts t2 = (NicknameDialogParts) target;
                t2.a = null;
                return;
            }
        }
    }

    /**
     * The listener is reachable only through a WeakReference, so the wrapper does not keep it
     * alive; once it is collected, dismissal does nothing.
     */
    public DismissListenerWrapper(DialogInterface.OnDismissListener listener) {
        this.type = 3;
        target = new WeakReference<>(listener);
    }
}
