package com.transsion.baselib.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.parcel.MsgDao;

import app.media3.ImageHelper;

public abstract class AppDatabase extends RoomDatabase {
    public static final ImageHelper lock = new ImageHelper();
    /**
     * volatile, so a write is seen by all threads.
     */
    public static volatile AppDatabase instance;

    public abstract MsgDao getDao();

    /** The one database of the process, built on first use (under the lock's double check). */
    public static AppDatabase getInstance(Context context) {
        return lock.getDatabase(context);
    }

    public MsgDao msgBeanDao() {
        return getDao();
    }
}
