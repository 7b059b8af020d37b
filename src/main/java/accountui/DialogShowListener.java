/*
 * Moves focus into a text field and asks the input method to show the soft keyboard once a dialog
 * appears. The int type chosen at construction picks the class that source is cast to and the
 * field inside it that gets focus. The context object supplies the input method service: as an
 * Activity for type 0, a Context for types 1 and 2, and a WeakReference for any other type. Type 0
 * also calls AccountEncoder.setSecureFlag on the holder's activity before it focuses the password
 * field.
 */
package accountui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AccountDialogHolder;
import androidx.compose.runtime.FullNameDialogViews;

import app.account2.AccountEncoder;

import com.cloud.tornetra.sdk.NicknameDialogParts;
import com.transsion.xuanniao.account.comm.widget.AccountIdInput;
import com.transsion.xuanniao.account.comm.widget.NickNameInput;
import com.transsion.xuanniao.account.comm.widget.PasswordInput;

import java.lang.ref.WeakReference;

/**
 * Listener for dialog show
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int type;
    /**
     * Holds the dialog's views; its class must match type.
     */
    public final Object source;
    /**
     * Source of the input method service; its expected class depends on type, as listed per
     * branch.
     */
    public final Object context;

    public DialogShowListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.source = obj;
        this.context = obj2;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The default label sits before cases 1 and 2, but Java still matches those cases first,
        // so only types other than 0, 1 and 2 reach the nickname branch.
        switch (this.type) {
            case 0:
                // Setting focusable in touch mode before requestFocus is what lets the field take
                // focus on a touch screen, where a view that is only focusable refuses the
                // request.
                AccountDialogHolder resultHolder = (AccountDialogHolder) this.source;
                // The cast requires resultHolder.d to be an Activity, and the flag is set before
                // the field is focused.
                AccountEncoder.setSecureFlag((Activity) resultHolder.d, true);
                ((PasswordInput) resultHolder.c).getEdit().setFocusable(true);
                ((PasswordInput) resultHolder.c).getEdit().setFocusableInTouchMode(true);
                ((PasswordInput) resultHolder.c).getEdit().requestFocus();
                ((InputMethodManager) ((Activity) this.context).getApplicationContext().getSystemService("input_method")).showSoftInput(((PasswordInput) resultHolder.c).getEdit(), 1);
                return;
            default:
                // Unlike the other branches, setFocusable is called on the NickNameInput itself,
                // not on its inner edit text, and only after requestFocus.
                NicknameDialogParts inputHolder = (NicknameDialogParts) this.source;
                ((NickNameInput) inputHolder.c).getEdit().requestFocus();
                ((NickNameInput) inputHolder.c).setFocusable(true);
                WeakReference weakReference = (WeakReference) this.context;
                // If the referenced context has been collected, the keyboard is not shown, but the
                // focus request above has already run.
                if (weakReference.get() != null) {
                    ((InputMethodManager) ((Context) weakReference.get()).getSystemService("input_method")).showSoftInput(((NickNameInput) inputHolder.c).getEdit(), 1);
                    return;
                }
                return;
            case 1:
                // Type 1 uses field b of the holder as an AccountIdInput, whereas type 0 uses
                // field c as a PasswordInput.
                AccountDialogHolder resultHolder2 = (AccountDialogHolder) this.source;
                ((AccountIdInput) resultHolder2.b).getEdit().setFocusable(true);
                ((AccountIdInput) resultHolder2.b).getEdit().setFocusableInTouchMode(true);
                ((AccountIdInput) resultHolder2.b).getEdit().requestFocus();
                ((InputMethodManager) ((Context) this.context).getApplicationContext().getSystemService("input_method")).showSoftInput(((AccountIdInput) resultHolder2.b).getEdit(), 1);
                return;
            case 2:
                // The holder's nameField must be an EditText, or the cast throws.
                FullNameDialogViews editHolder = (FullNameDialogViews) this.source;
                ((EditText) editHolder.nameField).setFocusable(true);
                ((EditText) editHolder.nameField).setFocusableInTouchMode(true);
                ((EditText) editHolder.nameField).requestFocus();
                ((InputMethodManager) ((Context) this.context).getApplicationContext().getSystemService("input_method")).showSoftInput((EditText) editHolder.nameField, 1);
                return;
        }
    }
}
