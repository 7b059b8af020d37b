/*
 * Abstract base for list-style screens that share a no-network view with a retry button and a
 * no-data view. prepareBeforeInitView must run before the lateinit views are read, including
 * through loadErrorView. Subclasses override the empty refreshData and loadData hooks, and retry
 * taps reach one of them through onRetryClick.
 */
package com.daldalia.xradio.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.daldalia.xradio.R
import com.daldalia.xradio.home.bean.AlbumListBean
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity
import unnamed.JsonConverter

abstract class MoreXRadioBaseActivity : XRadioBaseActivity() {

    open fun refreshData(isShowDialog: Boolean) {
    }

    open fun loadData(isShowDialog: Boolean, isLoadMore: Boolean) {
    }

    /**
     * Created fresh in prepareBeforeInitView; open so subclasses can override it.
     */
    internal open lateinit var loadHelper: JsonConverter

    internal lateinit var emptyView: View
    internal lateinit var noDataView: View

    internal lateinit var refreashBtn: TextView

    override
    fun prepareBeforeInitView() {
        loadHelper = JsonConverter()
        // Inflated with no parent, so the layout's root params apply only once a list or container
        // attaches it.
        emptyView = LayoutInflater.from(this).inflate(R.layout.no_network, null)
        refreashBtn = emptyView.findViewById<View>(R.id.refreash_no_network) as TextView
        refreashBtn.setOnClickListener{ view -> onRetryClick(view) }
        noDataView = LayoutInflater.from(this).inflate(R.layout.no_data, null)
    }

    /** The no-network view with its retry button, for the Java screens' lists. */
    val loadErrorView: View
        get() = emptyView

    /** Opens an album's detail page; rootFrom names the page it was opened from. */
    fun jumpToAlbumInfo(album: AlbumListBean, rootFrom: String?) {
        val intent = Intent(this, ShowDetailNewActivity::class.java)
        // These extra keys must match what ShowDetailNewActivity reads.
        intent.putExtra("albumId", album.albumId)
        intent.putExtra("albumName", album.title)
        intent.putExtra("intent_key_root_from", rootFrom)
        startActivity(intent)
    }

    /**
     * The detail screen reloads its first page through loadData(true, false), and every other
     * screen reloads through refreshData(true); both show the loading dialog.
     */
    private fun onRetryClick(view: View) {
        if (this is ShowDetailNewActivity) {
            loadData(true, false)
        } else {
            refreshData(true)
        }
    }

}
