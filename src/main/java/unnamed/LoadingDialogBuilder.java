/*
 * Builds the waiting dialog's content in code: a horizontal row holding a spinner and a message,
 * wrapped in a BaseDialog. Call setMessage before build, because build reads the message only
 * once.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds the app's waiting dialog: a spinner with a message, not cancelable by the user.
 */
public class LoadingDialogBuilder {

    private final Context context;
    private String message;

    public LoadingDialogBuilder(Context context) {
        this.context = context;
    }

    public LoadingDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public BaseDialog build() {
        // The 20dp gap is converted to pixels for this screen. At a density of 2.0 it becomes 40
        // px, used around the row and between the spinner and the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        // Only the start side is padded, which keeps the text one gap away from the spinner.
        text.setPadding(padding, 0, 0, 0);
        text.setText(message);
        content.addView(text);
        return new BaseDialog.Builder(context).setView(content).setCancelable(false).create();
    }
}
