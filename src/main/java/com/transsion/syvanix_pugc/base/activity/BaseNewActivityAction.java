/*
 * One Producer class carries three activity actions, picked by the type number given to the
 * constructor. invoke runs the chosen action for the stored activity: case 0 does nothing, case 1
 * reports a retry, and any other type reports a click with module_name set to setting.
 */
package com.transsion.syvanix_pugc.base.activity;

import app.analytics4.AnalyticsReporter;

import core.UnitValue;

import functions.Producer;

import kotlin.Pair;

import app.utils.AppUtils;

public final class BaseNewActivityAction implements Producer {
    public final int type;
    public final BaseNewActivity activity;

    public BaseNewActivityAction(BaseNewActivity baseNewActivity, int i) {
        this.type = i;
        this.activity = baseNewActivity;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        BaseNewActivity baseNewActivity = this.activity;
        // Any type other than 0 or 1 falls to default, so for example type 2 or 7 both send the
        // click report.
        switch (this.type) {
            case 0:
                int i = BaseNewActivity.FLAGS;
                baseNewActivity.getClass();
                // Case 0 returns null, while the other cases return the Unit instance.
                return null;
            case 1:
                int i2 = BaseNewActivity.FLAGS;
                baseNewActivity.getClass();
                AppUtils.reportRetry("");
                break;
            default:
                int i3 = BaseNewActivity.FLAGS;
                baseNewActivity.getClass();
                String str = AnalyticsReporter.lastPageName;
                AnalyticsReporter.reportClick("", kotlin.collections.MapHelpers.D(new Pair("module_name", "setting")));
                break;
        }
        return unitValue;
    }
}
