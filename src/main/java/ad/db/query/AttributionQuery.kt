/*
 * Runs one of several database reads or a time comparison, chosen by kind, as a single function
 * from an input to a result. Kind 0 lists installed apps opened at or after timelinePoint. Kind 1
 * returns at most one attribution point whose update is old enough, or null. Kind 2 and any other
 * value check whether a Long input is earlier than timelinePoint. The input must be a DbConnection
 * for kinds 0 and 1 and a Long otherwise, or the cast throws.
 */
package ad.db.query

import com.transsion.ad.db.pslink.AppInstalledBean
import com.transsion.ad.db.pslink.AttributionPoint
import com.transsion.ad.db.pslink.AttributionPointDao
import database.DbConnection

class AttributionQuery(private val timelinePoint: Long, private val kind: Int) : (Any?) -> Any? {

    /**
     * Always selects kind 1 with the given timeline point; the dao argument is not stored.
     */
    constructor(dao: AttributionPointDao, timelinePoint: Long) : this(timelinePoint, 1)

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val db = input as DbConnection
                val st = db.prepare(
                    "\n        SELECT * FROM app_installed\n        WHERE lastOpenTime IS NOT NULL\n        AND lastOpenTime >= ?\n    "
                )
                try {
                    // Binds the only placeholder; with timelinePoint 1000, rows whose lastOpenTime
                    // is 1000 or later are returned.
                    st.bindLong(1, timelinePoint)
                    // Each lookup throws if the column is absent, and is done once before the loop
                    // so rows reuse the indexes.
                    val _columnIndexOfPackageName = androidx.room.util.getColumnIndexOrThrow(st, "packageName")
                    val _columnIndexOfSource = androidx.room.util.getColumnIndexOrThrow(st, "source")
                    val _columnIndexOfAppName = androidx.room.util.getColumnIndexOrThrow(st, "appName")
                    val _columnIndexOfVersionName = androidx.room.util.getColumnIndexOrThrow(st, "versionName")
                    val _columnIndexOfVersionCode = androidx.room.util.getColumnIndexOrThrow(st, "versionCode")
                    val _columnIndexOfHorizontalImageUrl = androidx.room.util.getColumnIndexOrThrow(st, "horizontalImageUrl")
                    val _columnIndexOfECPM = androidx.room.util.getColumnIndexOrThrow(st, "eCPM")
                    val _columnIndexOfInstallTime = androidx.room.util.getColumnIndexOrThrow(st, "installTime")
                    val _columnIndexOfLastOpenTime = androidx.room.util.getColumnIndexOrThrow(st, "lastOpenTime")

                    val _result = ArrayList<AppInstalledBean>()
                    // Each step advances one row; with no matching rows the loop never runs and an
                    // empty list is returned.
                    while (st.step()) {
                        val _tmpPackageName: String? =
                            if (st.isNull(_columnIndexOfPackageName)) null else st.getText(_columnIndexOfPackageName)
                        val _tmpSource: String? =
                            if (st.isNull(_columnIndexOfSource)) null else st.getText(_columnIndexOfSource)
                        val _tmpAppName: String? =
                            if (st.isNull(_columnIndexOfAppName)) null else st.getText(_columnIndexOfAppName)
                        val _tmpVersionName: String? =
                            if (st.isNull(_columnIndexOfVersionName)) null else st.getText(_columnIndexOfVersionName)
                        val _tmpVersionCode: String? =
                            if (st.isNull(_columnIndexOfVersionCode)) null else st.getText(_columnIndexOfVersionCode)
                        val _tmpHorizontalImageUrl: String? =
                            if (st.isNull(_columnIndexOfHorizontalImageUrl)) null else st.getText(_columnIndexOfHorizontalImageUrl)
                        // eCPM, installTime and lastOpenTime are read as nullable numbers, so a
                        // NULL column stays null instead of becoming zero.
                        val _tmpECPM: Double? =
                            if (st.isNull(_columnIndexOfECPM)) null else st.getDouble(_columnIndexOfECPM)
                        val _tmpInstallTime: Long? =
                            if (st.isNull(_columnIndexOfInstallTime)) null else st.getLong(_columnIndexOfInstallTime)
                        val _tmpLastOpenTime: Long? =
                            if (st.isNull(_columnIndexOfLastOpenTime)) null else st.getLong(_columnIndexOfLastOpenTime)
                        _result.add(
                            AppInstalledBean(
                                _tmpPackageName,
                                _tmpSource,
                                _tmpAppName,
                                _tmpVersionName,
                                _tmpVersionCode,
                                _tmpHorizontalImageUrl,
                                _tmpECPM,
                                _tmpInstallTime,
                                _tmpLastOpenTime
                            )
                        )
                    }
                    _result
                } finally {
                    // Closing in finally releases the statement even when a column lookup or row
                    // read throws.
                    st.close()
                }
            }
            1 -> {
                val db = input as DbConnection
                val st = db.prepare(
                    "SELECT * FROM attribution_points WHERE ? - updateTimestamp >= ? ORDER BY CASE type WHEN 'CLICK' THEN 0 ELSE 1 END, failCount ASC, updateTimestamp DESC LIMIT 1"
                )
                try {
                    var _argIndex = 1
                    st.bindLong(_argIndex, timelinePoint)
                    _argIndex = 2
                    // The second placeholder is the fixed minimum gap of 5000, in the same units
                    // as updateTimestamp.
                    st.bindLong(_argIndex, 5000L)
                    val _columnIndexOfId = androidx.room.util.getColumnIndexOrThrow(st, "id")
                    val _columnIndexOfPsId = androidx.room.util.getColumnIndexOrThrow(st, "psId")
                    val _columnIndexOfFailCount = androidx.room.util.getColumnIndexOrThrow(st, "failCount")
                    val _columnIndexOfReportUrl = androidx.room.util.getColumnIndexOrThrow(st, "reportUrl")
                    val _columnIndexOfType = androidx.room.util.getColumnIndexOrThrow(st, "type")
                    val _columnIndexOfUpdateTimestamp = androidx.room.util.getColumnIndexOrThrow(st, "updateTimestamp")

                    // LIMIT 1 means at most one row exists, so a single step decides between a
                    // result and null.
                    val _result: AttributionPoint?
                    if (st.step()) {
                        val _tmpId: Int
                        // id and failCount are read as Long and narrowed to Int.
                        _tmpId = st.getLong(_columnIndexOfId).toInt()
                        val _tmpPsId: String?
                        if (st.isNull(_columnIndexOfPsId)) {
                            _tmpPsId = null
                        } else {
                            _tmpPsId = st.getText(_columnIndexOfPsId)
                        }
                        val _tmpFailCount: Int
                        _tmpFailCount = st.getLong(_columnIndexOfFailCount).toInt()
                        val _tmpReportUrl: String?
                        if (st.isNull(_columnIndexOfReportUrl)) {
                            _tmpReportUrl = null
                        } else {
                            _tmpReportUrl = st.getText(_columnIndexOfReportUrl)
                        }
                        val _tmpType: String?
                        if (st.isNull(_columnIndexOfType)) {
                            _tmpType = null
                        } else {
                            _tmpType = st.getText(_columnIndexOfType)
                        }
                        val _tmp: AttributionPoint.AttributionType
                        // A NULL type throws NullPointerException, and a name that matches no
                        // AttributionType constant throws IllegalArgumentException.
                        _tmp = AttributionPoint.AttributionType.valueOf(_tmpType!!)
                        val _tmpUpdateTimestamp: Long
                        _tmpUpdateTimestamp = st.getLong(_columnIndexOfUpdateTimestamp)
                        _result = AttributionPoint(
                            _tmpId,
                            _tmpPsId,
                            _tmpFailCount,
                            _tmpReportUrl,
                            _tmp,
                            _tmpUpdateTimestamp
                        )
                    } else {
                        // null is returned when no row is old enough.
                        _result = null
                    }
                    _result
                } finally {
                    st.close()
                }
            }
            // The comparison is strict: with timelinePoint 100, input 99 gives true and 100 gives
            // false.
            2 -> (input as Long) < timelinePoint
            else -> (input as Long) < timelinePoint
        }
    }
}
