/*
 * Handles the reply to an avatar request on the personal-info screen. It stores the returned
 * avatar URL on the presenter, then PUTs the picked image file to the returned upload URL with
 * OkHttp, and PortraitUploadCallback receives the upload's outcome. Each of the three handlers
 * returns at once when presenter.g() is false. onFinish then calls updateCountry with the user id,
 * and handleError deletes the output file before the default error handling runs.
 */
package account.profile

import app.network.BaseNetCallback
import com.transsion.xuanniao.account.center.view.PersonInfoActivity
import com.transsion.xuanniao.account.comm.mvpbase.BaseData
import com.transsion.xuanniao.account.model.data.AvatarRes
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

class PersonInfoAvatarCallback(
    val presenter: PersonInfoPresenter,
    activity: PersonInfoActivity,
    val userId: Long?
) : BaseNetCallback(activity, AvatarRes::class.java) {

    override fun onResult(data: Any, msg: String?) {
        val result = data as AvatarRes
        if (!presenter.g()) return
        presenter.fullName = result.avatarUrl
        val url = result.uploadUrl
        val file = presenter.activity.imagePicker.third as File
        // A new client with 60-second connect, read and write timeouts is built for every upload.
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
        // enqueue runs the PUT asynchronously, so onResult returns before the upload finishes.
        call.enqueue(PortraitUploadCallback(presenter))
    }

    override fun onFinish() {
        if (!presenter.g()) return
        presenter.updateCountry(userId)
    }

    override fun handleError(json: BaseData, msg: String?) {
        if (!presenter.g()) return
        presenter.activity.deleteOutFile()
        super.handleError(json, msg)
    }
}
