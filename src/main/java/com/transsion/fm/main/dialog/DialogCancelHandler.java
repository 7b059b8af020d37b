/*
 * Cancellation callback whose kind picks the cleanup run on target. Kind 0 treats target as a
 * GdprDialogTask and clears its manager's dialog, and 1 treats it as a HomeTabNavigator and clears
 * its pending callback. Any other value clears a Glide request on a NotificationImageTarget.
 */
package com.transsion.fm.main.dialog;

import com.bumptech.glide.Glide;

import com.transsion.push.notification.NotificationImageTarget;

import app.home.HomeTabNavigator;

import app.support.AppLogUtils;

import unit.UnitValue;

import kotlin.jvm.functions.Function1;

public final class DialogCancelHandler implements Function1 {

    public final int kind;
    /**
     * Its runtime type must match kind, otherwise the cast in invoke throws ClassCastException.
     */
    public final Object target;

    public DialogCancelHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                Throwable throwable = (Throwable) obj;
                AppLogUtils.logError("GdprDialogTask", "show: GDPR dialog cancelled", false);
                ((GdprDialogTask) target).getGdprManager().setDialog(null);
                return UnitValue.INSTANCE;
            }
            case 1: {
                Throwable throwable = (Throwable) obj;
                AppLogUtils.logError("ListenNowDialogTask", "show: ListenNow dialog cancelled", false);
                ((HomeTabNavigator) target).setPendingCallback(null);
                return UnitValue.INSTANCE;
            }
            default: {
                Throwable throwable = (Throwable) obj;
                Glide.with(com.blankj.utilcode.util.CommonUtils.f()).clear((NotificationImageTarget) target);
                return UnitValue.INSTANCE;
            }
        }
    }

}
