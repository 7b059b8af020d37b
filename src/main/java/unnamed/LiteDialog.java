/*
 * Shows one picture in a dialog sized to the picture and links it to a popup's address. setData
 * must be called after construction to fill the picture and set up the click. Every tap on the
 * picture closes the dialog, whether or not an address was opened.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldalia.xradio.home.bean.PopupBean;

/**
 * The home page's operations popup: the campaign picture; a tap on it opens the campaign's
 * address and closes the popup, a tap outside closes it.
 */
public class LiteDialog extends Dialog {

    private final ImageView imageView;

    public LiteDialog(Context context, int themeResId) {
        super(context, themeResId);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // Wrap content on both sides lets adjustViewBounds keep the picture's aspect ratio.
        setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
    }

    public void setData(Drawable picture, final PopupBean popup) {
        imageView.setImageDrawable(picture);
        // Uses the popup's title as the spoken description for screen readers; there is none when
        // popup is null.
        imageView.setContentDescription(popup == null ? null : popup.getTitle());
        imageView.setOnClickListener(v -> {
            // A null popup or an empty address skips the launch and goes straight to dismiss.
            if (popup != null && !TextUtils.isEmpty(popup.getJumpUrl())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(popup.getJumpUrl()));
                // NEW_TASK lets the launch work even when the dialog's context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // nothing can open the address
                }
            }
            // Runs in every case, including when no app can open the address.
            dismiss();
        });
    }
}
