/*
 * Builds and posts the permanent notification: a row of up to ten item images with click targets,
 * in one of two layout sets chosen by abTest. showPermanentPush loads each item's image on the IO
 * dispatcher, then calls showPermanentNotification on the main thread. That method fills a
 * CustomNotificationBuilder, wraps it in NotificationBuilder, and posts it under
 * PERMANENT_NOTIFICATION_ID. It then compares an MD5 digest of the shown subject ids with
 * lastSubjectIds, so a display report is sent only when the set of items changes. Each image slot
 * gets its own PendingIntent from createContentIntent.
 */
package com.transsion.push.helper

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.core.app.AppNotificationBuilder
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.lib.push.R
import com.transsion.push.bean.MsgType
import com.transsion.push.bean.PermanentItemBean
import com.transsion.push.notification.CustomNotificationBuilder
import com.transsion.push.notification.NotificationBuilder
import com.transsion.push.notification.NotifyChannel
import com.transsion.push.utils.NotificationHelper
import com.transsion.push.utils.PushUtils
import com.bumptech.glide.Glide
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job

object PermanentNotificationHelper {

    /**
     * Serves as the notification id, the PendingIntent request code, and the subject id fallback
     * when no item is given.
     */
    const val PERMANENT_NOTIFICATION_ID = 111
    /**
     * Digest of the last reported item set; it starts empty, so a list whose digest is also empty
     * never triggers a report.
     */
    var lastSubjectIds: String = ""

    @Volatile
    var lastPostTime: Long = 0L

    var updateJob: Job? = null

    /**
     * Width and height passed to scaleBitmap for every slot, and to the Glide request in
     * showPermanentPush.
     */
    val imageWidth by lazy {
        com.blankj.utilcode.util.CommonUtils.c(100)
    }

    val imageHeight by lazy {
        com.blankj.utilcode.util.CommonUtils.c(100)
    }

    /**
     * ImageView id 数组（10 个，按顺序对应 msgList[0..9]）
     */
    val imageViewIds = arrayOf(
        R.id.imageIv1, R.id.imageIv2, R.id.imageIv3, R.id.imageIv4, R.id.imageIv5,
        R.id.imageIv6, R.id.imageIv7, R.id.imageIv8, R.id.imageIv9, R.id.imageIv10
    )

    /**
     * Title views of the B layout; only the first four items get a title.
     */
    val titleViewIds = arrayOf(
        R.id.title1, R.id.title2, R.id.title3, R.id.title4
    )

    /**
     * 拼接推送 subjectId digest，用于比对上报是否需要补一次。
     * 算法：按顺序拼接前 10 个 subjectId → MD5 → hex
     */
    fun buildIdsDigest(list: ArrayList<PermanentItemBean>): String {
        // Only indices 0 to 9 contribute, matching the ten image slots, so items past the tenth
        // never change the digest.
        val builder = StringBuilder()
        for ((index, bean) in list.withIndex()) {
            if (index <= 9 && bean != null) {
                builder.append(bean.subjectId)
            }
        }
        val idsStr = builder.toString()
        if (TextUtils.isEmpty(idsStr)) return ""
        return try {
            val hexDigits = charArrayOf(
                '0',
                '1',
                '2',
                '3',
                '4',
                '5',
                '6',
                '7',
                '8',
                '9',
                'A',
                'B',
                'C',
                'D',
                'E',
                'F'
            )
            // Each digest byte becomes two uppercase hex chars: for example, byte 0xA3 is -93 as
            // an Int, its upper four bits give index 10 ('A') and its lower four give 3, so it
            // becomes "A3"; the 16 MD5 bytes become 32 chars.
            val bytes = idsStr.toByteArray()
            val messageDigest = MessageDigest.getInstance("MD5")
            messageDigest.update(bytes)
            val messageDigestBytes = messageDigest.digest()
            val chars = CharArray(messageDigestBytes.size * 2)
            var k = 0
            for (s in messageDigestBytes) {
                chars[k++] = hexDigits[s.toInt().ushr(4) and 0x0f]
                chars[k++] = hexDigits[s.toInt() and 0x0f]
            }
            String(chars)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun createContentIntent(
        context: Context,
        source: String?,
        template: Int,
        bean: PermanentItemBean?,
        deepLink: String?
    ): PendingIntent? {
        // Every intent uses the same request code, so slots stay separate PendingIntents only
        // through what Intent.filterEquals compares, such as the data URI; FLAG_UPDATE_CURRENT
        // replaces the extras of a matching one.
        val permanentId = PERMANENT_NOTIFICATION_ID
        val intent: Intent? = NotificationHelper.createIntent(
            context, source, permanentId,
            "push", MsgType.PERMANENT.type, template.toString(),
            bean?.subjectId ?: permanentId.toString()
        )
        if (intent != null) {
            // An explicit deepLink wins over the item's own deeplink.
            intent.data = Uri.parse(deepLink ?: bean?.deeplink)
            return PendingIntent.getActivity(
                context, permanentId, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        return null
    }

    /**
     * @param abTest 1=A 套模板，其他值=B 套模板
     */
    fun showPermanentNotification(
        context: Context, list: List<PermanentItemBean>,
        bitmapList: List<Bitmap?>, abTest: Int
    ) {
        // Both lists must be non-empty; each bitmap index is also used to read list, so bitmapList
        // must not be longer than list.
        if (list.isEmpty()) return
        if (bitmapList.isEmpty()) return

        // A mutable copy, needed because buildIdsDigest takes an ArrayList.
        val nonNullList: ArrayList<PermanentItemBean> = ArrayList(list)

        val channel: NotifyChannel =
            if (MsgType.PERMANENT.type == MsgType.PERMANENT.type) {
                NotifyChannel.PERMANENT
            } else {
                NotifyChannel.NORMAL
            }
        val channelId = channel.channelId

        // A/B 双套模板选择
        val layoutId = if (abTest == 1) {
            R.layout.push_notification_permanent_small_a
        } else {
            R.layout.push_notification_permanent_small_b
        }
        val layoutBigId = if (abTest == 1) {
            R.layout.push_notification_permanent_big_a
        } else {
            R.layout.push_notification_permanent_big_b
        }

        val builderResult: AppNotificationBuilder

        // Layout set A: one title and up to ten images in the big view, with the first three
        // repeated in the small view.
        if (abTest == 1) {
            // ============================================================
            // A 套：大图 + 标题
            // ============================================================
            val builder =
                CustomNotificationBuilder(context, layoutId, layoutBigId)
            runCatching {
                val item = nonNullList.first()
                val title = item.title
                // A non-empty PermanentPushState.defaultTitle overrides the first item's title;
                // trailing newlines are removed for both views.
                val currentTitle = PermanentPushState.defaultTitle.ifEmpty { title.orEmpty() }
                builder.channelId = channelId
                val smallTitle = currentTitle.trimEnd('\n')
                builder.contentTitle = smallTitle
                builder.smallView?.setTextViewText(R.id.notification_title_tv, smallTitle)
                builder.bigView?.setTextViewText(
                    R.id.notification_title_tv,
                    currentTitle.trimEnd('\n')
                )
                builder.setCurrentTime(System.currentTimeMillis())
                // A click on the notification body opens a fixed deep link with no item, so its
                // subject id falls back to "111".
                builder.contentIntent = createContentIntent(
                    context = context,
                    source = channel.source,
                    template = 1,
                    bean = null,
                    deepLink = "fmraido://com.daldalia.xradio?type=/main/tab&channel=permanent_push&msgId=111&msg_type=11"
                )
                builder.isPermanent = true
                builder.notifyTag = "xradio_notice_Permanent"
                // Without a small view the image loop is skipped, and the builder keeps only its
                // title and intent settings.
                val small = builder.smallView ?: return@runCatching
                for ((index, bitmap0) in bitmapList.withIndex()) {
                    if (index >= 10) break
                    // A slot whose image failed to load shows the default icon instead.
                    val actualBitmap = bitmap0 ?: NotificationImageHelper.getDefaultIcon()
                    // 最后一个图位跳转首页 tab
                    val pendingIntent = createContentIntent(
                        context,
                        channel.source,
                        1,
                        nonNullList[index],
                        if (index == 9) {
                            "fmraido://com.daldalia.xradio?type=/main/tab&channel=permanent_push&msgId=111&msg_type=11"
                        } else {
                            null
                        }
                    )

                    // If scaling yields null, the unscaled bitmap is used.
                    val srcBitmap = scaleBitmap(context, actualBitmap) ?: actualBitmap

                    val bigImageId = imageViewIds[index]
                    builder.setImageBitmap(bigImageId, srcBitmap)
                    if (pendingIntent != null) {
                        builder.bigView?.setOnClickPendingIntent(bigImageId, pendingIntent)
                    }

                    if (index < 3) {// small 只设置前 3 个图位
                        val smallImageId = imageViewIds[index]
                        small.setImageViewBitmap(smallImageId, srcBitmap)
                        if (pendingIntent != null) {
                            builder.smallView?.setOnClickPendingIntent(smallImageId, pendingIntent)
                        }
                    }
                }

                // 图片不足 10 张时隐藏大图下的 content_layout_2
                val bigView = builder.bigView
                // With fewer than ten bitmaps, for example seven, the second content row of the
                // big view is hidden rather than shown partly empty.
                if (bitmapList.size < 10 && bigView != null) {
                    bigView.setViewVisibility(R.id.content_layout_2, View.GONE)
                }
            }

            // Both API branches build the same way; before Android S the builder also gets an
            // explicit when timestamp.
            builderResult =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    NotificationBuilder(
                        9,
                        false
                    ).apply {
                        b = builder
                    }.t(context)
                } else {
                    builder.setWhen(System.currentTimeMillis())
                    NotificationBuilder(
                        9,
                        false
                    ).apply {
                        b = builder
                    }.t(context)
                }
        } else {
            // ============================================================
            // B 套：4 宫格 + 4 标题
            // ============================================================
            val builder = CustomNotificationBuilder(context, layoutId, layoutBigId)
            runCatching {
                val item = nonNullList.first()
                val title = item.title
                val currentTitle = PermanentPushState.defaultTitle.ifEmpty { title.orEmpty() }
                builder.channelId = channelId
                val smallTitle = currentTitle.trimEnd('\n')
                builder.contentTitle = smallTitle
                builder.smallView?.setTextViewText(R.id.notification_title_tv, smallTitle)
                builder.bigView?.setTextViewText(
                    R.id.notification_title_tv,
                    currentTitle.trimEnd('\n')
                )
                val small = builder.smallView
                if (small != null) {
                    // This loop has no ten-item cap of its own, so bitmapList must hold at most
                    // imageViewIds.size entries or the lookup below throws and runCatching ends
                    // the filling early.
                    for ((index, bitmap0) in bitmapList.withIndex()) {
                        val actualBitmap = bitmap0 ?: NotificationImageHelper.getDefaultIcon()
                        val pendingIntent = createContentIntent(
                            context,
                            channel.source,
                            2,
                            nonNullList[index],
                            null
                        )
                        val srcBitmap =
                            scaleBitmap(context, actualBitmap) ?: actualBitmap

                        builder.setImageBitmap(imageViewIds[index], srcBitmap)

                        // Titles are set only for the first four slots, and only slot 0 sets the
                        // body intent; if it is null, the body gets no intent.
                        if (index < 4) {
                            builder.bigView?.setTextViewText(
                                titleViewIds[index],
                                nonNullList[index].title
                            )
                            if (index == 0) {
                                builder.contentIntent = pendingIntent
                            }
                        }

                        // In set B every image goes into the small view too, but click intents are
                        // attached only in the big view.
                        small.setImageViewBitmap(imageViewIds[index], srcBitmap)
                        if (pendingIntent != null) {
                            builder.bigView?.setOnClickPendingIntent(imageViewIds[index], pendingIntent)
                        }
                    }
                }

                // B 套也调用 setCurrentTime
                builder.setCurrentTime(System.currentTimeMillis())
                builder.isPermanent = true
                builder.notifyTag = "xradio_notice_Permanent"
            }

            builderResult =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    NotificationBuilder(
                        9,
                        false
                    ).apply {
                        b = builder
                    }.t(context)
                } else {
                    builder.setWhen(System.currentTimeMillis())
                    NotificationBuilder(
                        9,
                        false
                    ).apply {
                        b = builder
                    }.t(context)
                }
        }

        // A failed post is swallowed, and the report below still runs.
        runCatching {
            NotificationPoster.postBuilt(
                context, builderResult, PERMANENT_NOTIFICATION_ID, channel, true
            )
        }

        // 内容变化时上报面板展示
        val idsDigest = buildIdsDigest(nonNullList)
        // The stored digest changes only here, before reporting, so the same item set shown again
        // is not reported twice.
        if (idsDigest != lastSubjectIds) {
            lastSubjectIds = idsDigest
            val msgBean = MsgBean(
                type = MsgType.PERMANENT.type,
                style = abTest.toString(),
                template = "push"
            ).apply {
                isPermanent = true
            }

            PushReporter.reportMsg(
                msgBean,
                "xradio_notice_Permanent",
                if (!PushReporter.areNotificationsEnabled()) {
                    "401"
                } else {
                    "200"
                }
            )
        }
    }


    // 按 imageWidth × imageHeight 缩放图片
    fun scaleBitmap(
        context: Context, bitmap: Bitmap?
    ): Bitmap? {
        // A null input gives null, which callers replace with the unscaled bitmap.
        if (bitmap == null) {
            return null
        }

        // Each slot image goes to PushUtils.createRoundedBitmapWithPlaceholder at imageWidth by
        // imageHeight, with CommonUtils.c(4) as the last argument.
        return PushUtils.createRoundedBitmapWithPlaceholder(
            context, bitmap, imageWidth, imageHeight, com.blankj.utilcode.util.CommonUtils.c(4)
        )
    }

    /** The template the permanent notification uses (1 = A); this version has no A/B group source. */
    const val PERMANENT_TEMPLATE = 1

    /**
     * Loads each item's picture (one per image slot, at most ten), scales it to the slot and posts
     * the permanent notification. A picture that fails to load stays null in its slot.
     */
    suspend fun showPermanentPush(context: Context, list: ArrayList<PermanentItemBean>) {
        if (list.isEmpty()) return
        // Truncating to the slot count keeps items and bitmaps the same length, which
        // showPermanentNotification requires.
        val items = list.take(imageViewIds.size)
        val bitmaps = withContext(Dispatchers.IO) {
            items.map { item ->
                val url = item.image
                if (url.isNullOrBlank()) return@map null
                // The blocking Glide get runs on the IO dispatcher; any load failure becomes null,
                // so one bad URL does not stop the other slots.
                val loaded = runCatching {
                    Glide.with(context).asBitmap().load(url).submit(imageWidth, imageHeight).get()
                }.getOrNull()
                scaleBitmap(context, loaded) ?: loaded
            }
        }
        // The bitmap list is never empty here, even if every entry is null, because it has one
        // entry per item; so the notification is still posted with default icons.
        withContext(Dispatchers.Main) {
            showPermanentNotification(context, items, bitmaps, PERMANENT_TEMPLATE)
        }
    }
}
