package account2

import app.network.BaseNetCallback
import com.transsion.xuanniao.account.bind.third.view.TripartiteListActivity
import com.transsion.xuanniao.account.comm.mvpbase.BaseData

/**
 * The answer of `/app/account/third-unbind` for [thirdType]: the provider leaves the presenter's
 * linked list and the bind status is shown again.
 */
class UnbindCallback(
    private val presenter: TripartitePresenter,
    private val activity: TripartiteListActivity,
    typeName: String,
    private val thirdType: Int,
) : BaseNetCallback(activity, BaseData::class.java, typeName) {

    override fun onResult(data: Any?, message: String?) {
        presenter.tripartiteList?.removeAll { it.thirdType == thirdType }
        activity.refreshBindStatus()
    }

    override fun onFinish() {
        activity.dismissDialog()
    }
}
