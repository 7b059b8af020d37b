package account2

import app.network.BaseNetCallback
import com.transsion.xuanniao.account.bind.third.view.TripartiteListActivity
import com.transsion.xuanniao.account.model.data.TripartiteListRes

/**
 * The answer of `/app/account/third-list`: keeps the linked third-party accounts on the presenter
 * and shows each provider's bind status.
 */
class ThirdListCallback(
    private val presenter: TripartitePresenter,
    private val activity: TripartiteListActivity,
) : BaseNetCallback(activity, TripartiteListRes::class.java) {

    override fun onResult(data: Any?, message: String?) {
        val res = data as TripartiteListRes?
        presenter.tripartiteList = res?.thirdList ?: ArrayList()
        presenter.listLoaded = true
        activity.refreshBindStatus()
    }

    override fun onFinish() {
        activity.dismissDialog()
    }
}
