package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

/**
 * The app's answer to the privacy (GDPR) dialog. Subclasses act on agree/decline; this class opens
 * the user-agreement and privacy-policy links when they are tapped. The links are string
 * resources holding web addresses, opened in the browser once setNetworkLink() is called.
 */
public abstract class GdprDialog extends PrivacyCallbackAdapter {

    private static final String TAG = "GdprDialog";

    private boolean networkLink;
    private int privacyLinkRes;
    private int userAgreementLinkRes;

    /** The links are web pages, opened in the browser. */
    public void setNetworkLink() {
        networkLink = true;
    }

    public void setPrivacyLinkRes(int resId) {
        privacyLinkRes = resId;
    }

    public void setUserAgreementLinkRes(int resId) {
        userAgreementLinkRes = resId;
    }

    @Override
    public void onUserAgreementCallback(View view) {
        openLink(view, userAgreementLinkRes);
    }

    @Override
    public void onPrivacyAgreementCallback(View view) {
        openLink(view, privacyLinkRes);
    }

    private void openLink(View view, int resId) {
        if (!networkLink || resId == 0 || view == null) {
            return;
        }
        Context context = view.getContext();
        String url = context.getString(resId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no browser for " + url);
        }
    }
}
