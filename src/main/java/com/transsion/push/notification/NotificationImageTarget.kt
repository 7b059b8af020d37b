package com.transsion.push.notification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.push.helper.NotificationImageHelper
import com.transsion.push.helper.NotificationPoster

/**
 * Receives a push message's image: once loaded the notification is posted with it (permanent
 * or normal, as the message says); if the image fails, with the default icon.
 */
class NotificationImageTarget(
    private val context: Context,
    private val msgBean: MsgBean
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        post(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        post(NotificationImageHelper.getDefaultIcon())
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    private fun post(bitmap: Bitmap?) {
        if (msgBean.isPermanent) {
            NotificationPoster.postPermanent(context, msgBean, bitmap)
        } else {
            NotificationPoster.postNormal(context, msgBean, bitmap)
        }
    }
}
