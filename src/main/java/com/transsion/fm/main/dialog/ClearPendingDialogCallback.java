/*
 * Callback that clears the static FmTabGuide.guideDialog reference when invoked, ignoring the
 * Throwable it receives.
 */
package com.transsion.fm.main.dialog;

import com.transsion.fm.main.FmTabGuide;

import unit.UnitValue;

import kotlin.jvm.functions.Function1;

public final class ClearPendingDialogCallback implements Function1 {

    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final ClearPendingDialogCallback INSTANCE = new ClearPendingDialogCallback();

    @Override
    public final Object invoke(Object obj) {
        Throwable throwable = (Throwable) obj;
        FmTabGuide.guideDialog = null;
        return UnitValue.INSTANCE;
    }

}
