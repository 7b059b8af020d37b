package prompt;

import android.content.Context;
import android.content.DialogInterface;

import com.transsion.widgetslib.dialog.PromptDialog;

/**
 * The prompt dialog builder of the recorder's rename dialog (see app.dialog.PromptDialogBuilder):
 * it also sets the negative button and builds the dialog without showing it.
 */
public class PromptDialogBuilder extends app.dialog.PromptDialogBuilder {
    public PromptDialogBuilder(Context context, int theme) {
        super(context, theme);
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        holder.setNegativeButton(text, listener);
    }

    public PromptDialog create() {
        return holder.buildDialog();
    }
}
