/*
 * Implements DownloadDatabase as a Room database over four tables: a wide live-stream table keyed
 * by an autoincrement column, an album table, an upload table keyed by file id, and a
 * language-text table. Each of the three DAO getters creates its implementation once, lazily,
 * passing this database in, and returns that same instance afterwards. Method h gives the
 * configuration an oz2 object whose anonymous callback creates, drops and validates the tables.
 * Methods g, j, o and p report the table names, an empty list, an empty set and the per-DAO
 * converter lists. The table set is written out four times (the create SQL, the drop SQL, the
 * names in g and the validation maps in g of the callback), so a schema change must touch all four
 * in step.
 */
package com.transsion.database;

import androidx.room.RoomDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DownloadDao;
import unnamed.DownloadDao_Impl;
import unnamed.LanguageDao;
import unnamed.LanguageDao_Impl;
import unnamed.UploadDao;
import unnamed.UploadDao_Impl;
import unnamed.cl3;
import unnamed.ec;
import unnamed.kz;
import unnamed.mj3;
import unnamed.nj3;
import unnamed.oz2;
import unnamed.p00;
import unnamed.pc1;
import unnamed.tv1;

/**
 * Final subclass of DownloadDatabase; each DAO field below is filled at most once per instance,
 * and every fill happens under this object's monitor.
 */
public final class DownloadDatabase_Impl extends DownloadDatabase {

    /**
     * Cached DownloadDao. It is volatile so that a thread seeing it non-null on the unlocked fast
     * path also sees a fully constructed DownloadDao_Impl.
     */
    public volatile DownloadDao downloadDao;

    /**
     * Cached LanguageDao, published the same way as downloadDao.
     */
    public volatile LanguageDao languageDao;

    /**
     * Cached UploadDao, published the same way as downloadDao.
     */
    public volatile UploadDao uploadDao;

    @Override // com.transsion.database.DownloadDatabase
    public DownloadDao downloadDao() {
        DownloadDao dao;
        // Fast path: once the field is set, it is returned with no locking at all.
        if (this.downloadDao != null) {
            return this.downloadDao;
        }
        // Slow path: the second null check inside the lock stops two threads that both saw null
        // from each building an instance. The thread that arrives second gets the object the first
        // one stored.
        synchronized (this) {
            if (this.downloadDao == null) {
                this.downloadDao = new DownloadDao_Impl(this);
            }
            // Read while still holding the lock, so the value returned is the one this block saw
            // or published.
            dao = this.downloadDao;
        }
        return dao;
    }

    @Override // com.transsion.database.DownloadDatabase
    public LanguageDao languageDao() {
        LanguageDao dao;
        if (this.languageDao != null) {
            return this.languageDao;
        }
        // Same double-checked pattern as downloadDao. It locks the same monitor, so the three
        // getters wait on one another only while a DAO is first being built.
        synchronized (this) {
            if (this.languageDao == null) {
                this.languageDao = new LanguageDao_Impl(this);
            }
            dao = this.languageDao;
        }
        return dao;
    }

    @Override // com.transsion.database.DownloadDatabase
    public UploadDao uploadDao() {
        UploadDao dao;
        if (this.uploadDao != null) {
            return this.uploadDao;
        }
        // Same double-checked pattern, building UploadDao_Impl once per database instance.
        synchronized (this) {
            if (this.uploadDao == null) {
                this.uploadDao = new UploadDao_Impl(this);
            }
            dao = this.uploadDao;
        }
        return dao;
    }

    @Override // androidx.room.RoomDatabase
    public pc1 g() {
        // The four names match the entity tables created in a and dropped in b, in the same order;
        // room_master_table is not among them. Both maps passed in are empty.
        return new pc1(this, new HashMap(0), new HashMap(0), "livestreaminfo_table", "albumidbean_table", "upload_file_info_table", "trans_language_table");
    }

    @Override // androidx.room.RoomDatabase
    public nj3 h(p00 configuration) {
        // The anonymous oz2.b below holds the schema callbacks. The builder takes configuration.a
        // and configuration.b, then the oz2 wrapper, and its built result goes to
        // configuration.c.a, whose return value is what h returns.
        return configuration.c.a(nj3.b.a(configuration.a).d(configuration.b).c(new oz2(configuration, new oz2.b(6) {
            // Creates all tables and records the schema identity hash
            @Override
            public void a(mj3 _db) {
                // IF NOT EXISTS turns each statement into a no-op for a table already present.
                // live_id is the only primary key here and is AUTOINCREMENT, so SQLite assigns it
                // when a row is inserted without one. The separate id column is an ordinary NOT
                // NULL integer.
                _db.l("CREATE TABLE IF NOT EXISTS `livestreaminfo_table` (`isShows` INTEGER NOT NULL, `isRecorded` INTEGER NOT NULL, `isFmRecorded` INTEGER NOT NULL, `live_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stationName` TEXT, `isLike` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `station` REAL NOT NULL, `ps` TEXT, `isPlaying` INTEGER NOT NULL, `isLive` INTEGER NOT NULL, `countryId` TEXT, `subTitle` TEXT, `pubDate` TEXT, `durationText` TEXT, `leaveProgress` TEXT, `playIngProgress` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `serialNum` INTEGER NOT NULL, `resourceUrl` TEXT, `resourceImgUrl` TEXT, `albumItemId` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `createTime` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, `size` INTEGER NOT NULL, `collectFlag` INTEGER NOT NULL, `albumUrl` TEXT, `albumCount` INTEGER NOT NULL, `updateCount` INTEGER NOT NULL, `author` TEXT, `categoryId` INTEGER NOT NULL, `multiItemType` INTEGER NOT NULL, `dateStr` TEXT, `albumName` TEXT, `fmNo` TEXT, `id` INTEGER NOT NULL, `categoryName` TEXT, `isLoading` INTEGER NOT NULL, `albumItemName` TEXT, `addType` INTEGER NOT NULL, `stepNum` INTEGER NOT NULL, `albumItemTitle` TEXT, `bookId` INTEGER NOT NULL, `phrase` TEXT, `isBible` INTEGER NOT NULL, `imgUrl` TEXT, `pubTime` INTEGER NOT NULL, `my_verses` TEXT, `arTitle` TEXT, `hlsUrl` TEXT, `bitRate` TEXT, `recommandDesc` TEXT, `dataFromType` INTEGER NOT NULL, `countryName` TEXT, `isSelect` INTEGER NOT NULL, `midHlsUrl` TEXT, `midBitRate` TEXT, `topTitle` TEXT, `playDate` INTEGER NOT NULL, `onlineRadioId` INTEGER NOT NULL, `showFlag` INTEGER NOT NULL, `offlineUrl` TEXT, `downloadstatus` INTEGER NOT NULL, `downloadtype` INTEGER NOT NULL, `isLiveUpdate` INTEGER NOT NULL, `isFromAlarm` INTEGER NOT NULL, `filePath` TEXT, `playType` INTEGER NOT NULL, `notifyTitle` TEXT, `cacheUrl` TEXT, `htmlUrl` TEXT)");
                // This table and the next two each declare a single primary key without
                // AUTOINCREMENT, so inserting a row whose key already exists conflicts with the
                // stored row.
                _db.l("CREATE TABLE IF NOT EXISTS `albumidbean_table` (`albumId` INTEGER NOT NULL, `albumName` TEXT, `albumUrl` TEXT, `my_albumitemids` TEXT, `size` INTEGER NOT NULL, `albumCount` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `updatetime` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, PRIMARY KEY(`albumId`))");
                _db.l("CREATE TABLE IF NOT EXISTS `upload_file_info_table` (`file_id` TEXT NOT NULL, `chunk` INTEGER NOT NULL, `start_position` INTEGER NOT NULL, `size` INTEGER NOT NULL, `upload_state` INTEGER NOT NULL, `file_url` TEXT NOT NULL, `upload_progress` REAL NOT NULL, PRIMARY KEY(`file_id`))");
                _db.l("CREATE TABLE IF NOT EXISTS `trans_language_table` (`id` INTEGER NOT NULL, `language_code` TEXT NOT NULL, `org_text` TEXT NOT NULL, `des_text` TEXT NOT NULL, `version` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table is created alongside the entity tables but, unlike them, is
                // never dropped in b.
                _db.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed row id 42 means running a again leaves one row
                // with its identity_hash overwritten, not a duplicate. The literal here is the
                // same string as the first one passed to the oz2 constructor at the end of h.
                _db.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a488b7369509af5e69fd8c9d13fc816')");
            }

            // Drops all tables and notifies the registered callbacks
            @Override
            public void b(mj3 _db) {
                // Only the four entity tables are dropped; room_master_table stays in place.
                _db.l("DROP TABLE IF EXISTS `livestreaminfo_table`");
                _db.l("DROP TABLE IF EXISTS `albumidbean_table`");
                _db.l("DROP TABLE IF EXISTS `upload_file_info_table`");
                _db.l("DROP TABLE IF EXISTS `trans_language_table`");
                // h may be null, in which case no entry is notified. The size is read once before
                // the loop, and each entry is cast to RoomDatabase.b and has its b method called
                // with the same _db.
                if (DownloadDatabase_Impl.this.h != null) {
                    int size = DownloadDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b) DownloadDatabase_Impl.this.h.get(i)).b(_db);
                    }
                }
            }

            // Calls a on each entry of h with _db, and does nothing when h is null.
            @Override
            public void c(mj3 _db) {
                if (DownloadDatabase_Impl.this.h != null) {
                    int size = DownloadDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b) DownloadDatabase_Impl.this.h.get(i)).a(_db);
                    }
                }
            }

            @Override
            public void d(mj3 _db) {
                // Field a is assigned before u and the callbacks run; moving this line after them
                // would leave a holding its earlier value during those calls.
                DownloadDatabase_Impl.this.a = _db;
                DownloadDatabase_Impl.this.u(_db);
                if (DownloadDatabase_Impl.this.h != null) {
                    int size = DownloadDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b) DownloadDatabase_Impl.this.h.get(i)).c(_db);
                    }
                }
            }

            // e leaves _db untouched; nothing runs at this point of the callback.
            @Override
            public void e(mj3 _db) {
            }

            @Override
            public void f(mj3 _db) {
                // Passes _db straight to kz.a and does nothing else.
                kz.a(_db);
            }

            // Compares the expected schema of every table with the one found on disk
            @Override
            public oz2.c g(mj3 _db) {
                // Capacity 74 equals the number of entries put below, one per column of
                // livestreaminfo_table.
                HashMap<String, cl3.a> _columnsLiveStreamInfo = new HashMap<>(74);
                // Each cl3.a takes the column name and its SQL type, then a flag that is true
                // exactly where the CREATE statement says NOT NULL, then 1 for the primary-key
                // column and 0 otherwise. For example, isShows is INTEGER NOT NULL, so it gets
                // true and 0, while stationName is plain TEXT, so it gets false and 0.
                _columnsLiveStreamInfo.put("isShows", new cl3.a("isShows", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("isRecorded", new cl3.a("isRecorded", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("isFmRecorded", new cl3.a("isFmRecorded", "INTEGER", true, 0, null, 1));
                // live_id is the only entry in this map with 1 in the fourth place, matching its
                // PRIMARY KEY in the CREATE statement.
                _columnsLiveStreamInfo.put("live_id", new cl3.a("live_id", "INTEGER", true, 1, null, 1));
                _columnsLiveStreamInfo.put("stationName", new cl3.a("stationName", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("isLike", new cl3.a("isLike", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("frequency", new cl3.a("frequency", "INTEGER", true, 0, null, 1));
                // station is the table's only REAL column; its type string must read REAL to match
                // the CREATE statement.
                _columnsLiveStreamInfo.put("station", new cl3.a("station", "REAL", true, 0, null, 1));
                _columnsLiveStreamInfo.put("ps", new cl3.a("ps", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("isPlaying", new cl3.a("isPlaying", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("isLive", new cl3.a("isLive", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("countryId", new cl3.a("countryId", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("subTitle", new cl3.a("subTitle", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("pubDate", new cl3.a("pubDate", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("durationText", new cl3.a("durationText", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("leaveProgress", new cl3.a("leaveProgress", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("playIngProgress", new cl3.a("playIngProgress", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("duration", new cl3.a("duration", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("serialNum", new cl3.a("serialNum", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("resourceUrl", new cl3.a("resourceUrl", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("resourceImgUrl", new cl3.a("resourceImgUrl", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("albumItemId", new cl3.a("albumItemId", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("albumId", new cl3.a("albumId", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("title", new cl3.a("title", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("description", new cl3.a("description", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("createTime", new cl3.a("createTime", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("playCount", new cl3.a("playCount", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("size", new cl3.a("size", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("collectFlag", new cl3.a("collectFlag", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("albumUrl", new cl3.a("albumUrl", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("albumCount", new cl3.a("albumCount", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("updateCount", new cl3.a("updateCount", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("author", new cl3.a("author", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("categoryId", new cl3.a("categoryId", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("multiItemType", new cl3.a("multiItemType", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("dateStr", new cl3.a("dateStr", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("albumName", new cl3.a("albumName", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("fmNo", new cl3.a("fmNo", "TEXT", false, 0, null, 1));
                // id is NOT NULL but has 0 in the fourth place, since it is not this table's key,
                // unlike the id of trans_language_table.
                _columnsLiveStreamInfo.put("id", new cl3.a("id", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("categoryName", new cl3.a("categoryName", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("isLoading", new cl3.a("isLoading", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("albumItemName", new cl3.a("albumItemName", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("addType", new cl3.a("addType", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("stepNum", new cl3.a("stepNum", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("albumItemTitle", new cl3.a("albumItemTitle", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("bookId", new cl3.a("bookId", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("phrase", new cl3.a("phrase", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("isBible", new cl3.a("isBible", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("imgUrl", new cl3.a("imgUrl", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("pubTime", new cl3.a("pubTime", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("my_verses", new cl3.a("my_verses", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("arTitle", new cl3.a("arTitle", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("hlsUrl", new cl3.a("hlsUrl", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("bitRate", new cl3.a("bitRate", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("recommandDesc", new cl3.a("recommandDesc", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("dataFromType", new cl3.a("dataFromType", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("countryName", new cl3.a("countryName", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("isSelect", new cl3.a("isSelect", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("midHlsUrl", new cl3.a("midHlsUrl", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("midBitRate", new cl3.a("midBitRate", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("topTitle", new cl3.a("topTitle", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("playDate", new cl3.a("playDate", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("onlineRadioId", new cl3.a("onlineRadioId", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("showFlag", new cl3.a("showFlag", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("offlineUrl", new cl3.a("offlineUrl", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("downloadstatus", new cl3.a("downloadstatus", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("downloadtype", new cl3.a("downloadtype", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("isLiveUpdate", new cl3.a("isLiveUpdate", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("isFromAlarm", new cl3.a("isFromAlarm", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("filePath", new cl3.a("filePath", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("playType", new cl3.a("playType", "INTEGER", true, 0, null, 1));
                _columnsLiveStreamInfo.put("notifyTitle", new cl3.a("notifyTitle", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("cacheUrl", new cl3.a("cacheUrl", "TEXT", false, 0, null, 1));
                _columnsLiveStreamInfo.put("htmlUrl", new cl3.a("htmlUrl", "TEXT", false, 0, null, 1));
                // No foreign keys or indices are expected for this table, so both sets are created
                // empty.
                HashSet<cl3.c> _foreignKeysLiveStreamInfo = new HashSet<>(0);
                HashSet<cl3.e> _indicesLiveStreamInfo = new HashSet<>(0);
                cl3 _infoLiveStreamInfo = new cl3("livestreaminfo_table", _columnsLiveStreamInfo, _foreignKeysLiveStreamInfo, _indicesLiveStreamInfo);
                // cl3.a reads the description of the named table from the open _db. equals then
                // compares it with the expected description built above.
                cl3 _existingLiveStreamInfo = cl3.a(_db, "livestreaminfo_table");
                // On the first mismatch, g returns at once with false and a message holding both
                // the expected and the found descriptions, so later tables are not checked. For
                // example, if livestreaminfo_table differs, albumidbean_table is never read.
                if (!_infoLiveStreamInfo.equals(_existingLiveStreamInfo)) {
                    return new oz2.c(false, "livestreaminfo_table(com.transsion.bean.LiveStreamInfo).\n Expected:\n" + _infoLiveStreamInfo + "\n Found:\n" + _existingLiveStreamInfo);
                }
                // Capacity 9 equals the nine columns put below. albumId alone carries 1 in the
                // fourth place, matching PRIMARY KEY(albumId).
                HashMap<String, cl3.a> _columnsAlbumIdBean = new HashMap<>(9);
                _columnsAlbumIdBean.put("albumId", new cl3.a("albumId", "INTEGER", true, 1, null, 1));
                _columnsAlbumIdBean.put("albumName", new cl3.a("albumName", "TEXT", false, 0, null, 1));
                _columnsAlbumIdBean.put("albumUrl", new cl3.a("albumUrl", "TEXT", false, 0, null, 1));
                _columnsAlbumIdBean.put("my_albumitemids", new cl3.a("my_albumitemids", "TEXT", false, 0, null, 1));
                _columnsAlbumIdBean.put("size", new cl3.a("size", "INTEGER", true, 0, null, 1));
                _columnsAlbumIdBean.put("albumCount", new cl3.a("albumCount", "INTEGER", true, 0, null, 1));
                _columnsAlbumIdBean.put("duration", new cl3.a("duration", "INTEGER", true, 0, null, 1));
                _columnsAlbumIdBean.put("updatetime", new cl3.a("updatetime", "INTEGER", true, 0, null, 1));
                _columnsAlbumIdBean.put("playCount", new cl3.a("playCount", "INTEGER", true, 0, null, 1));
                // Empty foreign-key and index sets, as for the live-stream table.
                HashSet<cl3.c> _foreignKeysAlbumIdBean = new HashSet<>(0);
                HashSet<cl3.e> _indicesAlbumIdBean = new HashSet<>(0);
                cl3 _infoAlbumIdBean = new cl3("albumidbean_table", _columnsAlbumIdBean, _foreignKeysAlbumIdBean, _indicesAlbumIdBean);
                cl3 _existingAlbumIdBean = cl3.a(_db, "albumidbean_table");
                if (!_infoAlbumIdBean.equals(_existingAlbumIdBean)) {
                    // The message has the same layout as the live-stream one: the table name, then
                    // the expected description, then the one found.
                    return new oz2.c(false, "albumidbean_table(com.transsion.bean.AlbumIdBean).\n Expected:\n" + _infoAlbumIdBean + "\n Found:\n" + _existingAlbumIdBean);
                }
                // Seven columns, all NOT NULL, so every flag below is true. file_id is a TEXT key
                // rather than an integer one, and upload_progress is the table's only REAL column.
                HashMap<String, cl3.a> _columnsUploadFileInfo = new HashMap<>(7);
                _columnsUploadFileInfo.put("file_id", new cl3.a("file_id", "TEXT", true, 1, null, 1));
                _columnsUploadFileInfo.put("chunk", new cl3.a("chunk", "INTEGER", true, 0, null, 1));
                _columnsUploadFileInfo.put("start_position", new cl3.a("start_position", "INTEGER", true, 0, null, 1));
                _columnsUploadFileInfo.put("size", new cl3.a("size", "INTEGER", true, 0, null, 1));
                _columnsUploadFileInfo.put("upload_state", new cl3.a("upload_state", "INTEGER", true, 0, null, 1));
                _columnsUploadFileInfo.put("file_url", new cl3.a("file_url", "TEXT", true, 0, null, 1));
                _columnsUploadFileInfo.put("upload_progress", new cl3.a("upload_progress", "REAL", true, 0, null, 1));
                HashSet<cl3.c> _foreignKeysUploadFileInfo = new HashSet<>(0);
                HashSet<cl3.e> _indicesUploadFileInfo = new HashSet<>(0);
                cl3 _infoUploadFileInfo = new cl3("upload_file_info_table", _columnsUploadFileInfo, _foreignKeysUploadFileInfo, _indicesUploadFileInfo);
                // The same read-then-compare step, now on upload_file_info_table; it runs only if
                // the two earlier tables matched.
                cl3 _existingUploadFileInfo = cl3.a(_db, "upload_file_info_table");
                if (!_infoUploadFileInfo.equals(_existingUploadFileInfo)) {
                    return new oz2.c(false, "upload_file_info_table(com.transsion.upload.UploadFileInfo).\n Expected:\n" + _infoUploadFileInfo + "\n Found:\n" + _existingUploadFileInfo);
                }
                // Six columns, every one NOT NULL. id is the key with 1 in the fourth place, and
                // the three TEXT columns are non-null here, unlike the TEXT columns of the
                // live-stream table.
                HashMap<String, cl3.a> _columnsTransLanguage = new HashMap<>(6);
                _columnsTransLanguage.put("id", new cl3.a("id", "INTEGER", true, 1, null, 1));
                _columnsTransLanguage.put("language_code", new cl3.a("language_code", "TEXT", true, 0, null, 1));
                _columnsTransLanguage.put("org_text", new cl3.a("org_text", "TEXT", true, 0, null, 1));
                _columnsTransLanguage.put("des_text", new cl3.a("des_text", "TEXT", true, 0, null, 1));
                _columnsTransLanguage.put("version", new cl3.a("version", "INTEGER", true, 0, null, 1));
                _columnsTransLanguage.put("category_id", new cl3.a("category_id", "INTEGER", true, 0, null, 1));
                HashSet<cl3.c> _foreignKeysTransLanguage = new HashSet<>(0);
                HashSet<cl3.e> _indicesTransLanguage = new HashSet<>(0);
                cl3 _infoTransLanguage = new cl3("trans_language_table", _columnsTransLanguage, _foreignKeysTransLanguage, _indicesTransLanguage);
                // Last table checked, reached only after the other three matched.
                cl3 _existingTransLanguage = cl3.a(_db, "trans_language_table");
                if (!_infoTransLanguage.equals(_existingTransLanguage)) {
                    return new oz2.c(false, "trans_language_table(com.transsion.translanguage.TransLanguage).\n Expected:\n" + _infoTransLanguage + "\n Found:\n" + _existingTransLanguage);
                }
                // Reached only when all four tables matched; the message is null on success.
                return new oz2.c(true, null);
            }
        }, "3a488b7369509af5e69fd8c9d13fc816", "b41e5bc32001679d823494e875770db4")).b());
    }

    @Override // androidx.room.RoomDatabase
    public List<tv1> j(Map<Class<? extends ec>, ec> autoMigrationSpecs) {
        // Returns an empty list whatever map is passed in; the map is not read.
        return Arrays.asList(new tv1[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends ec>> o() {
        // A new, empty, mutable set is returned on each call.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> p() {
        // One entry per DAO interface, keyed by the interface and holding the list from its
        // implementation's getRequiredConverters. All three DAOs appear here, so a new DAO needs
        // its own entry. Insertion order has no effect on a HashMap.
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(DownloadDao.class, DownloadDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UploadDao.class, UploadDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(LanguageDao.class, LanguageDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
