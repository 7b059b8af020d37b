/*
 * Sets up PushTestActivity, inserts one unshown LOCAL_PUSH MsgBean through the app database's
 * message DAO, and clicks the simulate_schedule_push button. It then polls until the stored
 * message's status turns SHOWED and a notification is posted, and checks that the notification's
 * title is the stored title.
 */
package com.transsion.push

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import app.parcel.getByType
import app.parcel.insert
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.lib.push.R
import com.transsion.push.bean.MsgStatus
import com.transsion.push.bean.MsgType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The push debug screen's "simulate" button posts the first stored local push not yet shown and marks it shown. */
@RunWith(RobolectricTestRunner::class)
class PushTestActivityTest {

    @Test
    fun simulatePostsTheNextLocalPush() {
        val activity = Robolectric.buildActivity(PushTestActivity::class.java).setup().get()
        val dao = AppDatabase.getInstance(activity).msgBeanDao()
        // The insert runs inside runBlocking, so the row is in place before the click.
        runBlocking {
            dao.insert(MsgBean(messageId = "lp-1", title = "Evening news at 8", desc = "Tune in now",
                type = MsgType.LOCAL_PUSH.type, receiveTime = 1L, msgStatus = MsgStatus.UNSHOW.ordinal))
        }

        activity.findViewById<View>(R.id.simulate_schedule_push).performClick()
        val notifications = shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        var status = MsgStatus.UNSHOW.ordinal
        // Each pass drains the main looper, rereads the LOCAL_PUSH rows and stops once the row is
        // SHOWED and a notification exists; up to 100 passes of 50 ms, about five seconds.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // single() also fails the test if the click added a second LOCAL_PUSH row.
            status = runBlocking { dao.getByType(MsgType.LOCAL_PUSH.type) }!!.single().msgStatus
            if (status == MsgStatus.SHOWED.ordinal && notifications.allNotifications.isNotEmpty()) break
            Thread.sleep(50)
        }

        assertEquals(MsgStatus.SHOWED.ordinal, status)
        // "android.title" is the key that Notification.EXTRA_TITLE names.
        assertEquals("Evening news at 8",
            notifications.allNotifications.single().extras.getCharSequence("android.title").toString())
    }
}
