package unnamed;

import android.content.Context;

import com.daldalia.xradio.R;

/** The waiting dialog a page shows while it loads or changes its downloads. */
public class LoadingDialog {

    private final BaseDialog dialog;

    public LoadingDialog(Context context) {
        dialog = new LoadingDialogBuilder(context).setMessage(context.getString(R.string.common_loading)).build();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
