/*
 * Holds the clear-data screen's state for ClearDataActivity to read and write, with no logic
 * beyond the activity accessor.
 */
package account.profile

import androidx.dynamicanimation.animation.MultiRoleBase
import com.transsion.xuanniao.account.center.view.ClearDataActivity
import com.transsion.xuanniao.account.model.data.AccountRes
import com.transsion.xuanniao.account.model.data.CloudItem

class ClearDataPresenter(type: Int, flag: Boolean) : MultiRoleBase(type, flag) {
    lateinit var account: AccountRes
    @JvmField
    var selectedItems: ArrayList<Int>? = null
    @JvmField
    var cleared = false
    /** The kinds of cloud data the user may clear, loaded once by ClearDataActivity. */
    @JvmField
    var cloudItems: ArrayList<CloudItem>? = null

    /**
     * Returns null instead of throwing when b is null. A non-null b of another type still throws.
     */
    val activity: ClearDataActivity?
        get() = if (b != null) b as ClearDataActivity else null


}
