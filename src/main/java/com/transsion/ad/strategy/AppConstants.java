/*
 * Holds the default int 0; initializing it also initializes AppManager$AppEnum through
 * APP_MOVIE_BOX.
 */
package com.transsion.ad.strategy;

public abstract class AppConstants {

    /**
     * 默认
     */
    public static final int defaultValue;

    static {
        defaultValue = 0;
        AppManager$AppEnum appEnum = AppManager$AppEnum.APP_MOVIE_BOX;
    }

}
