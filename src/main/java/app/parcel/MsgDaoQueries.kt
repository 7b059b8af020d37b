package app.parcel

import androidx.room.util.performSuspending
import app.gesture.DbQueryDispatcher
import com.transsion.ad.db.scene.DbQueryTask
import com.transsion.ad.db.scene.number
import com.transsion.ad.db.scene.text
import com.transsion.baselib.db.notification.MsgBean

// The push message table's queries, the names the push helpers and the push test screen call.

/** Every stored message, newest receive time first. */
@Suppress("UNCHECKED_CAST")
suspend fun MsgDao.getNewestMsgBean(): List<MsgBean>? =
    performSuspending(database, true, false, DbQueryDispatcher(4)) as List<MsgBean>?

suspend fun MsgDao.getAll(): List<MsgBean>? = getNewestMsgBean()

/** The messages of one type, in ascending id order. */
@Suppress("UNCHECKED_CAST")
suspend fun MsgDao.getByType(type: String?): List<MsgBean>? =
    performSuspending(database, true, false, DbQueryTask(type, 12)) as List<MsgBean>?

suspend fun MsgDao.deleteAll() {
    performSuspending(database, false, true, DbQueryDispatcher(5))
}

/** Stores the message, replacing the row of the same id; id 0 lets the table number it. */
suspend fun MsgDao.saveMsgBean(msg: MsgBean) {
    performSuspending(database, false, true) { connection ->
        val stmt = connection.prepare(
            "INSERT OR REPLACE INTO `MSG` (`id`,`deep_link`,`desc`,`image`,`message_id`,`source`,`style`," +
                "`title`,`type`,`receive_time`,`msg_status`,`show_time`,`force_show`,`has_screen_on`," +
                "`built_in`,`permanent_msg_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        )
        try {
            stmt.bindLong(1, msg.id.toLong())
            stmt.text(2, msg.deepLink)
            stmt.text(3, msg.desc)
            stmt.text(4, msg.image)
            stmt.text(5, msg.messageId)
            stmt.text(6, msg.source)
            stmt.text(7, msg.style)
            stmt.text(8, msg.title)
            stmt.text(9, msg.type)
            stmt.number(10, msg.receiveTime)
            stmt.bindLong(11, msg.msgStatus.toLong())
            stmt.number(12, msg.showTime)
            stmt.bindLong(13, if (msg.forceShow) 1L else 0L)
            stmt.bindLong(14, if (msg.hasScreenOn) 1L else 0L)
            stmt.bindLong(15, if (msg.builtIn) 1L else 0L)
            stmt.bindLong(16, msg.permanentMsgStatus.toLong())
            stmt.step()
        } finally {
            stmt.close()
        }
    }
}

suspend fun MsgDao.insert(msg: MsgBean) = saveMsgBean(msg)
