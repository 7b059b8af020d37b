/*
 * Wraps a target object and an integer kind as a no-argument function. Each invoke picks one
 * action by kind, casts the target to the type that action needs, and returns the action's result.
 * Results differ by kind: a value from open, a PreloadHelper or null, a log view config, a view
 * found by id, Unit after dismissing a dialog, or null. Target and kind are fixed at construction,
 * so every call runs the same action.
 */
package androidx.room.coroutines

import android.support.v4.media.session.MultiRoleCallback
import android.widget.ImageButton
import android.widget.ImageView
import com.blankj.utilcode.util.Utils
import com.transsion.base.BasePageActivity
import com.transsion.base.BasePageFragment
import com.transsion.base.player.R
import com.transsion.base.player.view.BackgroundViewCard
import com.transsion.base.player.view.FavoriteViewCard
import com.transsion.fm.player.viewcard.radio.RadioBackgroundViewCard
import com.transsion.fm.player.dialog.SleepTimerDialog
import com.transsion.fm.radio.detail.fragment.ScheduleFragment
import com.transsion.player.fm.FMBufferMode
import com.transsion.player.syvanix.preload.PreloadHelper
import com.transsion.syvanix.base.activity.BaseActivity
import app.player2.AudioPlayer as FmPlayer

/**
 * Runs one of several actions on [target], selected by [kind].
 */
internal class DispatchingFunction(val target: Any, val kind: Int) : () -> Any? {
    /**
     * Each kind casts target to its own type, so a mismatched pair throws ClassCastException. A
     * kind with no branch throws IllegalArgumentException.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as MultiRoleCallback).open(":memory:")
            3 -> {
                val player = target as FmPlayer
                // Yields null unless the buffer mode is ACTIVE; the helper is built from
                // Utils.getApp() instead of from the player.
                if (player.bufferMode == FMBufferMode.ACTIVE) PreloadHelper(Utils.getApp()) else null
            }
            5 -> {
                val activity = target as BasePageActivity<*>
                val config = activity.newLogViewConfig()
                // enabled is switched on only for a non-null config; a null config is returned
                // unchanged, and kind 6 repeats this for fragments.
                if (config != null) {
                    config.enabled = true
                }
                config
            }
            6 -> {
                val fragment = target as BasePageFragment<*, *>
                val config = fragment.newLogViewConfig()
                if (config != null) {
                    config.enabled = true
                }
                config
            }
            10 -> {
                val card = target as BackgroundViewCard
                val playerBg = R.id.player_bg
                card.findViewById<ImageView>(playerBg)
            }
            11 -> {
                val card = target as FavoriteViewCard
                val favoriteButton = R.id.player_btn_favorite
                card.findViewById<ImageButton>(favoriteButton)
            }
            // Kind 12 performs the same player_bg lookup as kind 10, but on a
            // RadioBackgroundViewCard.
            12 -> {
                val card = target as RadioBackgroundViewCard
                val playerBg = R.id.player_bg
                card.findViewById<ImageView>(playerBg)
            }
            22 -> {
                (target as SleepTimerDialog).dismiss()
                // Returning Unit gives kind 22 a non-null result, unlike kinds 24 and 27.
                Unit
            }
            24 -> {
                // Kinds 24 and 27 only check the target's type and then return null.
                target as ScheduleFragment
                null
            }
            27 -> {
                target as BaseActivity<*>
                null
            }
            else -> throw IllegalArgumentException("No action of kind $kind")
        }
    }
}
