/*
 * Shows a bottom sheet that builds one share link from the content type and detail bean, then
 * sends that link to a social app, the clipboard, a poster screen or the generic share path.
 * onCreate picks the link, logs a "shown" analytics event and wires each click to its handler.
 * Every handler reads the same shareLink field. The handlers then log a per-type analytics event,
 * either through reportShare or through the copy branch. Content types 0 to 4 stand for album,
 * album item, online, download and profile, going by the paths and tracking calls used for each.
 */
package com.daldalia.xradio.dialogs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.daldalia.xradio.R
import com.daldalia.xradio.home.bean.ShareDetailBean
import com.daldalia.xradio.play.SharePictureActivity
import com.lxj.xpopup.core.BottomPopupView
import unnamed.AnalyticsManager
import unnamed.FacebookShareListener
import unnamed.LogUtils2
import unnamed.ShareHelper
import unnamed.SocialShareSdk
import unnamed.ToastUtils
import unnamed.TweetShareCallback

/**
 * mContentType selects the link format and the analytics calls. Any value outside 0..4 leaves
 * shareLink unset and logs no show, share or copy event.
 */
class ShareDialog(val activity: AppCompatActivity, val mContentType: Int, val mDetailBean: ShareDetailBean?, val mOpenId: String?) : BottomPopupView(activity) {

    /**
     * Written once in onCreate and read by every click handler. It keeps its initial value when
     * the bean is null for types 0 to 3, or when the type is outside 0..4.
     */
    private var shareLink = ""

    override fun onCreate() {
        super.onCreate()

        val llFacebook = findViewById<ViewGroup>(R.id.ll_facebook)
        val llWhatsApp = findViewById<ViewGroup>(R.id.ll_whatsapp)
        val llIns = findViewById<ViewGroup>(R.id.ll_ins)
        val llTwitter = findViewById<ViewGroup>(R.id.ll_twitter)
        val llCopy = findViewById<ViewGroup>(R.id.ll_copy)
        val llPoster = findViewById<ViewGroup>(R.id.ll_poster)
        val llMore = findViewById<ViewGroup>(R.id.ll_more)
        val ivCancel = findViewById<View>(R.id.iv_cancel)
        val emptyView = findViewById<View>(R.id.empty_view)

        // Each link is the helper's base URL plus a path and query. For example, type 1 with
        // albumItemId 7 and albumId 3 gives base + "/album-item?albumItemId=7&albumId=3".
        when (mContentType) {
            0 -> {
                if (mDetailBean != null) {
                    shareLink = ShareHelper(activity).getBaseUrl() + "/album?albumId=" + mDetailBean.albumId
                }
                AnalyticsManager.getInstance().trackAlbumShow()
            }
            1 -> {
                if (mDetailBean != null) {
                    shareLink = ShareHelper(activity).getBaseUrl() + "/album-item?albumItemId=" + mDetailBean.albumItemId + "&albumId=" + mDetailBean.albumId
                }
                AnalyticsManager.getInstance().trackAlbumItemShow()
            }
            2 -> {
                if (mDetailBean != null) {
                    shareLink = ShareHelper(activity).getBaseUrl() + "/online?onlineId=" + mDetailBean.onlineId
                }
                AnalyticsManager.getInstance().trackOnlineShow()
            }
            3 -> {
                if (mDetailBean != null) {
                    // For type 3 the poster entry is hidden and the spacer is shown only when a
                    // bean was passed. The link itself carries no id.
                    llPoster.visibility = GONE
                    emptyView.visibility = VISIBLE
                    shareLink = ShareHelper(activity).getBaseUrl() + "/download"
                }
                AnalyticsManager.getInstance().trackDownloadShow()
            }
            4 -> {
                // Type 4 ignores the bean and builds the profile link from mOpenId, always hiding
                // the poster entry.
                llPoster.visibility = GONE
                emptyView.visibility = VISIBLE
                shareLink = ShareHelper(activity).getBaseUrl() + "/profile?openId="+mOpenId
                AnalyticsManager.getInstance().trackProfileShow()
            }
        }

        // All handlers are attached after shareLink is set, so every click sees the final link.
        ivCancel.setOnClickListener { onCancelClick(it) }
        llFacebook.setOnClickListener { onFacebookClick(it) }
        llWhatsApp.setOnClickListener { onWhatsAppClick(it) }
        llIns.setOnClickListener { onInstagramClick(it) }
        llTwitter.setOnClickListener { onTwitterClick(it) }
        llCopy.setOnClickListener { onCopyClick(it) }
        llPoster.setOnClickListener { openSharePicture(it) }
        llMore.setOnClickListener { shareMore(it) }
    }

    /**
     * Maps the content type to the matching share event, tagged with the app name. Types outside
     * 0..4 record nothing.
     */
    private fun reportShare(appName: String) {
        when (mContentType) {
            0 -> {
                AnalyticsManager.getInstance().trackAlbumShare(appName)
            }
            1 -> {
                AnalyticsManager.getInstance().trackAlbumItemShare(appName)
            }
            2 -> {
                AnalyticsManager.getInstance().trackOnlineShare(appName)
            }
            3 -> {
                AnalyticsManager.getInstance().trackDownloadShare(appName)
            }
            4 -> {
                AnalyticsManager.getInstance().trackProfileShare(appName)
            }
        }
    }

    private fun copyToClipboard(content: String) {
        // 创建 ClipboardManager
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建 ClipData 来保存要复制的内容
        val clip = ClipData.newPlainText("Label", content)
        // 将 ClipData 添加到系统剪贴板
        clipboard.setPrimaryClip(clip)
        // The toast is shown after the clip is set, with no check of the result.
        ToastUtils.show(activity.getString(R.string.copy_success))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_share
    }

    /**
     * Opens the poster screen with the type, the bean and the link under the keys "content_type",
     * "album_detail" and "share_link", then closes the sheet. The extra poster event is logged
     * only for albums.
     */
    private fun openSharePicture(view: View) {
        if (mContentType == 0) {
            AnalyticsManager.getInstance().trackAlbumPoster()
        }
        val intent = Intent(activity, SharePictureActivity::class.java)
        intent.putExtra("content_type", mContentType)
        intent.putExtra("album_detail", mDetailBean)
        intent.putExtra("share_link", shareLink)
        activity.startActivity(intent)
        dismiss()
    }

    /**
     * The share event is logged whether or not the target app is installed. If the app is
     * installed the link goes to that app; if not, a toast is shown. A package not listed here
     * does nothing when installed and only shows the toast when missing.
     */
    private fun shareToApp(pkg: String) {
        if (ShareHelper(activity).isAppInstalled(pkg)) {
            when (pkg) {
                "com.whatsapp" -> {
                    reportShare("WhatsApp")
                    SocialShareSdk.shareToWhatsApp(activity, shareLink)
                }

                "com.instagram.android" -> {
                    reportShare("Instagram")
                    SocialShareSdk.shareToInstagram(activity, shareLink)
                }

                "com.twitter.android" -> {
                    reportShare("Twitter")
                    // The third argument is passed as null. The callback only logs errors.
                    SocialShareSdk.shareToTwitter(activity, shareLink, null, TwitterShareCallback())
                }

                "com.facebook.katana" -> {
                    reportShare("Facebook")
                    SocialShareSdk.shareToFacebook(activity, shareLink, FacebookShareCallback())
                }
            }
        } else {
            when (pkg) {
                "com.whatsapp" -> {
                    reportShare("WhatsApp")
                }

                "com.instagram.android" -> {
                    reportShare("Instagram")
                }

                "com.twitter.android" -> {
                    reportShare("Twitter")
                }

                "com.facebook.katana" -> {
                    reportShare("Facebook")
                }
            }
            ToastUtils.show(activity.getString(R.string.app_uninstall))
        }
    }

    /**
     * A nested class, so it keeps no reference to the dialog. Success and cancel are ignored, and
     * only errors are logged.
     */
    class FacebookShareCallback : FacebookShareListener {
        override fun onSuccess(postId: String?) {
        }

        override fun onCancel() {
        }

        override fun onError(message: String?, throwable: Throwable?) {
            LogUtils2.error("ShareDialog", "facebook share error" + message.toString())
        }
    }

    class TwitterShareCallback : TweetShareCallback {

        override fun onSuccess(tweetId: Long?) {
        }

        override fun onCancel() {
        }

        override fun onError(message: String?, throwable: Throwable?) {
            LogUtils2.error("ShareDialog", "twitter share error" + (message ?: ""))
        }

    }

    /**
     * Hands the link to the helper's generic share and then dismisses the sheet.
     */
    private fun shareMore(view: View) {
        ShareHelper(activity).shareMore(shareLink)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onFacebookClick(view: View) {
        shareToApp("com.facebook.katana")
    }

    private fun onWhatsAppClick(view: View) {
        shareToApp("com.whatsapp")
    }

    private fun onInstagramClick(view: View) {
        shareToApp("com.instagram.android")
    }

    private fun onTwitterClick(view: View) {
        shareToApp("com.twitter.android")
    }

    /**
     * Copies first, then logs the per-type copy event. Unlike the poster and more handlers, it
     * leaves the sheet open.
     */
    private fun onCopyClick(view: View) {
        copyToClipboard(shareLink)
        when (mContentType) {
            0 -> {
                AnalyticsManager.getInstance().trackAlbumCopy()
            }

            1 -> {
                AnalyticsManager.getInstance().trackAlbumItemCopy()
            }

            2 -> {
                AnalyticsManager.getInstance().trackOnlineCopy()
            }

            3 -> {
                AnalyticsManager.getInstance().trackDownloadCopy()
            }

            4 -> {
                AnalyticsManager.getInstance().trackProfileCopy()
            }
        }
    }

    companion object
}
