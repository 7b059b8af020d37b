/*
 * One Producer class carries three page-status actions for a fragment, picked by the type number.
 * Case 0 calls onPageReady and then reports a retry. Case 1 reports a click with module_name set
 * to setting. Each report is sent only when the fragment has a log view config with a non-null
 * page name. Any other type returns the fragment's status content instead of Unit.
 */
package com.transsion.syvanix_pugc.base.fragment;

import app.analytics4.AnalyticsReporter;

import app.analytics4.LogViewConfig;

import core.UnitValue;

import functions.Producer;

import kotlin.Pair;

import app.utils.AppUtils;

public final class PageStatusAction implements Producer {
    public final int type;
    public final PageStatusFragment fragment;

    public PageStatusAction(PageStatusFragment pageStatusFragment, int i) {
        this.type = i;
        this.fragment = pageStatusFragment;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unitValue = UnitValue.INSTANCE;
        PageStatusFragment pageStatusFragment = this.fragment;
        switch (this.type) {
            case 0:
                // onPageReady runs before any check, so it runs even when there is no config or
                // page name to report.
                pageStatusFragment.onPageReady();
                LogViewConfig logViewConfig = pageStatusFragment.getLogViewConfig();
                if (logViewConfig != null) {
                    String str = logViewConfig.getPageName();
                    if (str != null) {
                        AppUtils.reportRetry(str);
                        break;
                    }
                }
                break;
            case 1:
                LogViewConfig logViewConfig2 = pageStatusFragment.getLogViewConfig();
                if (logViewConfig2 != null) {
                    String str2 = logViewConfig2.getPageName();
                    if (str2 != null) {
                        String str3 = AnalyticsReporter.lastPageName;
                        AnalyticsReporter.reportClick(str2, kotlin.collections.MapHelpers.D(new Pair("module_name", "setting")));
                        break;
                    }
                }
                break;
            default:
                // The only branch whose result is not Unit, for example type 2 gives back whatever
                // createStatusContent builds.
                return pageStatusFragment.createStatusContent();
        }
        return unitValue;
    }
}
