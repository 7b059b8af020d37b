/*
 * Builds and shows a privacy dialog and routes its taps to one shared callback. Callers set the
 * callback with setCallback, then call showDialog, which adds a PrivacyDialogFragment under a
 * fixed tag. The fragment builds an AlertDialog whose message holds two clickable links. The agree
 * button, the cancel button and both links read the callback through the synchronized getter when
 * tapped, so the callback current at tap time answers. While it is null, taps do nothing.
 */
package com.transsion.transsion_gdpr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.daldalia.xradio.R;

import unnamed.PrivacyCallback;

/**
 * Shows the privacy (GDPR) dialog: the announcement with its user-agreement and privacy-policy
 * links, agree and cancel. The answers go to the callback set with setCallback.
 */
public final class GdprHelper {
    /**
     * Besides naming the fragment, this tag is how showDialog tells that a dialog is already
     * added.
     */
    private static final String TAG = "gdpr_privacy_dialog";
    /**
     * Static and shared by all dialogs. Reads and writes go through the synchronized accessors, so
     * they hold the class lock.
     */
    private static PrivacyCallback callback;

    /** The dialog's settings as a caller hands them over. */
    public interface Listener {
    }

    private GdprHelper() {
    }

    public static synchronized void setCallback(PrivacyCallback privacyCallback) {
        callback = privacyCallback;
    }

    public static synchronized PrivacyCallback getCallback() {
        return callback;
    }

    /**
     * Shows the dialog unless one is already showing. With cancelable false, back and outside
     * taps don't close it.
     */
    public static void showDialog(FragmentManager manager, boolean cancelable, Listener listener) {
        // A repeated call while the tagged fragment is still attached returns here and adds
        // nothing.
        if (manager == null || manager.isDestroyed() || manager.findFragmentByTag(TAG) != null) {
            return;
        }
        PrivacyDialogFragment fragment = new PrivacyDialogFragment();
        fragment.setCancelable(cancelable);
        // Unlike commit(), commitAllowingStateLoss() does not throw if the activity has already
        // saved its state.
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class PrivacyDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Activity activity = getActivity();
            String userAgreement = activity.getString(R.string.os_gdpr_user_agreement);
            String privacyPolicy = activity.getString(R.string.os_gdpr_privacy_policy);
            // The user-agreement and privacy-policy texts are formatted into the announcement, so
            // link can find them by searching the final text.
            String text = activity.getString(R.string.os_gdpr_privacy_announcement, userAgreement, privacyPolicy);
            SpannableString announcement = new SpannableString(text);
            link(announcement, text, userAgreement, true);
            link(announcement, text, privacyPolicy, false);
            TextView message = new TextView(activity);
            // The sides get 20 dp in pixels, the top half that, and the bottom none. At density
            // 2.0 that is 40, 20 and 0 px.
            int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
            message.setPadding(padding, padding / 2, padding, 0);
            message.setText(announcement);
            // Without LinkMovementMethod, the ClickableSpans would not receive taps.
            message.setMovementMethod(LinkMovementMethod.getInstance());
            return new AlertDialog.Builder(activity)
                    .setTitle(R.string.os_gdpr_privacy_title)
                    .setView(message)
                    .setPositiveButton(R.string.os_gdpr_accept_btn, (d, w) -> {
                        PrivacyCallback cb = getCallback();
                        if (cb != null) cb.onPositiveCallback(activity);
                    })
                    .setNegativeButton(R.string.os_gdpr_cancel_btn, (d, w) -> {
                        PrivacyCallback cb = getCallback();
                        if (cb != null) cb.onNegativeCallback(activity);
                    })
                    .create();
        }

        private static void link(SpannableString s, String text, String part, final boolean userAgreement) {
            // Only the first occurrence is linked. If a translation leaves the part out, that link
            // is skipped.
            int start = text.indexOf(part);
            if (start < 0) {
                return;
            }
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    PrivacyCallback cb = getCallback();
                    if (cb == null) return;
                    // The flag set when the span was made picks which of the two callback methods
                    // runs.
                    if (userAgreement) cb.onUserAgreementCallback(widget);
                    else cb.onPrivacyAgreementCallback(widget);
                }
            }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
