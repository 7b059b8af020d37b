/*
 * Dispatches one invoke call, chosen by queryType, to one of 21 fixed SQL statements or to one of
 * two in-memory checks. The SQL statements cover ad scene limits, subtitle downloads, MCC entries,
 * ad plans, installed apps, link ads, messages, voice download tasks and voice play records. Each
 * SQL branch casts the receiver to SQLiteConnection, passes a literal SQL string to c0, hands
 * argument to i at index 1 (or calls g when argument is null), builds result objects from getLong,
 * getDouble and P values, and closes the statement in a finally block. argument and queryType are
 * fixed at construction, so a given instance always runs the same operation, and invoke changes no
 * state of its own.
 */
package com.transsion.ad.db.scene

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.audio.AudioMediaItem
import app.registry3.HistoryRecord
import com.transsion.ad.db.mcc.LocalMcc
import com.transsion.ad.db.plan.MbAdDbPlans
import com.transsion.ad.db.pslink.AppInstalledBean
import com.transsion.ad.db.pslink.PsLinkAdPlan
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.fm.download.api.JalvaRelBean
import com.transsion.subtitle_download.db.SubtitleDownloadTable
import u5.*

// Runs the statement (or string transform) selected by queryType, bound to the given argument.
class DbQueryTask(val argument: String?,val queryType: Int) : Function1<Any?, Any?> {
    /**
     * The receiver type and the result type both depend on queryType. Results by queryType: 0
     * AdSceneLimit?; 1 Boolean; 2 List<SubtitleDownloadTable>; 3, 6, 8, 18, 21 Unit; 4
     * List<LocalMcc>; 5 MbAdDbPlans?; 7 List<MbAdDbPlans>; 9 AppInstalledBean?; 10 PsLinkAdPlan?;
     * 11 Int?; 12 List<MsgBean>; 13 MsgBean?; 14 String; 15 and 17 JalvaRelBean?; 16
     * List<JalvaRelBean>; 19 List<HistoryRecord>; 20 HistoryRecord?; any other value Int.
     * Branch 1 needs an AudioMediaItem receiver, branch 14 a String, and the rest an SQLiteConnection. A
     * receiver of the wrong type throws ClassCastException.
     */
    override fun invoke(sqLiteConnection: Any?): Any? {
        // The when expression is the whole return value, so the last expression of each branch is
        // what invoke returns. Branches 3, 6, 8, 18 and 21 end in an explicit Unit, so their
        // result never depends on what the statement calls give back. Any queryType not matched
        // falls into the count query at the end, including negative values and values above 21. A
        // new operation therefore needs its own branch above else, or it would silently run that
        // count instead.
        return when (queryType) {
            // Branch 0 reads the ad_scene_limit_table entry for the sceneId passed in argument.
            // LIMIT 1 caps the query at one row, and below, a0 is tested once with if rather than
            // looped. So at most one AdSceneLimit is built, and a sceneId with no stored entry
            // gives null rather than an exception.
            0 -> {
                val _sql: String = "SELECT * FROM ad_scene_limit_table WHERE sceneId = ? LIMIT 1"
                // The cast runs before c0, so a receiver that is not an SQLiteConnection throws
                // ClassCastException before any statement exists and there is nothing to close.
                // Every step after c0 sits inside try, so close in finally runs whether binding,
                // column lookup or reading throws.
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    val _argIndex: Int = 1
                    // A null argument is never passed to i. The g call at the same index 1 takes
                    // that case instead, so this branch does not throw on null. Branch 6, branches
                    // 9 through 13, branches 15 through 17, branch 20 and branch 21 use argument!!
                    // and throw NullPointerException instead.
                    if (argument == null) _stmt.g(_argIndex) else _stmt.i(_argIndex, argument)
                    // Column positions are looked up by name because SELECT * leaves their order
                    // to the table definition. The lookups happen once, before the first a0 call.
                    // getColumnIndexOrThrow throws when a name is absent, for example if the
                    // table's column is renamed but this literal is not. That throw happens inside
                    // try, so the statement is still closed.
                    val _columnIndexOfSceneId: Int = getColumnIndexOrThrow(_stmt, "sceneId")
                    val _columnIndexOfLastDisplayAdDate: Int =
                        getColumnIndexOrThrow(_stmt, "lastDisplayAdDate")
                    val _columnIndexOfLastDisplayAdTimestamp: Int =
                        getColumnIndexOrThrow(_stmt, "lastDisplayAdTimestamp")
                    val _columnIndexOfDisplayTimes: Int = getColumnIndexOrThrow(_stmt, "displayTimes")
                    // _result is declared without a value and assigned on exactly one of the two
                    // paths that follow, so the compiler checks that both the row case and the
                    // no-row case set it before it is returned.
                    val _result: AdSceneLimit?
                    if (_stmt.a0()) {
                        val _tmpSceneId: String?
                        if (_stmt.isNull(_columnIndexOfSceneId)) {
                            _tmpSceneId = null
                        } else {
                            _tmpSceneId = _stmt.P(_columnIndexOfSceneId)
                        }
                        val _tmpLastDisplayAdDate: String?
                        if (_stmt.isNull(_columnIndexOfLastDisplayAdDate)) {
                            _tmpLastDisplayAdDate = null
                        } else {
                            _tmpLastDisplayAdDate = _stmt.P(_columnIndexOfLastDisplayAdDate)
                        }
                        // lastDisplayAdTimestamp and displayTimes are read with getLong and no
                        // isNull check, unlike sceneId and lastDisplayAdDate above. The
                        // constructor therefore always receives a non-null Long and Int for these
                        // two, whatever the column holds.
                        val _tmpLastDisplayAdTimestamp: Long
                        _tmpLastDisplayAdTimestamp = _stmt.getLong(_columnIndexOfLastDisplayAdTimestamp)
                        val _tmpDisplayTimes: Int
                        // toInt keeps the low 32 bits of the Long. A stored 5 stays 5, but
                        // 4294967301 (2^32 + 5) also becomes 5, and 2147483648 becomes
                        // -2147483648. Counts above Int range do not survive this conversion.
                        _tmpDisplayTimes = _stmt.getLong(_columnIndexOfDisplayTimes).toInt()
                        // All four values are passed by name. Reordering the AdSceneLimit
                        // constructor parameters would not change this mapping, but renaming any
                        // of them would break this call at compile time.
                        _result = AdSceneLimit(
                            sceneId = _tmpSceneId, lastDisplayAdDate = _tmpLastDisplayAdDate,
                            lastDisplayAdTimestamp = _tmpLastDisplayAdTimestamp, displayTimes =
                            _tmpDisplayTimes
                        )
                    } else {
                        _result = null
                    }
                    // _result is the value of the try block, and with it the value of the whole
                    // branch. close in finally runs after this value is computed and before invoke
                    // returns it.
                    _result
                } finally {
                    // close runs on every exit from the try, both the normal return and any
                    // exception. Each invoke call gets its statement from its own c0 call, and no
                    // statement outlives the branch that obtained it.
                    _stmt.close()
                }
            }

            // Branch 1 touches no database. It compares the receiver's albumId with argument using
            // Kotlin ==, which is null-safe: two nulls give true, exactly one null gives false,
            // and two strings with the same characters give true even when they are different
            // instances. A receiver that is not an AudioMediaItem throws ClassCastException.
            1 -> {
                (sqLiteConnection as AudioMediaItem).albumId == argument
            }

            // Branch 2 collects every st_download_table row whose resourceId equals argument. The
            // SQL has no ORDER BY, so callers should not rely on the order of the list. When
            // nothing matches, the result is an empty list, not null.
            2 -> {
                val _sql: String =
                    "SELECT * FROM st_download_table WHERE resourceId = ?"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                // The try begins right after c0 returns, so every later step, including the null
                // test on argument, is covered by the finally that closes the statement.
                try {
                    val _argIndex: Int = 1
                    if (argument == null) _stmt.g(_argIndex) else _stmt.i(_argIndex, argument)
                    // All 26 column positions are resolved once, before the loop. Each pass then
                    // does only positional reads, instead of repeating the 26 name lookups for
                    // every row. A missing column fails the whole call before any item is built,
                    // so the caller never receives a partly filled list.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfResourceStreamType: Int =
                        getColumnIndexOrThrow(_stmt, "resourceStreamType")
                    val _columnIndexOfResourceId: Int = getColumnIndexOrThrow(_stmt, "resourceId")
                    val _columnIndexOfLan: Int = getColumnIndexOrThrow(_stmt, "lan")
                    val _columnIndexOfLanName: Int = getColumnIndexOrThrow(_stmt, "lanName")
                    val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                    val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                    val _columnIndexOfDelay: Int = getColumnIndexOrThrow(_stmt, "delay")
                    val _columnIndexOfDownloads: Int = getColumnIndexOrThrow(_stmt, "downloads")
                    val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                    val _columnIndexOfPostId: Int = getColumnIndexOrThrow(_stmt, "postId")
                    val _columnIndexOfSubtitleName: Int = getColumnIndexOrThrow(_stmt, "subtitleName")
                    val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
                    val _columnIndexOfEp: Int = getColumnIndexOrThrow(_stmt, "ep")
                    val _columnIndexOfSe: Int = getColumnIndexOrThrow(_stmt, "se")
                    val _columnIndexOfResolution: Int = getColumnIndexOrThrow(_stmt, "resolution")
                    val _columnIndexOfSubjectName: Int = getColumnIndexOrThrow(_stmt, "subjectName")
                    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfFileCharsetName: Int = getColumnIndexOrThrow(_stmt, "fileCharsetName")
                    val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                    val _columnIndexOfZipPath: Int = getColumnIndexOrThrow(_stmt, "zipPath")
                    val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
                    val _columnIndexOfFailCount: Int = getColumnIndexOrThrow(_stmt, "failCount")
                    val _columnIndexOfUgcVideoId: Int = getColumnIndexOrThrow(_stmt, "ugcVideoId")
                    val _columnIndexOfUgcVideoCollectionId: Int = getColumnIndexOrThrow(_stmt, "ugcVideoCollectionId")
                    val _columnIndexOfOps: Int = getColumnIndexOrThrow(_stmt, "ops")
                    // The list exists before the loop starts. With no matching rows it is returned
                    // empty, and the caller receives this same MutableList instance.
                    val _result: MutableList<SubtitleDownloadTable> = mutableListOf()
                    // The loop builds one SubtitleDownloadTable each time a0 returns true and
                    // stops at the first false. A table with N matching rows therefore yields N
                    // items, none of them null.
                    while (_stmt.a0()) {
                        val _item: SubtitleDownloadTable
                        // Nullable text columns follow one pattern throughout this file: isNull is
                        // asked first, and only a non-null column is read through P. So a NULL
                        // becomes Kotlin null, never some placeholder value.
                        val _tmpId: String?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.P(_columnIndexOfId)
                        }
                        // resourceStreamType is read without isNull, so every item gets a plain
                        // Int. type, ep, se, resolution, status and failCount further down follow
                        // the same pattern, while size, delay and downloads keep null for NULL
                        // columns.
                        val _tmpResourceStreamType: Int
                        _tmpResourceStreamType = _stmt.getLong(_columnIndexOfResourceStreamType).toInt()
                        val _tmpResourceId: String?
                        if (_stmt.isNull(_columnIndexOfResourceId)) {
                            _tmpResourceId = null
                        } else {
                            _tmpResourceId = _stmt.P(_columnIndexOfResourceId)
                        }
                        val _tmpLan: String?
                        if (_stmt.isNull(_columnIndexOfLan)) {
                            _tmpLan = null
                        } else {
                            _tmpLan = _stmt.P(_columnIndexOfLan)
                        }
                        val _tmpLanName: String?
                        if (_stmt.isNull(_columnIndexOfLanName)) {
                            _tmpLanName = null
                        } else {
                            _tmpLanName = _stmt.P(_columnIndexOfLanName)
                        }
                        val _tmpUrl: String?
                        if (_stmt.isNull(_columnIndexOfUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _stmt.P(_columnIndexOfUrl)
                        }
                        // size and delay stay Long? and are not narrowed, so values beyond Int
                        // range are kept in full. downloads, a few lines below, goes through toInt
                        // and keeps only the low 32 bits.
                        val _tmpSize: Long?
                        if (_stmt.isNull(_columnIndexOfSize)) {
                            _tmpSize = null
                        } else {
                            _tmpSize = _stmt.getLong(_columnIndexOfSize)
                        }
                        val _tmpDelay: Long?
                        if (_stmt.isNull(_columnIndexOfDelay)) {
                            _tmpDelay = null
                        } else {
                            _tmpDelay = _stmt.getLong(_columnIndexOfDelay)
                        }
                        // downloads is the only nullable Int among this table's integer columns. A
                        // NULL here stays null, so it remains distinguishable from a stored 0.
                        val _tmpDownloads: Int?
                        if (_stmt.isNull(_columnIndexOfDownloads)) {
                            _tmpDownloads = null
                        } else {
                            _tmpDownloads = _stmt.getLong(_columnIndexOfDownloads).toInt()
                        }
                        // type is a non-null Int read straight from getLong and narrowed with
                        // toInt, for example a stored 2 becomes 2. Unlike downloads just above,
                        // there is no isNull guard.
                        val _tmpType: Int
                        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                        val _tmpPostId: String?
                        if (_stmt.isNull(_columnIndexOfPostId)) {
                            _tmpPostId = null
                        } else {
                            _tmpPostId = _stmt.P(_columnIndexOfPostId)
                        }
                        val _tmpSubtitleName: String?
                        if (_stmt.isNull(_columnIndexOfSubtitleName)) {
                            _tmpSubtitleName = null
                        } else {
                            _tmpSubtitleName = _stmt.P(_columnIndexOfSubtitleName)
                        }
                        val _tmpSubjectId: String?
                        if (_stmt.isNull(_columnIndexOfSubjectId)) {
                            _tmpSubjectId = null
                        } else {
                            _tmpSubjectId = _stmt.P(_columnIndexOfSubjectId)
                        }
                        // ep and se are read as plain Int with no null guard. Every
                        // SubtitleDownloadTable therefore carries numeric episode and season
                        // fields, even when the other fields of the row are null.
                        val _tmpEp: Int
                        _tmpEp = _stmt.getLong(_columnIndexOfEp).toInt()
                        val _tmpSe: Int
                        _tmpSe = _stmt.getLong(_columnIndexOfSe).toInt()
                        val _tmpResolution: Int
                        _tmpResolution = _stmt.getLong(_columnIndexOfResolution).toInt()
                        val _tmpSubjectName: String?
                        if (_stmt.isNull(_columnIndexOfSubjectName)) {
                            _tmpSubjectName = null
                        } else {
                            _tmpSubjectName = _stmt.P(_columnIndexOfSubjectName)
                        }
                        val _tmpStatus: Int
                        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                        val _tmpFileCharsetName: String?
                        if (_stmt.isNull(_columnIndexOfFileCharsetName)) {
                            _tmpFileCharsetName = null
                        } else {
                            _tmpFileCharsetName = _stmt.P(_columnIndexOfFileCharsetName)
                        }
                        val _tmpPath: String?
                        if (_stmt.isNull(_columnIndexOfPath)) {
                            _tmpPath = null
                        } else {
                            _tmpPath = _stmt.P(_columnIndexOfPath)
                        }
                        val _tmpZipPath: String?
                        if (_stmt.isNull(_columnIndexOfZipPath)) {
                            _tmpZipPath = null
                        } else {
                            _tmpZipPath = _stmt.P(_columnIndexOfZipPath)
                        }
                        val _tmpTaskId: String?
                        if (_stmt.isNull(_columnIndexOfTaskId)) {
                            _tmpTaskId = null
                        } else {
                            _tmpTaskId = _stmt.P(_columnIndexOfTaskId)
                        }
                        // failCount is narrowed from Long to Int like the other counters. A stored
                        // 3 becomes 3, while a value of 2^32 or more keeps only its low 32 bits.
                        val _tmpFailCount: Int
                        _tmpFailCount = _stmt.getLong(_columnIndexOfFailCount).toInt()
                        val _tmpUgcVideoId: String?
                        if (_stmt.isNull(_columnIndexOfUgcVideoId)) {
                            _tmpUgcVideoId = null
                        } else {
                            _tmpUgcVideoId = _stmt.P(_columnIndexOfUgcVideoId)
                        }
                        val _tmpUgcVideoCollectionId: String?
                        if (_stmt.isNull(_columnIndexOfUgcVideoCollectionId)) {
                            _tmpUgcVideoCollectionId = null
                        } else {
                            _tmpUgcVideoCollectionId = _stmt.P(_columnIndexOfUgcVideoCollectionId)
                        }
                        val _tmpOps: String?
                        if (_stmt.isNull(_columnIndexOfOps)) {
                            _tmpOps = null
                        } else {
                            _tmpOps = _stmt.P(_columnIndexOfOps)
                        }
                        // Named arguments tie each temporary to its property. The read order above
                        // does not have to match the constructor's parameter order, and adding a
                        // column means adding both a lookup and a named argument here.
                        _item =
                            SubtitleDownloadTable(
                                id = _tmpId,
                                resourceStreamType = _tmpResourceStreamType,
                                resourceId = _tmpResourceId,
                                lan = _tmpLan,
                                lanName = _tmpLanName,
                                url = _tmpUrl,
                                size = _tmpSize,
                                delay = _tmpDelay,
                                downloads = _tmpDownloads,
                                type = _tmpType,
                                postId = _tmpPostId,
                                subtitleName = _tmpSubtitleName,
                                subjectId = _tmpSubjectId,
                                ep = _tmpEp,
                                se = _tmpSe,
                                resolution = _tmpResolution,
                                subjectName = _tmpSubjectName,
                                status = _tmpStatus,
                                fileCharsetName = _tmpFileCharsetName,
                                path = _tmpPath,
                                zipPath = _tmpZipPath,
                                taskId = _tmpTaskId,
                                failCount = _tmpFailCount,
                                ugcVideoId = _tmpUgcVideoId,
                                ugcVideoCollectionId = _tmpUgcVideoCollectionId,
                                ops = _tmpOps
                            )
                        // Items are appended in loop order, so index 0 holds the item built on the
                        // first true result of a0.
                        _result.add(_item)
                    }
                    // The list is returned even when it is empty. Only an exception, such as a
                    // missing column, stops this branch from producing a list.
                    _result
                } finally {
                    _stmt.close()
                }
            }

            // Branch 3 removes every st_download_table row with the resourceId passed in argument,
            // the same key branch 2 selects on. After it, branch 2 with the same argument yields
            // an empty list.
            3 -> {
                val _sql: String = "DELETE FROM st_download_table WHERE resourceId =?"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    if (argument == null) _stmt.g(_argIndex) else _stmt.i(_argIndex, argument)
                    // a0 is called once and its Boolean result is dropped. The branch reports
                    // neither success nor how many rows were affected; only an exception signals a
                    // problem.
                    _stmt.a0()
                } finally {
                    _stmt.close()
                }
                // Unit is produced after finally has closed the statement. An exception inside the
                // try skips this line and propagates to the caller.
                Unit
            }

            // Branch 4 lists local_mcc rows whose Iso equals argument. Country, Mcc, Iso and
            // CountryCode are capitalized while id is lowercase, and each is passed to
            // getColumnIndexOrThrow exactly as written. Any change to the table's column spelling
            // must be matched in these literals.
            4 -> {
                val _sql: String = "SELECT * FROM local_mcc WHERE Iso = ?"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    if (argument == null) _stmt.g(_argIndex) else _stmt.i(_argIndex, argument)
                    // Five columns are resolved here. The lookup happens once, and a missing name
                    // throws before any LocalMcc is built.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "Country")
                    val _columnIndexOfMcc: Int = getColumnIndexOrThrow(_stmt, "Mcc")
                    val _columnIndexOfIso: Int = getColumnIndexOrThrow(_stmt, "Iso")
                    val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "CountryCode")
                    val _result: MutableList<LocalMcc> = mutableListOf()
                    // Several rows can share one Iso value, so this branch returns a list rather
                    // than a single object. An empty list means no row matched.
                    while (_stmt.a0()) {
                        val _item: LocalMcc
                        val _tmpId: Int
                        // id is read as a non-null Int through getLong and toInt. The four text
                        // columns that follow become null when isNull reports true.
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpCountry: String?
                        if (_stmt.isNull(_columnIndexOfCountry)) {
                            _tmpCountry = null
                        } else {
                            _tmpCountry = _stmt.P(_columnIndexOfCountry)
                        }
                        val _tmpMcc: String?
                        if (_stmt.isNull(_columnIndexOfMcc)) {
                            _tmpMcc = null
                        } else {
                            _tmpMcc = _stmt.P(_columnIndexOfMcc)
                        }
                        val _tmpIso: String?
                        if (_stmt.isNull(_columnIndexOfIso)) {
                            _tmpIso = null
                        } else {
                            _tmpIso = _stmt.P(_columnIndexOfIso)
                        }
                        val _tmpCountryCode: String?
                        if (_stmt.isNull(_columnIndexOfCountryCode)) {
                            _tmpCountryCode = null
                        } else {
                            _tmpCountryCode = _stmt.P(_columnIndexOfCountryCode)
                        }
                        // The LocalMcc parameter names keep the same capitalization as the
                        // columns, for example Country = _tmpCountry. So the mapping from column
                        // to property can be checked one to one.
                        _item =
                            LocalMcc(
                                id = _tmpId, Country = _tmpCountry, Mcc = _tmpMcc, Iso = _tmpIso,
                                CountryCode = _tmpCountryCode
                            )
                        _result.add(_item)
                    }
                    // The finished list is handed back before finally runs. The caller gets the
                    // collected items, and the statement is closed in every case.
                    _result
                } finally {
                    _stmt.close()
                }
            }

            // Branch 5 fetches the mb_ad_db_plans row whose id equals argument. The SQL has no
            // LIMIT, but a0 is tested once with if rather than looped, so at most one MbAdDbPlans
            // is built per call. Any further rows that share the id are left unread when close
            // runs.
            5 -> {
                val _sql: String = "SELECT * FROM mb_ad_db_plans where id=?"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    val _argIndex: Int = 1
                    if (argument == null) _stmt.g(_argIndex) else _stmt.i(_argIndex, argument)
                    // Branches 5 and 7 resolve the same 40 columns in the same order and build
                    // MbAdDbPlans the same way. A column added to this table has to be added to
                    // both branches, or one of them will silently drop it.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
                    val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
                    val _columnIndexOfExtraConfig: Int = getColumnIndexOrThrow(_stmt, "extraConfig")
                    val _columnIndexOfDisplayTimes: Int = getColumnIndexOrThrow(_stmt, "displayTimes")
                    val _columnIndexOfShowedTimes: Int = getColumnIndexOrThrow(_stmt, "showedTimes")
                    val _columnIndexOfShowDate: Int = getColumnIndexOrThrow(_stmt, "showDate")
                    val _columnIndexOfAdvertiserName: Int = getColumnIndexOrThrow(_stmt, "advertiserName")
                    val _columnIndexOfAdvertiserAvatar: Int = getColumnIndexOrThrow(_stmt, "advertiserAvatar")
                    val _columnIndexOfAdvertiserAvatarPath: Int = getColumnIndexOrThrow(
                        _stmt,
                        "advertiserAvatarPath"
                    )
                    val _columnIndexOfBrand: Int = getColumnIndexOrThrow(_stmt, "brand")
                    val _columnIndexOfDenyBrand: Int = getColumnIndexOrThrow(_stmt, "denyBrand")
                    val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
                    val _columnIndexOfDenyModel: Int = getColumnIndexOrThrow(_stmt, "denyModel")
                    val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
                    val _columnIndexOfScenes: Int = getColumnIndexOrThrow(_stmt, "scenes")
                    val _columnIndexOfAdSource: Int = getColumnIndexOrThrow(_stmt, "adSource")
                    val _columnIndexOfExtAdSlot: Int = getColumnIndexOrThrow(_stmt, "extAdSlot")
                    val _columnIndexOfAdMaterialList: Int = getColumnIndexOrThrow(_stmt, "adMaterialList")
                    val _columnIndexOfAdPlanUpdateTime: Int = getColumnIndexOrThrow(_stmt, "adPlanUpdateTime")
                    val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
                    val _columnIndexOfAdShowLevel: Int = getColumnIndexOrThrow(_stmt, "adShowLevel")
                    val _columnIndexOfFilterClientVersion: Int = getColumnIndexOrThrow(
                        _stmt,
                        "filterClientVersion"
                    )
                    val _columnIndexOfAdPlanCreateTime: Int = getColumnIndexOrThrow(_stmt, "adPlanCreateTime")
                    val _columnIndexOfAppStarDesc: Int = getColumnIndexOrThrow(_stmt, "appStarDesc")
                    val _columnIndexOfAppSizeDesc: Int = getColumnIndexOrThrow(_stmt, "appSizeDesc")
                    val _columnIndexOfCtxEnableExpr: Int = getColumnIndexOrThrow(_stmt, "ctxEnableExpr")
                    val _columnIndexOfCtxDisableExpr: Int = getColumnIndexOrThrow(_stmt, "ctxDisableExpr")
                    val _columnIndexOfCtxAttributeConfig: Int = getColumnIndexOrThrow(
                        _stmt,
                        "ctxAttributeConfig"
                    )
                    val _columnIndexOfDispatchTimeStart: Int = getColumnIndexOrThrow(_stmt, "dispatchTimeStart")
                    val _columnIndexOfDispatchTimeEnd: Int = getColumnIndexOrThrow(_stmt, "dispatchTimeEnd")
                    val _columnIndexOfExtImage: Int = getColumnIndexOrThrow(_stmt, "extImage")
                    val _columnIndexOfBidEcpmCent: Int = getColumnIndexOrThrow(_stmt, "bidEcpmCent")
                    val _columnIndexOfEcpmCent: Int = getColumnIndexOrThrow(_stmt, "ecpmCent")
                    val _columnIndexOfIsValid: Int = getColumnIndexOrThrow(_stmt, "isValid")
                    val _columnIndexOfH5LinkPreload: Int = getColumnIndexOrThrow(_stmt, "h5LinkPreload")
                    val _columnIndexOfH5LinkOpenByCct: Int = getColumnIndexOrThrow(_stmt, "h5LinkOpenByCct")
                    val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
                    // The result is MbAdDbPlans?, so an id with no row gives null to the caller.
                    // Only a missing column or a failed read raises an exception.
                    val _result: MbAdDbPlans?
                    if (_stmt.a0()) {
                        val _tmpId: String?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.P(_columnIndexOfId)
                        }
                        val _tmpVersion: String?
                        if (_stmt.isNull(_columnIndexOfVersion)) {
                            _tmpVersion = null
                        } else {
                            _tmpVersion = _stmt.P(_columnIndexOfVersion)
                        }
                        val _tmpName: String?
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmt.P(_columnIndexOfName)
                        }
                        // startTime, endTime and the other time-like columns of this table
                        // (showDate, adPlanUpdateTime, adPlanCreateTime, dispatchTimeStart,
                        // dispatchTimeEnd) are read as text. They reach MbAdDbPlans as String?
                        // without any numeric conversion.
                        val _tmpStartTime: String?
                        if (_stmt.isNull(_columnIndexOfStartTime)) {
                            _tmpStartTime = null
                        } else {
                            _tmpStartTime = _stmt.P(_columnIndexOfStartTime)
                        }
                        val _tmpEndTime: String?
                        if (_stmt.isNull(_columnIndexOfEndTime)) {
                            _tmpEndTime = null
                        } else {
                            _tmpEndTime = _stmt.P(_columnIndexOfEndTime)
                        }
                        val _tmpExtraConfig: String?
                        if (_stmt.isNull(_columnIndexOfExtraConfig)) {
                            _tmpExtraConfig = null
                        } else {
                            _tmpExtraConfig = _stmt.P(_columnIndexOfExtraConfig)
                        }
                        // displayTimes and showedTimes are nullable Int here. displayTimes in
                        // ad_scene_limit_table (branch 0), by contrast, is read without a null
                        // check.
                        val _tmpDisplayTimes: Int?
                        if (_stmt.isNull(_columnIndexOfDisplayTimes)) {
                            _tmpDisplayTimes = null
                        } else {
                            _tmpDisplayTimes = _stmt.getLong(_columnIndexOfDisplayTimes).toInt()
                        }
                        val _tmpShowedTimes: Int?
                        if (_stmt.isNull(_columnIndexOfShowedTimes)) {
                            _tmpShowedTimes = null
                        } else {
                            _tmpShowedTimes = _stmt.getLong(_columnIndexOfShowedTimes).toInt()
                        }
                        val _tmpShowDate: String?
                        if (_stmt.isNull(_columnIndexOfShowDate)) {
                            _tmpShowDate = null
                        } else {
                            _tmpShowDate = _stmt.P(_columnIndexOfShowDate)
                        }
                        val _tmpAdvertiserName: String?
                        if (_stmt.isNull(_columnIndexOfAdvertiserName)) {
                            _tmpAdvertiserName = null
                        } else {
                            _tmpAdvertiserName = _stmt.P(_columnIndexOfAdvertiserName)
                        }
                        val _tmpAdvertiserAvatar: String?
                        if (_stmt.isNull(_columnIndexOfAdvertiserAvatar)) {
                            _tmpAdvertiserAvatar = null
                        } else {
                            _tmpAdvertiserAvatar = _stmt.P(_columnIndexOfAdvertiserAvatar)
                        }
                        val _tmpAdvertiserAvatarPath: String?
                        if (_stmt.isNull(_columnIndexOfAdvertiserAvatarPath)) {
                            _tmpAdvertiserAvatarPath = null
                        } else {
                            _tmpAdvertiserAvatarPath = _stmt.P(_columnIndexOfAdvertiserAvatarPath)
                        }
                        val _tmpBrand: String?
                        if (_stmt.isNull(_columnIndexOfBrand)) {
                            _tmpBrand = null
                        } else {
                            _tmpBrand = _stmt.P(_columnIndexOfBrand)
                        }
                        val _tmpDenyBrand: String?
                        if (_stmt.isNull(_columnIndexOfDenyBrand)) {
                            _tmpDenyBrand = null
                        } else {
                            _tmpDenyBrand = _stmt.P(_columnIndexOfDenyBrand)
                        }
                        val _tmpModel: String?
                        if (_stmt.isNull(_columnIndexOfModel)) {
                            _tmpModel = null
                        } else {
                            _tmpModel = _stmt.P(_columnIndexOfModel)
                        }
                        val _tmpDenyModel: String?
                        if (_stmt.isNull(_columnIndexOfDenyModel)) {
                            _tmpDenyModel = null
                        } else {
                            _tmpDenyModel = _stmt.P(_columnIndexOfDenyModel)
                        }
                        val _tmpCountry: String?
                        if (_stmt.isNull(_columnIndexOfCountry)) {
                            _tmpCountry = null
                        } else {
                            _tmpCountry = _stmt.P(_columnIndexOfCountry)
                        }
                        val _tmpScenes: String?
                        if (_stmt.isNull(_columnIndexOfScenes)) {
                            _tmpScenes = null
                        } else {
                            _tmpScenes = _stmt.P(_columnIndexOfScenes)
                        }
                        val _tmpAdSource: String?
                        if (_stmt.isNull(_columnIndexOfAdSource)) {
                            _tmpAdSource = null
                        } else {
                            _tmpAdSource = _stmt.P(_columnIndexOfAdSource)
                        }
                        val _tmpExtAdSlot: String?
                        if (_stmt.isNull(_columnIndexOfExtAdSlot)) {
                            _tmpExtAdSlot = null
                        } else {
                            _tmpExtAdSlot = _stmt.P(_columnIndexOfExtAdSlot)
                        }
                        val _tmpAdMaterialList: String?
                        if (_stmt.isNull(_columnIndexOfAdMaterialList)) {
                            _tmpAdMaterialList = null
                        } else {
                            _tmpAdMaterialList = _stmt.P(_columnIndexOfAdMaterialList)
                        }
                        val _tmpAdPlanUpdateTime: String?
                        if (_stmt.isNull(_columnIndexOfAdPlanUpdateTime)) {
                            _tmpAdPlanUpdateTime = null
                        } else {
                            _tmpAdPlanUpdateTime = _stmt.P(_columnIndexOfAdPlanUpdateTime)
                        }
                        // sort is the only Int? among the middle columns. A NULL stays null
                        // instead of becoming 0, so a plan with no sort value can be told apart
                        // from one with sort 0.
                        val _tmpSort: Int?
                        if (_stmt.isNull(_columnIndexOfSort)) {
                            _tmpSort = null
                        } else {
                            _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
                        }
                        val _tmpAdShowLevel: String?
                        if (_stmt.isNull(_columnIndexOfAdShowLevel)) {
                            _tmpAdShowLevel = null
                        } else {
                            _tmpAdShowLevel = _stmt.P(_columnIndexOfAdShowLevel)
                        }
                        val _tmpFilterClientVersion: String?
                        if (_stmt.isNull(_columnIndexOfFilterClientVersion)) {
                            _tmpFilterClientVersion = null
                        } else {
                            _tmpFilterClientVersion = _stmt.P(_columnIndexOfFilterClientVersion)
                        }
                        val _tmpAdPlanCreateTime: String?
                        if (_stmt.isNull(_columnIndexOfAdPlanCreateTime)) {
                            _tmpAdPlanCreateTime = null
                        } else {
                            _tmpAdPlanCreateTime = _stmt.P(_columnIndexOfAdPlanCreateTime)
                        }
                        val _tmpAppStarDesc: String?
                        if (_stmt.isNull(_columnIndexOfAppStarDesc)) {
                            _tmpAppStarDesc = null
                        } else {
                            _tmpAppStarDesc = _stmt.P(_columnIndexOfAppStarDesc)
                        }
                        val _tmpAppSizeDesc: String?
                        if (_stmt.isNull(_columnIndexOfAppSizeDesc)) {
                            _tmpAppSizeDesc = null
                        } else {
                            _tmpAppSizeDesc = _stmt.P(_columnIndexOfAppSizeDesc)
                        }
                        val _tmpCtxEnableExpr: String?
                        if (_stmt.isNull(_columnIndexOfCtxEnableExpr)) {
                            _tmpCtxEnableExpr = null
                        } else {
                            _tmpCtxEnableExpr = _stmt.P(_columnIndexOfCtxEnableExpr)
                        }
                        val _tmpCtxDisableExpr: String?
                        if (_stmt.isNull(_columnIndexOfCtxDisableExpr)) {
                            _tmpCtxDisableExpr = null
                        } else {
                            _tmpCtxDisableExpr = _stmt.P(_columnIndexOfCtxDisableExpr)
                        }
                        val _tmpCtxAttributeConfig: String?
                        if (_stmt.isNull(_columnIndexOfCtxAttributeConfig)) {
                            _tmpCtxAttributeConfig = null
                        } else {
                            _tmpCtxAttributeConfig = _stmt.P(_columnIndexOfCtxAttributeConfig)
                        }
                        val _tmpDispatchTimeStart: String?
                        if (_stmt.isNull(_columnIndexOfDispatchTimeStart)) {
                            _tmpDispatchTimeStart = null
                        } else {
                            _tmpDispatchTimeStart = _stmt.P(_columnIndexOfDispatchTimeStart)
                        }
                        val _tmpDispatchTimeEnd: String?
                        if (_stmt.isNull(_columnIndexOfDispatchTimeEnd)) {
                            _tmpDispatchTimeEnd = null
                        } else {
                            _tmpDispatchTimeEnd = _stmt.P(_columnIndexOfDispatchTimeEnd)
                        }
                        val _tmpExtImage: String?
                        if (_stmt.isNull(_columnIndexOfExtImage)) {
                            _tmpExtImage = null
                        } else {
                            _tmpExtImage = _stmt.P(_columnIndexOfExtImage)
                        }
                        // bidEcpmCent goes through getDouble into a Double?, while ecpmCent below
                        // is read with getLong into a Long?. A stored 12.5 keeps its fraction
                        // here; under SQLite's conversion rules, getLong on the same value would
                        // give 12.
                        val _tmpBidEcpmCent: Double?
                        if (_stmt.isNull(_columnIndexOfBidEcpmCent)) {
                            _tmpBidEcpmCent = null
                        } else {
                            _tmpBidEcpmCent = _stmt.getDouble(_columnIndexOfBidEcpmCent)
                        }
                        // ecpmCent keeps null for a NULL column and otherwise the full 64-bit
                        // value, with no narrowing to Int.
                        val _tmpEcpmCent: Long?
                        if (_stmt.isNull(_columnIndexOfEcpmCent)) {
                            _tmpEcpmCent = null
                        } else {
                            _tmpEcpmCent = _stmt.getLong(_columnIndexOfEcpmCent)
                        }
                        // isValid, h5LinkPreload and h5LinkOpenByCct become Boolean by testing the
                        // narrowed Int against 0. A stored 1 gives true, 0 gives false, and 2 or
                        // -1 also give true. Because toInt runs first, a stored 4294967296 narrows
                        // to 0 and reads as false. No isNull check precedes these three reads.
                        val _tmpIsValid: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsValid).toInt()
                        _tmpIsValid = _tmp != 0
                        val _tmpH5LinkPreload: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfH5LinkPreload).toInt()
                        _tmpH5LinkPreload = _tmp_1 != 0
                        val _tmpH5LinkOpenByCct: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfH5LinkOpenByCct).toInt()
                        _tmpH5LinkOpenByCct = _tmp_2 != 0
                        // countryCode is read separately from country earlier in the row, so a
                        // plan carries both as independent String? values.
                        val _tmpCountryCode: String?
                        if (_stmt.isNull(_columnIndexOfCountryCode)) {
                            _tmpCountryCode = null
                        } else {
                            _tmpCountryCode = _stmt.P(_columnIndexOfCountryCode)
                        }
                        // The constructor call uses named arguments across its wrapped lines. The
                        // line breaks inside it carry no meaning, and each property is matched by
                        // name alone.
                        _result =
                            MbAdDbPlans(
                                id = _tmpId, version = _tmpVersion, name = _tmpName, startTime
                                =
                                    _tmpStartTime, endTime = _tmpEndTime, extraConfig =
                                    _tmpExtraConfig, displayTimes = _tmpDisplayTimes, showedTimes =
                                    _tmpShowedTimes, showDate = _tmpShowDate, advertiserName =
                                    _tmpAdvertiserName, advertiserAvatar = _tmpAdvertiserAvatar,
                                advertiserAvatarPath = _tmpAdvertiserAvatarPath, brand =
                                    _tmpBrand, denyBrand = _tmpDenyBrand, model = _tmpModel,
                                denyModel = _tmpDenyModel, country = _tmpCountry, scenes =
                                    _tmpScenes, adSource = _tmpAdSource, extAdSlot = _tmpExtAdSlot,
                                adMaterialList = _tmpAdMaterialList, adPlanUpdateTime
                                =
                                    _tmpAdPlanUpdateTime, sort = _tmpSort, adShowLevel =
                                    _tmpAdShowLevel, filterClientVersion = _tmpFilterClientVersion,
                                adPlanCreateTime = _tmpAdPlanCreateTime, appStarDesc =
                                    _tmpAppStarDesc, appSizeDesc = _tmpAppSizeDesc, ctxEnableExpr =
                                    _tmpCtxEnableExpr, ctxDisableExpr = _tmpCtxDisableExpr,
                                ctxAttributeConfig = _tmpCtxAttributeConfig, dispatchTimeStart =
                                    _tmpDispatchTimeStart, dispatchTimeEnd = _tmpDispatchTimeEnd,
                                extImage = _tmpExtImage, bidEcpmCent = _tmpBidEcpmCent,
                                ecpmCent = _tmpEcpmCent, isValid = _tmpIsValid, h5LinkPreload =
                                    _tmpH5LinkPreload, h5LinkOpenByCct = _tmpH5LinkOpenByCct,
                                countryCode = _tmpCountryCode
                            )
                    } else {
                        // A missing id yields null here, while branch 7 reports no match with an
                        // empty list. Callers of the two branches must check for absence in
                        // different ways.
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            // Branch 6 sets isValid to 0 on every mb_ad_db_plans row whose version differs from
            // argument. Rows with exactly that version keep their isValid. Under SQL comparison
            // rules, a row whose version is NULL is also left untouched, because NULL != 'x' is
            // not true. Branch 8 applies the same version test but deletes the rows.
            6 -> {
                val _sql: String = "UPDATE mb_ad_db_plans SET isValid = ? WHERE version !=?"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    // _tmp holds the new isValid value, the Int 0. It is widened with toLong and
                    // passed to c at index 1, the first ? in the SQL. Branches 5 and 7 read that 0
                    // back as false.
                    val _tmp: Int = 0
                    _stmt.c(_argIndex, _tmp.toLong())
                    // Index 2 matches the second ?, the one after version !=. These indices follow
                    // the order of the placeholders in the SQL text, so rewriting the statement
                    // with the placeholders in a different order requires changing them too.
                    _argIndex = 2
                    // argument!! throws NullPointerException when argument is null. It throws
                    // inside try, so close still runs and a0 is never reached. Branch 8, with the
                    // same version test, calls g for a null argument instead.
                    _stmt.i(_argIndex, argument!!)
                    _stmt.a0()
                } finally {
                    _stmt.close()
                }
                // Unit is the branch result whether zero or many rows were changed. The number of
                // updated plans is not reported.
                Unit
            }

            // Branch 7 lists every plan whose adSource equals argument. It reads the same 40
            // columns as branch 5 but loops on a0 instead of testing it once, so it returns all
            // matches. The SQL has no ORDER BY, and an empty list, not null, means no match.
            7 -> {
                val _sql: String = "SELECT * FROM mb_ad_db_plans where adSource=?"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    if (argument == null) _stmt.g(_argIndex) else _stmt.i(_argIndex, argument)
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
                    val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
                    val _columnIndexOfExtraConfig: Int = getColumnIndexOrThrow(_stmt, "extraConfig")
                    val _columnIndexOfDisplayTimes: Int = getColumnIndexOrThrow(_stmt, "displayTimes")
                    val _columnIndexOfShowedTimes: Int = getColumnIndexOrThrow(_stmt, "showedTimes")
                    val _columnIndexOfShowDate: Int = getColumnIndexOrThrow(_stmt, "showDate")
                    val _columnIndexOfAdvertiserName: Int = getColumnIndexOrThrow(_stmt, "advertiserName")
                    val _columnIndexOfAdvertiserAvatar: Int = getColumnIndexOrThrow(_stmt, "advertiserAvatar")
                    val _columnIndexOfAdvertiserAvatarPath: Int = getColumnIndexOrThrow(
                        _stmt,
                        "advertiserAvatarPath"
                    )
                    val _columnIndexOfBrand: Int = getColumnIndexOrThrow(_stmt, "brand")
                    val _columnIndexOfDenyBrand: Int = getColumnIndexOrThrow(_stmt, "denyBrand")
                    val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
                    val _columnIndexOfDenyModel: Int = getColumnIndexOrThrow(_stmt, "denyModel")
                    val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
                    val _columnIndexOfScenes: Int = getColumnIndexOrThrow(_stmt, "scenes")
                    val _columnIndexOfAdSource: Int = getColumnIndexOrThrow(_stmt, "adSource")
                    val _columnIndexOfExtAdSlot: Int = getColumnIndexOrThrow(_stmt, "extAdSlot")
                    val _columnIndexOfAdMaterialList: Int = getColumnIndexOrThrow(_stmt, "adMaterialList")
                    val _columnIndexOfAdPlanUpdateTime: Int = getColumnIndexOrThrow(_stmt, "adPlanUpdateTime")
                    val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
                    val _columnIndexOfAdShowLevel: Int = getColumnIndexOrThrow(_stmt, "adShowLevel")
                    val _columnIndexOfFilterClientVersion: Int = getColumnIndexOrThrow(
                        _stmt,
                        "filterClientVersion"
                    )
                    val _columnIndexOfAdPlanCreateTime: Int = getColumnIndexOrThrow(_stmt, "adPlanCreateTime")
                    val _columnIndexOfAppStarDesc: Int = getColumnIndexOrThrow(_stmt, "appStarDesc")
                    val _columnIndexOfAppSizeDesc: Int = getColumnIndexOrThrow(_stmt, "appSizeDesc")
                    val _columnIndexOfCtxEnableExpr: Int = getColumnIndexOrThrow(_stmt, "ctxEnableExpr")
                    val _columnIndexOfCtxDisableExpr: Int = getColumnIndexOrThrow(_stmt, "ctxDisableExpr")
                    val _columnIndexOfCtxAttributeConfig: Int = getColumnIndexOrThrow(
                        _stmt,
                        "ctxAttributeConfig"
                    )
                    val _columnIndexOfDispatchTimeStart: Int = getColumnIndexOrThrow(_stmt, "dispatchTimeStart")
                    val _columnIndexOfDispatchTimeEnd: Int = getColumnIndexOrThrow(_stmt, "dispatchTimeEnd")
                    val _columnIndexOfExtImage: Int = getColumnIndexOrThrow(_stmt, "extImage")
                    val _columnIndexOfBidEcpmCent: Int = getColumnIndexOrThrow(_stmt, "bidEcpmCent")
                    val _columnIndexOfEcpmCent: Int = getColumnIndexOrThrow(_stmt, "ecpmCent")
                    val _columnIndexOfIsValid: Int = getColumnIndexOrThrow(_stmt, "isValid")
                    val _columnIndexOfH5LinkPreload: Int = getColumnIndexOrThrow(_stmt, "h5LinkPreload")
                    val _columnIndexOfH5LinkOpenByCct: Int = getColumnIndexOrThrow(_stmt, "h5LinkOpenByCct")
                    val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
                    // Starting from an empty list means a caller never has to handle null from
                    // this branch. Only an exception interrupts it.
                    val _result: MutableList<MbAdDbPlans> = mutableListOf()
                    // Each true result of a0 adds one MbAdDbPlans. Three matching plans give a
                    // list of size 3, in loop order.
                    while (_stmt.a0()) {
                        val _item: MbAdDbPlans
                        val _tmpId: String?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.P(_columnIndexOfId)
                        }
                        val _tmpVersion: String?
                        if (_stmt.isNull(_columnIndexOfVersion)) {
                            _tmpVersion = null
                        } else {
                            _tmpVersion = _stmt.P(_columnIndexOfVersion)
                        }
                        val _tmpName: String?
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmt.P(_columnIndexOfName)
                        }
                        val _tmpStartTime: String?
                        if (_stmt.isNull(_columnIndexOfStartTime)) {
                            _tmpStartTime = null
                        } else {
                            _tmpStartTime = _stmt.P(_columnIndexOfStartTime)
                        }
                        val _tmpEndTime: String?
                        if (_stmt.isNull(_columnIndexOfEndTime)) {
                            _tmpEndTime = null
                        } else {
                            _tmpEndTime = _stmt.P(_columnIndexOfEndTime)
                        }
                        val _tmpExtraConfig: String?
                        if (_stmt.isNull(_columnIndexOfExtraConfig)) {
                            _tmpExtraConfig = null
                        } else {
                            _tmpExtraConfig = _stmt.P(_columnIndexOfExtraConfig)
                        }
                        // Nullable counters are kept as null, not 0. A plan with no stored
                        // displayTimes can thus be told apart from one stored as 0.
                        val _tmpDisplayTimes: Int?
                        if (_stmt.isNull(_columnIndexOfDisplayTimes)) {
                            _tmpDisplayTimes = null
                        } else {
                            _tmpDisplayTimes = _stmt.getLong(_columnIndexOfDisplayTimes).toInt()
                        }
                        val _tmpShowedTimes: Int?
                        if (_stmt.isNull(_columnIndexOfShowedTimes)) {
                            _tmpShowedTimes = null
                        } else {
                            _tmpShowedTimes = _stmt.getLong(_columnIndexOfShowedTimes).toInt()
                        }
                        val _tmpShowDate: String?
                        if (_stmt.isNull(_columnIndexOfShowDate)) {
                            _tmpShowDate = null
                        } else {
                            _tmpShowDate = _stmt.P(_columnIndexOfShowDate)
                        }
                        val _tmpAdvertiserName: String?
                        if (_stmt.isNull(_columnIndexOfAdvertiserName)) {
                            _tmpAdvertiserName = null
                        } else {
                            _tmpAdvertiserName = _stmt.P(_columnIndexOfAdvertiserName)
                        }
                        val _tmpAdvertiserAvatar: String?
                        if (_stmt.isNull(_columnIndexOfAdvertiserAvatar)) {
                            _tmpAdvertiserAvatar = null
                        } else {
                            _tmpAdvertiserAvatar = _stmt.P(_columnIndexOfAdvertiserAvatar)
                        }
                        val _tmpAdvertiserAvatarPath: String?
                        if (_stmt.isNull(_columnIndexOfAdvertiserAvatarPath)) {
                            _tmpAdvertiserAvatarPath = null
                        } else {
                            _tmpAdvertiserAvatarPath = _stmt.P(_columnIndexOfAdvertiserAvatarPath)
                        }
                        val _tmpBrand: String?
                        if (_stmt.isNull(_columnIndexOfBrand)) {
                            _tmpBrand = null
                        } else {
                            _tmpBrand = _stmt.P(_columnIndexOfBrand)
                        }
                        val _tmpDenyBrand: String?
                        if (_stmt.isNull(_columnIndexOfDenyBrand)) {
                            _tmpDenyBrand = null
                        } else {
                            _tmpDenyBrand = _stmt.P(_columnIndexOfDenyBrand)
                        }
                        val _tmpModel: String?
                        if (_stmt.isNull(_columnIndexOfModel)) {
                            _tmpModel = null
                        } else {
                            _tmpModel = _stmt.P(_columnIndexOfModel)
                        }
                        val _tmpDenyModel: String?
                        if (_stmt.isNull(_columnIndexOfDenyModel)) {
                            _tmpDenyModel = null
                        } else {
                            _tmpDenyModel = _stmt.P(_columnIndexOfDenyModel)
                        }
                        val _tmpCountry: String?
                        if (_stmt.isNull(_columnIndexOfCountry)) {
                            _tmpCountry = null
                        } else {
                            _tmpCountry = _stmt.P(_columnIndexOfCountry)
                        }
                        val _tmpScenes: String?
                        if (_stmt.isNull(_columnIndexOfScenes)) {
                            _tmpScenes = null
                        } else {
                            _tmpScenes = _stmt.P(_columnIndexOfScenes)
                        }
                        val _tmpAdSource: String?
                        if (_stmt.isNull(_columnIndexOfAdSource)) {
                            _tmpAdSource = null
                        } else {
                            _tmpAdSource = _stmt.P(_columnIndexOfAdSource)
                        }
                        val _tmpExtAdSlot: String?
                        if (_stmt.isNull(_columnIndexOfExtAdSlot)) {
                            _tmpExtAdSlot = null
                        } else {
                            _tmpExtAdSlot = _stmt.P(_columnIndexOfExtAdSlot)
                        }
                        val _tmpAdMaterialList: String?
                        if (_stmt.isNull(_columnIndexOfAdMaterialList)) {
                            _tmpAdMaterialList = null
                        } else {
                            _tmpAdMaterialList = _stmt.P(_columnIndexOfAdMaterialList)
                        }
                        val _tmpAdPlanUpdateTime: String?
                        if (_stmt.isNull(_columnIndexOfAdPlanUpdateTime)) {
                            _tmpAdPlanUpdateTime = null
                        } else {
                            _tmpAdPlanUpdateTime = _stmt.P(_columnIndexOfAdPlanUpdateTime)
                        }
                        val _tmpSort: Int?
                        if (_stmt.isNull(_columnIndexOfSort)) {
                            _tmpSort = null
                        } else {
                            _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
                        }
                        val _tmpAdShowLevel: String?
                        if (_stmt.isNull(_columnIndexOfAdShowLevel)) {
                            _tmpAdShowLevel = null
                        } else {
                            _tmpAdShowLevel = _stmt.P(_columnIndexOfAdShowLevel)
                        }
                        val _tmpFilterClientVersion: String?
                        if (_stmt.isNull(_columnIndexOfFilterClientVersion)) {
                            _tmpFilterClientVersion = null
                        } else {
                            _tmpFilterClientVersion = _stmt.P(_columnIndexOfFilterClientVersion)
                        }
                        val _tmpAdPlanCreateTime: String?
                        if (_stmt.isNull(_columnIndexOfAdPlanCreateTime)) {
                            _tmpAdPlanCreateTime = null
                        } else {
                            _tmpAdPlanCreateTime = _stmt.P(_columnIndexOfAdPlanCreateTime)
                        }
                        val _tmpAppStarDesc: String?
                        if (_stmt.isNull(_columnIndexOfAppStarDesc)) {
                            _tmpAppStarDesc = null
                        } else {
                            _tmpAppStarDesc = _stmt.P(_columnIndexOfAppStarDesc)
                        }
                        val _tmpAppSizeDesc: String?
                        if (_stmt.isNull(_columnIndexOfAppSizeDesc)) {
                            _tmpAppSizeDesc = null
                        } else {
                            _tmpAppSizeDesc = _stmt.P(_columnIndexOfAppSizeDesc)
                        }
                        val _tmpCtxEnableExpr: String?
                        if (_stmt.isNull(_columnIndexOfCtxEnableExpr)) {
                            _tmpCtxEnableExpr = null
                        } else {
                            _tmpCtxEnableExpr = _stmt.P(_columnIndexOfCtxEnableExpr)
                        }
                        val _tmpCtxDisableExpr: String?
                        if (_stmt.isNull(_columnIndexOfCtxDisableExpr)) {
                            _tmpCtxDisableExpr = null
                        } else {
                            _tmpCtxDisableExpr = _stmt.P(_columnIndexOfCtxDisableExpr)
                        }
                        val _tmpCtxAttributeConfig: String?
                        if (_stmt.isNull(_columnIndexOfCtxAttributeConfig)) {
                            _tmpCtxAttributeConfig = null
                        } else {
                            _tmpCtxAttributeConfig = _stmt.P(_columnIndexOfCtxAttributeConfig)
                        }
                        val _tmpDispatchTimeStart: String?
                        if (_stmt.isNull(_columnIndexOfDispatchTimeStart)) {
                            _tmpDispatchTimeStart = null
                        } else {
                            _tmpDispatchTimeStart = _stmt.P(_columnIndexOfDispatchTimeStart)
                        }
                        val _tmpDispatchTimeEnd: String?
                        if (_stmt.isNull(_columnIndexOfDispatchTimeEnd)) {
                            _tmpDispatchTimeEnd = null
                        } else {
                            _tmpDispatchTimeEnd = _stmt.P(_columnIndexOfDispatchTimeEnd)
                        }
                        val _tmpExtImage: String?
                        if (_stmt.isNull(_columnIndexOfExtImage)) {
                            _tmpExtImage = null
                        } else {
                            _tmpExtImage = _stmt.P(_columnIndexOfExtImage)
                        }
                        // bidEcpmCent is the only field of this row read with getDouble. Every
                        // other numeric field passes through getLong.
                        val _tmpBidEcpmCent: Double?
                        if (_stmt.isNull(_columnIndexOfBidEcpmCent)) {
                            _tmpBidEcpmCent = null
                        } else {
                            _tmpBidEcpmCent = _stmt.getDouble(_columnIndexOfBidEcpmCent)
                        }
                        val _tmpEcpmCent: Long?
                        if (_stmt.isNull(_columnIndexOfEcpmCent)) {
                            _tmpEcpmCent = null
                        } else {
                            _tmpEcpmCent = _stmt.getLong(_columnIndexOfEcpmCent)
                        }
                        // The same nonzero test as in branch 5 decides isValid here. Plans that
                        // branch 6 set to 0 show up in this list with isValid false rather than
                        // being filtered out, because the SQL filters only on adSource.
                        val _tmpIsValid: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsValid).toInt()
                        _tmpIsValid = _tmp != 0
                        val _tmpH5LinkPreload: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfH5LinkPreload).toInt()
                        _tmpH5LinkPreload = _tmp_1 != 0
                        val _tmpH5LinkOpenByCct: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfH5LinkOpenByCct).toInt()
                        _tmpH5LinkOpenByCct = _tmp_2 != 0
                        val _tmpCountryCode: String?
                        if (_stmt.isNull(_columnIndexOfCountryCode)) {
                            _tmpCountryCode = null
                        } else {
                            _tmpCountryCode = _stmt.P(_columnIndexOfCountryCode)
                        }
                        _item =
                            MbAdDbPlans(
                                id = _tmpId, version = _tmpVersion, name = _tmpName, startTime
                                =
                                    _tmpStartTime, endTime = _tmpEndTime, extraConfig =
                                    _tmpExtraConfig, displayTimes = _tmpDisplayTimes, showedTimes =
                                    _tmpShowedTimes, showDate = _tmpShowDate, advertiserName =
                                    _tmpAdvertiserName, advertiserAvatar = _tmpAdvertiserAvatar,
                                advertiserAvatarPath = _tmpAdvertiserAvatarPath, brand =
                                    _tmpBrand, denyBrand = _tmpDenyBrand, model = _tmpModel,
                                denyModel = _tmpDenyModel, country = _tmpCountry, scenes =
                                    _tmpScenes, adSource = _tmpAdSource, extAdSlot = _tmpExtAdSlot,
                                adMaterialList = _tmpAdMaterialList, adPlanUpdateTime
                                =
                                    _tmpAdPlanUpdateTime, sort = _tmpSort, adShowLevel =
                                    _tmpAdShowLevel, filterClientVersion = _tmpFilterClientVersion,
                                adPlanCreateTime = _tmpAdPlanCreateTime, appStarDesc =
                                    _tmpAppStarDesc, appSizeDesc = _tmpAppSizeDesc, ctxEnableExpr =
                                    _tmpCtxEnableExpr, ctxDisableExpr = _tmpCtxDisableExpr,
                                ctxAttributeConfig = _tmpCtxAttributeConfig, dispatchTimeStart =
                                    _tmpDispatchTimeStart, dispatchTimeEnd = _tmpDispatchTimeEnd,
                                extImage = _tmpExtImage, bidEcpmCent = _tmpBidEcpmCent,
                                ecpmCent = _tmpEcpmCent, isValid = _tmpIsValid, h5LinkPreload =
                                    _tmpH5LinkPreload, h5LinkOpenByCct = _tmpH5LinkOpenByCct,
                                countryCode = _tmpCountryCode
                            )
                        // The item is complete before it is added, so a read failure partway
                        // through a row leaves no half-built entry in the list.
                        _result.add(_item)
                    }
                    // The list is the branch result. Its order follows the loop, because the SQL
                    // gives no ORDER BY.
                    _result
                } finally {
                    _stmt.close()
                }
            }

            // Branch 8 deletes every plan whose version is not equal to argument. For a non-null
            // argument, afterwards only rows with that version remain, plus any rows whose version
            // is NULL, which the != test does not match. Branch 6 is the variant that keeps the
            // rows and only clears isValid on them.
            8 -> {
                val _sql: String = "DELETE FROM mb_ad_db_plans WHERE version !=?"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    // Here a null argument goes to g. Branch 6, which uses the same version
                    // filter, throws through argument!! instead.
                    if (argument == null) _stmt.g(_argIndex) else _stmt.i(_argIndex, argument)
                    _stmt.a0()
                } finally {
                    _stmt.close()
                }
                Unit
            }

            // Branch 9 returns the app_installed row for the packageName in argument, or null.
            // LIMIT 1 together with the single a0 test means at most one AppInstalledBean, even if
            // the table held duplicate package names.
            9 -> {
                val _sql: String =
                    "SELECT * FROM app_installed WHERE packageName = ? LIMIT 1"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    // A non-null packageName is a precondition. argument!! throws
                    // NullPointerException before getColumnIndexOrThrow or a0 are reached, and
                    // finally still closes the statement.
                    _stmt.i(_argIndex, argument!!)
                    val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
                    val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
                    val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
                    val _columnIndexOfVersionName: Int = getColumnIndexOrThrow(_stmt, "versionName")
                    val _columnIndexOfVersionCode: Int = getColumnIndexOrThrow(_stmt, "versionCode")
                    val _columnIndexOfHorizontalImageUrl: Int = getColumnIndexOrThrow(_stmt, "horizontalImageUrl")
                    val _columnIndexOfECPM: Int = getColumnIndexOrThrow(_stmt, "eCPM")
                    val _columnIndexOfInstallTime: Int = getColumnIndexOrThrow(_stmt, "installTime")
                    val _columnIndexOfLastOpenTime: Int = getColumnIndexOrThrow(_stmt, "lastOpenTime")
                    // Nine columns are mapped, all into nullable properties. Every field of the
                    // AppInstalledBean can be null except the object itself.
                    val _result: AppInstalledBean?
                    if (_stmt.a0()) {
                        val _tmpPackageName: String?
                        if (_stmt.isNull(_columnIndexOfPackageName)) {
                            _tmpPackageName = null
                        } else {
                            _tmpPackageName = _stmt.P(_columnIndexOfPackageName)
                        }
                        val _tmpSource: String?
                        if (_stmt.isNull(_columnIndexOfSource)) {
                            _tmpSource = null
                        } else {
                            _tmpSource = _stmt.P(_columnIndexOfSource)
                        }
                        val _tmpAppName: String?
                        if (_stmt.isNull(_columnIndexOfAppName)) {
                            _tmpAppName = null
                        } else {
                            _tmpAppName = _stmt.P(_columnIndexOfAppName)
                        }
                        val _tmpVersionName: String?
                        if (_stmt.isNull(_columnIndexOfVersionName)) {
                            _tmpVersionName = null
                        } else {
                            _tmpVersionName = _stmt.P(_columnIndexOfVersionName)
                        }
                        // versionCode is read through P into a String?, just like versionName. So
                        // it reaches AppInstalledBean as text and is not converted to a number
                        // here.
                        val _tmpVersionCode: String?
                        if (_stmt.isNull(_columnIndexOfVersionCode)) {
                            _tmpVersionCode = null
                        } else {
                            _tmpVersionCode = _stmt.P(_columnIndexOfVersionCode)
                        }
                        val _tmpHorizontalImageUrl: String?
                        if (_stmt.isNull(_columnIndexOfHorizontalImageUrl)) {
                            _tmpHorizontalImageUrl = null
                        } else {
                            _tmpHorizontalImageUrl = _stmt.P(_columnIndexOfHorizontalImageUrl)
                        }
                        // eCPM is read with getDouble into a Double?. installTime and lastOpenTime
                        // below stay Long?, so an unset time is null rather than 0.
                        val _tmpECPM: Double?
                        if (_stmt.isNull(_columnIndexOfECPM)) {
                            _tmpECPM = null
                        } else {
                            _tmpECPM = _stmt.getDouble(_columnIndexOfECPM)
                        }
                        val _tmpInstallTime: Long?
                        if (_stmt.isNull(_columnIndexOfInstallTime)) {
                            _tmpInstallTime = null
                        } else {
                            _tmpInstallTime = _stmt.getLong(_columnIndexOfInstallTime)
                        }
                        val _tmpLastOpenTime: Long?
                        if (_stmt.isNull(_columnIndexOfLastOpenTime)) {
                            _tmpLastOpenTime = null
                        } else {
                            _tmpLastOpenTime = _stmt.getLong(_columnIndexOfLastOpenTime)
                        }
                        // Each property is set from its own temporary by name. A NULL column gives
                        // a null property, never a default value supplied here.
                        _result =
                            AppInstalledBean(
                                packageName = _tmpPackageName, source = _tmpSource, appName =
                                    _tmpAppName, versionName = _tmpVersionName, versionCode =
                                    _tmpVersionCode, horizontalImageUrl = _tmpHorizontalImageUrl,
                                eCPM = _tmpECPM, installTime = _tmpInstallTime, lastOpenTime =
                                    _tmpLastOpenTime
                            )
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            // Branch 10 picks one ps_link_ad row for the extAdSlot in argument: the row with the
            // smallest updateTimestamp, because the SQL sorts ascending and stops after one row.
            // SQLite sorts NULL before every other value in ascending order, so a row with a NULL
            // updateTimestamp is chosen ahead of any row that has one.
            10 -> {
                val _sql: String =
                    "SELECT * FROM ps_link_ad WHERE extAdSlot = ? ORDER BY updateTimestamp ASC LIMIT 1"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    // argument!! makes a null extAdSlot throw NullPointerException, which differs
                    // from the g path used in branches 0, 2 and 7. Branch 11 filters on the same
                    // column with the same null handling.
                    _stmt.i(_argIndex, argument!!)
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfNonId: Int = getColumnIndexOrThrow(_stmt, "nonId")
                    val _columnIndexOfAdSource: Int = getColumnIndexOrThrow(_stmt, "adSource")
                    val _columnIndexOfExtAdSlot: Int = getColumnIndexOrThrow(_stmt, "extAdSlot")
                    val _columnIndexOfRank: Int = getColumnIndexOrThrow(_stmt, "rank")
                    val _columnIndexOfPsPlanId: Int = getColumnIndexOrThrow(_stmt, "psPlanId")
                    val _columnIndexOfPsLinkAdInfoStr: Int = getColumnIndexOrThrow(_stmt, "psLinkAdInfoStr")
                    val _columnIndexOfPsInfoJson: Int = getColumnIndexOrThrow(_stmt, "psInfoJson")
                    val _columnIndexOfUpdateTimestamp: Int = getColumnIndexOrThrow(_stmt, "updateTimestamp")
                    val _columnIndexOfShowMax: Int = getColumnIndexOrThrow(_stmt, "showMax")
                    val _columnIndexOfClickMax: Int = getColumnIndexOrThrow(_stmt, "clickMax")
                    val _columnIndexOfShowHours: Int = getColumnIndexOrThrow(_stmt, "showHours")
                    val _columnIndexOfShowedTimes: Int = getColumnIndexOrThrow(_stmt, "showedTimes")
                    val _columnIndexOfClickedTimes: Int = getColumnIndexOrThrow(_stmt, "clickedTimes")
                    val _columnIndexOfShowDate: Int = getColumnIndexOrThrow(_stmt, "showDate")
                    val _result: PsLinkAdPlan?
                    if (_stmt.a0()) {
                        // id, rank, showedTimes and clickedTimes are read without isNull and come
                        // back as plain Int. showMax and clickMax, by contrast, stay Int? so a
                        // NULL remains null.
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpNonId: String?
                        if (_stmt.isNull(_columnIndexOfNonId)) {
                            _tmpNonId = null
                        } else {
                            _tmpNonId = _stmt.P(_columnIndexOfNonId)
                        }
                        val _tmpAdSource: String?
                        if (_stmt.isNull(_columnIndexOfAdSource)) {
                            _tmpAdSource = null
                        } else {
                            _tmpAdSource = _stmt.P(_columnIndexOfAdSource)
                        }
                        val _tmpExtAdSlot: String?
                        if (_stmt.isNull(_columnIndexOfExtAdSlot)) {
                            _tmpExtAdSlot = null
                        } else {
                            _tmpExtAdSlot = _stmt.P(_columnIndexOfExtAdSlot)
                        }
                        val _tmpRank: Int
                        _tmpRank = _stmt.getLong(_columnIndexOfRank).toInt()
                        val _tmpPsPlanId: String?
                        if (_stmt.isNull(_columnIndexOfPsPlanId)) {
                            _tmpPsPlanId = null
                        } else {
                            _tmpPsPlanId = _stmt.P(_columnIndexOfPsPlanId)
                        }
                        val _tmpPsLinkAdInfoStr: String?
                        if (_stmt.isNull(_columnIndexOfPsLinkAdInfoStr)) {
                            _tmpPsLinkAdInfoStr = null
                        } else {
                            _tmpPsLinkAdInfoStr = _stmt.P(_columnIndexOfPsLinkAdInfoStr)
                        }
                        val _tmpPsInfoJson: String?
                        if (_stmt.isNull(_columnIndexOfPsInfoJson)) {
                            _tmpPsInfoJson = null
                        } else {
                            _tmpPsInfoJson = _stmt.P(_columnIndexOfPsInfoJson)
                        }
                        // updateTimestamp is the column the SQL orders by. It is read into a
                        // Long?, so the NULL case that sorts first is kept as null in the
                        // PsLinkAdPlan.
                        val _tmpUpdateTimestamp: Long?
                        if (_stmt.isNull(_columnIndexOfUpdateTimestamp)) {
                            _tmpUpdateTimestamp = null
                        } else {
                            _tmpUpdateTimestamp = _stmt.getLong(_columnIndexOfUpdateTimestamp)
                        }
                        // showMax and clickMax are narrowed with toInt only when present. A stored
                        // 10 becomes 10, and a NULL skips getLong entirely.
                        val _tmpShowMax: Int?
                        if (_stmt.isNull(_columnIndexOfShowMax)) {
                            _tmpShowMax = null
                        } else {
                            _tmpShowMax = _stmt.getLong(_columnIndexOfShowMax).toInt()
                        }
                        val _tmpClickMax: Int?
                        if (_stmt.isNull(_columnIndexOfClickMax)) {
                            _tmpClickMax = null
                        } else {
                            _tmpClickMax = _stmt.getLong(_columnIndexOfClickMax).toInt()
                        }
                        // showHours is read as text through P. It reaches PsLinkAdPlan as String?
                        // without any parsing here.
                        val _tmpShowHours: String?
                        if (_stmt.isNull(_columnIndexOfShowHours)) {
                            _tmpShowHours = null
                        } else {
                            _tmpShowHours = _stmt.P(_columnIndexOfShowHours)
                        }
                        // showedTimes and clickedTimes are non-null Int, unlike showMax and
                        // clickMax above. A row always carries numeric values for them.
                        val _tmpShowedTimes: Int
                        _tmpShowedTimes = _stmt.getLong(_columnIndexOfShowedTimes).toInt()
                        val _tmpClickedTimes: Int
                        _tmpClickedTimes = _stmt.getLong(_columnIndexOfClickedTimes).toInt()
                        val _tmpShowDate: String?
                        if (_stmt.isNull(_columnIndexOfShowDate)) {
                            _tmpShowDate = null
                        } else {
                            _tmpShowDate = _stmt.P(_columnIndexOfShowDate)
                        }
                        // showDate is the last argument. The object receives the 15 columns
                        // resolved above, each by name.
                        _result =
                            PsLinkAdPlan(
                                id = _tmpId, nonId = _tmpNonId, adSource = _tmpAdSource,
                                extAdSlot =
                                    _tmpExtAdSlot, rank = _tmpRank, psPlanId = _tmpPsPlanId,
                                psLinkAdInfoStr = _tmpPsLinkAdInfoStr, psInfoJson =
                                    _tmpPsInfoJson, updateTimestamp = _tmpUpdateTimestamp, showMax =
                                    _tmpShowMax, clickMax = _tmpClickMax, showHours =
                                    _tmpShowHours, showedTimes = _tmpShowedTimes, clickedTimes =
                                    _tmpClickedTimes, showDate = _tmpShowDate
                            )
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            // Branch 11 counts ps_link_ad rows for the extAdSlot in argument, the same filter as
            // branch 10, without reading any row data. The count is taken from position 0, the
            // only column of the result, so no getColumnIndexOrThrow call is needed.
            11 -> {
                val _sql: String =
                    "SELECT COUNT(*) FROM ps_link_ad WHERE extAdSlot = ?"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.i(_argIndex, argument!!)
                    // The result type is Int?, and both the no-row path and the isNull path set it
                    // to null. Callers must handle null apart from 0. The count in the final else
                    // branch, by contrast, returns a plain Int and falls back to 0.
                    val _result: Int?
                    if (_stmt.a0()) {
                        val _tmp: Int?
                        if (_stmt.isNull(0)) {
                            _tmp = null
                        } else {
                            // getLong(0).toInt() narrows the count. Any count up to 2147483647
                            // survives unchanged.
                            _tmp = _stmt.getLong(0).toInt()
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            // Branch 12 lists MSG rows whose type equals argument, and the SQL sorts them by id
            // ascending. Items are appended in loop order, so the list follows that id order.
            // Branch 13 maps the same 16 columns into MsgBean but filters by message_id.
            12 -> {
                val _sql: String = "SELECT * FROM MSG WHERE type = ? ORDER BY id ASC"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.i(_argIndex, argument!!)
                    // Column names use snake_case (deep_link, message_id, receive_time and so on)
                    // while MsgBean uses camelCase. The link between them exists only in these
                    // string literals and in the named arguments below.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfDeepLink: Int = getColumnIndexOrThrow(_stmt, "deep_link")
                    val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
                    val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
                    val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "message_id")
                    val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
                    val _columnIndexOfStyle: Int = getColumnIndexOrThrow(_stmt, "style")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                    val _columnIndexOfReceiveTime: Int = getColumnIndexOrThrow(_stmt, "receive_time")
                    val _columnIndexOfMsgStatus: Int = getColumnIndexOrThrow(_stmt, "msg_status")
                    val _columnIndexOfShowTime: Int = getColumnIndexOrThrow(_stmt, "show_time")
                    val _columnIndexOfForceShow: Int = getColumnIndexOrThrow(_stmt, "force_show")
                    val _columnIndexOfHasScreenOn: Int = getColumnIndexOrThrow(_stmt, "has_screen_on")
                    val _columnIndexOfBuiltIn: Int = getColumnIndexOrThrow(_stmt, "built_in")
                    val _columnIndexOfPermanentMsgStatus: Int = getColumnIndexOrThrow(_stmt, "permanent_msg_status")
                    // An empty list means no message of that type. The caller never receives null
                    // from this branch.
                    val _result: MutableList<MsgBean> = mutableListOf()
                    while (_stmt.a0()) {
                        val _item: MsgBean
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpDeepLink: String?
                        if (_stmt.isNull(_columnIndexOfDeepLink)) {
                            _tmpDeepLink = null
                        } else {
                            _tmpDeepLink = _stmt.P(_columnIndexOfDeepLink)
                        }
                        val _tmpDesc: String?
                        if (_stmt.isNull(_columnIndexOfDesc)) {
                            _tmpDesc = null
                        } else {
                            _tmpDesc = _stmt.P(_columnIndexOfDesc)
                        }
                        val _tmpImage: String?
                        if (_stmt.isNull(_columnIndexOfImage)) {
                            _tmpImage = null
                        } else {
                            _tmpImage = _stmt.P(_columnIndexOfImage)
                        }
                        val _tmpMessageId: String?
                        if (_stmt.isNull(_columnIndexOfMessageId)) {
                            _tmpMessageId = null
                        } else {
                            _tmpMessageId = _stmt.P(_columnIndexOfMessageId)
                        }
                        val _tmpSource: String?
                        if (_stmt.isNull(_columnIndexOfSource)) {
                            _tmpSource = null
                        } else {
                            _tmpSource = _stmt.P(_columnIndexOfSource)
                        }
                        val _tmpStyle: String?
                        if (_stmt.isNull(_columnIndexOfStyle)) {
                            _tmpStyle = null
                        } else {
                            _tmpStyle = _stmt.P(_columnIndexOfStyle)
                        }
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _stmt.P(_columnIndexOfTitle)
                        }
                        // type is read back as String?. It is the column the query filters on, so
                        // every item has a type equal to argument under SQL comparison.
                        val _tmpType: String?
                        if (_stmt.isNull(_columnIndexOfType)) {
                            _tmpType = null
                        } else {
                            _tmpType = _stmt.P(_columnIndexOfType)
                        }
                        val _tmpReceiveTime: Long?
                        if (_stmt.isNull(_columnIndexOfReceiveTime)) {
                            _tmpReceiveTime = null
                        } else {
                            _tmpReceiveTime = _stmt.getLong(_columnIndexOfReceiveTime)
                        }
                        // msg_status and permanent_msg_status are non-null Int. receive_time and
                        // show_time are Long? and keep null when the column is NULL.
                        val _tmpMsgStatus: Int
                        _tmpMsgStatus = _stmt.getLong(_columnIndexOfMsgStatus).toInt()
                        val _tmpShowTime: Long?
                        if (_stmt.isNull(_columnIndexOfShowTime)) {
                            _tmpShowTime = null
                        } else {
                            _tmpShowTime = _stmt.getLong(_columnIndexOfShowTime)
                        }
                        // force_show, has_screen_on and built_in use the nonzero test: 1 gives
                        // true, 0 gives false. No null check precedes these reads.
                        val _tmpForceShow: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfForceShow).toInt()
                        _tmpForceShow = _tmp != 0
                        val _tmpHasScreenOn: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfHasScreenOn).toInt()
                        _tmpHasScreenOn = _tmp_1 != 0
                        val _tmpBuiltIn: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfBuiltIn).toInt()
                        _tmpBuiltIn = _tmp_2 != 0
                        val _tmpPermanentMsgStatus: Int
                        _tmpPermanentMsgStatus = _stmt.getLong(_columnIndexOfPermanentMsgStatus).toInt()
                        _item =
                            MsgBean(
                                id = _tmpId, deepLink = _tmpDeepLink, desc = _tmpDesc,
                                image =
                                    _tmpImage, messageId = _tmpMessageId, source = _tmpSource,
                                style = _tmpStyle, title = _tmpTitle, type = _tmpType,
                                receiveTime = _tmpReceiveTime, msgStatus = _tmpMsgStatus, showTime =
                                    _tmpShowTime, forceShow = _tmpForceShow, hasScreenOn =
                                    _tmpHasScreenOn, builtIn = _tmpBuiltIn, permanentMsgStatus
                                =
                                    _tmpPermanentMsgStatus
                            )
                        // Each MsgBean is added only after all 16 reads succeed, so the list never
                        // holds a partly filled message.
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            // Branch 13 returns one MsgBean for the message_id in argument, or null. The SQL has
            // neither LIMIT nor ORDER BY and a0 is tested once. If several rows share a
            // message_id, the query does not define which one is returned.
            13 -> {
                val _sql: String = "SELECT * FROM MSG WHERE message_id = ?"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    // Here a null message_id throws NullPointerException through argument!!, the
                    // same precondition branch 12 places on its type argument.
                    _stmt.i(_argIndex, argument!!)
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfDeepLink: Int = getColumnIndexOrThrow(_stmt, "deep_link")
                    val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
                    val _columnIndexOfImage: Int = getColumnIndexOrThrow(_stmt, "image")
                    val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "message_id")
                    val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
                    val _columnIndexOfStyle: Int = getColumnIndexOrThrow(_stmt, "style")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                    val _columnIndexOfReceiveTime: Int = getColumnIndexOrThrow(_stmt, "receive_time")
                    val _columnIndexOfMsgStatus: Int = getColumnIndexOrThrow(_stmt, "msg_status")
                    val _columnIndexOfShowTime: Int = getColumnIndexOrThrow(_stmt, "show_time")
                    val _columnIndexOfForceShow: Int = getColumnIndexOrThrow(_stmt, "force_show")
                    val _columnIndexOfHasScreenOn: Int = getColumnIndexOrThrow(_stmt, "has_screen_on")
                    val _columnIndexOfBuiltIn: Int = getColumnIndexOrThrow(_stmt, "built_in")
                    val _columnIndexOfPermanentMsgStatus: Int = getColumnIndexOrThrow(_stmt, "permanent_msg_status")
                    // MsgBean? lets a missing message come back as null. Branch 12 reports no
                    // match with an empty list instead.
                    val _result: MsgBean?
                    if (_stmt.a0()) {
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpDeepLink: String?
                        if (_stmt.isNull(_columnIndexOfDeepLink)) {
                            _tmpDeepLink = null
                        } else {
                            _tmpDeepLink = _stmt.P(_columnIndexOfDeepLink)
                        }
                        val _tmpDesc: String?
                        if (_stmt.isNull(_columnIndexOfDesc)) {
                            _tmpDesc = null
                        } else {
                            _tmpDesc = _stmt.P(_columnIndexOfDesc)
                        }
                        val _tmpImage: String?
                        if (_stmt.isNull(_columnIndexOfImage)) {
                            _tmpImage = null
                        } else {
                            _tmpImage = _stmt.P(_columnIndexOfImage)
                        }
                        val _tmpMessageId: String?
                        if (_stmt.isNull(_columnIndexOfMessageId)) {
                            _tmpMessageId = null
                        } else {
                            _tmpMessageId = _stmt.P(_columnIndexOfMessageId)
                        }
                        val _tmpSource: String?
                        if (_stmt.isNull(_columnIndexOfSource)) {
                            _tmpSource = null
                        } else {
                            _tmpSource = _stmt.P(_columnIndexOfSource)
                        }
                        val _tmpStyle: String?
                        if (_stmt.isNull(_columnIndexOfStyle)) {
                            _tmpStyle = null
                        } else {
                            _tmpStyle = _stmt.P(_columnIndexOfStyle)
                        }
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _stmt.P(_columnIndexOfTitle)
                        }
                        val _tmpType: String?
                        if (_stmt.isNull(_columnIndexOfType)) {
                            _tmpType = null
                        } else {
                            _tmpType = _stmt.P(_columnIndexOfType)
                        }
                        val _tmpReceiveTime: Long?
                        if (_stmt.isNull(_columnIndexOfReceiveTime)) {
                            _tmpReceiveTime = null
                        } else {
                            _tmpReceiveTime = _stmt.getLong(_columnIndexOfReceiveTime)
                        }
                        // msg_status is required, with no null guard. A row always yields a
                        // numeric status in the returned MsgBean.
                        val _tmpMsgStatus: Int
                        _tmpMsgStatus = _stmt.getLong(_columnIndexOfMsgStatus).toInt()
                        val _tmpShowTime: Long?
                        if (_stmt.isNull(_columnIndexOfShowTime)) {
                            _tmpShowTime = null
                        } else {
                            _tmpShowTime = _stmt.getLong(_columnIndexOfShowTime)
                        }
                        val _tmpForceShow: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfForceShow).toInt()
                        _tmpForceShow = _tmp != 0
                        val _tmpHasScreenOn: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfHasScreenOn).toInt()
                        _tmpHasScreenOn = _tmp_1 != 0
                        val _tmpBuiltIn: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfBuiltIn).toInt()
                        _tmpBuiltIn = _tmp_2 != 0
                        val _tmpPermanentMsgStatus: Int
                        _tmpPermanentMsgStatus = _stmt.getLong(_columnIndexOfPermanentMsgStatus).toInt()
                        _result =
                            MsgBean(
                                id = _tmpId, deepLink = _tmpDeepLink, desc = _tmpDesc,
                                image =
                                    _tmpImage, messageId = _tmpMessageId, source = _tmpSource,
                                style = _tmpStyle, title = _tmpTitle, type = _tmpType,
                                receiveTime = _tmpReceiveTime, msgStatus = _tmpMsgStatus, showTime =
                                    _tmpShowTime, forceShow = _tmpForceShow, hasScreenOn =
                                    _tmpHasScreenOn, builtIn = _tmpBuiltIn, permanentMsgStatus
                                =
                                    _tmpPermanentMsgStatus
                            )
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            // Branch 14 does not use a database. The receiver must be a String, otherwise the cast
            // below throws ClassCastException, and the result is a String built from the receiver
            // and argument.
            14 -> {
                val _sql: String
                // A blank receiver is empty or contains only whitespace. In that case the longer
                // of the two strings wins: receiver "  " (length 2) with argument "abc" (length 3)
                // gives "abc", while receiver "   " (length 3) with argument "ab" gives the
                // receiver unchanged. Equal lengths also keep the receiver, because the test is
                // strictly less than.
                if ((sqLiteConnection as String).isBlank()) {
                    // argument!! is evaluated only on the blank path. A null argument throws
                    // NullPointerException here but not on the non-blank path below.
                    _sql = if (sqLiteConnection.length < argument!!.length) {
                        argument
                    } else {
                        sqLiteConnection
                    }
                } else {
                    // A non-blank receiver gets argument in front of it: argument "ab" with
                    // receiver "cd" gives "abcd". argument is a nullable String, so a null
                    // argument goes through Kotlin's String?.plus and appears as the text "null",
                    // giving "nullcd".
                    _sql = argument + sqLiteConnection
                }
                // _sql holds plain text here, not a statement. It is returned directly, and
                // nothing is prepared or closed in this branch.
                _sql
            }

            // Branch 15 returns one voice_download_task row for the subjectId in argument. The SQL
            // sorts by createTime descending and the branch builds at most one object from a
            // single a0 test, so the result comes from the top of that order. Under SQLite, NULL
            // createTime values sort last in descending order, and rows that tie on createTime
            // have no defined order.
            15 -> {
                val _sql: String =
                    "SELECT * FROM voice_download_task WHERE subjectId = ? ORDER BY createTime DESC"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.i(_argIndex, argument!!)
                    // Branches 15, 16 and 17 resolve the same 18 voice_download_task columns and
                    // build JalvaRelBean the same way. They differ only in the WHERE column and in
                    // whether one object or a list comes back.
                    val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
                    val _columnIndexOfDownloadTaskId: Int = getColumnIndexOrThrow(_stmt, "downloadTaskId")
                    val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                    val _columnIndexOfVoiceType: Int = getColumnIndexOrThrow(_stmt, "voiceType")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
                    val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
                    val _columnIndexOfGenres: Int = getColumnIndexOrThrow(_stmt, "genres")
                    val _columnIndexOfOps: Int = getColumnIndexOrThrow(_stmt, "ops")
                    val _columnIndexOfEp: Int = getColumnIndexOrThrow(_stmt, "ep")
                    val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                    val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
                    val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_stmt, "albumTitle")
                    val _columnIndexOfAlbumCover: Int = getColumnIndexOrThrow(_stmt, "albumCover")
                    val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
                    val _columnIndexOfSe: Int = getColumnIndexOrThrow(_stmt, "se")
                    val _columnIndexOfSyvaNixSubtitleSelectId: Int = getColumnIndexOrThrow(
                        _stmt,
                        "syvaNixSubtitleSelectId"
                    )
                    val _columnIndexOfSyvaNixPlayProgress: Int = getColumnIndexOrThrow(_stmt, "syvaNixPlayProgress")
                    // A subjectId with no task gives null. Only a failed column lookup or read
                    // raises an exception.
                    val _result: JalvaRelBean?
                    if (_stmt.a0()) {
                        // subjectId, downloadTaskId, title, coverUrl, thumbnail, genres and ops
                        // are non-null Strings read without a null check, so these columns are
                        // expected to be NOT NULL. Only voiceType, albumId, albumTitle, albumCover
                        // and syvaNixSubtitleSelectId are null-checked.
                        val _tmpSubjectId: String
                        _tmpSubjectId = _stmt.P(_columnIndexOfSubjectId)
                        val _tmpDownloadTaskId: String
                        _tmpDownloadTaskId = _stmt.P(_columnIndexOfDownloadTaskId)
                        val _tmpCreateTime: Long
                        // createTime, duration and syvaNixPlayProgress stay Long. ep, albumCount
                        // and se are narrowed with toInt.
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                        val _tmpVoiceType: Int?
                        if (_stmt.isNull(_columnIndexOfVoiceType)) {
                            _tmpVoiceType = null
                        } else {
                            _tmpVoiceType = _stmt.getLong(_columnIndexOfVoiceType).toInt()
                        }
                        val _tmpTitle: String
                        _tmpTitle = _stmt.P(_columnIndexOfTitle)
                        val _tmpCoverUrl: String
                        _tmpCoverUrl = _stmt.P(_columnIndexOfCoverUrl)
                        val _tmpThumbnail: String
                        _tmpThumbnail = _stmt.P(_columnIndexOfThumbnail)
                        val _tmpGenres: String
                        _tmpGenres = _stmt.P(_columnIndexOfGenres)
                        val _tmpOps: String
                        _tmpOps = _stmt.P(_columnIndexOfOps)
                        val _tmpEp: Int
                        _tmpEp = _stmt.getLong(_columnIndexOfEp).toInt()
                        // duration is a non-null Long read with getLong and keeps its full 64-bit
                        // value. ep, just above, is narrowed to Int.
                        val _tmpDuration: Long
                        _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                        val _tmpAlbumId: String?
                        if (_stmt.isNull(_columnIndexOfAlbumId)) {
                            _tmpAlbumId = null
                        } else {
                            _tmpAlbumId = _stmt.P(_columnIndexOfAlbumId)
                        }
                        val _tmpAlbumTitle: String?
                        if (_stmt.isNull(_columnIndexOfAlbumTitle)) {
                            _tmpAlbumTitle = null
                        } else {
                            _tmpAlbumTitle = _stmt.P(_columnIndexOfAlbumTitle)
                        }
                        val _tmpAlbumCover: String?
                        if (_stmt.isNull(_columnIndexOfAlbumCover)) {
                            _tmpAlbumCover = null
                        } else {
                            _tmpAlbumCover = _stmt.P(_columnIndexOfAlbumCover)
                        }
                        val _tmpAlbumCount: Int
                        _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
                        val _tmpSe: Int
                        _tmpSe = _stmt.getLong(_columnIndexOfSe).toInt()
                        val _tmpSyvaNixSubtitleSelectId: String?
                        if (_stmt.isNull(_columnIndexOfSyvaNixSubtitleSelectId)) {
                            _tmpSyvaNixSubtitleSelectId = null
                        } else {
                            _tmpSyvaNixSubtitleSelectId = _stmt.P(_columnIndexOfSyvaNixSubtitleSelectId)
                        }
                        // syvaNixPlayProgress is a non-null Long. syvaNixSubtitleSelectId just
                        // above is the only field after albumCover that keeps null for a NULL
                        // column.
                        val _tmpSyvaNixPlayProgress: Long
                        _tmpSyvaNixPlayProgress = _stmt.getLong(_columnIndexOfSyvaNixPlayProgress)
                        _result =
                            JalvaRelBean(
                                subjectId = _tmpSubjectId, downloadTaskId = _tmpDownloadTaskId,
                                createTime = _tmpCreateTime, voiceType = _tmpVoiceType, title =
                                    _tmpTitle, coverUrl = _tmpCoverUrl, thumbnail = _tmpThumbnail,
                                genres = _tmpGenres, ops = _tmpOps, ep = _tmpEp, duration =
                                    _tmpDuration, albumId = _tmpAlbumId, albumTitle = _tmpAlbumTitle,
                                albumCover = _tmpAlbumCover, albumCount = _tmpAlbumCount, se =
                                    _tmpSe, syvaNixSubtitleSelectId = _tmpSyvaNixSubtitleSelectId,
                                syvaNixPlayProgress = _tmpSyvaNixPlayProgress
                            )
                    } else {
                        // A subjectId with no task yields null. Branch 17 behaves the same way for
                        // a downloadTaskId that matches nothing.
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            // Branch 16 lists every voice_download_task row whose albumId equals argument, with
            // the SQL sorting by createTime descending. albumId is nullable in the mapping, but
            // only rows matching argument are selected, so every item carries that album id.
            16 -> {
                val _sql: String =
                    "SELECT * FROM voice_download_task WHERE albumId = ? ORDER BY createTime DESC"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    // argument!! makes a null albumId throw NullPointerException. Rows with a NULL
                    // albumId cannot be listed through this branch.
                    _stmt.i(_argIndex, argument!!)
                    val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
                    val _columnIndexOfDownloadTaskId: Int = getColumnIndexOrThrow(_stmt, "downloadTaskId")
                    val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                    val _columnIndexOfVoiceType: Int = getColumnIndexOrThrow(_stmt, "voiceType")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
                    val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
                    val _columnIndexOfGenres: Int = getColumnIndexOrThrow(_stmt, "genres")
                    val _columnIndexOfOps: Int = getColumnIndexOrThrow(_stmt, "ops")
                    val _columnIndexOfEp: Int = getColumnIndexOrThrow(_stmt, "ep")
                    val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                    val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
                    val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_stmt, "albumTitle")
                    val _columnIndexOfAlbumCover: Int = getColumnIndexOrThrow(_stmt, "albumCover")
                    val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
                    val _columnIndexOfSe: Int = getColumnIndexOrThrow(_stmt, "se")
                    val _columnIndexOfSyvaNixSubtitleSelectId: Int = getColumnIndexOrThrow(
                        _stmt,
                        "syvaNixSubtitleSelectId"
                    )
                    val _columnIndexOfSyvaNixPlayProgress: Int = getColumnIndexOrThrow(_stmt, "syvaNixPlayProgress")
                    // The list starts empty, so an album with no download tasks yields an empty
                    // list.
                    val _result: MutableList<JalvaRelBean> = mutableListOf()
                    // Items are appended in loop order under ORDER BY createTime DESC, so index 0
                    // holds the latest task and the last index the oldest. Ties have no defined
                    // order.
                    while (_stmt.a0()) {
                        val _item: JalvaRelBean
                        val _tmpSubjectId: String
                        _tmpSubjectId = _stmt.P(_columnIndexOfSubjectId)
                        val _tmpDownloadTaskId: String
                        _tmpDownloadTaskId = _stmt.P(_columnIndexOfDownloadTaskId)
                        val _tmpCreateTime: Long
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                        val _tmpVoiceType: Int?
                        if (_stmt.isNull(_columnIndexOfVoiceType)) {
                            _tmpVoiceType = null
                        } else {
                            _tmpVoiceType = _stmt.getLong(_columnIndexOfVoiceType).toInt()
                        }
                        val _tmpTitle: String
                        _tmpTitle = _stmt.P(_columnIndexOfTitle)
                        val _tmpCoverUrl: String
                        _tmpCoverUrl = _stmt.P(_columnIndexOfCoverUrl)
                        val _tmpThumbnail: String
                        _tmpThumbnail = _stmt.P(_columnIndexOfThumbnail)
                        val _tmpGenres: String
                        _tmpGenres = _stmt.P(_columnIndexOfGenres)
                        val _tmpOps: String
                        _tmpOps = _stmt.P(_columnIndexOfOps)
                        val _tmpEp: Int
                        _tmpEp = _stmt.getLong(_columnIndexOfEp).toInt()
                        val _tmpDuration: Long
                        _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                        val _tmpAlbumId: String?
                        if (_stmt.isNull(_columnIndexOfAlbumId)) {
                            _tmpAlbumId = null
                        } else {
                            _tmpAlbumId = _stmt.P(_columnIndexOfAlbumId)
                        }
                        val _tmpAlbumTitle: String?
                        if (_stmt.isNull(_columnIndexOfAlbumTitle)) {
                            _tmpAlbumTitle = null
                        } else {
                            _tmpAlbumTitle = _stmt.P(_columnIndexOfAlbumTitle)
                        }
                        val _tmpAlbumCover: String?
                        if (_stmt.isNull(_columnIndexOfAlbumCover)) {
                            _tmpAlbumCover = null
                        } else {
                            _tmpAlbumCover = _stmt.P(_columnIndexOfAlbumCover)
                        }
                        val _tmpAlbumCount: Int
                        _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
                        // ep, albumCount and se are plain Int in this table. In VOICE_PLAY
                        // (branches 19 and 20), se is read as Int? instead.
                        val _tmpSe: Int
                        _tmpSe = _stmt.getLong(_columnIndexOfSe).toInt()
                        val _tmpSyvaNixSubtitleSelectId: String?
                        if (_stmt.isNull(_columnIndexOfSyvaNixSubtitleSelectId)) {
                            _tmpSyvaNixSubtitleSelectId = null
                        } else {
                            _tmpSyvaNixSubtitleSelectId = _stmt.P(_columnIndexOfSyvaNixSubtitleSelectId)
                        }
                        val _tmpSyvaNixPlayProgress: Long
                        _tmpSyvaNixPlayProgress = _stmt.getLong(_columnIndexOfSyvaNixPlayProgress)
                        _item =
                            JalvaRelBean(
                                subjectId = _tmpSubjectId, downloadTaskId = _tmpDownloadTaskId,
                                createTime = _tmpCreateTime, voiceType = _tmpVoiceType, title =
                                    _tmpTitle, coverUrl = _tmpCoverUrl, thumbnail = _tmpThumbnail,
                                genres = _tmpGenres, ops = _tmpOps, ep = _tmpEp, duration =
                                    _tmpDuration, albumId = _tmpAlbumId, albumTitle = _tmpAlbumTitle,
                                albumCover = _tmpAlbumCover, albumCount = _tmpAlbumCount, se =
                                    _tmpSe, syvaNixSubtitleSelectId = _tmpSyvaNixSubtitleSelectId,
                                syvaNixPlayProgress = _tmpSyvaNixPlayProgress
                            )
                        // Each JalvaRelBean enters the list fully built. An exception during a row
                        // leaves the earlier items unreturned, because the list is never handed
                        // out.
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            // Branch 17 looks up by downloadTaskId and, like branch 15, builds at most one object
            // from a createTime-descending result. If several rows share a downloadTaskId, the one
            // with the latest createTime is returned.
            17 -> {
                val _sql: String =
                    "SELECT * FROM voice_download_task WHERE downloadTaskId = ? ORDER BY createTime DESC"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    // A null downloadTaskId throws NullPointerException before any column is
                    // resolved. finally still closes the statement.
                    _stmt.i(_argIndex, argument!!)
                    val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
                    val _columnIndexOfDownloadTaskId: Int = getColumnIndexOrThrow(_stmt, "downloadTaskId")
                    val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
                    val _columnIndexOfVoiceType: Int = getColumnIndexOrThrow(_stmt, "voiceType")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
                    val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
                    val _columnIndexOfGenres: Int = getColumnIndexOrThrow(_stmt, "genres")
                    val _columnIndexOfOps: Int = getColumnIndexOrThrow(_stmt, "ops")
                    val _columnIndexOfEp: Int = getColumnIndexOrThrow(_stmt, "ep")
                    val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                    val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
                    val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_stmt, "albumTitle")
                    val _columnIndexOfAlbumCover: Int = getColumnIndexOrThrow(_stmt, "albumCover")
                    val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
                    val _columnIndexOfSe: Int = getColumnIndexOrThrow(_stmt, "se")
                    val _columnIndexOfSyvaNixSubtitleSelectId: Int = getColumnIndexOrThrow(
                        _stmt,
                        "syvaNixSubtitleSelectId"
                    )
                    val _columnIndexOfSyvaNixPlayProgress: Int = getColumnIndexOrThrow(_stmt, "syvaNixPlayProgress")
                    // JalvaRelBean? carries absence as null, matching branch 15 and differing from
                    // branch 16's list.
                    val _result: JalvaRelBean?
                    if (_stmt.a0()) {
                        val _tmpSubjectId: String
                        _tmpSubjectId = _stmt.P(_columnIndexOfSubjectId)
                        val _tmpDownloadTaskId: String
                        _tmpDownloadTaskId = _stmt.P(_columnIndexOfDownloadTaskId)
                        val _tmpCreateTime: Long
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                        val _tmpVoiceType: Int?
                        if (_stmt.isNull(_columnIndexOfVoiceType)) {
                            _tmpVoiceType = null
                        } else {
                            _tmpVoiceType = _stmt.getLong(_columnIndexOfVoiceType).toInt()
                        }
                        val _tmpTitle: String
                        _tmpTitle = _stmt.P(_columnIndexOfTitle)
                        val _tmpCoverUrl: String
                        _tmpCoverUrl = _stmt.P(_columnIndexOfCoverUrl)
                        val _tmpThumbnail: String
                        _tmpThumbnail = _stmt.P(_columnIndexOfThumbnail)
                        val _tmpGenres: String
                        _tmpGenres = _stmt.P(_columnIndexOfGenres)
                        val _tmpOps: String
                        _tmpOps = _stmt.P(_columnIndexOfOps)
                        val _tmpEp: Int
                        _tmpEp = _stmt.getLong(_columnIndexOfEp).toInt()
                        val _tmpDuration: Long
                        _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
                        val _tmpAlbumId: String?
                        if (_stmt.isNull(_columnIndexOfAlbumId)) {
                            _tmpAlbumId = null
                        } else {
                            _tmpAlbumId = _stmt.P(_columnIndexOfAlbumId)
                        }
                        val _tmpAlbumTitle: String?
                        if (_stmt.isNull(_columnIndexOfAlbumTitle)) {
                            _tmpAlbumTitle = null
                        } else {
                            _tmpAlbumTitle = _stmt.P(_columnIndexOfAlbumTitle)
                        }
                        val _tmpAlbumCover: String?
                        if (_stmt.isNull(_columnIndexOfAlbumCover)) {
                            _tmpAlbumCover = null
                        } else {
                            _tmpAlbumCover = _stmt.P(_columnIndexOfAlbumCover)
                        }
                        val _tmpAlbumCount: Int
                        _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
                        val _tmpSe: Int
                        _tmpSe = _stmt.getLong(_columnIndexOfSe).toInt()
                        val _tmpSyvaNixSubtitleSelectId: String?
                        if (_stmt.isNull(_columnIndexOfSyvaNixSubtitleSelectId)) {
                            _tmpSyvaNixSubtitleSelectId = null
                        } else {
                            _tmpSyvaNixSubtitleSelectId = _stmt.P(_columnIndexOfSyvaNixSubtitleSelectId)
                        }
                        val _tmpSyvaNixPlayProgress: Long
                        _tmpSyvaNixPlayProgress = _stmt.getLong(_columnIndexOfSyvaNixPlayProgress)
                        _result =
                            JalvaRelBean(
                                subjectId = _tmpSubjectId, downloadTaskId = _tmpDownloadTaskId,
                                createTime = _tmpCreateTime, voiceType = _tmpVoiceType, title =
                                    _tmpTitle, coverUrl = _tmpCoverUrl, thumbnail = _tmpThumbnail,
                                genres = _tmpGenres, ops = _tmpOps, ep = _tmpEp, duration =
                                    _tmpDuration, albumId = _tmpAlbumId, albumTitle = _tmpAlbumTitle,
                                albumCover = _tmpAlbumCover, albumCount = _tmpAlbumCount, se =
                                    _tmpSe, syvaNixSubtitleSelectId = _tmpSyvaNixSubtitleSelectId,
                                syvaNixPlayProgress = _tmpSyvaNixPlayProgress
                            )
                    } else {
                        // No task with that downloadTaskId gives null. Nothing is retried or
                        // created here.
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            // Branch 18 deletes every VOICE_PLAY row with the albumId in argument. Branch 19 lists
            // the same rows and the final else branch counts them, so after this branch runs,
            // those two return an empty list and 0 for the same argument.
            18 -> {
                val _sql: String = "DELETE FROM VOICE_PLAY WHERE albumId = ?"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    // A null argument goes to g, as in branch 19 and in the count query. Branch
                    // 21, which deletes by subjectId, throws on null instead.
                    if (argument == null) _stmt.g(_argIndex) else _stmt.i(_argIndex, argument)
                    _stmt.a0()
                } finally {
                    _stmt.close()
                }
                Unit
            }

            // Branch 19 lists VOICE_PLAY rows for the album in argument, with the SQL sorting by
            // timeStamp descending. Branch 20 builds the same HistoryRecord from the same 21
            // columns, but filters by subjectId and keeps only one row.
            19 -> {
                val _sql: String =
                    "SELECT * FROM VOICE_PLAY WHERE albumId = ? ORDER BY timeStamp DESC"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    val _argIndex: Int = 1
                    if (argument == null) _stmt.g(_argIndex) else _stmt.i(_argIndex, argument)
                    // All 21 lookups run before the first a0 call. A VOICE_PLAY table missing any
                    // of them makes this branch throw rather than return a shorter list.
                    val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
                    val _columnIndexOfEp: Int = getColumnIndexOrThrow(_stmt, "ep")
                    val _columnIndexOfSubjectType: Int = getColumnIndexOrThrow(_stmt, "subjectType")
                    val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                    val _columnIndexOfTotalDuration: Int = getColumnIndexOrThrow(_stmt, "totalDuration")
                    val _columnIndexOfResourceUrl: Int = getColumnIndexOrThrow(_stmt, "resourceUrl")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
                    val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
                    val _columnIndexOfAverageHueLight: Int = getColumnIndexOrThrow(_stmt, "averageHueLight")
                    val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
                    val _columnIndexOfOps: Int = getColumnIndexOrThrow(_stmt, "ops")
                    val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
                    val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_stmt, "albumTitle")
                    val _columnIndexOfAlbumCover: Int = getColumnIndexOrThrow(_stmt, "albumCover")
                    val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
                    val _columnIndexOfTimeStamp: Int = getColumnIndexOrThrow(_stmt, "timeStamp")
                    val _columnIndexOfSe: Int = getColumnIndexOrThrow(_stmt, "se")
                    val _columnIndexOfSyvaNixDescription: Int = getColumnIndexOrThrow(_stmt, "syvaNixDescription")
                    val _columnIndexOfSyvaNixVideoId: Int = getColumnIndexOrThrow(_stmt, "syvaNixVideoId")
                    val _columnIndexOfSyvaNixSubtitleSelectId: Int = getColumnIndexOrThrow(
                        _stmt,
                        "syvaNixSubtitleSelectId"
                    )
                    // An album with no play records gives an empty list. Null is never returned.
                    val _result: MutableList<HistoryRecord> = mutableListOf()
                    while (_stmt.a0()) {
                        val _item: HistoryRecord
                        val _tmpSubjectId: String
                        // subjectId, ep, progress, albumCount and timeStamp are read with no
                        // isNull check. The other 16 fields keep null for NULL columns.
                        _tmpSubjectId = _stmt.P(_columnIndexOfSubjectId)
                        val _tmpEp: Int
                        _tmpEp = _stmt.getLong(_columnIndexOfEp).toInt()
                        val _tmpSubjectType: Int?
                        if (_stmt.isNull(_columnIndexOfSubjectType)) {
                            _tmpSubjectType = null
                        } else {
                            _tmpSubjectType = _stmt.getLong(_columnIndexOfSubjectType).toInt()
                        }
                        val _tmpProgress: Long
                        _tmpProgress = _stmt.getLong(_columnIndexOfProgress)
                        val _tmpTotalDuration: Long?
                        if (_stmt.isNull(_columnIndexOfTotalDuration)) {
                            _tmpTotalDuration = null
                        } else {
                            _tmpTotalDuration = _stmt.getLong(_columnIndexOfTotalDuration)
                        }
                        val _tmpResourceUrl: String?
                        if (_stmt.isNull(_columnIndexOfResourceUrl)) {
                            _tmpResourceUrl = null
                        } else {
                            _tmpResourceUrl = _stmt.P(_columnIndexOfResourceUrl)
                        }
                        // title, coverUrl, thumbnail and ops are nullable in VOICE_PLAY, while the
                        // same-named columns in voice_download_task are read as non-null text.
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _stmt.P(_columnIndexOfTitle)
                        }
                        val _tmpCoverUrl: String?
                        if (_stmt.isNull(_columnIndexOfCoverUrl)) {
                            _tmpCoverUrl = null
                        } else {
                            _tmpCoverUrl = _stmt.P(_columnIndexOfCoverUrl)
                        }
                        val _tmpThumbnail: String?
                        if (_stmt.isNull(_columnIndexOfThumbnail)) {
                            _tmpThumbnail = null
                        } else {
                            _tmpThumbnail = _stmt.P(_columnIndexOfThumbnail)
                        }
                        val _tmpAverageHueLight: String?
                        if (_stmt.isNull(_columnIndexOfAverageHueLight)) {
                            _tmpAverageHueLight = null
                        } else {
                            _tmpAverageHueLight = _stmt.P(_columnIndexOfAverageHueLight)
                        }
                        val _tmpGenre: String?
                        if (_stmt.isNull(_columnIndexOfGenre)) {
                            _tmpGenre = null
                        } else {
                            _tmpGenre = _stmt.P(_columnIndexOfGenre)
                        }
                        val _tmpOps: String?
                        if (_stmt.isNull(_columnIndexOfOps)) {
                            _tmpOps = null
                        } else {
                            _tmpOps = _stmt.P(_columnIndexOfOps)
                        }
                        val _tmpAlbumId: String?
                        if (_stmt.isNull(_columnIndexOfAlbumId)) {
                            _tmpAlbumId = null
                        } else {
                            _tmpAlbumId = _stmt.P(_columnIndexOfAlbumId)
                        }
                        val _tmpAlbumTitle: String?
                        if (_stmt.isNull(_columnIndexOfAlbumTitle)) {
                            _tmpAlbumTitle = null
                        } else {
                            _tmpAlbumTitle = _stmt.P(_columnIndexOfAlbumTitle)
                        }
                        val _tmpAlbumCover: String?
                        if (_stmt.isNull(_columnIndexOfAlbumCover)) {
                            _tmpAlbumCover = null
                        } else {
                            _tmpAlbumCover = _stmt.P(_columnIndexOfAlbumCover)
                        }
                        val _tmpAlbumCount: Int
                        _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
                        // timeStamp is the sort key of this query and is read as a non-null Long,
                        // so every record carries the value that placed it in the list.
                        val _tmpTimeStamp: Long
                        _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp)
                        // se is Int? here, while the same-named field in voice_download_task is a
                        // plain Int.
                        val _tmpSe: Int?
                        if (_stmt.isNull(_columnIndexOfSe)) {
                            _tmpSe = null
                        } else {
                            _tmpSe = _stmt.getLong(_columnIndexOfSe).toInt()
                        }
                        val _tmpSyvaNixDescription: String?
                        if (_stmt.isNull(_columnIndexOfSyvaNixDescription)) {
                            _tmpSyvaNixDescription = null
                        } else {
                            _tmpSyvaNixDescription = _stmt.P(_columnIndexOfSyvaNixDescription)
                        }
                        val _tmpSyvaNixVideoId: String?
                        if (_stmt.isNull(_columnIndexOfSyvaNixVideoId)) {
                            _tmpSyvaNixVideoId = null
                        } else {
                            _tmpSyvaNixVideoId = _stmt.P(_columnIndexOfSyvaNixVideoId)
                        }
                        val _tmpSyvaNixSubtitleSelectId: String?
                        if (_stmt.isNull(_columnIndexOfSyvaNixSubtitleSelectId)) {
                            _tmpSyvaNixSubtitleSelectId = null
                        } else {
                            _tmpSyvaNixSubtitleSelectId = _stmt.P(_columnIndexOfSyvaNixSubtitleSelectId)
                        }
                        // Named arguments map all 21 temporaries, so the read order above may
                        // differ from the HistoryRecord parameter order.
                        _item =
                            HistoryRecord(
                                subjectId = _tmpSubjectId, ep = _tmpEp, subjectType = _tmpSubjectType,
                                progress = _tmpProgress, totalDuration = _tmpTotalDuration, resourceUrl =
                                    _tmpResourceUrl, title = _tmpTitle, coverUrl = _tmpCoverUrl,
                                thumbnail = _tmpThumbnail, averageHueLight = _tmpAverageHueLight,
                                genre = _tmpGenre, ops = _tmpOps, albumId = _tmpAlbumId, albumTitle =
                                    _tmpAlbumTitle, albumCover = _tmpAlbumCover, albumCount =
                                    _tmpAlbumCount, timeStamp = _tmpTimeStamp, se = _tmpSe,
                                syvaNixDescription = _tmpSyvaNixDescription, syvaNixVideoId =
                                    _tmpSyvaNixVideoId, syvaNixSubtitleSelectId =
                                    _tmpSyvaNixSubtitleSelectId
                            )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            // Branch 20 returns one VOICE_PLAY record for the subjectId in argument. The SQL sorts
            // by timeStamp descending, and a single a0 test builds at most one HistoryRecord from
            // the top of that order. Null comes back when the subject has no record.
            20 -> {
                val _sql: String =
                    "SELECT * FROM VOICE_PLAY WHERE subjectId = ? ORDER BY timeStamp DESC"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    // A null subjectId throws NullPointerException here, whereas branch 19 calls g
                    // for a null albumId.
                    _stmt.i(_argIndex, argument!!)
                    val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
                    val _columnIndexOfEp: Int = getColumnIndexOrThrow(_stmt, "ep")
                    val _columnIndexOfSubjectType: Int = getColumnIndexOrThrow(_stmt, "subjectType")
                    val _columnIndexOfProgress: Int = getColumnIndexOrThrow(_stmt, "progress")
                    val _columnIndexOfTotalDuration: Int = getColumnIndexOrThrow(_stmt, "totalDuration")
                    val _columnIndexOfResourceUrl: Int = getColumnIndexOrThrow(_stmt, "resourceUrl")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
                    val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
                    val _columnIndexOfAverageHueLight: Int = getColumnIndexOrThrow(_stmt, "averageHueLight")
                    val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
                    val _columnIndexOfOps: Int = getColumnIndexOrThrow(_stmt, "ops")
                    val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
                    val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_stmt, "albumTitle")
                    val _columnIndexOfAlbumCover: Int = getColumnIndexOrThrow(_stmt, "albumCover")
                    val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
                    val _columnIndexOfTimeStamp: Int = getColumnIndexOrThrow(_stmt, "timeStamp")
                    val _columnIndexOfSe: Int = getColumnIndexOrThrow(_stmt, "se")
                    val _columnIndexOfSyvaNixDescription: Int = getColumnIndexOrThrow(_stmt, "syvaNixDescription")
                    val _columnIndexOfSyvaNixVideoId: Int = getColumnIndexOrThrow(_stmt, "syvaNixVideoId")
                    val _columnIndexOfSyvaNixSubtitleSelectId: Int = getColumnIndexOrThrow(
                        _stmt,
                        "syvaNixSubtitleSelectId"
                    )
                    // HistoryRecord? carries absence as null. Branch 19 reports no match with an
                    // empty list instead.
                    val _result: HistoryRecord?
                    if (_stmt.a0()) {
                        val _tmpSubjectId: String
                        _tmpSubjectId = _stmt.P(_columnIndexOfSubjectId)
                        val _tmpEp: Int
                        _tmpEp = _stmt.getLong(_columnIndexOfEp).toInt()
                        val _tmpSubjectType: Int?
                        if (_stmt.isNull(_columnIndexOfSubjectType)) {
                            _tmpSubjectType = null
                        } else {
                            _tmpSubjectType = _stmt.getLong(_columnIndexOfSubjectType).toInt()
                        }
                        val _tmpProgress: Long
                        _tmpProgress = _stmt.getLong(_columnIndexOfProgress)
                        val _tmpTotalDuration: Long?
                        if (_stmt.isNull(_columnIndexOfTotalDuration)) {
                            _tmpTotalDuration = null
                        } else {
                            _tmpTotalDuration = _stmt.getLong(_columnIndexOfTotalDuration)
                        }
                        val _tmpResourceUrl: String?
                        if (_stmt.isNull(_columnIndexOfResourceUrl)) {
                            _tmpResourceUrl = null
                        } else {
                            _tmpResourceUrl = _stmt.P(_columnIndexOfResourceUrl)
                        }
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _stmt.P(_columnIndexOfTitle)
                        }
                        val _tmpCoverUrl: String?
                        if (_stmt.isNull(_columnIndexOfCoverUrl)) {
                            _tmpCoverUrl = null
                        } else {
                            _tmpCoverUrl = _stmt.P(_columnIndexOfCoverUrl)
                        }
                        val _tmpThumbnail: String?
                        if (_stmt.isNull(_columnIndexOfThumbnail)) {
                            _tmpThumbnail = null
                        } else {
                            _tmpThumbnail = _stmt.P(_columnIndexOfThumbnail)
                        }
                        val _tmpAverageHueLight: String?
                        if (_stmt.isNull(_columnIndexOfAverageHueLight)) {
                            _tmpAverageHueLight = null
                        } else {
                            _tmpAverageHueLight = _stmt.P(_columnIndexOfAverageHueLight)
                        }
                        val _tmpGenre: String?
                        if (_stmt.isNull(_columnIndexOfGenre)) {
                            _tmpGenre = null
                        } else {
                            _tmpGenre = _stmt.P(_columnIndexOfGenre)
                        }
                        val _tmpOps: String?
                        if (_stmt.isNull(_columnIndexOfOps)) {
                            _tmpOps = null
                        } else {
                            _tmpOps = _stmt.P(_columnIndexOfOps)
                        }
                        val _tmpAlbumId: String?
                        if (_stmt.isNull(_columnIndexOfAlbumId)) {
                            _tmpAlbumId = null
                        } else {
                            _tmpAlbumId = _stmt.P(_columnIndexOfAlbumId)
                        }
                        val _tmpAlbumTitle: String?
                        if (_stmt.isNull(_columnIndexOfAlbumTitle)) {
                            _tmpAlbumTitle = null
                        } else {
                            _tmpAlbumTitle = _stmt.P(_columnIndexOfAlbumTitle)
                        }
                        val _tmpAlbumCover: String?
                        if (_stmt.isNull(_columnIndexOfAlbumCover)) {
                            _tmpAlbumCover = null
                        } else {
                            _tmpAlbumCover = _stmt.P(_columnIndexOfAlbumCover)
                        }
                        // albumCount and timeStamp are required fields. A record always has a
                        // numeric album count and a timestamp, even when albumId itself is null.
                        val _tmpAlbumCount: Int
                        _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
                        val _tmpTimeStamp: Long
                        _tmpTimeStamp = _stmt.getLong(_columnIndexOfTimeStamp)
                        val _tmpSe: Int?
                        if (_stmt.isNull(_columnIndexOfSe)) {
                            _tmpSe = null
                        } else {
                            _tmpSe = _stmt.getLong(_columnIndexOfSe).toInt()
                        }
                        val _tmpSyvaNixDescription: String?
                        if (_stmt.isNull(_columnIndexOfSyvaNixDescription)) {
                            _tmpSyvaNixDescription = null
                        } else {
                            _tmpSyvaNixDescription = _stmt.P(_columnIndexOfSyvaNixDescription)
                        }
                        val _tmpSyvaNixVideoId: String?
                        if (_stmt.isNull(_columnIndexOfSyvaNixVideoId)) {
                            _tmpSyvaNixVideoId = null
                        } else {
                            _tmpSyvaNixVideoId = _stmt.P(_columnIndexOfSyvaNixVideoId)
                        }
                        val _tmpSyvaNixSubtitleSelectId: String?
                        if (_stmt.isNull(_columnIndexOfSyvaNixSubtitleSelectId)) {
                            _tmpSyvaNixSubtitleSelectId = null
                        } else {
                            _tmpSyvaNixSubtitleSelectId = _stmt.P(_columnIndexOfSyvaNixSubtitleSelectId)
                        }
                        _result =
                            HistoryRecord(
                                subjectId = _tmpSubjectId, ep = _tmpEp, subjectType = _tmpSubjectType,
                                progress = _tmpProgress, totalDuration = _tmpTotalDuration, resourceUrl =
                                    _tmpResourceUrl, title = _tmpTitle, coverUrl = _tmpCoverUrl,
                                thumbnail = _tmpThumbnail, averageHueLight = _tmpAverageHueLight,
                                genre = _tmpGenre, ops = _tmpOps, albumId = _tmpAlbumId, albumTitle =
                                    _tmpAlbumTitle, albumCover = _tmpAlbumCover, albumCount =
                                    _tmpAlbumCount, timeStamp = _tmpTimeStamp, se = _tmpSe,
                                syvaNixDescription = _tmpSyvaNixDescription, syvaNixVideoId =
                                    _tmpSyvaNixVideoId, syvaNixSubtitleSelectId =
                                    _tmpSyvaNixSubtitleSelectId
                            )
                    } else {
                        // No record for the subject gives null, and branch 21 then has nothing to
                        // delete for the same argument.
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }

            // Branch 21 deletes every VOICE_PLAY row with the subjectId in argument, so branch 20
            // with the same argument returns null afterwards. It is the subjectId counterpart of
            // branch 18, but it throws on a null argument instead of calling g.
            21 -> {
                val _sql: String = "DELETE FROM VOICE_PLAY WHERE subjectId = ?"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    // The throw from argument!! happens inside try, so close runs and the delete
                    // is never attempted.
                    _stmt.i(_argIndex, argument!!)
                    _stmt.a0()
                } finally {
                    _stmt.close()
                }
                // Unit is returned regardless of how many rows, if any, were removed.
                Unit
            }

            else -> {
                // Any queryType not listed above counts VOICE_PLAY rows whose albumId equals
                // argument, the same set branch 19 lists. If nothing changes in between, this
                // count equals the size of branch 19's list for the same argument.
                val _sql: String =
                    "SELECT COUNT(*) FROM VOICE_PLAY WHERE albumId = ? ORDER BY timeStamp DESC"
                val _stmt: SQLiteStatement = (sqLiteConnection as SQLiteConnection).c0(_sql)
                try {
                    var _argIndex: Int = 1
                    // Unlike the other count in branch 11, a null argument is allowed here and
                    // goes to g.
                    if (argument == null) _stmt.g(_argIndex) else _stmt.i(_argIndex, argument)
                    // The result is a non-null Int: 0 when a0 returns false, and otherwise the
                    // value at position 0, read with no isNull check.
                    val _result: Int
                    if (_stmt.a0()) {
                        val _tmp: Int
                        // getLong(0).toInt() keeps the low 32 bits. Counts up to 2147483647 are
                        // returned unchanged.
                        _tmp = _stmt.getLong(0).toInt()
                        _result = _tmp
                    } else {
                        _result = 0
                    }
                    // The count is produced before finally closes the statement. Any exception
                    // from the cast, c0's result or the read still propagates to the caller.
                    _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
