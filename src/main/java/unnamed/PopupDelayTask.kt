package unnamed

import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.home.bean.HomePopupBean

/**
 * The home page's first delayed task: asks the server for the operations popup and hands a
 * popup with entries to the page; the next task runs once the answer (or failure) is in.
 */
class PopupDelayTask(private val onPopup: (HomePopupBean) -> Unit) : DelayTask() {

    override fun run(done: Runnable) {
        HttpClient.post<ResponseData<HomePopupBean>>(HOME_POPUP_URL)
            .headers("requestid", RequestIdGenerator.generate())
            .execute(object : ApiCallback<ResponseData<HomePopupBean>>() {
                override fun onSuccess(response: ApiResponse<ResponseData<HomePopupBean>>?) {
                    val bean = response?.getData()?.getResult()
                    if (bean != null && !bean.getPopup().isNullOrEmpty()) {
                        onPopup(bean)
                    }
                    done.run()
                }

                override fun onError(response: ApiResponse<ResponseData<HomePopupBean>>?) {
                    super.onError(response)
                    done.run()
                }
            })
    }

    companion object {
        val HOME_POPUP_URL: String = ApiUrls.BASE_URL + "/home/popup"
    }
}
