/*
 * Confirms that a recording was uploaded by showing the item title and cover from the
 * ShareDetailBean passed in the intent extras. From here the user can open the album's detail
 * screen, which also closes this one, share the album through a share dialog, or go back. All
 * setup happens in initView, since initData is empty, and the page view is reported once the views
 * are ready.
 */
package com.daldalia.xradio.ugc.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.dialogs.ShareDialog
import com.daldalia.xradio.home.bean.ShareDetailBean
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity
import com.daldalia.xradio.utils.ImageLoader
import unnamed.AnalyticsManager
import unnamed.DeviceUtils
import unnamed.PopupBuilder
import com.daldalia.xradio.R.id as ViewIds

class RecordUploadSuccessActivity : XRadioBaseActivity() {
    /**
     * Read from the ALBUM_INFO extra. It stays null when the intent has no extras, which leaves
     * the title and the image model null.
     */
    private var albumInfo: ShareDetailBean? = null

    override fun getLayoutId(): Int = R.layout.activity_record_upload_success_layout

    override fun initData() {
    }

    override fun initView() {
        val bundle = intent.extras
        if (bundle != null) {
            albumInfo = bundle.getSerializable("ALBUM_INFO") as ShareDetailBean?
        }
        findViewById<TextView>(ViewIds.tv_album_title).text = albumInfo?.albumItemTitle
        val url: String? = albumInfo?.albumItemImgUrl
        // Falls back to the album cover when the item has no image
        val imgUrl: String? = if (!url.isNullOrEmpty()) url else albumInfo?.albumUrl

        // The placeholder follows dark mode and shows until the cover loads.
        Glide.with(this).load(imgUrl)
            .apply(ImageLoader.defaultOptions())
            .placeholder(if (DeviceUtils.isDarkMode(this)) R.drawable.place_holder_home_dark else R.drawable.place_holder_home)
            .into(findViewById<ImageView>(ViewIds.iv_album_cover))
        // Reports the click, opens the album detail with a source tag, and finishes, so going back
        // from the detail screen does not return here.
        findViewById<TextView>(ViewIds.btn_look).setOnClickListener {
            AnalyticsManager.getInstance().reportLookClick()
            val intent = Intent(this, ShowDetailNewActivity::class.java).apply {
                putExtra("albumId", albumInfo?.albumId)
                putExtra("albumName", albumInfo?.albumTitle)
                putExtra("intent_key_root_from", "lib_record_pub_detail_pl")
            }
            startActivity(intent)
            finish()
        }
        findViewById<ImageView>(ViewIds.iv_back).setOnClickListener { finish() }
        // Shows a ShareDialog for albumInfo, built through PopupBuilder.
        findViewById<TextView>(ViewIds.btn_share).setOnClickListener {
            (PopupBuilder.Builder(this).asCustom(ShareDialog(this, 1, albumInfo, null)) as ShareDialog).show()
        }
        AnalyticsManager.getInstance().reportUploadSuccessShow()
    }

    companion object
}
