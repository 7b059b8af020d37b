/*
 * Binds Me-tab rows in one of two modes, chosen by the constructor that was used. Mode 0, built
 * with a MeFragment, binds icon rows of view type 2. Mode 1, built with no arguments, binds the
 * user header of view type 1. The header shows a login prompt wired to MeClickAction(0) when there
 * is no user or userType is 0. Otherwise it shows the user's name, profile and avatar, wired to
 * MeClickAction(1). In mode 1, avatarUrl keeps the last loaded avatar URL, so a rebind with the
 * same URL skips reloading the image.
 */
package app.provider

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import media.ImageHelper
import app.utils.AppUtils
import app.utils.AppUtils.Companion.setOnThrottleClickListener
import com.blankj.utilcode.util.CommonUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.common.data.bean.UserInfo
import com.transsion.base.image.blurhash.CallbackDispatcher
import com.transsion.fm.me.MeFragment
import com.transsion.fm.me.R
import com.transsion.fm.me.data.IconItemInfo
import com.transsion.fm.me.data.MeItemInfo
import com.transsion.version.update.UpdateStorage
import com.transsion.version.update.VersionUpdateManager

class MeItemProvider:BaseItemProvider<MeItemInfo> {

    /**
     * In mode 0 this holds the MeFragment; in mode 1, convert overwrites it with the bound
     * UserInfo, or with null.
     */
    var item:Any?=null
    var avatarUrl:Any?=null
    val mode:Int


    /**
     * Returns 2 for icon rows and 1 for the header; MeItemAdapter matches these values against
     * each MeItemInfo.type.
     */
    override val itemViewType:Int
        get() {
            when (mode) {
                0 -> return 2
                else -> return 1
            }
        }

    override val layoutId:Int
        get() {
            when (mode) {
                0 -> return R.layout.mine_item_icon_layout
                else -> return R.layout.mine_item_header_layout
            }
        }


    constructor() : super() {
        mode = 1
    }

    constructor(meFragment:MeFragment) : super() {
        mode = 0
        item = meFragment
        avatarUrl = lazy(LazyServiceProvider(0))

    }


    override fun convert(holder: BaseViewHolder,item:MeItemInfo){
        when (mode) {
            0 -> {
                val meItemInfo=item as MeItemInfo
                // Rows whose data is null or is not an IconItemInfo are left untouched, so they
                // keep whatever the recycled view showed before.
                meItemInfo.data?.let {data ->
                    val item= data as? IconItemInfo
                    item?.let {
                        val itemView = holder.itemView
                        itemView.setOnThrottleClickListener(CallbackDispatcher(19, item, this)::invoke)
                        // The settings entry shows a badge when a newer version is available
                        var showTips = false
                        if (MeItemInfo.MODULENAME_SETTING == item.moduleName) {
                            VersionUpdateManager.ensureLoaded()
                            // A badge shows only when the stored target_version_code is greater
                            // than CommonUtils.h(). The default of 0 means no badge when nothing is
                            // stored.
                            showTips = UpdateStorage.prefs().getInt("target_version_code", 0) > CommonUtils.h()
                        }
                        // Visibility is set on every bind, including to GONE, so a recycled view
                        // does not carry over the badge from the settings row.
                        holder.getView<TextView>(R.id.tv_tips).visibility = if (showTips) View.VISIBLE else View.GONE

                        holder.getView<TextView>(R.id.titleTv).text=item.title
                        holder.getView<TextView>(R.id.desTv).text=item.des
                        // The divider is also reset on each bind, for the same recycling reason.
                        holder.getView<View>(R.id.divider).visibility=if(item.divider) View.VISIBLE else View.GONE

                        holder.getView<View>(R.id.bgView).setBackgroundResource(item.bgRes)
                        holder.getView<ImageView>(R.id.icIV).setImageResource(item.iconRes)

                        val lp = holder.itemView.layoutParams
                        // Only margin-type params carry topMargin; any other params leave the
                        // row's spacing as it was.
                        if (lp is ViewGroup.MarginLayoutParams) {
                            lp.topMargin=item.top
                        }
                    }
                }
            }
            else -> {
                val meItemInfo=item as MeItemInfo
                val item= meItemInfo.data as? UserInfo
                // The field is assigned before the null check, so a logged-out bind also replaces
                // the previously stored user.
                this.item=item
                // A userType of 0 is handled the same as having no user: the view shows the login
                // prompt and gets the login click action.
                if(item == null || item.userType == 0){
                    val itemView = holder.itemView
                    itemView.setOnThrottleClickListener(MeClickAction(this,0))
                    holder.getView<ImageView>(R.id.avatarIV).setImageResource(com.transsion.baseui.resource.R.drawable.ic_me_default_avatar)
                    holder.getView<TextView>(R.id.nameTv).setText(R.string.me_menu_login)
                    holder.getView<TextView>(R.id.desTv).setText(R.string.me_menu_login_tips)

                    // Clearing the cached URL makes the avatar load again after sign-in, even when
                    // the URL matches the one loaded before.
                    avatarUrl = ""
                    return
                }
                val item2=this.item as UserInfo?
                val itemView2 = holder.itemView
                itemView2.setOnThrottleClickListener(MeClickAction(this,1))
                item2?.let {
                    holder.getView<TextView>(R.id.nameTv).text=item2.nickname
                    holder.getView<TextView>(R.id.desTv).text=if(item2.profile.isNullOrEmpty())CommonUtils.f().resources.getString(
                        R.string.me_menu_login_enjoy_tips) else item2.profile

                    // This skips the image load when the same non-empty URL was loaded last time.
                    // For example, a cached "a.jpg" and an avatar of "a.jpg" return here after the
                    // name and description have already been updated.
                    if (!(avatarUrl as String?).isNullOrEmpty() &&  avatarUrl == item2.avatar) {
                        return
                    }
                    holder.getView<ImageView>(R.id.avatarIV).let { avatarIV ->
                        val builder = ImageHelper.createBlurHashHelper(context)
                        builder.url(item2.avatar)
                        builder.placeholderRes = R.drawable.bg_me_avatar_placeholder
                        builder.radius = CommonUtils.c(32f)
                        builder.load(avatarIV)
                    }
                }
                // The URL is stored after the load so the next bind can compare against it.
                avatarUrl=(this.item as UserInfo?)?.avatar

            }
        }
    }

}
