/*
 * Writes one PS-link plan row into ps_link_ad on the given connection. invoke picks the conflict
 * clause from mode, prepares one INSERT, binds the fifteen columns in the order of its column
 * list, steps once and closes the statement. The two private helpers turn a null plan field into
 * SQL NULL instead of a bound value.
 */
package ad.db.query

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.transsion.ad.db.pslink.PsLinkAdPlan

/**
 * Stores one PS-link plan in table ps_link_ad of [dao]'s database; run it through
 * performSuspending in a write transaction. [mode] 0 replaces a stored plan of the same id, any
 * other mode keeps the stored one.
 */
class SavePlanCallable(
    private val dao: AdPlanDatabase,
    private val plan: PsLinkAdPlan,
    private val mode: Int
) : (SQLiteConnection) -> Unit {

    override fun invoke(connection: SQLiteConnection) {
        // The clause is one of two fixed words spliced into the SQL text, while plan values travel
        // only as bound parameters; for example, mode 1 gives INSERT OR IGNORE.
        val conflict = if (mode == 0) "REPLACE" else "IGNORE"
        val stmt = connection.prepare(
            "INSERT OR $conflict INTO `ps_link_ad` (`id`,`nonId`,`adSource`,`extAdSlot`,`rank`,`psPlanId`," +
                "`psLinkAdInfoStr`,`psInfoJson`,`updateTimestamp`,`showMax`,`clickMax`,`showHours`," +
                "`showedTimes`,`clickedTimes`,`showDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        )
        // The finally block closes the statement even when a bind or step throws.
        try {
            // Bind indexes 1 to 15 match the column list's order, so adding a column needs a name,
            // a "?" and a bind at the same index.
            stmt.bindLong(1, plan.id.toLong())
            stmt.bindTextOrNull(2, plan.nonId)
            stmt.bindTextOrNull(3, plan.adSource)
            stmt.bindTextOrNull(4, plan.extAdSlot)
            stmt.bindLong(5, plan.rank.toLong())
            stmt.bindTextOrNull(6, plan.psPlanId)
            stmt.bindTextOrNull(7, plan.psLinkAdInfoStr)
            stmt.bindTextOrNull(8, plan.psInfoJson)
            stmt.bindLongOrNull(9, plan.updateTimestamp)
            stmt.bindLongOrNull(10, plan.showMax?.toLong())
            stmt.bindLongOrNull(11, plan.clickMax?.toLong())
            stmt.bindTextOrNull(12, plan.showHours)
            stmt.bindLong(13, plan.showedTimes.toLong())
            stmt.bindLong(14, plan.clickedTimes.toLong())
            stmt.bindTextOrNull(15, plan.showDate)
            // One step runs the insert; under IGNORE, a row with an existing id writes nothing and
            // raises no error.
            stmt.step()
        } finally {
            stmt.close()
        }
    }

    /**
     * Both helpers pick bindNull for a null value, so nullable columns such as showMax or showDate
     * store NULL rather than a default.
     */
    private fun SQLiteStatement.bindTextOrNull(index: Int, value: String?) {
        if (value == null) bindNull(index) else bindText(index, value)
    }

    private fun SQLiteStatement.bindLongOrNull(index: Int, value: Long?) {
        if (value == null) bindNull(index) else bindLong(index, value)
    }
}
