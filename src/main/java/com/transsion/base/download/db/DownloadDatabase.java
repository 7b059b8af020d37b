package com.transsion.base.download.db;

import androidx.room.j0;

import app.sdk.SdkHelper;

public abstract class DownloadDatabase extends j0 {
    public static final SdkHelper lock = new SdkHelper();
    /**
     * Volatile so a newly assigned instance is visible to all threads.
     */
    public static volatile DownloadDatabase INSTANCE;

    public abstract DownloadDao getDownloadDao();
}
