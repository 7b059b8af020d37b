package androidx.work.impl.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.MultiStateHolder;

import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.widgetslib.dialog.DismissListenerWrapper;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.widgetslib.view.LoadingView;

/**
 * Builds the account screens' loading dialog: a spinning LoadingView with the message (c) beside
 * it, in the prompt dialog that b (a MultiStateHolder made for a) holds. The spinner (d) is
 * released when the dialog goes away.
 */
public final class LoadingDialogBuilder {
    /** The screen the dialog belongs to. */
    public Context a;
    /** The prompt builder; its DialogParams set cancelable and the like. */
    public MultiStateHolder b;
    /** The message shown beside the spinner; empty shows the spinner alone. */
    public CharSequence c;
    /** The spinner, once built. */
    public LoadingView d;

    public PromptDialog c() {
        DialogParams params = (DialogParams) b.extra;
        LinearLayout content = new LinearLayout(params.context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(24 * params.context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        LoadingView loadingView = new LoadingView(params.context);
        int size = Math.round(32 * params.context.getResources().getDisplayMetrics().density);
        content.addView(loadingView, new LinearLayout.LayoutParams(size, size));
        if (!TextUtils.isEmpty(c)) {
            TextView message = new TextView(params.context);
            message.setText(c);
            message.setPadding(padding / 2, 0, 0, 0);
            content.addView(message);
        }
        d = loadingView;
        params.customView = content;
        params.dismissListener = new DismissListenerWrapper(this, 1);
        PromptDialog dialog = b.buildDialog();
        loadingView.g();
        return dialog;
    }
}
