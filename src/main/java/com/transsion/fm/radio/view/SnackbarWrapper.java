/*
 * Holds a Material Snackbar together with a shared margin value.
 */
package com.transsion.fm.radio.view;

public final class SnackbarWrapper {
    /**
     * Computed once when the class loads, from CommonUtils.c(90.0F).
     */
    public static final int snackbarMargin = com.blankj.utilcode.util.CommonUtils.c(90.0F);

    public final com.google.android.material.snackbar.Snackbar snackbar;

    public SnackbarWrapper(com.google.android.material.snackbar.Snackbar snackbar) {
        this.snackbar = snackbar;
    }
}
