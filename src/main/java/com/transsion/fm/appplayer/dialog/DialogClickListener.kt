/*
 * Routes a click to one of three bottom-sheet dialogs by an integer action code, casting the given
 * dialog to the type that code expects.
 */
package com.transsion.fm.appplayer.dialog

import android.view.View
import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog
import java.util.Collections

class DialogClickListener(
    val dialog: BaseBottomSheetDialog,  // 被点击的对话框
    val action: Int    // 点击的操作类型（用于区分执行不同逻辑）
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any action other than 0 or 1 falls to the sleep-timer branch, so the dialog passed in
        // must match its code; a mismatch throws ClassCastException at the cast.
        when (action) {
            // 分类0：处理详情对话框的点击（关闭对话框）
            0 -> {
                val p = dialog as AppAudioDetailDialog
                p.dismissAllowingStateLoss()
            }
            // 分类1：处理列表对话框的点击（反转列表顺序）
            1 -> {
                val p = dialog as AppAudioListDialog
                p.adapter?.let { adapter ->
                    val list = adapter.items
                    // Reversal happens in place, so the adapter's items must be a mutable list.
                    Collections.reverse(list)   // 反转列表顺序
                    adapter.notifyDataSetChanged()    // 通知适配器刷新
                }
            }
            // 其他情况：处理睡眠定时器对话框的点击（关闭对话框）
            else -> {
                val p = dialog as AppSleepTimerDialog
                p.dismissAllowingStateLoss()
            }

        }
    }


}
