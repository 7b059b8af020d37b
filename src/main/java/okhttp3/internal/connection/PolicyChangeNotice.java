package okhttp3.internal.connection;

import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;

import app.account.ui2.AgreementDialogListener;
import app.account.ui2.UserCenterPolicyCallback;
import app.privacy.PrivacyPresenter;

/**
 * The user centre's notice that the user agreement or privacy policy changed. {@link #c} is the
 * user centre, {@link #d} the sign-out callback that declining runs (AgreementDialogListener).
 * The notice's two links ask the server for the current page addresses and open one; only one
 * such request runs at a time, and {@link #b} is told when it ends.
 */
public final class PolicyChangeNotice {
    public Object c;
    public Object d;
    private AlertDialog dialog;
    private String pendingTag;

    /** Shows the notice, unless it is already on screen. */
    public void a() {
        UserCenterActivity activity = (UserCenterActivity) c;
        if (dialog == null) {
            String usage = activity.getString(R.string.xn_user_agreement);
            String privacy = activity.getString(R.string.xn_privacy_policy);
            String text = activity.getString(R.string.xn_agreement_privacy, usage, privacy);
            SpannableString message = new SpannableString(text);
            link(message, text.indexOf(usage), usage.length(), "usage");
            link(message, text.lastIndexOf(privacy), privacy.length(), "privacy");
            dialog = new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.xn_confirm, new AgreementDialogListener(this, 1))
                    .setNegativeButton(R.string.xn_cancel, new AgreementDialogListener(this, 0))
                    .create();
        }
        if (!dialog.isShowing()) {
            dialog.show();
            ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** The page request for {@code tag} ended (opened or failed): another link may be followed. */
    public void b(String tag) {
        if (tag.equals(pendingTag)) {
            pendingTag = null;
        }
    }

    private void link(SpannableString message, int start, int length, String type) {
        if (start < 0) {
            return;
        }
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPage(type);
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void openPage(String type) {
        if (pendingTag != null) {
            return;
        }
        pendingTag = type;
        UserCenterActivity activity = (UserCenterActivity) c;
        PrivacyPresenter.requestPages(activity, new UserCenterPolicyCallback(this, activity, type, type));
    }
}
