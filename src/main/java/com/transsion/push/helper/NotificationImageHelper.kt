/*
 * Turns a push message into a posted notification with an image. Messages without an image URL get
 * a bitmap from getDefaultIcon and go straight to NotificationPoster. Built-in messages decode
 * their image from the app assets. All others are fetched with Glide at a size chosen by
 * permanence and style, and handed to NotificationImageTarget, which receives the bitmap later. A
 * failure while preparing the image is reported through PushReporter with code "402".
 */
package com.transsion.push.helper

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.transsion.audio.floating.R
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.push.bean.MsgType
import app.image.ImageCacheHelper
import com.transsion.push.notification.NotificationImageTarget

object NotificationImageHelper {

    /**
     * Target size for ordinary messages; permanent messages and style "101" use fallbackSize
     * instead.
     */
    val imageSize = com.blankj.utilcode.util.CommonUtils.c(100)
    /**
     * Half the system display width in pixels, computed on first use; for example, a 1080 px wide
     * screen gives 540.
     */
    val fallbackSize by lazy {
        Resources.getSystem().displayMetrics.widthPixels / 2
    }

    fun showNotification(context: Context, bean: MsgBean) {
        showImageNotification(context, bean)
    }

    fun showImageNotification(context: Context, msgBean: MsgBean) {
        // Holds at most one URL, the message image, and only when it is not blank; whether the
        // list is empty decides between the default icon and a real image.
        val imageUrlList: MutableList<String> = ArrayList()
        val imgUrl = msgBean.image

        if (!imgUrl.isNullOrBlank()) {
            imageUrlList.add(imgUrl)
        }

        if (imageUrlList.isEmpty()) {
            val bitmap = getDefaultIcon()
            if (msgBean.isPermanent) {
                NotificationPoster.postPermanent(context, msgBean, bitmap)
            } else {
                NotificationPoster.postNormal(context, msgBean, bitmap)
            }
            return
        }

        try {
            val imageUrl = imageUrlList.first()

            // Built-in images are asset paths decoded synchronously, and they are always posted
            // with postNormal, even for permanent messages.
            if (msgBean.builtIn) {
                val bitmapImage = context.assets.open(imageUrl).use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                }
                NotificationPoster.postNormal(context, msgBean, bitmapImage)
                return
            }

            // 普通样式用固定尺寸，常驻或 "101" 样式用大尺寸
            val targetSize = if (!msgBean.isPermanent && msgBean.style != "101") {
                imageSize
            } else {
                fallbackSize
            }

            // Glide delivers the result to NotificationImageTarget asynchronously, so this try
            // only covers errors raised while starting the request or decoding the asset above.
            Glide.with(context).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .load(
                    ImageCacheHelper.buildImageUrl(
                        imageUrl,
                        targetSize,
                        false,
                        true,
                        0,
                        false,
                        true,
                        0
                    )
                ).into(NotificationImageTarget(context, msgBean))
        } catch (e: Exception) {
            // Refreshed messages skip the failure report; online JSON pushes report by message id
            // and style, other messages pass the whole bean.
            if (!msgBean.isRefresh) {
                if (msgBean.type == MsgType.ONLINE_JSON_PUSH.type) {
                    PushReporter.reportOnlineJson(
                        msgBean.messageId,
                        "",
                        msgBean.style,
                        "402"
                    )
                } else {
                    PushReporter.reportMsg(
                        msgBean,
                        "",
                        "402"
                    )
                }
            }
        }
    }

    /**
     * Renders ic_fm_notify as a bitmap at its intrinsic size, or returns null when it is a
     * BitmapDrawable without a bitmap.
     */
    fun getDefaultIcon(): Bitmap? {
        val placeholder = com.blankj.utilcode.util.CommonUtils.f().resources.getDrawable(
            R.drawable.ic_fm_notify
        )

        val width = placeholder.intrinsicWidth
        val height = placeholder.intrinsicHeight

        return if (placeholder is BitmapDrawable && placeholder.bitmap == null) {
            null
        } else if (placeholder is BitmapDrawable) {
            val bitmapDrawable: BitmapDrawable = placeholder
            requireNotNull(bitmapDrawable.bitmap) { "bitmap is null" }
            // When the sizes already match, the drawable's own bitmap object is returned instead
            // of a new one.
            if (width == bitmapDrawable.bitmap.width && height == bitmapDrawable.bitmap.height) {
                bitmapDrawable.bitmap
            } else {
                Bitmap.createScaledBitmap(bitmapDrawable.bitmap, width, height, true)
            }
        } else {
            // Other drawable kinds are drawn onto a new ARGB_8888 bitmap; the previous bounds are
            // saved and restored, so the drawable is left as it was found.
            val bounds = placeholder.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            placeholder.setBounds(0, 0, width, height)
            placeholder.draw(Canvas(bitmap))
            placeholder.setBounds(left, top, right, bottom)
            bitmap
        }
    }
}
