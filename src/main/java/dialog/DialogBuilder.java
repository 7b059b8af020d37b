package dialog;

import android.content.Context;

/** The account screens' prompt dialog builder (see app.dialog.PromptDialogBuilder). */
public class DialogBuilder extends app.dialog.PromptDialogBuilder {
    public DialogBuilder(Context context, int theme) {
        super(context, theme);
    }
}
