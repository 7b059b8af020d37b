/*
 * Room database whose one abstract accessor returns a SceneStore, with static fields for a shared
 * instance, callback and migration.
 */
package com.transsion.fm.history.db;

import androidx.room.RoomDatabase;

import app.download.query.HistoryMigration;

import app.scene.AppModules;
import app.scene.SceneStore;

public abstract class HistoryDataBase extends RoomDatabase {
    /**
     * volatile, so a write from one thread is seen by others.
     */
    public static volatile HistoryDataBase instance;
    public static final AppModules callback = AppModules.INSTANCE;
    public static final HistoryMigration migration = new HistoryMigration(1, 2, 23);

    public abstract SceneStore getHistoryDao();
}
