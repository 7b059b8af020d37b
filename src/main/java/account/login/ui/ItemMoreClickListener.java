/*
 * Turns a confirm tap into a profile update or a browser launch. The kind decides what holder and
 * arg are: for kinds 1 and 2, holder is the dialog's view set and arg is the profile screen
 * itself. For kind 4, arg is a weak reference to that screen. For kind 5, holder carries the
 * context and arg the page address.
 */
package account.login.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import account.ui2.PersonInfoViews;

import androidx.compose.runtime.FullNameDialogViews;

import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.cloud.tornetra.sdk.NicknameDialogParts;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.comm.widget.NickNameInput;

/**
 * Confirm taps of the profile's edit dialogs, and the link of the web page's no-network dialog.
 * kind 1 signature, 2 full name, 4 nickname: the dialog closes and the new text is sent through
 * the profile presenter; kind 5: the page address (arg) opens in the browser.
 */
public final class ItemMoreClickListener implements View.OnClickListener {
    public final Object holder;
    public final int kind;
    public final Object arg;
    public final boolean flag;

    public ItemMoreClickListener(Object holder, int kind, Object arg, boolean flag) {
        this.holder = holder;
        this.kind = kind;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 1, 2, 4 or 5 does nothing.
        switch (kind) {
            case 1: {
                PersonInfoViews views = (PersonInfoViews) holder;
                // The text is trimmed before it is sent, so a signature of only spaces goes out as
                // an empty string.
                String signature = views.editText.getText().toString().trim();
                // The dialog is dismissed before the update is sent, so it closes whether or not
                // the request later succeeds.
                views.dialog.dismiss();
                ((PersonInfoActivity) arg).presenter.updateSignature(signature);
                return;
            }
            case 2: {
                FullNameDialogViews fullName = (FullNameDialogViews) holder;
                // The name field and the dialog are held untyped in the view set, so both are cast
                // here before use.
                String name = ((EditText) fullName.nameField).getText().toString().trim();
                ((Dialog) fullName.b).dismiss();
                ((PersonInfoActivity) arg).presenter.updateFullName(name);
                return;
            }
            case 4: {
                NicknameDialogParts nickName = (NicknameDialogParts) holder;
                // Only the nickname path holds the screen weakly. If the screen has already been
                // collected, the tap does nothing and the dialog stays open.
                PersonInfoActivity activity = (PersonInfoActivity) ((WeakReference<?>) arg).get();
                if (activity == null) {
                    return;
                }
                String nickname = ((NickNameInput) nickName.c).getText().trim();
                ((Dialog) nickName.a).dismiss();
                // The map holds just the nickname entry, so this update carries no other profile
                // field.
                HashMap<String, Object> fields = new HashMap<>();
                fields.put("nickname", nickname);
                activity.presenter.birthday = nickname; // ProfileUpdateCallback reads the new nickname there
                activity.presenter.updateProfileFields(fields, "nickname", true);
                return;
            }
            case 5: {
                Context context = (Context) ((SdkTaskHolder) holder).secondary;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) arg));
                    // NEW_TASK lets the start succeed from a context that is not an activity, such
                    // as the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No browser on the device: the address stays shown for copying.
                }
                return;
            }
            default:
                return;
        }
    }
}
