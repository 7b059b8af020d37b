/*
 * Answers the privacy dialog's four actions. The two link clicks open the web page activity with a
 * fixed terms or privacy address. Agree and disagree update GDPR state through the MainActivity's
 * GdprManager: each clears the pending flag, reports the click and stores the remote version. Each
 * then passes the answer to launchAnswer and to any waiting dialog callback, which is cleared
 * afterwards. Declining the first dialog instead ends the task, and activities other than
 * MainActivity are ignored.
 */
package com.transsion.fm.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.transsion.base.deps.web.WebPageActivity;
import com.transsion.fm.main.dialog.DialogResultCallback;
import kotlinx.coroutines.CoroutineCalls;
import app.support.AppLogUtils;
import app.privacy.dialog.PrivacyPolicyListener;
import gdpr.GdprState;
import storage.PrefsStore;
import valueutil.ValueUtils;

public final class GdprDialogListener implements PrivacyPolicyListener {
    @Override
    public final void onUserAgreementClick(View v) {
        Context context;
        // A null view or context leaves nothing to start an activity from, so the click is
        // ignored.
        if (v == null || (context = v.getContext()) == null) {
            return;
        }
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("url", "https://h5-static.example/spa/html/fmPrivacy/fm-terms-of-use.html");
        context.startActivity(intent);
    }

    @Override
    public final void onPrivacyPolicyClick(View v) {
        Context context;
        if (v == null || (context = v.getContext()) == null) {
            return;
        }
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("url", "https://h5-static.example/spa/html/fmPrivacy/fm-privacy-policy.html");
        context.startActivity(intent);
    }

    @Override
    public final void onAgree(Activity activity) {
        if (activity instanceof MainActivity) {
            final GdprManager gdprManager = (GdprManager) ((MainActivity) activity).getGdprManager();
            gdprManager.getClass();
            AppLogUtils.logError("GdprManager", "User agreed to GDPR", false);
            boolean pending = GdprState.getPending();
            GdprState.setPending(false);
            GdprState.setUpdatePending(false);
            GdprManager.reportGdprClick("agree");
            // Consent is persisted in PrefsStore under gdpr_user_agreed; the decline path does not
            // write this key.
            PrefsStore.getInstance().putBoolean("gdpr_user_agreed", true);
            AppLogUtils.logError("GdprManager", "Saved user agreed status: true", false);
            int remoteGdprVersion = GdprManager.getRemoteGdprVersion();
            // A non-positive remote version is stored as 0; for example, -1 saves 0 while 5 saves
            // 5.
            if (remoteGdprVersion > 0) {
                GdprManager.saveGdprVersion(remoteGdprVersion);
            } else {
                GdprManager.saveGdprVersion(0);
            }
            gdprManager.launchAnswer(true);
            // The callback is read after launchAnswer and cleared after use, so a later answer
            // cannot reach the same callback.
            final DialogResultCallback dialogResultCallback = gdprManager.getDialog();
            if (dialogResultCallback != null) {
                dialogResultCallback.invoke(Boolean.TRUE);
            }
            gdprManager.setDialog(null);
        }
    }

    @Override
    public final void onDisagree(Activity activity) {
        if (activity instanceof MainActivity) {
            GdprManager gdprManager = (GdprManager) ((MainActivity) activity).getGdprManager();
            gdprManager.getClass();
            boolean isFirstGdprDialog = GdprManager.isFirstGdprDialog();
            ValueUtils.logBoolean("User declined GDPR, isFirstDialog=", "GdprManager", isFirstGdprDialog, false);
            boolean pending = GdprState.getPending();
            GdprState.setPending(false);
            GdprManager.reportGdprClick("cancel");
            // Declining the first dialog finishes the activity and removes its task, returning
            // before the version is saved or any callback runs.
            if (isFirstGdprDialog) {
                AppLogUtils.logError("GdprManager", "First dialog declined, exit app", false);
                gdprManager.getActivity().finishAndRemoveTask();
                return;
            }
            AppLogUtils.logError("GdprManager", "Update dialog declined, save current version", false);
            // Only an update decline clears the update-pending flag here; the first-dialog path
            // leaves it as it was.
            GdprState.setUpdatePending(false);
            int remoteGdprVersion = GdprManager.getRemoteGdprVersion();
            if (remoteGdprVersion > 0) {
                GdprManager.saveGdprVersion(remoteGdprVersion);
            } else {
                GdprManager.saveGdprVersion(0);
            }
            gdprManager.launchAnswer(false);
            final DialogResultCallback dialogResultCallback = gdprManager.getDialog();
            if (dialogResultCallback != null) {
                dialogResultCallback.invoke(Boolean.FALSE);
            }
            gdprManager.setDialog(null);
        }
    }
}
