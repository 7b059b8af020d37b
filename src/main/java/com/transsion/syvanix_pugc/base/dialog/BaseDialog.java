/*
 * Base dialog fragment that starts and ends view logging on resume and pause, and makes the window
 * edge-to-edge on Android 15 and later. It also shows itself only once per tag. The log view
 * config comes from a lazy value and is cached after the first getLogViewConfig call.
 */
package com.transsion.syvanix_pugc.base.dialog;

import android.app.Dialog;
import android.os.Build;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.analytics4.LogViewConfig;

import app.common.Defaults;

import com.transsion.fm.home.listennow.core.DispatchRunnable;

import com.transsion.syvanix_pugc.ui.adapter.DispatchInvoker;

import lang.LazyValue;

import logging.LogViewProvider;

public abstract class BaseDialog extends DialogFragment implements LogViewProvider {
    /**
     * Created on the first getLogViewConfig call and kept for the life of the fragment.
     */
    public final kotlin.Lazy logViewConfigLazy = kotlin.LazyKt.lazy(new DispatchInvoker(this, 5));

    public BaseDialog() {
    }

    public BaseDialog(int layoutId) {
        super(layoutId);
    }

    /**
     * Defaults to null; subclasses override it to give a config.
     */
    public LogViewConfig createLogViewConfig() {
        return null;
    }

    @Override
    public final LogViewConfig getLogViewConfig() {
        return (LogViewConfig) logViewConfigLazy.getValue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        int i = Defaults.DEFAULT_FLAGS;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the start call in onResume, so each visible span is closed when the dialog
        // pauses.
        androidx.databinding.MediaUtils.onLogViewEnd(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        androidx.databinding.MediaUtils.onLogViewStart(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Only API 35 and above take this path; older versions keep the default window insets and
        // bar colours.
        if (Build.VERSION.SDK_INT >= 35) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // Lets content draw behind the system bars, and the bars are set to colour 0,
                    // which is fully transparent.
                    WindowCompat.setDecorFitsSystemWindows(window, false);
                    window.setNavigationBarColor(0);
                    window.setStatusBarColor(0);
                    // Posted so the runnable runs after the decor view's next layout pass, not
                    // during onStart.
                    window.getDecorView().post(new DispatchRunnable(this, 24));
                }
            }
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Flushes pending transactions first, so findFragmentByTag sees a dialog that was just
            // committed and a quick second call adds no duplicate.
            fragmentManager.executePendingTransactions();
            if (!isAdded() && fragmentManager.findFragmentByTag(tag) == null) {
                super.show(fragmentManager, tag);
                int i = Defaults.DEFAULT_FLAGS;
            }
        }
        catch (IllegalStateException e) {
            // Both catches print the stack trace and swallow the error, so a failed show leaves
            // the dialog hidden and the caller gets no exception.
            e.printStackTrace();
        }
        catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
