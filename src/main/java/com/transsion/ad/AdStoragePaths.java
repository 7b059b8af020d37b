/*
 * Builds two fixed paths, each a "non_ad" folder inside the app's external files directory for
 * "mb" and "ps", once when the class loads.
 */
package com.transsion.ad;

import com.blankj.utilcode.util.CommonUtils;

import java.io.File;

public abstract class AdStoragePaths {
    public static final String mbNonAdPath;
    public static final String psNonAdPath;

    static {
        File filesDir = CommonUtils.f().getExternalFilesDir("mb");
        // With no external directory, string concatenation turns the null into the text "null"
        // rather than failing.
        String dirPath = filesDir != null ? filesDir.getAbsolutePath() : null;
        char separator = File.separatorChar;
        mbNonAdPath = dirPath + separator + "non_ad";
        filesDir = CommonUtils.f().getExternalFilesDir("ps");
        dirPath = filesDir != null ? filesDir.getAbsolutePath() : null;
        psNonAdPath = dirPath + separator + "non_ad";
    }
}
