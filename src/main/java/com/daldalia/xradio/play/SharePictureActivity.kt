/*
 * Shows a shareable card for an album (content type 0), an episode (1) or an online resource (2).
 * It reads the item details and share link from the launching intent and fills only the matching
 * section of the layout. After the first layout pass, ContentLayoutAnimator scales and shifts the
 * card to fit between the top bar and the controls below it. Saving, sharing and the system share
 * sheet all work from one snapshot: captureBitmap fills bitmap, filePath and imageUri, and these
 * are reused until the hide-count toggle clears bitmap and filePath so that the next action
 * recaptures the changed card.
 */
package com.daldalia.xradio.play

import android.annotation.SuppressLint
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import com.bumptech.glide.Glide
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.home.bean.ShareDetailBean
import com.daldalia.xradio.utils.GlideRoundTransform
import com.daldalia.xradio.utils.ImageLoader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import unnamed.AnalyticsManager
import unnamed.AnimAssetCopier
import unnamed.DeviceUtils
import unnamed.DimenUtil
import unnamed.FacebookShareCallback
import unnamed.LogUtils2
import unnamed.ShareHelper
import unnamed.SocialShareSdk
import unnamed.ToastUtils
import unnamed.TweetShareCallback
import com.daldalia.xradio.R.id as ViewIds

/**
 * 分享图片页面
 */
class SharePictureActivity : XRadioBaseActivity(), View.OnClickListener {
    /**
     * Points at the QR image view of whichever section initView shows; it is assigned only inside
     * the branch that matches contentType.
     */
    var scanImage: ImageView? = null
    /**
     * Path of the PNG last written by captureBitmap; a null or empty value makes saveToAlbum and
     * shareToApp capture again.
     */
    private var filePath: String? = null
    /**
     * Snapshot of the content card; the ll_more action recaptures only when this is null, unlike
     * the other actions, which test filePath.
     */
    private var bitmap: Bitmap? = null
    private var shareDetail: ShareDetailBean? = null
    /**
     * Whether the play count row is currently hidden; each tap on ll_hide_count flips it.
     */
    private var viewCountHidden = false
    private var shareLink: String? = null
    /**
     * Content URI for the file at filePath, obtained from AnimAssetCopier; shareToApp returns
     * without sharing while it is null.
     */
    private var imageUri: Uri? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_share_picture_layout
    }

    override fun initData() {
    }

    /**
     * Selects which card is shown and which analytics events are sent: 0 album, 1 episode, 2
     * online. initView replaces it with the intent extra, whose fallback of -1 matches no branch.
     */
    private var contentType = 1

    /**
     * Reads the extras, routes every button to onClick, fills the section for contentType, queues
     * the fit animation, and loads the QR code for shareLink into that section's scan view.
     */
    @SuppressLint("ObjectAnimatorBinding")
    override fun initView() {
        intent?.let {
            contentType = it.getIntExtra("content_type", -1)
            shareDetail = intent?.getSerializableExtra("album_detail") as ShareDetailBean?
            shareLink = intent?.getStringExtra("share_link") as String?
        }

        // Every listener is this activity, so all clicks end up in onClick, which dispatches on
        // the view id.
        findViewById<ImageView>(ViewIds.iv_back)?.setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.ll_save)?.setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.ll_facebook)?.setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.ll_whatsapp)?.setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.ll_ins)?.setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.ll_twitter)?.setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.ll_more)?.setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.ll_hide_count)?.setOnClickListener(this)

        //浅色适配按照设计出图给出色值
        if (!DeviceUtils.isDarkMode(this)) {
            findViewById<FrameLayout>(ViewIds.ll_content_layout)?.setBackgroundColor(
                getColor(
                    R.color.c_white
                )
            )
        }
        // Each branch makes one section visible and picks its scan view; the hide-count button is
        // shown only for albums (0) and stays gone for the other two types.
        when (contentType) {
            1 -> {
                findViewById<View>(ViewIds.ll_episode_content_layout)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll_hide_count).visibility = View.GONE
                scanImage = findViewById(R.id.iv_episode_scan)
                shareDetail?.let {
                    findViewById<TextView>(ViewIds.tv_episode_name).text = it.albumItemTitle
                    findViewById<TextView>(ViewIds.tv_episode_album_name).text = it.albumTitle
                    findViewById<TextView>(ViewIds.tv_episode_author_name).text = it.author
                    //item封面图为空时显示专辑封面
                    val showAlbum: Boolean = it.albumItemImgUrl.isNullOrEmpty()
                    val albumImgUrl = if (showAlbum) {
                        it.albumUrl
                    } else {
                        it.albumItemImgUrl
                    }
                    Glide.with(this).load(albumImgUrl).apply(
                        ImageLoader.roundedCornerOptions(16)
                    ).into(findViewById<ImageView>(ViewIds.iv_episode_img))
                }
                AnalyticsManager.getInstance().reportEpisodeSharePictureShow()
            }
            2 -> {
                findViewById<View>(ViewIds.ll_online_content_layout)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll_hide_count).visibility = View.GONE
                scanImage = findViewById(R.id.iv_online_scan)
                shareDetail?.let {
                    findViewById<TextView>(ViewIds.tv_online_name).text = it.albumItemTitle
                    // popular_value is used as a format pattern that receives playCount.
                    findViewById<TextView>(ViewIds.tv_online_play_count).text =
                        String.format(getString(R.string.popular_value), it.playCount)
                    Glide.with(this).load(it.onlineResourceUrl).apply(
                        ImageLoader.roundedCornerOptions(16)
                    ).into(findViewById<ImageView>(ViewIds.iv_online_img))
                }
                AnalyticsManager.getInstance().reportOnlineSharePictureShow()
            }
            0 -> {
                findViewById<View>(ViewIds.ll_album_content_layout)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.ll_hide_count).visibility = View.VISIBLE
                scanImage = findViewById(R.id.iv_album_scan)
                shareDetail?.let {
                    findViewById<TextView>(ViewIds.tv_album_name).text = it.albumTitle
                    findViewById<TextView>(ViewIds.tv_author_name).text = it.author
                    // The item-count string takes resourceCount as its format argument.
                    findViewById<TextView>(ViewIds.tv_album_content_count).text = getString(
                        R.string.download_albums_item_count,
                        it.resourceCount
                    )
                    findViewById<TextView>(ViewIds.tv_play_count).text = it.playCount.toString()
                    // Only the album cover rounds its top corners; the episode and online covers
                    // use roundedCornerOptions instead.
                    Glide.with(this).load(it.albumUrl).apply(
                        ImageLoader.cornerOptions(this, 16, GlideRoundTransform.CornerType.TOP)
                    ).into(findViewById<ImageView>(ViewIds.iv_album_img))
                }
                AnalyticsManager.getInstance().reportAlbumSharePictureShow()
            }
        }

        //设置内容区域高度动画
        val containerLayout = findViewById<LinearLayout>(ViewIds.ll_top_bar)
        if (containerLayout != null) {
            // The listener runs after the views are measured, so the positions and heights it
            // reads are final, and it removes itself on its first call.
            containerLayout.viewTreeObserver.addOnGlobalLayoutListener(
                ContentLayoutAnimator(
                    containerLayout,
                    this
                )
            )
        }
        // qrSize is the side length in pixels passed to createQrCode, derived from dimen_60_dp
        // through DimenUtil and truncated to Int.
        var qrSize = DimenUtil.toPixelSize(resources.getDimension(R.dimen.dimen_60_dp)).toInt()
        // This local bitmap shadows the field, so the QR image is never taken for the captured
        // card.
        var bitmap = ShareHelper(mContext).createQrCode(shareLink, qrSize)
        // The theme-matched placeholder shows until the generated QR bitmap is loaded into the
        // scan view chosen above.
        Glide.with(mContext).load(bitmap)
            .placeholder(
                if (DeviceUtils.isDarkMode(mContext)) {
                    R.drawable.place_holder_home_dark
                } else {
                    R.drawable.place_holder_home
                }
            )
            .into(scanImage!!)
    }

    /**
     * Copies the drawing cache of ll_content_layout into the bitmap field, then writes it as a PNG
     * named with the current time in milliseconds under the app's Pictures folder; the stored
     * snapshot is returned even when writing the file fails.
     */
    fun captureBitmap(): Bitmap {
        // Building the cache fills drawingCache with the card's current pixels; createBitmap
        // copies them, so disabling the cache afterwards leaves the copy intact.
        findViewById<FrameLayout>(ViewIds.ll_content_layout).isDrawingCacheEnabled = true
        findViewById<FrameLayout>(ViewIds.ll_content_layout).buildDrawingCache()
        bitmap =
            Bitmap.createBitmap(findViewById<FrameLayout>(ViewIds.ll_content_layout).drawingCache)
        findViewById<FrameLayout>(ViewIds.ll_content_layout).isDrawingCacheEnabled = false
        // A local val lets the null check smart-cast, which the mutable field does not allow.
        val bitmap = bitmap
        if (bitmap != null) {
            try {
                filePath =
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath.toString() + File.separator + System.currentTimeMillis() + ".png"
                LogUtils2.log("SharePictureActivity", "=createBitmap:mFilePath==$filePath")
                val file = File(filePath!!)
                // imageUri is set before the file is written. If writing fails, the catch logs
                // and clears filePath and imageUri so the next save or share recaptures.
                imageUri = AnimAssetCopier.getUriForFile(this, file)
                // use closes the stream even if compress throws; the quality value of 100 has no
                // effect for PNG.
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                }
            } catch (e: Exception) {
                LogUtils2.log("SharePictureActivity", e.message)
                filePath = null
                imageUri = null
            }
        }
        return this.bitmap!!
    }

    /**
     * 保存至手机
     */
    @SuppressLint("CheckResult")
    fun saveToAlbum() {
        when (contentType) {
            0 -> {
                AnalyticsManager.getInstance().reportAlbumSharePictureSave()
            }
            1 -> {
                AnalyticsManager.getInstance().reportEpisodeSharePictureSave()
            }
            2 -> {
                AnalyticsManager.getInstance().reportOnlineSharePictureSave()
            }
        }
        // Capture is triggered by a missing file path, as after the hide-count toggle; the PNG
        // file itself is not read here, only the bitmap field.
        if (filePath.isNullOrEmpty()) {
            captureBitmap()
        }
        try {
            // This local imageUri shadows the field and refers only to the new gallery entry, not
            // to the shared PNG.
            val imageUri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues()
            )
            contentResolver.openOutputStream(imageUri!!, "rw").use { outputStream ->
                if (bitmap!!.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)) {
                    ToastUtils.show(getString(R.string.saved_to_album))
                } else {
                    ToastUtils.show(getString(R.string.error))
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * 分享到第三方App
     */
    fun shareToApp(packageName: String) {
        if (filePath.isNullOrEmpty()) {
            captureBitmap()
        }
        if (ShareHelper(mContext).isAppInstalled(packageName)) {
            // Returns with no feedback when captureBitmap could not produce a file URI.
            val uri = imageUri ?: return
            when (packageName) {
                "com.facebook.katana" -> {
                    // ImageDecoder exists from API 28 (P); older devices use
                    // MediaStore.Images.Media.getBitmap.
                    val bitmap: Bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ImageDecoder.decodeBitmap(
                            ImageDecoder.createSource(contentResolver, uri)
                        )
                    } else {
                        MediaStore.Images.Media.getBitmap(contentResolver, uri)
                    }
                    SocialShareSdk.shareToFacebook(
                        this,
                        bitmap,
                        FacebookShareListener()
                    )
                }
                "com.whatsapp" -> {
                    SocialShareSdk.shareToWhatsApp(this, uri)
                }
                "com.instagram.android" -> {
                    SocialShareSdk.shareToInstagram(this, uri)
                }
                "com.twitter.android" -> {
                    SocialShareSdk.shareToTwitter(
                        this,
                        "",
                        uri,
                        TwitterShareListener()
                    )
                }
            }
        } else {
            ToastUtils.show(mContext.getString(R.string.app_uninstall))
        }
    }

    /**
     * Dispatches each button by id; the four app buttons differ only in the package name passed to
     * shareToApp.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.ll_ins -> {
                shareToApp("com.instagram.android")
            }
            R.id.ll_whatsapp -> {
                shareToApp("com.whatsapp")
            }
            R.id.ll_twitter -> {
                shareToApp("com.twitter.android")
            }
            R.id.ll_facebook -> {
                shareToApp("com.facebook.katana")
            }
            R.id.ll_save -> {
                saveToAlbum()
            }
            R.id.ll_more -> {
                // The check here is on bitmap rather than filePath, so a snapshot whose file write
                // failed can still be shared.
                if (bitmap == null) {
                    captureBitmap()
                }
                ShareHelper(mContext).shareImage(bitmap)
            }
            // Clearing bitmap and filePath invalidates the cached snapshot, so the next save,
            // share or more action captures the card with its new visibility; imageUri stays until
            // captureBitmap replaces it.
            R.id.ll_hide_count -> {
                bitmap = null
                filePath = null
                if (viewCountHidden) {
                    findViewById<LinearLayout>(ViewIds.ll_play_count).visibility = View.VISIBLE
                    viewCountHidden = false
                    findViewById<ImageView>(ViewIds.iv_hide_count).setImageResource(R.drawable.ic_icon_close)
                    findViewById<TextView>(ViewIds.tv_hide_count).text =
                        getString(R.string.hide_view_count)
                } else {
                    // INVISIBLE keeps the row's space, so hiding the count does not change the
                    // card's size or undo the earlier fit.
                    findViewById<LinearLayout>(ViewIds.ll_play_count).visibility = View.INVISIBLE
                    viewCountHidden = true
                    findViewById<ImageView>(ViewIds.iv_hide_count).setImageResource(R.drawable.ic_icon_open)
                    findViewById<TextView>(ViewIds.tv_hide_count).text =
                        getString(R.string.show_view_count)
                }
            }
            else -> {

            }
        }
    }

    /**
     * 分享到Twitter结果回调
     */
    private class TwitterShareListener : TweetShareCallback {
        override fun onCancel() {
        }

        override fun onSuccess(tweetId: Long?) {
        }

        /**
         * Only failures are acted on, by logging the message; cancel and success do nothing.
         */
        override fun onError(message: String?, throwable: Throwable?) {
            LogUtils2.log("SharePictureActivity", "twitter share error$message")
        }
    }

    /**
     * 分享Facebook结果回调
     */
    private class FacebookShareListener : FacebookShareCallback {
        override fun onCancel() {
        }

        override fun onSuccess(postId: String?) {
        }

        /**
         * As with the Twitter listener, only the error message is logged.
         */
        override fun onError(message: String?, throwable: Throwable?) {
            LogUtils2.log("SharePictureActivity", "facebook share error$message")
        }
    }

    /**
     * 分享内容区域动画
     */
    private class ContentLayoutAnimator(
        private val layout: LinearLayout,
        private val activity: SharePictureActivity
    ) :
        ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Removing the listener first makes the animation run once, on the first layout pass,
         * rather than on every later layout.
         */
        override fun onGlobalLayout() {
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            //计算内容布局动画
            val newContentHeight = when (activity.contentType) {
                0 -> {
                    activity.findViewById<LinearLayout>(ViewIds.ll_hide_count).top -
                            activity.findViewById<LinearLayout>(ViewIds.ll_top_bar).bottom
                }
                1 -> {
                    activity.findViewById<LinearLayout>(ViewIds.ll_share_bottom_btn).top -
                            activity.findViewById<LinearLayout>(ViewIds.ll_top_bar).bottom
                }
                2 -> {
                    activity.findViewById<LinearLayout>(ViewIds.ll_share_bottom_btn).top -
                            activity.findViewById<LinearLayout>(ViewIds.ll_top_bar).bottom
                }
                else -> {
                    0
                }
            }
            val contentHeight =
                activity.findViewById<FrameLayout>(ViewIds.ll_content_layout).height

            val contentAnimSet = AnimatorSet()
            // The ratio of free space to card height, e.g. 900 px free over a 1200 px card gives
            // 0.75, so the card grows from scale 0 to 0.75 on both axes.
            val scaleRatio: Float = (newContentHeight.toDouble() / contentHeight).toFloat()
            val scaleXAnimator = ObjectAnimator.ofFloat(
                activity.findViewById<FrameLayout>(ViewIds.ll_content_layout),
                "scaleX",
                0f,
                scaleRatio
            ).apply {
                duration = 100
            }

            val scaleYAnimator = ObjectAnimator.ofFloat(
                activity.findViewById<FrameLayout>(ViewIds.ll_content_layout),
                "scaleY",
                0f,
                scaleRatio
            ).apply {
                duration = 100
            }

            // With a single value, the animator starts from the current translation. Assuming the
            // default center pivot, the scaled card would leave (contentHeight - newContentHeight)
            // / 2 of space above it; moving it up by that amount, e.g. -(1200 - 900) / 2 = -150
            // px, keeps its top edge where the unscaled top was.
            val marginBottomAnimator = ObjectAnimator.ofFloat(
                activity.findViewById<FrameLayout>(ViewIds.ll_content_layout),
                "translationY",
                -((contentHeight - newContentHeight) / 2f)
            ).apply {
                duration = 100
            }
            // All three run together for 100 ms each, so the card grows and moves up in one
            // motion.
            contentAnimSet.playTogether(scaleXAnimator, scaleYAnimator, marginBottomAnimator)
            contentAnimSet.start()
        }
    }

    companion object
}
