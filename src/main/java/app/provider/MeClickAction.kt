/*
 * Handles a tap on the Me header: action 0 opens login through ConfigService, and any other value
 * opens ProfileEditCenterActivity; each branch then reports a "/me/tab" click whose module_name is
 * "log_in" or "user_page".
 */
package app.provider

import android.content.Intent
import android.view.View
import app.analytics4.AnalyticsReporter
import app.config.ConfigService
import com.cloud.tornetra.sdk.SdkHelpers
import com.transsion.base.ServiceLocator
import com.transsion.fm.me.edit.ProfileEditCenterActivity

class MeClickAction(
    val owner: MeItemProvider,
    val action: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (action) {
            0 -> {
                // If no ConfigService is registered, the safe call skips opening login, but the
                // click is still reported.
                ServiceLocator.get(ConfigService::class.java)?.openLogin(owner.context)
                val params = SdkHelpers.l("module_name","log_in")
                AnalyticsReporter.reportClick("/me/tab",params)

            }
            else -> {
                owner.context.startActivity(Intent(owner.context, ProfileEditCenterActivity::class.java))
                val params = HashMap<String, String>()
                params["module_name"] = "user_page"
                AnalyticsReporter.reportClick("/me/tab",params)

            }
        }
    }
}
