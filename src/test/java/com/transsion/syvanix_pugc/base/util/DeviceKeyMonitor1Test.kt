/*
 * Opens SyvaNixListActivity for a drama, starts its player and sends close-system-dialogs
 * broadcasts to the application. The "lock" reason must leave playWhenReady true and "homekey"
 * must set it false, so the monitor reacts to the reason extra and not to the action alone.
 */
package com.transsion.syvanix_pugc.base.util

import android.content.Intent
import android.os.Looper
import com.transsion.syvanix.ui.activity.SyvaNixListActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** While a short drama plays, the home key (the system-dialogs broadcast) pauses it; other reasons leave it playing. */
@RunWith(RobolectricTestRunner::class)
class DeviceKeyMonitor1Test {

    @Test
    fun homeKeyPausesTheDrama() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SyvaNixListActivity::class.java,
            Intent(app, SyvaNixListActivity::class.java).putExtra("id", "drama-7")).setup().get()
        // This is the player the page's playback host created during setup.
        val player = activity.detailFragment!!.playbackHost!!.player!!
        player.play()

        // ACTION_CLOSE_SYSTEM_DIALOGS is deprecated in newer SDKs, hence the suppression.
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "lock"))
        // Idling the main looper delivers the broadcast before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.playWhenReady)

        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        shadowOf(Looper.getMainLooper()).idle()
        // Only the homekey reason pauses the player.
        assertFalse(player.playWhenReady)
    }
}
