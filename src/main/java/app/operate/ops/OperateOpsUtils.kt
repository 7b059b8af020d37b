/*
 * Prepares home operation data for display. applyOpsToItems spreads one raw ops JSON string across
 * each item's nested objects through mergeOps and OperateOpsApplier. buildSubtitleText turns a
 * list of subtitle parts into text with icon and separator image spans. optionsJson is parsed once
 * per call and shared by both applier instances and the direct mergeOps calls.
 */
package app.operate.ops

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import com.blankj.utilcode.util.CommonUtils
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.data.OperateItem
import compat.ColorResolver
import org.json.JSONObject

object OperateOpsUtils {
    @JvmField
    val subtitleSplitMargin = CommonUtils.c(2f)

    @JvmStatic
    fun applyOpsToItems(ops: String?, list: List<OperateItem>?) {
        // Null or unparseable ops give an empty object, so later merges add no extra keys.
        val optionsJson = runCatching { JSONObject(ops ?: "") }.getOrDefault(JSONObject())
        val applyContentInfo = OperateOpsApplier(ops, optionsJson, 0)
        val applyContent = OperateOpsApplier(ops, optionsJson, 1)

        // Each item is handled only by the first matching branch in this order, so an item with
        // both banner items and filters gets only its banner items tagged.
        list?.forEach { item ->
            val opId = item.opId ?: ""
            if (item.banner?.items?.isNotEmpty() == true) {
                applyContentInfo(item.banner?.items, opId)
            } else if (item.contentItems?.isNotEmpty() == true) {
                applyContent(item.contentItems, opId)
            } else if (item.filters != null) {
                // Filters are tagged with their own id, not the item's opId, and an empty but
                // non-null filter list still takes this branch.
                item.filters?.forEach { filter ->
                    filter.ops = mergeOps(optionsJson, ops, filter.ops, filter.id ?: "")
                }
            } else if (item.albumBannerData?.banners?.isNotEmpty() == true) {
                item.albumBannerData?.banners?.forEach { banner ->
                    banner.ops = mergeOps(optionsJson, ops, banner.ops, opId)
                }
            } else if (item.feedsSubject != null) {
                // The feeds subject gets the raw ops string unmerged and without opt_id, and album
                // wins when both album and sound are present.
                if (item.feedsSubject?.album != null) {
                    item.feedsSubject?.album?.ops = ops
                } else if (item.feedsSubject?.sound != null) {
                    item.feedsSubject?.sound?.ops = ops
                }
            } else if (item.radioFavList?.isNotEmpty() == true) {
                applyContent(item.radioFavList, opId)
            }
        }
    }

    @JvmStatic
    fun indexOfIdentity(list: List<*>, target: Any?): Int {
        var result = -1
        for ((index, element) in list.withIndex()) {
            if (element === target) {
                result = index
                break
            }
        }
        return result
    }

    @JvmStatic
    fun isFeedsType(subjectType: Int): Boolean = subjectType == 2

    // Adds missing keys from optionsJson to the item's own ops (or falls back to the raw ops) and tags it with opId.
    @JvmStatic
    fun mergeOps(
        optionsJson: JSONObject,
        ops: String?,
        opsJson: String?,
        opId: String,
    ): String {
        // Example: opsJson {"a":1}, optionsJson {"a":2,"b":3} and opId "x" give
        // {"a":1,"b":3,"opt_id":"x"}, so the item's own keys win. Any parse failure yields an
        // empty object that still receives opt_id.
        val result = runCatching {
            // With no ops of its own, the item gets the raw string reparsed, which has the same
            // keys as optionsJson whenever that string parsed.
            if (opsJson.isNullOrEmpty()) {
                JSONObject(ops ?: "")
            } else {
                JSONObject(opsJson).also { json ->
                    optionsJson.keys().forEach { k ->
                        if (!json.has(k)) {
                            json.put(k, optionsJson.get(k))
                        }
                    }
                }
            }
        }.getOrElse { JSONObject() }
        result.put("opt_id", opId)
        return result.toString()
    }

    @JvmStatic
    fun buildSubtitleText(
        context: Context,
        listTemp: ArrayList<String>,
    ): SpannableStringBuilder {
        // Empty entries are collected first and removed afterwards, so the list is not changed
        // while it is iterated; this mutates the caller's list. Each remove drops one occurrence,
        // and every empty entry was collected, so all of them go.
        val iterator = listTemp.iterator()
        val needRemove = mutableListOf<String>()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.isEmpty()) {
                needRemove.add(entry)
            }
        }
        needRemove.forEach { listTemp.remove(it) }

        return SpannableStringBuilder().apply {
            listTemp.forEachIndexed { index, entry ->
                when {
                    // A marker entry becomes an object replacement character covered by an
                    // ImageSpan of the icon, followed by a space. ALIGN_CENTER exists only from
                    // API 29, so older versions use baseline.
                    entry == "special_#user_icon" -> {
                        append("\ufffc")
                        setSpan(
                            ImageSpan(
                                context,
                                R.drawable.icon_home_des_album,
                                if (android.os.Build.VERSION.SDK_INT >= 29) {
                                    DynamicDrawableSpan.ALIGN_CENTER
                                } else {
                                    DynamicDrawableSpan.ALIGN_BASELINE
                                },
                            ),
                            length - 1,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                        append(" ")
                    }

                    entry == "special_#time_icon" -> {
                        append("\ufffc")
                        setSpan(
                            ImageSpan(
                                context,
                                R.drawable.icon_home_des_time,
                                if (android.os.Build.VERSION.SDK_INT >= 29) {
                                    DynamicDrawableSpan.ALIGN_CENTER
                                } else {
                                    DynamicDrawableSpan.ALIGN_BASELINE
                                },
                            ),
                            length - 1,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                        append(" ")
                    }

                    else -> {
                        append(entry)
                        // A separator follows every plain entry except the last, including one
                        // placed before an icon marker. Example: ["Rock", "",
                        // "special_#time_icon", "3 min"] becomes Rock, separator, time icon,
                        // space, 3 min.
                        if (index < listTemp.size - 1) {
                            append("\ufffc")
                            val d = ColorResolver.getDrawable(context, R.drawable.ic_home_subtitle_split)
                            val margin = subtitleSplitMargin
                            val insetDrawable = InsetDrawable(d, margin, 0, margin, 0)
                            // The span draws the drawable at its bounds, so they are set to the
                            // intrinsic size, which for the inset drawable includes the left and
                            // right margins.
                            insetDrawable.setBounds(
                                0,
                                0,
                                insetDrawable.intrinsicWidth,
                                insetDrawable.intrinsicHeight,
                            )
                            setSpan(
                                ImageSpan(
                                    insetDrawable,
                                    if (android.os.Build.VERSION.SDK_INT >= 29) {
                                        DynamicDrawableSpan.ALIGN_CENTER
                                    } else {
                                        DynamicDrawableSpan.ALIGN_BASELINE
                                    },
                                ),
                                length - 1,
                                length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                        }
                    }
                }
            }
        }
    }
}
