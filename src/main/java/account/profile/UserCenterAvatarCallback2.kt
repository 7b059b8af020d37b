/*
 * Handles the reply to an avatar request on the user-center screen. It stores the returned avatar
 * URL on the presenter and PUTs the picked photo to the returned upload URL, and
 * UploadPortraitCallback receives the upload's outcome. onFinish and handleError return early when
 * presenter.g() is false, but onResult does not check it. onFinish requests the avatar URL again
 * and hands that reply to a new instance of this class.
 */
package account.profile

import app.network.BaseNetCallback
import app.security.ImageHelper
import com.transsion.xuanniao.account.center.view.UserCenterActivity
import com.transsion.xuanniao.account.comm.mvpbase.BaseData
import com.transsion.xuanniao.account.model.data.AvatarRes
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

class UserCenterAvatarCallback2(
    val presenter: UserCenterPresenter,
    activity: UserCenterActivity,
    val userId: Long?
) : BaseNetCallback(activity, AvatarRes::class.java) {

    override fun onResult(data: Any, msg: String?) {
        val result = data as AvatarRes
        presenter.avatarUrl = result.avatarUrl
        val url = result.uploadUrl
        // Throws if the picked file (third) is not a File.
        val file = presenter.activity.photoPickerHelper.third as File
        // A new client with 60-second timeouts is built per upload, and the file is sent as raw
        // octet-stream bytes.
        val client = OkHttpClient().newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        val body = file.asRequestBody("application/octet-stream".toMediaType())
        val request = Request.Builder()
            .url(url)
            .method("PUT", body)
            .build()
        val call = client.newCall(request)
        // The upload runs asynchronously, so onResult returns before it completes.
        call.enqueue(UploadPortraitCallback(presenter))
    }

    override fun onFinish() {
        if (!presenter.g()) return
        ImageHelper.requestAvatarUrl(
            presenter.activity,
            userId,
            UserCenterAvatarCallback2(presenter, presenter.activity, userId))
    }

    /**
     * Deletes the temporary photo before the default error handling runs.
     */
    override fun handleError(json: BaseData, msg: String?) {
        if (!presenter.g()) return
        presenter.activity.deleteTempPhoto()
        super.handleError(json, msg)
    }
}
