package dialog;

import android.content.Context;
import android.content.DialogInterface;

/** The account screens' prompt dialog builder (see app.dialog.PromptDialogBuilder), with a negative button too. */
public class DialogBuilder extends app.dialog.PromptDialogBuilder {
    public DialogBuilder(Context context, int theme) {
        super(context, theme);
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        holder.setNegativeButton(text, listener);
    }
}
