package com.blankj.utilcode.util;

import android.os.StatFs;

import java.io.File;

/** File name helpers. */
public final class FilePathHelper {
    private FilePathHelper() {
    }

    /** The extension of the file path's name, without the dot ("" when it has none). */
    public static String c(String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) {
            return "";
        }
        int dot = filePath.lastIndexOf('.');
        int separator = filePath.lastIndexOf(File.separatorChar);
        if (dot == -1 || separator >= dot) {
            return "";
        }
        return filePath.substring(dot + 1);
    }

    /** The bytes free for this app on the file system holding the path. */
    public static long d(String path) {
        StatFs statFs = new StatFs(path);
        return statFs.getAvailableBytes();
    }
}
