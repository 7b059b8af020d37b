package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.daldalia.xradio.R;

/**
 * The "more" menu of a downloaded episode, shown under its more icon: a delete entry, with a box
 * saying whether the downloaded file goes too. Choosing delete closes the menu and hands the box's
 * state to the listener.
 */
public class MoreActionPopup {

    public interface OnDeleteListener {
        void onDelete(boolean isChecked);
    }

    private final Context context;
    private PopupWindow window;

    public MoreActionPopup(Context context) {
        this.context = context;
    }

    public void show(View anchor, OnDeleteListener listener) {
        View content = LayoutInflater.from(context).inflate(R.layout.popup_more_action, null, false);
        CheckBox deleteFile = content.findViewById(R.id.cb_delete_file);
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setOutsideTouchable(true);
        content.findViewById(R.id.delete_file).setOnClickListener(v -> {
            window.dismiss();
            if (listener != null) {
                listener.onDelete(deleteFile.isChecked());
            }
        });
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
