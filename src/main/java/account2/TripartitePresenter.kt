/*
 * Drives a screen of third-party account links: it loads the list of linked accounts, asks for an
 * access token before binding, and requests unbinding. Each request first shows a loading dialog
 * on the activity. A separate callback object, given this presenter and the activity, handles each
 * response. The bound-type checks read only the tripartiteList field, so they report true only
 * once that field has been set.
 */
package account2

import android.util.Log
import androidx.dynamicanimation.animation.MultiRoleBase
import app.account2.AccountEncoder
import app.network.NetRequestSender
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.bind.third.view.TripartiteListActivity
import com.transsion.xuanniao.account.model.data.ApplyTokenReq
import com.transsion.xuanniao.account.model.data.TripartiteListRes

class TripartitePresenter(kind: Int, flag: Boolean) : MultiRoleBase(kind, flag) {

  @JvmField
  var userId: String? = null
  @JvmField
  var loading = false
  @JvmField
  var listLoaded = false
  @JvmField
  var tripartiteList: ArrayList<TripartiteListRes.Tripartite>? = null

  /**
   * Casts the inherited b on every call, so each method here needs b to hold a
   * TripartiteListActivity or a ClassCastException follows.
   */
  fun getActivity(): TripartiteListActivity {
    return b as TripartiteListActivity
  }

  fun loadThirdList() {
    getActivity().showDialog(getActivity().getString(R.string.xn_loading))
    val activity = getActivity()
    // The dialog opened above stays up here; nothing in this method closes it, and
    // ThirdListCallback receives the activity.
    NetRequestSender(activity).getWithQuery(
        "/app/account/third-list",
        null,
        ThirdListCallback(this, getActivity())
    )
  }

  /**
   * Returns false when tripartiteList is null or empty, else true at the first entry with
   * thirdType 1; for types [2, 1] it returns on the second entry. The next three methods do the
   * same for 2, 7 and 8.
   */
  fun isThirdType1Bound(): Boolean {
    tripartiteList?.forEachIndexed { _, tripartite ->
      if (1 == tripartite.thirdType) {
        return true
      }
    }
    return false
  }

  fun isThirdType2Bound(): Boolean {
    tripartiteList?.forEachIndexed { _, tripartite ->
      if (2 == tripartite.thirdType) {
        return true
      }
    }
    return false
  }

  fun isThirdType7Bound(): Boolean {
    tripartiteList?.forEachIndexed { _, tripartite ->
      if (7 == tripartite.thirdType) {
        return true
      }
    }
    return false
  }

  fun isThirdType8Bound(): Boolean {
    tripartiteList?.forEachIndexed { _, tripartite ->
      if (8 == tripartite.thirdType) {
        return true
      }
    }
    return false
  }

  fun applyBind(clickedType: Int) {
    // When g() is false, no dialog is shown and no request is sent.
    if (!g()) {
      return
    }
    val activity = getActivity()
    activity.showDialog(activity.getString(R.string.xn_loading_verify_account))
    val applyTokenReq = ApplyTokenReq()
    applyTokenReq.pkgName = activity.packageName
    applyTokenReq.sign = AccountEncoder.getSignatureMd5(activity)
    applyTokenReq.deviceId = AccountEncoder.getDeviceId(activity)
    // applyTime holds epoch milliseconds taken when the request is built.
    applyTokenReq.applyTime = System.currentTimeMillis()
    try {
      NetRequestSender(activity).postJson(
          "/app/third-accessor/apply",
          applyTokenReq,
          ApplyCallback(this, activity, clickedType, activity)
      )
    }catch (e: Exception) {
      Log.getStackTraceString(e)
      // Only an exception thrown synchronously by postJson lands here; the dialog is closed and a
      // network-unavailable toast shown unless g() is now false.
      if (!g()) {
        return
      }
      getActivity().dismissDialog()
      getActivity().showToast(getActivity().getString(R.string.xn_net_unavailable))
    }
  }

  fun unbindThird(thirdType: Int) {
    getActivity().showDialog(getActivity().getString(R.string.xn_loading))
    val activity = getActivity()
    val obj = HashMap<String, Any>()
    // The body is a map with the single key thirdType; for type 7 it holds thirdType to 7.
    obj["thirdType"] = thirdType
    NetRequestSender(activity).postJson(
        "/app/account/third-unbind",
        obj,
        UnbindCallback(this, getActivity(), thirdType.toString(), thirdType)
    )
  }

}
