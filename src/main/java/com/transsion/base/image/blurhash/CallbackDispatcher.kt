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
import app.gesture.SwipeGestureHandler
import imageloader.GlideRequestCallback
import config.ConfigService
import app.network.body.HostListener
import app.me.binding.ActivityFeedbackBinding
import app.provider.MeItemProvider
import playback.GlobalAudioPlayer
import publish.binding.AlbumEditorBinding
import ad.db.query.ChunkDataSource
import app.media4.MmkvProvider
import store.ItemStore
import app.upload.TokenUploadLauncher
import app.utils.AppUtils

/**
 * Shared callback whose behaviour is selected by [branch]; [target] and [payload] are the captured values.
 */
public class CallbackDispatcher(public val branch: Int, public val target: Any?, public val payload: Any?) : Function1<Any?, Any?> {
    /**
     * Casts value, target and payload to the types each branch expects. Most branches return Unit;
     * branch 16 returns the inserted row id instead.
     */
    public override fun invoke(value: Any?): Any? {
        when(this.branch) {
            0 -> {
                val loadedPhoto = value as BitmapDrawable
                (this.target as RequestBuilder<Drawable>).placeholder(loadedPhoto)
                (this.payload as GlideRequestCallback).invoke(this.target)
            }
            1 -> {
                val subject = value as PlayerSubject
                val model = this.target as SwipePageModel
                val iterator = model.subItems.iterator()
                var index = 0
                // Linear search for the sub-item whose subjectId matches. Index becomes -1 when
                // the list is exhausted without a match.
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
                // With no match, curSubItemIndex is left as it was, and playback still starts from
                // that index.
                if (index >= 0) {
                    model.curSubItemIndex = index
                }
                GlobalAudioPlayer.playSwipePage((this.payload as PlayerActivity).playerVM, model, ISwipeListener.OverflowDirection.NONE, false, "scene_play_album_list_dialog", 4)
            }
            2 -> {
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
                // A fresh drawable is created from the constant state and mutated, so later
                // changes to it do not alter the shared state. If there is no constant state, the
                // image view is cleared to null.
                val newDrawable = d.constantState?.newDrawable((this.target as BannerListProvider).context.getResources())
                if (newDrawable != null) {
                    mutated = newDrawable.mutate()
                }
                (this.payload as ImageView).setImageDrawable(mutated)
            }
            4 -> {
                // The holder is hidden only on false. True leaves its visibility unchanged.
                if (!(value as Boolean)) {
                    (this.target as OperateCardAdProvider).setHolderVisibility(this.payload as BaseViewHolder, false)
                }
            }
            5 -> {
                val photoEntity = value as PhotoEntity?
                val clickedEntity = this.payload as PhotoEntity
                // The "add" placeholder tile has no photo to replace, so the upload gets a null
                // previous entity.
                val previousEntity = if (clickedEntity.isAdd) null else clickedEntity
                val activity = this.target as FeedbackActivity
                if (photoEntity != null) {
                    // Any open loading dialog is dismissed before a new one takes its field, so
                    // only one stays referenced.
                    activity.loadingDialog?.dismissSafely()
                    val loadingDialog = LoadingDialog(null)
                    activity.loadingDialog = loadingDialog
                    loadingDialog.show(activity.supportFragmentManager, "loading")
                    (activity.binding as ActivityFeedbackBinding).rootLayout.postDelayed(activity.timeoutRunnable, 10000L)
                    TokenUploadLauncher.uploadFile(photoEntity.localPath.toString(), UploadFileType.OBJECT_NAME_IMAGE, true, UploadCallback(activity, photoEntity, previousEntity))
                }
            }
            6 -> {
                value as View
                val adapter = this.target as PhotoAdapter
                val position = (this.payload as FeedbackViewHolder).bindingAdapterPosition
                val item = adapter.currentList[position]
                adapter.itemClickListener.invoke(item)
            }
            7 -> {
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
                binding.tvCategory.setTextColor(ColorResolver.getColor(activity, com.transsion.baseui.resource.R.color.text_01))
                binding.ivCategoryArrow.setImageTintList(ColorStateList.valueOf(ColorResolver.getColor(activity, com.transsion.baseui.resource.R.color.text_01)))
                val category = (this.payload as UGCOptionEntity).categories.firstOrNull { it.name == selectedCategory }
                // An unknown category or an optional-tag category hides the tag layout and clears
                // the selection.
                if (category == null || category.isOptionalTag) {
                    AppUtils.setGone(binding.categoryLayout)
                    activity.selectedPhotos = null
                } else {
                    AppUtils.setVisible(binding.categoryLayout)
                    // Only the tag names are kept, in the category's order.
                    val tags = category.tags.map { it.name }
                    activity.selectedPhotos = tags
                }
            }
            9 -> {
                val drawable = value as BitmapDrawable
                (this.target as RequestBuilder<Drawable>).placeholder(drawable)
                (this.payload as GlideRequestCallback).invoke(this.target)
            }
            10 -> {
                val selectedValue = value as String?
                if (selectedValue != null) {
                    val view = this.target as PopupFilterView
                    // The map is updated before the listener runs, so the listener and
                    // initSelectData see the new value.
                    view.selectedMap.put((this.payload as Item).filterType, selectedValue)
                    val listener = view.onFilterChanged
                    val selections = view.selectedMap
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
                val controller = (this.target as PlayerFacade).core.controller
                // Enabled only for more than one item. For example, a count of 1 gives false, and
                // any active gesture is cancelled.
                val enabled = count > 1
                controller.enabled = enabled
                if (!enabled) {
                    controller.cancel()
                }
                (this.payload as PlayerUpdateHandler).invoke(null, count)
            }
            14 -> {
                val connection = value as SQLiteConnection
                ((this.target as SwipeGestureHandler).state as RoomInsertAdapter).insert(connection, this.payload as List<*>)
            }
            15 -> {
                val connection = value as SQLiteConnection
                (this.target as ItemStore).insertAdapter.insert(connection, this.payload as ArrayList<*>)
            }
            16 -> {
                val connection = value as SQLiteConnection
                val insertAdapter = (this.target as ChunkDataSource).insertAdapter as RoomInsertAdapter
                val appInstalledBean = this.payload as AppInstalledBean?
                var lastInsertId = -1L
                if (appInstalledBean != null) {
                    // OR REPLACE overwrites a row with the same key. The adapter binds all nine
                    // placeholders in column order.
                    connection.prepare("INSERT OR REPLACE INTO `app_installed` (`packageName`,`source`,`appName`,`versionName`,`versionCode`,`horizontalImageUrl`,`eCPM`,`installTime`,`lastOpenTime`) VALUES (?,?,?,?,?,?,?,?,?)").use { statement ->
                        insertAdapter.bind(statement, appInstalledBean)
                        statement.step()
                    }
                    // The row id is read only when the insert changed rows. Otherwise, or when the
                    // bean is null, -1 is returned.
                    if (getTotalChangedRows(connection) != 0) {
                        connection.prepare("SELECT last_insert_rowid()").use { statement ->
                            statement.step()
                            lastInsertId = statement.getLong(0)
                        }
                    }
                }
                // This branch returns the Long row id, not Unit.
                return lastInsertId
            }
            17 -> {
                val allowMobileData = value as Boolean
                (this.target as SoundDownloadDialog).startDownload()
                (this.payload as MobileDataUsageConfirmDialog).close()
                // The choice is stored after the download has started and the confirm dialog is
                // closed.
                MmkvProvider.getMmkv().putBoolean("key_allow_mobile_data", allowMobileData)
            }
            18 -> {
                // The user info is only cast, never read. Success just dismisses the dialog and
                // closes the login screen.
                value as UserInfo
                (this.target as LoadingDialog).dismiss()
                (this.payload as PalmIdLoginActivity).finish()
            }
            else -> {
                value as View
                val info = this.target as IconItemInfo
                val checkLogin = info.checkLogin
                val provider = this.payload as MeItemProvider
                // An entry that needs login opens the login flow for a logged-out user and returns
                // early, so no click is reported.
                if (checkLogin) {
                    val loginService = provider.loginService as ConfigService?
                    if (loginService != null && !(loginService as HostListener).isLoggedIn()) {
                        val pendingService = provider.loginService as ConfigService?
                        if (pendingService != null) {
                            val context = provider.context
                            (pendingService as HostListener).startLogin(context)
                        }
                        return Unit
                    }
                }
                val title = info.title
                // The menu action is picked by comparing the title with localized strings, so
                // these titles must match the resources exactly.
                if (title == provider.context.getString(R.string.me_menu_contact_us)) {
                    val supportFragmentManager = (provider.context as AppCompatActivity).supportFragmentManager
                    ContactUsDialog().show(supportFragmentManager, ContactUsDialog::class.java.getName())
                } else if (title == provider.context.getString(R.string.me_menu_log_out)) {
                    val meFragment = provider.item as MeFragment
                    val tRDialogBuilder = TRDialogBuilder()
                    tRDialogBuilder.message = meFragment.getString(R.string.me_logout_confirm)
                    tRDialogBuilder.leftButtonText = meFragment.getString(com.transsion.baseui.resource.R.string.common_cancel)
                    tRDialogBuilder.rightButtonText = meFragment.getString(com.transsion.baseui.resource.R.string.common_confirm)
                    tRDialogBuilder.listener = LogoutDialogListener(meFragment)
                    tRDialogBuilder.build().show(meFragment.getChildFragmentManager(), "logout_dialog")
                } else {
                    val deepLink = info.deepLink
                    if (deepLink != null) {
                        // Entries without a deep link do nothing on click, though they are still
                        // reported below.
                        deepLink.openLink("")
                    }
                }
                // The click is reported on every path that gets past the login check, but only
                // when a module name is set.
                val moduleName = info.moduleName
                if (moduleName != null) {
                    val params = hashMapOf("module_name" to moduleName)
                    AnalyticsReporter.reportClick("/me/tab", params)
                }
            }
        }
        return Unit
    }
}
