package repository

import com.tn.lib.net.bean.BaseDto
import com.transsion.fm.home.subpage.online.ServiceFactory
import okhttp3.RequestBody
import remote.RemoteApi

/** The profile edit's server side: sends the edited fields through the me tab's API (selector 15). */
class ProfileRepository {

    private val api by lazy { ServiceFactory(15).invoke() as RemoteApi }

    suspend fun editUserInfo(host: String, body: RequestBody): BaseDto<String> = api.editUserInfo(host, body)
}
