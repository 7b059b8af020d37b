/*
 * Shows the user's own albums as a paged list, with actions to open, edit or delete each album and
 * to start a new one. initData fetches page 1, and each later fetch asks the view model for the
 * current page and observes one cached LiveData observer. That observer either replaces the
 * adapter's list or appends to it, depending on the refreshing flag. It advances page while fewer
 * albums are shown than totalNum. A successful delete posts AlbumRefreshEvent, which onAlbumEvent
 * turns into a reload from page 1, and it empties the playlist when the playlist's first item came
 * from a deleted album.
 */
package com.daldalia.xradio.ugc.activity

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.analytics.AnalyticsInfo
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.play.PlaylistBean
import com.daldalia.xradio.shows.AlbumMenuPopup
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity
import com.daldalia.xradio.ugc.adapter.AlbumListAdapter
import com.daldalia.xradio.ugc.bean.UserAlbumInfo
import com.daldalia.xradio.ugc.bean.UserAlbumResult
import com.daldalia.xradio.ugc.viewmodel.AlbumListActivityViewModel
import com.daldalia.xradio.utils.ImageLoader
import com.daldalia.xradio.views.rvloademptyerrorview.RvErrorView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlbumRefreshEvent
import unnamed.AnalyticsManager
import unnamed.ApiResult
import unnamed.BaseDialog
import unnamed.BitmapLoader
import unnamed.BitmapUtil
import unnamed.DeviceUtils
import unnamed.NetworkUtils
import unnamed.PlayStateEvent
import unnamed.PopupBuilder
import unnamed.ScreenUtils
import unnamed.ToastUtils
import com.daldalia.xradio.R.id as ViewIds

class AlbumListActivity : XRadioBaseActivity() {

    private var adapter: AlbumListAdapter? = null
    private var viewModel: AlbumListActivityViewModel? = null
    private var loadMoreModule: BaseLoadMoreModule? = null
    /**
     * Created on the first fetchAlbums call and reused afterwards. LiveData ignores a second
     * observe of the same observer with the same owner, so repeated fetches never stack up
     * duplicate handlers.
     */
    private var dataObserver: Observer<ApiResult<UserAlbumResult>>? = null
    /**
     * Cached like dataObserver. Because its lambda is built only once, it reads the album ids from
     * deletedAlbumIds rather than from the deleteAlbums arguments.
     */
    private var albumIdsObserver: Observer<Boolean>? = null
    // The albums of the latest delete, read by the cached albumIdsObserver
    private var deletedAlbumIds: List<Int> = emptyList()
    // Set by load-more so that the next result is appended instead of replacing the list
    private var refreshing = false
    /**
     * The next page to request. It is reset to 1 on a refresh event and incremented only after a
     * successful load that still leaves albums unshown.
     */
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_album_list
    }

    override fun initData() {
        // The view model must exist before fetchAlbums runs, because every call there goes through
        // a safe call and does nothing while viewModel is null.
        viewModel = ViewModelProvider(this)[AlbumListActivityViewModel::class.java]
        page = 1
        fetchAlbums()
    }

    override fun initView() {
        adapter = AlbumListAdapter(this, R.layout.view_album_list_item)
        findViewById<RecyclerView>(ViewIds.rv_album_list).adapter = adapter
        adapter?.setOnItemClickListener { _, view, position ->
            val albumInfo = adapter?.getItem(position) ?: return@setOnItemClickListener
            view.findViewById<ImageView>(R.id.iv_album_cover)?.let { ImageLoader.recycleDrawable(it.drawable) }
            val intent = Intent(this@AlbumListActivity, ShowDetailNewActivity::class.java)
            intent.putExtra("albumId", albumInfo.albumId)
            intent.putExtra("albumName", albumInfo.title)
            intent.putExtra("intent_key_root_from", "lib_yourpodcasts_show_pl")
            // The detail screen starts only inside this callback, so navigation waits until the
            // cover load finishes.
            BitmapLoader.load(this@AlbumListActivity, albumInfo.albumUrl) { bitmap, color ->
                if (!isDestroyed && !isFinishing) {
                    // When compressing or attaching the bitmap throws, both image extras are
                    // removed and the detail screen still opens without them.
                    try {
                        if (!(bitmap == null || bitmap.isRecycled)) {
                            intent.putExtra("albumImgBitmap", BitmapUtil.compress(bitmap))
                            intent.putExtra("albumImgColor", color)
                        }
                        startActivity(intent)
                    } catch (e: Exception) {
                        intent.removeExtra("albumImgBitmap")
                        intent.removeExtra("albumImgColor")
                        startActivity(intent)
                    }
                }
            }
            // This is tracked at click time, before the asynchronous cover load completes.
            AnalyticsManager.instance.trackAlbumClick()
        }
        // Only the menu icon is registered for child clicks, so the listener below fires for
        // nothing else.
        adapter?.addChildClickViewIds(R.id.iv_menu)
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_menu) {
                val albumInfo = adapter?.getItem(position) ?: return@setOnItemChildClickListener
                showAlbumMenu(albumInfo, view, position)
            }
        }
        loadMoreModule = adapter?.loadMoreModule
        loadMoreModule?.setOnLoadMoreListener {
            // Makes the next result append to the shown albums instead of replacing them.
            refreshing = true
            fetchAlbums()
        }
        findViewById<ImageView>(ViewIds.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(ViewIds.iv_new_album).setOnClickListener {
            startActivity(Intent(this@AlbumListActivity, NewAlbumActivity::class.java))
            AnalyticsManager.instance.trackNewAlbumClick()
        }
        AnalyticsManager.instance.trackPageShow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlbumEvent(event: AlbumRefreshEvent) {
        page = 1
        adapter?.setList(ArrayList())
        fetchAlbums()
    }

    /**
     * Requests the current page first and then observes the result. Results reach the single
     * cached observer however many times this is called.
     */
    private fun fetchAlbums() {
        viewModel?.loadAlbums(page)
        viewModel?.albumListResult?.observe(this, dataObserver ?: Observer<ApiResult<UserAlbumResult>> { result ->
            if (result.isSuccess) {
                val albumListQueryResult = result.data() ?: return@Observer
                val totalNum = albumListQueryResult.totalNum
                val albumList = albumListQueryResult.albums
                if (refreshing) {
                    adapter?.addData(albumList)
                    refreshing = false
                } else {
                    adapter?.setList(albumList)
                }
                // Example with totalNum 25: pages of 10 and 10 leave 20 < 25, so the load is
                // marked complete and page becomes 3. A last page of 5 gives 25 ≥ 25, the
                // load-more ends and page stays at 3. With totalNum 0 and no albums, 0 ≥ 0 ends it
                // at once.
                val size = adapter?.data?.size ?: 0
                if (size >= totalNum) {
                    loadMoreModule?.loadMoreEnd(true)
                } else {
                    loadMoreModule?.loadMoreComplete()
                    page++
                }
            } else if (refreshing) {
                // A failed load-more keeps the loaded albums and ends the append: the footer shows
                // the failure, and a tap on it asks for the same page again.
                refreshing = false
                loadMoreModule?.loadMoreFail()
            } else {
                // A failed first-page load replaces the list area with an error view.
                adapter?.let { albumAdapter ->
                    val errorView = RvErrorView(this)
                    errorView.setOnRetryClickListener(object : RvErrorView.OnRetryClickListener {
                        override fun onRetryClick() {
                            // Retry is refused while offline. Otherwise it requests the same page,
                            // and the result returns through the already-registered dataObserver.
                            if (!NetworkUtils.isConnected(this@AlbumListActivity)) {
                                ToastUtils.show(R.string.no_net)
                                return
                            }
                            viewModel?.loadAlbums(page)
                        }
                    })
                    albumAdapter.setErrorView(errorView)
                }
            }
        }.also { dataObserver = it })
    }

    private fun deleteAlbums(albumIds: List<Int>, position: Int) {
        // Stored before the request so that the cached observer checks the ids of this delete, not
        // of an earlier one.
        deletedAlbumIds = albumIds
        viewModel?.addToAlbums(albumIds)
        viewModel?.addSucceeded?.observe(this, albumIdsObserver ?: Observer<Boolean> { success ->
            if (success) {
                EventBus.getDefault().post(AlbumRefreshEvent())
                val playList = mDataManager.getPlayList()
                if (playList.isNullOrEmpty()) {
                    return@Observer
                }
                // Only the first playlist item's album is compared. When that album was deleted,
                // playback stops if active, the playlist is emptied and PlayStateEvent is posted.
                if (deletedAlbumIds.contains(playList.first().albumId)) {
                    if (mPlayManager.isPlaying) {
                        mPlayManager.stop(AnalyticsInfo())
                    }
                    mDataManager.setPlayList(ArrayList(), PlaylistBean())
                    EventBus.getDefault().post(PlayStateEvent())
                }
            }
        }.also { albumIdsObserver = it })
    }

    private fun showAlbumMenu(userAlbumInfo: UserAlbumInfo, atView: View, position: Int) {
        val popupView = PopupBuilder.Builder(this)
            .hasShadowBg(false)
            .isDarkTheme(DeviceUtils.isPhone(this).not())
            .offsetY(50)
            .atView(atView)
            .asCustom(AlbumMenuPopup(this, false, true, object : AlbumMenuPopup.AlbumMenuListener {
                override fun onRecord() {}
                override fun onDelete() {
                    // An album with albumCount above 0 gets only an informational dialog with an
                    // OK button. Deletion is offered only when the count is 0.
                    val dialog: BaseDialog = if (userAlbumInfo.albumCount > 0) {
                        BaseDialog.Builder(this@AlbumListActivity)
                            .setMessage(String.format(getString(R.string.delete_has_audio_podcast), userAlbumInfo.albumCount))
                            .addButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                            .show()
                    } else {
                        val deleteDialog = BaseDialog.Builder(this@AlbumListActivity)
                            .setTitle(R.string.delete_this_podcast)
                            .addButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                            .addPositiveButton(R.string.delete_ok) { _, _ ->
                                deleteAlbums(arrayListOf(userAlbumInfo.albumId), position)
                            }
                            .show()
                        // The dialog is already showing here, so getButton finds the positive button
                        // and the colour applies.
                        if (null != deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE)) {
                            deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(MainApp.getInstance().getColor(R.color.c_FF575C))
                        }
                        deleteDialog
                    }
                    // Both dialog variants are widened to the screen width minus 16dp once they
                    // are shown.
                    val window = dialog.window
                    if (window != null) {
                        val params = window.attributes
                        params.width = ScreenUtils.getScreenWidth(mContext) - DeviceUtils.dp(16)
                        window.attributes = params
                    }
                }

                override fun onReport() {}
                override fun onEdit() {
                    val newAlbumIntent = Intent(this@AlbumListActivity, NewAlbumActivity::class.java)
                    // The first entry of categorys is copied into categoryId and categoryName
                    // before userAlbumInfo is sent to the edit screen. With no categories those
                    // fields stay as they were.
                    if (userAlbumInfo.categorys.isNotEmpty()) {
                        userAlbumInfo.categoryId = userAlbumInfo.categorys[0].id
                        userAlbumInfo.categoryName = userAlbumInfo.categorys[0].displayName
                    }
                    // As with item clicks, NewAlbumActivity opens only when the cover load calls
                    // back, and nothing opens if the activity has finished by then.
                    BitmapLoader.load(this@AlbumListActivity, userAlbumInfo.albumUrl) { bitmap, _ ->
                        if (this@AlbumListActivity.isDestroyed || this@AlbumListActivity.isFinishing) return@load
                        // The cover bitmap is attached only when usable. Without it, NewAlbumActivity
                        // starts with userAlbumInfo alone.
                        newAlbumIntent.putExtra("userAlbumInfo", userAlbumInfo)
                        if (!(bitmap == null || bitmap.isRecycled)) {
                            newAlbumIntent.putExtra("albumImgBitmap", BitmapUtil.compress(bitmap))
                        }
                        startActivity(newAlbumIntent)
                    }
                    // Tracked immediately, independent of whether the edit screen ends up opening.
                    AnalyticsManager.instance.trackEditAlbumClick()
                }
            }))
        (popupView as AlbumMenuPopup).show()
        AnalyticsManager.instance.trackMenuShow()
    }
}
