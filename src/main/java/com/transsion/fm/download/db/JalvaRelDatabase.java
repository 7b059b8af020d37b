/*
 * Room database base class that exposes one DAO. It also holds a volatile singleton slot and two
 * shared migration objects, one built from 26 and one covering schema 1 to 2.
 */
package com.transsion.fm.download.db;

import androidx.room.RoomDatabase;

import app.jalvarel.room.SceneDao;
import app.download.query.HistoryMigration;
import app.util3.AppUtils;

public abstract class JalvaRelDatabase extends RoomDatabase {
    /**
     * Volatile so that a value written by one thread is visible to threads that read it
     * afterwards.
     */
    public static volatile JalvaRelDatabase instance;

    public static final AppUtils migration26 = new AppUtils(26);
    public static final HistoryMigration migration1To2 = new HistoryMigration(1, 2, 22);

    /**
     * 获取配音下载数据访问对象
     */
    public abstract SceneDao jalvaRelDao();
}
