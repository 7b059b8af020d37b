package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.ui2.MultiStateHolder;

import com.transsion.widgetslib.dialog.PromptDialog;

/**
 * The account screens' prompt dialog builder: fill params (the dialog's title, message ...), set
 * the buttons, show. The dialog itself is built by MultiStateHolder's dialog form.
 */
public class PromptDialogBuilder {
    public final MultiStateHolder holder;
    /** The dialog's settings (a DialogParams). */
    public final Object params;

    public PromptDialogBuilder(Context context, int theme) {
        holder = new MultiStateHolder(context, theme);
        params = holder.extra;
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        holder.setPositiveButton(text, listener);
    }

    public PromptDialog show() {
        return holder.show();
    }
}
