/*
 * Loads and deletes the user's saved addresses for MyAddressActivity. Each request shows a loading
 * dialog and hands its reply to a dedicated callback: MyAddressListCallback for loading,
 * MyAddressDeleteCallback for deleting.
 */
package account.profile

import repository.AccountRepository
import androidx.dynamicanimation.animation.MultiRoleBase
import app.network.NetRequestSender
import app.util3.AppUtils
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.center.view.MyAddressActivity
import com.transsion.xuanniao.account.model.data.AddressesListRes

class MyAddressPresenter(type: Int, flag: Boolean) : MultiRoleBase(type, flag) {
    @JvmField
    var addresses: ArrayList<AddressesListRes.Address>? = null
    lateinit var addressApi: AppUtils

    /** The screen's model, set by MyAddressActivity. */
    @JvmField
    var model: AccountRepository? = null

    fun getActivity(): MyAddressActivity {
        return b as MyAddressActivity
    }

    /**
     * Passing false refreshes without a dialog. If starting the request throws, any dialog is
     * dismissed and a net-unavailable toast is shown.
     */
    fun loadAddresses(loading: Boolean) {
        if (loading) {
            getActivity().showDialog(getActivity().getString(R.string.xn_loading))
        }
        try {
            AppUtils.requestAddressList(getActivity(), MyAddressListCallback(this,
                getActivity()))
        } catch (e: Exception) {
            e.printStackTrace()
            getActivity().dismissDialog()
            getActivity().showToast(getActivity().getString(R.string.xn_net_unavailable))
        }
    }


    /**
     * Posts a JSON map whose only entry is the id; a null id is still put in the map. The same id
     * is given to the delete callback.
     */
    fun deleteAddress(id: String?) {
        getActivity().showDialog(getActivity().getString(R.string.xn_loading))
        NetRequestSender(getActivity()).postJson(
            "/app/address/remove",
            HashMap<String, String?>().apply {
                this["id"] = id
            },
            MyAddressDeleteCallback(this, getActivity(), id))
    }


}
