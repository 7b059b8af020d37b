/*
 * Defines the app's Room database, which holds the live stream, upload file and translation
 * tables. getDatabase builds it once as a process-wide singleton and registers migrations from
 * version 1 through 6 plus a creation callback. When the database file is first created, the
 * callback copies finished okgo downloads into the live stream table on a background pool.
 * getInstance only returns what getDatabase stored, and the callback's sync reads it, so it needs
 * INSTANCE to be assigned before it runs.
 */
package com.transsion.database;

import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DownloadManager2;
import unnamed.DownloadTask;
import unnamed.FileNameUtils;
import unnamed.LiveStreamDao;
import unnamed.TransLanguageDao;
import unnamed.UploadFileDao;

public abstract class DownloadDatabase extends androidx.room.RoomDatabase {
    /**
     * Volatile so the double-checked locking in getDatabase publishes a fully built instance to
     * other threads.
     */
    public static volatile DownloadDatabase INSTANCE;
    /**
     * Shared four-thread pool that runs the creation callback's sync off the opening thread.
     */
    public static final ExecutorService executorService = Executors.newFixedThreadPool(4);
    public abstract LiveStreamDao getLiveStreamDao();
    public abstract UploadFileDao getUploadFileDao();

    public abstract TransLanguageDao getTransLanguageDao();

    /**
     * Returns null until getDatabase has been called at least once.
     */
    public static DownloadDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Uses the application context so the singleton never holds on to an Activity. A second check
     * inside the lock stops two threads from each building an instance.
     */
    public static DownloadDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
                synchronized (DownloadDatabase.class) {
                    if (INSTANCE == null) {
                        // The migrations form an unbroken chain from 1 to 6. Room fails to open
                        // the database if an upgrade step has no migration.
                        INSTANCE = Room.databaseBuilder(context.getApplicationContext(), DownloadDatabase.class, "download_database")
                                .addMigrations(migration_1_2)
                                .addMigrations(migration_2_3)
                                .addMigrations(migration_3_4)
                                .addMigrations(migration_4_5)
                                .addMigrations(migration_5_6)
                                .addCallback(callback)
                                .build();
                    }
                }
        }
        return INSTANCE;
    }
    public static final Migration migration_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase sqlDatabase) {
            // ADD COLUMN with NOT NULL needs a default in SQLite, so existing rows get playCount
            // 0.
            sqlDatabase.execSQL("ALTER TABLE albumidbean_table ADD COLUMN playCount INTEGER DEFAULT 0 NOT NULL");
        }
    };

    public static final Migration migration_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase sqlDatabase) {
            // Column names, types and the primary key must match the entity exactly, or Room's
            // schema check fails after migrating.
            sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `upload_file_info_table` (`file_id` TEXT NOT NULL, "
                    + "`chunk` INTEGER NOT NULL, `start_position` INTEGER NOT NULL, `size` INTEGER NOT NULL, `upload_state` INTEGER NOT NULL, "
                    + "`file_url` TEXT NOT NULL, `upload_progress` REAL NOT NULL, "
                    + "PRIMARY KEY(`file_id`))");
        }
    };
    public static final Migration migration_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase sqlDatabase) {
            // If the column already exists, the SQLException is only logged and the version still
            // advances to 4.
            try {
                sqlDatabase.execSQL("ALTER TABLE livestreaminfo_table ADD COLUMN isLiveUpdate INTEGER DEFAULT 0 NOT NULL");
            } catch (SQLException e) {
                Log.e("DownloadDatabase",e.getMessage());
            }

        }
    };
    public static final Migration migration_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase sqlDatabase) {
            sqlDatabase.execSQL("CREATE TABLE IF NOT EXISTS `trans_language_table` (`id` INTEGER NOT NULL, "
                    + "`language_code` TEXT NOT NULL, `org_text` TEXT NOT NULL, `des_text` TEXT NOT NULL, `version` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, "
                    + "PRIMARY KEY(`id`))");
        }
    };
    public static final Migration migration_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase sqlDatabase) {
            try {
                // The column is nullable, so existing rows keep NULL; a failure is logged instead
                // of aborting the upgrade.
                sqlDatabase.execSQL("ALTER TABLE livestreaminfo_table ADD COLUMN htmlUrl TEXT DEFAULT NULL");
            } catch (SQLException e) {
                Log.e("DownloadDatabase",e.getMessage());
            }

        }
    };
    public static RoomDatabase.Callback callback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            super.onCreate(db);
            // onCreate runs on the thread that opens the database, so the DAO work is handed to
            // the pool.
            executorService.execute(() -> syncFinishedDownloads());
        }

        // Copies finished downloads into the live stream table; tasks without a file are marked deleted.
        private void syncFinishedDownloads() {
            List<DownloadTask> downloadTasks = new ArrayList<>();
            List<LiveStreamInfo> liveStreamInfos = new ArrayList<>();
            downloadTasks.addAll(DownloadManager2.restore(DownloadManager.getInstance().getFinished()));
            for (int i = 0; i < downloadTasks.size(); i++) {
                // Only tasks carrying extra1 data become live stream rows; others are ignored.
                if (downloadTasks.get(i).progress.extra1 != null) {
                    Progress progress = downloadTasks.get(i).progress;
                    if (TextUtils.isEmpty(progress.filePath)) {
                        downloadTasks.get(i).delete(true);
                    } else {
                        LiveStreamInfo liveStreamInfo = new LiveStreamInfo();
                        liveStreamInfo.setShows(true);
                        liveStreamInfo.setLiveExtra(true);
                        if (progress.extra1 != null) {
                            // With no extra2, extra1 is itself a stored LiveStreamInfo and
                            // replaces the new object, which drops the setShows and setLiveExtra
                            // values set above.
                            if(progress.extra2 == null){
                                liveStreamInfo = (LiveStreamInfo) progress.extra1;
                            }else {
                                liveStreamInfo.setAlbumUrl(progress.extra1.toString());
                                // Here extra2 must be a Long, and extra3 must be non-null.
                                liveStreamInfo.setDuration((Long) progress.extra2);
                                liveStreamInfo.setDescription(progress.extra3.toString());
                                liveStreamInfo.setTitle(FileNameUtils.getTitle(progress.fileName));
                            }
                        }
                        liveStreamInfo.setResourceUrl(progress.filePath);
                        liveStreamInfo.setSize(progress.totalSize);
                        // The index counts every restored task, including skipped or deleted ones.
                        // For example, the task at index 2 gets serial 3 even if index 0 was
                        // deleted.
                        liveStreamInfo.setSerialNum(i + 1);
                        liveStreamInfo.setPlayType(1);
                        liveStreamInfo.setMultiItemType(2);
                        liveStreamInfos.add(liveStreamInfo);
                    }
                }
            }
            LiveStreamDao liveStreamDao = DownloadDatabase.getInstance().getLiveStreamDao();
            // Skips the DAO call when no finished download qualified.
            if (liveStreamInfos.size() > 0) {
                liveStreamDao.insertAll(liveStreamInfos);
            }
        }
    };
}
