/*
 * Declares the abstract Room database for download records, its dao getter, a volatile static
 * INSTANCE and a static lock field.
 */
package com.transsion.base.download.db;

import androidx.room.TransactionDatabase;

import app.sdk.SdkHelper;

public abstract class DownloadDatabase extends TransactionDatabase {
    public static final SdkHelper lock = new SdkHelper();
    public static volatile DownloadDatabase INSTANCE;

    public abstract DownloadDao getDownloadDao();
}
