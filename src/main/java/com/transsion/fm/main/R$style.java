package com.transsion.fm.main;

/**
 * Theme and style IDs are regenerated per build.
 */
public final class R$style {
    public static int AppTheme_AppStart_Compat = 2132017169;
    public static int Theme_App_Welcome = 2132017874;
    public static int activityAnimation = 2132018500;

    private R$style() {
    }
}
