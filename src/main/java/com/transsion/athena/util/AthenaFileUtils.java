package com.transsion.athena.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Files of the analytics event store. Event files are named "f_<appId>-..." or "r_<appId>-...";
 * a name gets "upload<millis>" appended once it is handed to the uploader.
 */
public final class AthenaFileUtils {
    private AthenaFileUtils() {
    }

    /** Every plain file directly in the directory (empty when it can't be read). */
    public static ArrayList<File> listFiles(String dirPath) {
        ArrayList<File> result = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /** The event files of one app id in the directory. */
    public static ArrayList<File> listEventFiles(long appId, String dirPath) {
        ArrayList<File> result = new ArrayList<>();
        for (File file : listFiles(dirPath)) {
            String name = file.getName();
            if (!name.startsWith("f_") && !name.startsWith("r_")) {
                continue;
            }
            int dash = name.indexOf('-');
            if (dash <= 2) {
                continue;
            }
            try {
                if (Long.parseLong(name.substring(2, dash)) == appId) {
                    result.add(file);
                }
            } catch (NumberFormatException ignored) {
                // not an event file of any app id
            }
        }
        return result;
    }

    /** Deletes one file; true when it is gone. */
    public static boolean deleteFile(Context context, File file) {
        return file != null && (!file.exists() || file.delete());
    }

    /** Deletes a directory and everything in it. */
    public static void deleteDir(Context context, String dirPath) {
        deleteTree(new File(dirPath));
    }

    static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
