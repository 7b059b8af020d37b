package androidx.appcompat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.comm.widget.AccountIdInput;
import com.transsion.xuanniao.account.comm.widget.FormatView;
import com.transsion.xuanniao.account.comm.widget.PasswordInput;

import java.util.Locale;

import app.ui2.MultiStateHolder;
import com.google.android.material.search.MultiTextWatcher;

/**
 * The account screens' dialog holder, with open slots a..g that its users fill:
 * - the account id editor (d(activity, name)): a the dialog, b the AccountIdInput, c the result
 *   handler, d the confirm button, e the FormatView, f the text last checked, g the saved name;
 * - the password check: a the dialog, b the caller's handle, c the PasswordInput, d the activity,
 *   e the send-code button of a countdown (e(counting, time)), f the button's own text;
 * - the crash report's user data: a the store, b the worker, c the session id, g the pending user id.
 */
public final class AccountDialogHolder {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    public AccountDialogHolder() {
    }

    /** Closes the holder's dialog if it is showing. */
    public void a() {
        if (a instanceof Dialog && ((Dialog) a).isShowing()) {
            ((Dialog) a).dismiss();
        }
    }

    /**
     * The password check is locked until endTime (epoch millis): the input is cleared and
     * disabled, and the dialog's hint says for how many minutes.
     */
    public void b(long endTime) {
        if (c instanceof PasswordInput) {
            PasswordInput input = (PasswordInput) c;
            input.getEdit().setText("");
            input.getEdit().setEnabled(endTime <= System.currentTimeMillis());
        }
        if (a instanceof PromptDialog && d instanceof Activity) {
            long minutes = Math.max(1, (endTime - System.currentTimeMillis() + 59_999) / 60_000);
            TextView tips = ((PromptDialog) a).findViewById(R.id.tips);
            if (tips != null) {
                tips.setText(String.format(Locale.getDefault(), "%d min", minutes));
            }
        }
    }

    /** Shows the password dialog again over the activity, with an empty input. */
    public void c(PersonInfoActivity activity) {
        this.d = activity;
        if (c instanceof PasswordInput) {
            ((PasswordInput) c).getEdit().setText("");
        }
        if (a instanceof Dialog && !((Dialog) a).isShowing() && !activity.isFinishing()) {
            ((Dialog) a).show();
        }
    }

    /**
     * Opens the account id editor over the activity, filled with the current name. Confirm stays
     * off until the text is a valid new id (MultiTextWatcher kind 18 checks each change).
     */
    public void d(Activity activity, String username) {
        this.g = username;
        if (a == null) {
            MultiStateHolder builder = new MultiStateHolder((Context) activity, R.style.dialog_soft_input);
            builder.setCustomLayoutRes(R.layout.xn_modify_username);
            ((DialogParams) builder.extra).title = activity.getString(R.string.xn_modify_account_id);
            builder.setPositiveButton(activity.getString(R.string.xn_confirm), null);
            builder.setNegativeButton(activity.getString(R.string.xn_cancel), null);
            Dialog dialog = builder.create();
            this.a = dialog;
            dialog.show();
            PromptDialog prompt = (PromptDialog) dialog;
            this.d = prompt.getButton(-1);
            this.b = prompt.findViewById(R.id.accountIdInput);
            this.e = prompt.findViewById(R.id.formatView);
            ((AccountIdInput) b).getEdit().addTextChangedListener(new MultiTextWatcher(this, 18));
        } else if (!((Dialog) a).isShowing()) {
            ((Dialog) a).show();
        }
        AccountIdInput input = (AccountIdInput) b;
        input.setText(username == null ? "" : username);
        this.f = input.getText();
        ((Button) d).setEnabled(false);
    }

    /** The send-code countdown: while counting the button shows the seconds left and is off. */
    public void e(boolean counting, long time) {
        if (!(e instanceof TextView)) {
            return;
        }
        TextView button = (TextView) e;
        if (f == null) {
            f = button.getText();
        }
        if (counting) {
            button.setEnabled(false);
            button.setText(String.format(Locale.getDefault(), "%ds", time / 1000));
        } else {
            button.setEnabled(true);
            button.setText((CharSequence) f);
        }
    }

    /** The password check finished: the input is emptied for the next try. */
    public void h() {
        if (c instanceof PasswordInput) {
            PasswordInput input = (PasswordInput) c;
            if (!TextUtils.isEmpty(input.getEdit().getText())) {
                input.getEdit().setText("");
            }
        }
    }
}
