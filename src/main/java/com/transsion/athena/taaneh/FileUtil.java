package com.transsion.athena.taaneh;

import android.content.Context;

import com.transsion.athena.util.AthenaFileUtils;

import java.io.File;

/** Removes the analytics SDK's cache files and folders. */
public final class FileUtil {
    private FileUtil() {
    }

    /** Removes the file or folder at path (a folder with all it holds). */
    public static boolean removePath(Context context, String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            AthenaFileUtils.deleteDir(context, path);
            return !file.exists();
        }
        return AthenaFileUtils.deleteFile(context, file);
    }

    public static boolean removeFile(Context context, File file) {
        return AthenaFileUtils.deleteFile(context, file);
    }
}
