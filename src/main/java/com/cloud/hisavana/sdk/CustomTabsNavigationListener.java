/*
 * Receives Custom Tabs navigation callbacks and records their timing in static fields of
 * CustomTabsManager. The start time is stamped once. The finish, failure and abort durations are
 * each measured from that start time, and only while the field still holds -1, which marks a value
 * not yet measured. Finish and failure durations are also reported. Tab show and hide events
 * update the tabHidden flag.
 */
package com.cloud.hisavana.sdk;

import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;

import com.cloud.sdk.commonutil.util.CallbackHolder;

public final class CustomTabsNavigationListener extends CustomTabsCallback {

    @Override
    public final void onNavigationEvent(final int navigationEvent, final Bundle extras) {
        switch (navigationEvent) {

            // Navigation event values.
            // NAVIGATION_STARTED    start loading url
            // NAVIGATION_FINISHED   the end of full loadurl
            // NAVIGATION_FAILED     loading url error
            // NAVIGATION_ABORTED    not complete operation

            case NAVIGATION_STARTED:
                AdLogger.getInstance().d("CustomTabsManager", "onNavigationEvent, NAVIGATION_STARTED");
                // The start time is only set while it is still 0, so later start events do not
                // move the base that every duration below subtracts from.
                if (CustomTabsManager.navigationStartTime == 0) {
                    CustomTabsManager.navigationStartTime = System.currentTimeMillis();
                }
                break;

            case NAVIGATION_FINISHED:
                AdLogger.getInstance().d("CustomTabsManager", "onNavigationEvent, NAVIGATION_FINISHED");
                // Because the field stops being -1 after the first finish, the duration is
                // computed and reported at most once per measurement.
                if (CustomTabsManager.finishDuration == -1) {
                    CustomTabsManager.finishDuration = System.currentTimeMillis() - CustomTabsManager.navigationStartTime;
                    AdLogger.getInstance().d("CustomTabsManager", "onNavigationEvent, NAVIGATION_FINISHED, time taken: " + CustomTabsManager.finishDuration +
                            " ms");
                    CustomTabsManager.reportNavigationFinished(0, CustomTabsManager.finishDuration);
                }

                break;
            case NAVIGATION_FAILED:
                // A failure is recorded only if no finish and no earlier failure was seen, and it
                // is reported with code 8008 and the elapsed time. After a finish, a failure is
                // only logged.
                if (CustomTabsManager.finishDuration == -1 && CustomTabsManager.failDuration == -1) {
                    CustomTabsManager.failDuration = System.currentTimeMillis() - CustomTabsManager.navigationStartTime;
                    CustomTabsManager.reportNavigationFailed(8008, CustomTabsManager.failDuration);
                }

                AdLogger.getInstance().e("CustomTabsManager", "onNavigationEvent, NAVIGATION_FAILED");
                break;

            case NAVIGATION_ABORTED:
                // Abort records its duration once but, unlike finish and failure, reports nothing
                // here.
                if (CustomTabsManager.abortDuration == -1) {
                    CustomTabsManager.abortDuration = System.currentTimeMillis() - CustomTabsManager.navigationStartTime;
                }
                AdLogger.getInstance().e("CustomTabsManager", "onNavigationEvent, NAVIGATION_ABORTED");
                break;

            case TAB_SHOWN:
                AdLogger.getInstance().d("CustomTabsManager", "onNavigationEvent, TAB_SHOWN");
                CustomTabsManager.tabHidden = false;
                // pendingTabShow is a one-shot flag. It is cleared when the TabShownCallback is
                // stored, so a repeated TAB_SHOWN does not store another callback until the flag
                // is set again.
                if (CustomTabsManager.pendingTabShow) {
                    CustomTabsManager.pendingTabShow = false;
                    CallbackHolder.callback = new TabShownCallback();
                }
                break;

            case TAB_HIDDEN:
                CustomTabsManager.tabHidden = true;
                AdLogger.getInstance().d("CustomTabsManager", "onNavigationEvent, TAB_HIDDEN");
                // The hide event is passed on to CustomTabsManager with an empty string argument
                // after tabHidden is set.
                CustomTabsManager.onTabHidden("");
                break;

            default:
                break;
        }
    }
}
