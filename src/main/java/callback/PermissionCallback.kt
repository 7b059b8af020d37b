package callback

import android.app.Activity
import android.util.Log
import com.permissionx.guolindev.callback.RequestCallback
import com.transsion.fm.push.api.NoticePermissionFrom
import kotlin.jvm.internal.Ref

/**
 * The result of the notification permission request asked for [from] on [activity]: it marks the
 * round as handled ([handled]), so the request's finish step doesn't answer again, and answers
 * [onComplete] with whether everything was granted.
 */
class PermissionCallback(
    private val activity: Activity,
    private val from: NoticePermissionFrom,
    private val handled: Ref.BooleanRef,
    private val onComplete: (Boolean) -> Unit
) : RequestCallback {

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        handled.element = true
        Log.v("NoticePer", "permission result on ${activity.javaClass.simpleName}, from:$from, granted:$allGranted")
        onComplete(allGranted)
    }
}
