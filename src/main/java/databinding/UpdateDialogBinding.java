/*
 * Inflates update_dialog and looks up its two buttons in one step. There is no separate bind
 * method, and the class does not implement ViewBinding, so it can only be made through inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.version.update.R;

/** View binding of {@code update_dialog.xml}: the version update dialog's two buttons. */
public final class UpdateDialogBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final Button updateButton;
    @NonNull
    public final Button closeButton;

    private UpdateDialogBinding(@NonNull LinearLayout root, @NonNull Button updateButton, @NonNull Button closeButton) {
        this.root = root;
        this.updateButton = updateButton;
        this.closeButton = closeButton;
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false lets the parent supply layout params only. The addView below attaches the
        // view when asked, which needs a non-null parent.
        View view = inflater.inflate(R.layout.update_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast requires the layout root to be a LinearLayout.
        LinearLayout root = (LinearLayout) view;
        return new UpdateDialogBinding(root, root.findViewById(R.id.updateButton), root.findViewById(R.id.closeButton));
    }
}
