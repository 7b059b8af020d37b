/*
 * Routes many unrelated callbacks through one Function1 class. The constructor fixes a branch
 * number and two captured values, and invoke casts both the incoming value and the captured ones
 * to the types that branch expects. The caller must pair each branch with matching types, or the
 * cast fails with a ClassCastException. Some branches chain to other callbacks: branch 11 calls a
 * nested CallbackDispatcher, and branch 5 delegates to ImageActionCallback. Every branch returns
 * Unit except 16, which returns a row id.
 */
package com.transsion.base.image.blurhash

import app.analytics4.AnalyticsReporter
import android.content.res.ColorStateList
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import com.bumptech.glide.RequestBuilder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.ad.db.pslink.AppInstalledBean
import com.transsion.ad.db.scene.RoomInsertAdapter
import com.transsion.base.common.data.bean.UserInfo
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.base.deps.utils.openLink
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.widgets.dialog.LoadingDialog
import com.transsion.base.widgets.dialog.TRDialogBuilder
import com.transsion.fm.album.detail.dialog.MobileDataUsageConfirmDialog
import com.transsion.fm.album.detail.dialog.SoundDownloadDialog
import com.transsion.fm.appplayer.PlayerActivity
import com.transsion.fm.appplayer.model.SwipePageModel
import com.transsion.fm.appplayer.swipe.ISwipeListener
import com.transsion.fm.appplayer.vm.RadioViewModel
import com.transsion.fm.appplayer.vm.BasePlayerViewModel
import com.transsion.fm.home.operate.provider.BannerListProvider
import com.transsion.fm.home.operate.provider.OperateCardAdProvider
import com.transsion.fm.login.palmid.PalmIdLoginActivity
import com.transsion.fm.me.LogoutDialogListener
import com.transsion.fm.me.MeFragment
import com.transsion.fm.me.R
import com.transsion.fm.me.about.ContactUsDialog
import com.transsion.fm.me.data.IconItemInfo
import com.transsion.fm.me.feedback.FeedbackActivity
import com.transsion.fm.me.feedback.FeedbackViewHolder
import com.transsion.fm.me.feedback.PhotoAdapter
import com.transsion.fm.me.feedback.UploadCallback
import com.transsion.fm.player.PlayerUpdateHandler
import com.transsion.fm.player.core.facade.PlayerFacade
import com.transsion.fm.ugc.publish.album.AlbumEditorActivity
import com.transsion.fm.ugc.publish.dialog.UGCOptionEntity
import com.transsion.syvanix.model.FilterVal
import com.transsion.syvanix.model.Item
import com.transsion.syvanix.ui.widget.FilterDetailDialog
import com.transsion.syvanix.ui.widget.PopupFilterView
import com.transsion.upload.bean.UploadFileType
import compat.ColorResolver
import ads.helper.DownloadStateStore
import imageloader.GlideRequestCallback
import app.network.body.HostListener
import app.me.binding.ActivityFeedbackBinding
import app.provider.MeItemProvider
import publish.binding.AlbumEditorBinding
import app.media4.MmkvProvider
import store.ItemStore
import app.upload.TokenUploadLauncher
import app.utils.AppUtils

/**
 * Shared callback whose behaviour is selected by [branch]; [target] and [payload] are the captured values.
 */
public class CallbackDispatcher(public val branch: Int, public val target: Any?, public val payload: Any?) : Function1<Any?, Any?> {
    /**
     * Returns Unit in every branch except 16, which returns the inserted row id as a boxed Long.
     */
    public override fun invoke(value: Any?): Any? {
        // Any branch number not listed, including negatives and values above 18, falls to the else
        // branch, which expects a clicked View.
        when(this.branch) {
            0 -> {
                // Makes the loaded bitmap the placeholder on the captured builder, then hands that
                // same builder to the callback in payload; branches 9 and 12 do exactly the same.
                val loadedPhoto = value as BitmapDrawable
                (this.target as RequestBuilder<Drawable>).placeholder(loadedPhoto)
                (this.payload as GlideRequestCallback).invoke(this.target)
            }
            1 -> {
                val subject = value as PlayerSubject
                val model = this.target as SwipePageModel
                // Linear search for the first sub item with the same subjectId. For ids [a, b, c]
                // and subject b, index ends at 1; with no match it becomes -1.
                val iterator = model.subItems.iterator()
                var index = 0
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1
                        break
                    }
                    if (iterator.next().subjectId == subject.subjectId) {
                        break
                    }
                    index++
                }
                // A missing subject keeps the current index, but the page is still reloaded with
                // no overflow direction.
                if (index >= 0) {
                    model.curSubItemIndex = index
                }
                ((this.payload as PlayerActivity).playerVM as BasePlayerViewModel).loadPage(model, ISwipeListener.OverflowDirection.NONE, false)
            }
            2 -> {
                // The value may be null, and a model without a current subject is also skipped, so
                // neither the target nor the view model is touched.
                val model = value as SwipePageModel?
                val subject = model?.currentSubject()
                if (subject != null) {
                    (this.target as SwipePageModel).updateSubject(subject)
                    (this.payload as RadioViewModel).onRecommendReset()
                }
            }
            3 -> {
                val d = value as BitmapDrawable
                var mutated: Drawable? = null
                // newDrawable builds a separate drawable from the shared constant state, and
                // mutate gives it its own state, so later changes do not leak to other users of
                // the bitmap. If there is no constant state, the ImageView is cleared with null.
                val newDrawable = d.constantState?.newDrawable((this.target as BannerListProvider).context.getResources())
                if (newDrawable != null) {
                    mutated = newDrawable.mutate()
                }
                (this.payload as ImageView).setImageDrawable(mutated)
            }
            4 -> {
                // Only false hides the holder; true leaves its visibility as it is.
                if (!(value as Boolean)) {
                    OperateCardAdProvider.setHolderVisibility(this.payload as BaseViewHolder, false)
                }
            }
            // The same branch number and captured values are passed on, so the result depends
            // entirely on ImageActionCallback's branch 5.
            5 -> {
                // The picked photo is uploaded for the feedback screen as ImageActionCallback does.
                ImageActionCallback(5, this.target, this.payload).invoke(value)
            }
            6 -> {
                value as View
                val adapter = this.target as PhotoAdapter
                // The item is looked up at the holder's current adapter position. The clicked
                // view, not the item, goes to the adapter's click listener.
                val position = (this.payload as FeedbackViewHolder).bindingAdapterPosition
                val item = adapter.currentList[position]
                adapter.itemClickListener.invoke(value)
            }
            7 -> {
                // The state changes only on true. Here target is the key, and a null path is
                // stored as an empty string.
                if (value as Boolean) {
                    val path = this.payload as String?
                    DownloadStateStore.updateState(this.target as String, path ?: "", DownloadState.REMOVED)
                }
            }
            8 -> {
                val selectedCategory = value as String
                val activity = this.target as AlbumEditorActivity
                val binding = activity.binding as AlbumEditorBinding
                binding.tvCategory.setText(selectedCategory)
                // The text and the arrow tint both switch to the same text_01 colour once a
                // category is chosen.
                binding.tvCategory.setTextColor(ColorResolver.getColor(activity, com.transsion.baseui.resource.R.color.text_01))
                binding.ivCategoryArrow.setImageTintList(ColorStateList.valueOf(ColorResolver.getColor(activity, com.transsion.baseui.resource.R.color.text_01)))
                // The first category whose name equals the chosen text decides whether the tag
                // area is shown.
                val category = (this.payload as UGCOptionEntity).categories.firstOrNull { it.name == selectedCategory }
                // An unknown name is treated like an optional-tag category: the area is hidden and
                // selectedPhotos becomes null.
                if (category == null || category.optionalTag) {
                    AppUtils.setGone(binding.categoryLayout)
                    activity.selectedPhotos = null
                } else {
                    AppUtils.setVisible(binding.categoryLayout)
                    // Tags without a name are dropped. For example, names [a, null, b] give [a,
                    // b].
                    val tags = category.tags.mapNotNull { it.name }
                    activity.selectedPhotos = tags
                }
            }
            9 -> {
                val drawable = value as BitmapDrawable
                (this.target as RequestBuilder<Drawable>).placeholder(drawable)
                (this.payload as GlideRequestCallback).invoke(this.target)
            }
            10 -> {
                // A null selection is ignored. Otherwise the value replaces any earlier one for
                // the same filterType in selectedMap.
                val selectedValue = value as String?
                if (selectedValue != null) {
                    val view = this.target as PopupFilterView
                    view.selectedMap.put((this.payload as Item).filterType, selectedValue)
                    val listener = view.onFilterChanged
                    val selections = view.selectedMap
                    // The listener gets the whole selection map, not just the changed entry. The
                    // popup is then rebuilt from filterData using that map.
                    if (listener != null) {
                        listener.invoke(selections)
                    }
                    val filterData = view.filterData
                    if (filterData != null) {
                        view.initSelectData(filterData, selections)
                    }
                }
            }
            11 -> {
                val selected = value as FilterVal
                (this.target as FilterDetailDialog).dismiss()
                this.payload as CallbackDispatcher
                this.payload.invoke(selected.id)
            }
            12 -> {
                val drawable = value as BitmapDrawable
                (this.target as RequestBuilder<Drawable>).placeholder(drawable)
                (this.payload as GlideRequestCallback).invoke(this.target)
            }
            13 -> {
                val count = value as Int
                val controller = (this.target as PlayerFacade).uiContext.swipeGuideController
                // The guide stays on only for more than one item. A count of 1 or 0 disables it
                // and cancels any running guide; 2 enables it.
                val enabled = count > 1
                controller.guideEnabled = enabled
                if (!enabled) {
                    controller.cancelGuide()
                }
                (this.payload as ((Any?) -> Any?)?)?.invoke(count)
            }
            14 -> {
                // Inserts the captured list on the connection that is passed in; branch 15 does
                // the same with the payload cast to ArrayList.
                val connection = value as SQLiteConnection
                (this.target as ItemStore).insertAdapter.insert(connection, this.payload as List<*>)
            }
            15 -> {
                val connection = value as SQLiteConnection
                (this.target as ItemStore).insertAdapter.insert(connection, this.payload as ArrayList<*>)
            }
            16 -> {
                val connection = value as SQLiteConnection
                val insertAdapter = (this.target as ItemStore).insertAdapter
                val appInstalledBean = this.payload as AppInstalledBean?
                // OR REPLACE overwrites a row with the same key. A null bean inserts nothing and
                // gives -1, as does an insert that changed no rows.
                val lastInsertId = if (appInstalledBean != null) insertAdapter.insertAndReturnId(connection, appInstalledBean) else -1L
                // Leaves invoke directly, so this Long, rather than Unit, is the caller's result.
                return lastInsertId
            }
            17 -> {
                val allowMobileData = value as Boolean
                (this.target as SoundDownloadDialog).startDownload()
                (this.payload as MobileDataUsageConfirmDialog).dismiss()
                MmkvProvider.getMmkv().putBoolean("key_allow_mobile_data", allowMobileData)
            }
            18 -> {
                // The user info is only cast, to check its type. A successful login closes the
                // loading dialog and finishes the activity.
                value as UserInfo
                (this.target as LoadingDialog).dismiss()
                (this.payload as PalmIdLoginActivity).finish()
            }
            else -> {
                value as View
                val info = this.target as IconItemInfo
                val checkLogin = info.checkLogin
                val provider = this.payload as MeItemProvider
                // Only items marked checkLogin are gated. If no HostListener instance exists, the
                // click goes ahead as if the user were logged in.
                if (checkLogin) {
                    val loginService = HostListener.lazyInstance.value
                    if (loginService != null && !(loginService as HostListener).isLoggedIn()) {
                        val pendingService = HostListener.lazyInstance.value
                        if (pendingService != null) {
                            val context = provider.context
                            (pendingService as HostListener).startLogin(context)
                        }
                        // The early return skips both the menu action and the click report below.
                        return Unit
                    }
                }
                val title = info.title
                // Titles are matched against strings resolved from the provider's context, so the
                // match follows the current locale.
                if (title == provider.context.getString(R.string.me_menu_contact_us)) {
                    // Showing the dialog requires the provider's context to be an
                    // AppCompatActivity.
                    val supportFragmentManager = (provider.context as AppCompatActivity).supportFragmentManager
                    ContactUsDialog().show(supportFragmentManager, ContactUsDialog::class.java.getName())
                } else if (title == provider.context.getString(R.string.me_menu_log_out)) {
                    // Logging out only opens a confirmation dialog. LogoutDialogListener receives
                    // the fragment to act on the answer.
                    val meFragment = provider.item as MeFragment
                    val tRDialogBuilder = TRDialogBuilder()
                    tRDialogBuilder.message = meFragment.getString(R.string.me_logout_confirm)
                    tRDialogBuilder.leftButtonText = meFragment.getString(com.transsion.baseui.resource.R.string.common_cancel)
                    tRDialogBuilder.rightButtonText = meFragment.getString(com.transsion.baseui.resource.R.string.common_confirm)
                    tRDialogBuilder.listener = LogoutDialogListener(meFragment)
                    tRDialogBuilder.build().show(meFragment.getChildFragmentManager(), "logout_dialog")
                } else {
                    // Any other title opens its deep link if it has one; an item with no link does
                    // nothing here.
                    val deepLink = info.deepLink
                    if (deepLink != null) {
                        deepLink.openLink("")
                    }
                }
                val moduleName = info.moduleName
                // The click is reported after any of the three actions above, but only for items
                // that have a module name.
                if (moduleName != null) {
                    val params = hashMapOf("module_name" to moduleName)
                    AnalyticsReporter.reportClick("/me/tab", params)
                }
            }
        }
        return Unit
    }
}
