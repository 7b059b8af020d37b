/*
 * Copies a shared operations JSON into the ops field of nested album, sound and deep-link objects
 * in a list, tagging each with an operation id through OperateOpsUtils.mergeOps. Because it is a
 * two-argument function, applyOpsToItems builds one instance per kind and calls it once per item.
 */
package app.operate.ops

import com.transsion.base.common.data.bean.Content
import com.transsion.fm.home.operate.data.BannerData
import org.json.JSONObject

// Kind 0 handles banner items, any other kind handles content items.
class OperateOpsApplier(
    val rawJson: String?,
    val optionsJson: JSONObject,
    val kind: Int,
) : Function2<List<*>?, String, Unit> {

    /**
     * The list's element type must match kind, because the casts are unchecked and a mismatch only
     * fails when an element is read; a null list does nothing.
     */
    override fun invoke(list: List<*>?, opId: String) {
        when (kind) {
            0 -> {
                (list as List<BannerData?>?)?.forEach { banner ->
                    banner?.ops = OperateOpsUtils.mergeOps(optionsJson, rawJson, banner?.ops, opId)
                    // Each let block ends in an assignment and so yields Unit, so the elvis branch
                    // to sound runs only when album is null.
                    banner?.contentInfo?.album?.let {
                        it.ops = OperateOpsUtils.mergeOps(optionsJson, rawJson, it.ops, opId)
                    } ?: banner?.contentInfo?.sound?.let {
                        it.ops = OperateOpsUtils.mergeOps(optionsJson, rawJson, it.ops, opId)
                    }
                }
            }
            else -> {
                (list as List<Content>?)?.forEach { contentItem ->
                    contentItem.album?.let {
                        it.ops = OperateOpsUtils.mergeOps(optionsJson, rawJson, it.ops, opId)
                    } ?: contentItem.sound?.let {
                        it.ops = OperateOpsUtils.mergeOps(optionsJson, rawJson, it.ops, opId)
                    } ?: contentItem.deepLinkItem?.let {
                        it.ops = OperateOpsUtils.mergeOps(optionsJson, rawJson, it.ops, opId)
                    } ?: contentItem.recommend?.forEach { recommendData ->
                        recommendData.recommendItems?.forEach { recommendItem ->
                            recommendItem.sound?.let {
                                it.ops = OperateOpsUtils.mergeOps(optionsJson, rawJson, it.ops, opId)
                            }
                            recommendItem.album?.let {
                                it.ops = OperateOpsUtils.mergeOps(optionsJson, rawJson, it.ops, opId)
                            }
                            recommendItem.deepLinkItem?.let {
                                it.ops = OperateOpsUtils.mergeOps(optionsJson, rawJson, it.ops, opId)
                            }
                        }
                    }
                }
            }
        }
    }
}
