package ads.util

import android.content.Context
import com.transsion.ad.ps.distribute.dispatchUnlock
import com.transsion.syvanix.provider.unlock.ActivityContract
import com.transsion.syvanix.provider.unlock.SyvaNixUnlockFail
import com.transsion.syvanix.provider.unlock.SyvaNixUnlockManager
import com.transsion.syvanix.provider.unlock.SyvaNixUnlockSkip
import com.transsion.syvanix.provider.unlock.UnlockRequest
import com.transsion.syvanix.provider.unlock.UnlockRequest2
import com.transsion.syvanix.provider.unlock.UnlockResult

/**
 * Hears the result of the unlock provider at [index] of [chain]: a failed or skipped unlock goes on
 * to the next provider (past the last one the caller gets a failure), any other result goes to
 * [callback].
 */
internal class UnlockDispatcher(
    private val index: Int,
    private val chain: List<UnlockRequest2>,
    private val callback: AppCallbackHub,
    private val manager: SyvaNixUnlockManager,
    private val context: Context,
    private val request: UnlockRequest
) : ActivityContract {

    override fun onUnlockResult(result: UnlockResult) {
        if ((result is SyvaNixUnlockFail || result is SyvaNixUnlockSkip) && index + 1 <= chain.size) {
            manager.dispatchUnlock(index + 1, context, request, callback)
        } else {
            callback.onUnlockResult(result)
        }
    }
}
