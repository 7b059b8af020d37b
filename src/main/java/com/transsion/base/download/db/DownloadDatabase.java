package com.transsion.base.download.db;

import androidx.room.RoomDatabase;

import app.sdk.SdkHelper;

public abstract class DownloadDatabase extends RoomDatabase {
    public static final SdkHelper lock = new SdkHelper();
    /**
     * Volatile so a newly assigned instance is visible to all threads.
     */
    public static volatile DownloadDatabase INSTANCE;

    public abstract DownloadDao getDownloadDao();
}
