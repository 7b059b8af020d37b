/*
 * Shows the consent dialog through the platform fragment manager of a Robolectric FragmentActivity
 * after setting the static listener and a GdprInfo, then reads its views. One test checks each
 * text's view and that tapping OK calls onAgree once with the host; the other checks the marker
 * after link texts that contain parentheses. tearDown resets the shared static listener between
 * tests.
 */
package app.privacy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.transsion.transsion_gdpr.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The consent dialog, shown the way GdprManager shows it, displays the texts it is given and hands
 * the user's "agree" to the app's consent listener together with the host activity.
 */
@RunWith(RobolectricTestRunner.class)
public class GdprDialogFragmentTest {

    @After
    public void tearDown() {
        // Without this reset, a later test would still reach the previous test's listener and its
        // list.
        GdprDialogFragment.instance = null;
    }

    @Test
    public void showsTheConsentTextsAndReportsAgree() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Activity> agreed = new ArrayList<>();
        // Only onAgree records anything, so the list shows how many agree calls arrived and with
        // which activity.
        GdprDialogFragment.instance = new PrivacyPolicyListener() {
            @Override public void onAgree(Activity activity) { agreed.add(activity); }
            @Override public void onDisagree(Activity activity) { }
            @Override public void onPrivacyPolicyClick(View view) { }
            @Override public void onUserAgreementClick(View view) { }
        };
        GdprInfo info = new GdprInfo();
        info.title = "Your privacy";
        info.content = "We use your data to recommend stations.";
        info.announcement = "Read the User Agreement and the Privacy Policy.";
        info.userAgreementText = "User Agreement";
        info.privacyPolicyText = "Privacy Policy";
        info.acceptText = "Agree";
        info.cancelText = "Cancel";
        GdprDialogFragment dialogFragment = new GdprDialogFragment(0);
        dialogFragment.privacyInfo = info;
        dialogFragment.show(host.getFragmentManager(), "privacy_fragment_tag");
        // show only queues a fragment transaction; committing it now and then idling the main
        // looper lets the dialog and its views exist before they are read.
        host.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = dialogFragment.getDialog();
        // Texts are compared through toString, so spans on a view's text do not affect the checks.
        assertEquals("Your privacy", ((TextView) dialog.findViewById(R.id.mtvTitle)).getText().toString());
        assertEquals("We use your data to recommend stations.", ((TextView) dialog.findViewById(R.id.mWebview)).getText().toString());
        assertEquals("Agree", ((TextView) dialog.findViewById(R.id.mbtnOk)).getText().toString());
        assertEquals("Cancel", ((TextView) dialog.findViewById(R.id.mbtnCancel)).getText().toString());

        dialog.findViewById(R.id.mbtnOk).performClick();
        // Idling runs whatever the click posted before the listener calls are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, agreed.size());
        // GdprDialogListener acts only when it is given the host (MainActivity) here.
        assertSame(host, agreed.get(0));
    }

    @Test
    public void linkTextsWithParenthesesAreMarkedInTheAnnouncement() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GdprInfo info = new GdprInfo();
        info.announcement = "Read the User Agreement (EU) and the Privacy Policy (EU).";
        info.userAgreementText = "User Agreement (EU)";
        info.privacyPolicyText = "Privacy Policy (EU)";
        // No listener is set in this test; only the announcement and the two link texts are filled
        // in.
        GdprDialogFragment dialogFragment = new GdprDialogFragment(0);
        dialogFragment.privacyInfo = info;
        dialogFragment.show(host.getFragmentManager(), "privacy_fragment_tag");
        host.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        // Each link ends with the zero-width space, as it does for link texts without parentheses.
        TextView announcement = dialogFragment.getDialog().findViewById(R.id.tv_announcement);
        assertEquals("Read the User Agreement (EU)\u200b and the Privacy Policy (EU)\u200b.", announcement.getText().toString());
    }
}
