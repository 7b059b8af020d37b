package dialog;

import android.content.Context;

/** The account screens' prompt dialog builder (see app.dialog.PromptDialogBuilder). */
public class PromptDialogBuilder extends app.dialog.PromptDialogBuilder {
    public PromptDialogBuilder(Context context, int theme) {
        super(context, theme);
    }
}
