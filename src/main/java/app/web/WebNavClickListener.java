/*
 * Handles a web page's navigation buttons, with switching_field choosing back, close or reload.
 */
package app.web;

import android.app.Activity;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import com.transsion.lib_web.BaseLibWebFragment;

public final class WebNavClickListener implements View.OnClickListener {

    // 0: navigate back, 1: close the page, otherwise: reload
    public final int switching_field;

    public final BaseLibWebFragment fragment2;

    public WebNavClickListener(BaseLibWebFragment baseLibWebFragment2, int i) {
        this.switching_field = i;
        this.fragment2 = baseLibWebFragment2;
    }

    @Override
    public final void onClick(View view) {
        // Reload marks loadingState for reload before asking the web view to reload. Close
        // finishes the activity only if the fragment still has one.
        if (this.switching_field != 0) {
            if (this.switching_field != 1) {
                this.fragment2.loadingState.setReload(true);
                this.fragment2.getWebView().reload();
                return;
            }
            Activity activity = this.fragment2.getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }
            return;
        }
        ComponentActivity activity2 = this.fragment2.getActivity();
        if (activity2 == null) {
            return;
        }
        // Back goes through the activity's OnBackPressedDispatcher rather than straight to the web
        // view, so registered back callbacks decide what happens. With no attached activity,
        // nothing happens.
        OnBackPressedDispatcher onBackPressedDispatcher = activity2.getOnBackPressedDispatcher();
        if (onBackPressedDispatcher != null) {
            onBackPressedDispatcher.onBackPressed();
        }
    }
}
