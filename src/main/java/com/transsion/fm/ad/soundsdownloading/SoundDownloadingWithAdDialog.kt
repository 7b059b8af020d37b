/*
 * A bottom sheet that shows a message and either an icon or a loading view. Which of its two
 * layouts appears depends on where it was opened from. bindViews binds the layout, shows the
 * matching view, makes both buttons dismiss the sheet, then runs onShowCallback. onStart opens the
 * sheet fully, stops dragging and gives it a dark background with rounded top corners, and
 * onDismiss runs onDismissCallback. setMessage and setIcon write through binding, so they do
 * nothing until bindViews has run.
 */
package com.transsion.fm.ad.soundsdownloading

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog
import com.transsion.fm.ad.R
import databinding.AdViewBinding

class SoundDownloadingWithAdDialog(
    private val from: SoundDownloadingFrom
) : BaseBottomSheetDialog(R.layout.dialog_sound_downloading_with_ad) {
    /**
     * With no arguments, the sheet uses the album-detail layout.
     */
    constructor() : this(from = SoundDownloadingFrom.ALBUM_DETAIL)

    var binding: AdViewBinding? = null

    /**
     * Runs at the end of bindViews, so it must be set before the view is bound or it is never
     * called.
     */
    var onShowCallback: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null

    override fun bindViews(view: View) {
        binding = AdViewBinding.bind(view)

        // 根据不同的弹出场景 显示不同的视图布局
        when (from) {
            SoundDownloadingFrom.AUDIO_PLAYER -> {
                binding?.audioPlayerView?.visibility = View.VISIBLE
                // INVISIBLE still keeps the hidden layout's space, so both layouts take room in
                // the sheet.
                binding?.albumDetailView?.visibility = View.INVISIBLE
            }
            SoundDownloadingFrom.ALBUM_DETAIL -> {
                binding?.audioPlayerView?.visibility = View.INVISIBLE
                binding?.albumDetailView?.visibility = View.VISIBLE
            }
        }

        binding?.cancelButton?.setOnClickListener {
            dismiss()
        }
        binding?.confirmButton?.setOnClickListener {
            dismiss()
        }

        // 弹出完成了
        onShowCallback?.invoke()
    }

    fun setMessage(text: String) {
        binding?.messageText?.text = text
    }

    /**
     * A null id shows the loading view, for example while an icon is not known yet, and any other
     * id is shown in iconView.
     */
    fun setIcon(drawableId: Int?) {
        // 没有图标时显示loading
        if (drawableId == null) {
            binding?.loadingView?.visibility = View.VISIBLE
            binding?.iconView?.visibility = View.INVISIBLE
        } else {
            binding?.loadingView?.visibility = View.INVISIBLE
            binding?.iconView?.visibility = View.VISIBLE
            binding?.iconView?.setImageResource(drawableId)
        }
    }

    override fun onStart() {
        super.onStart()
        // Any failure while finding or styling the sheet is swallowed, and the sheet keeps its
        // default look.
        runCatching {
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED) // 始终展开至最大高度

                // 禁止拖拽隐藏
                behavior.isDraggable = false

                // 创建一个带有圆角的形状模型
                val shapeAppearanceModel = ShapeAppearanceModel.builder().apply {  // 设置上圆角
                   setTopLeftCorner(CornerFamily.ROUNDED, 12f) // 设置左上角的圆角大小为12
                   setTopRightCorner(CornerFamily.ROUNDED, 12f) // 设置右上角的圆角大小为12

                   // 设置下圆角
                   setBottomLeftCornerSize(0f) // 设置左下角的角度为0度，即无圆角
                   setBottomRightCornerSize(0f) // 设置右下角的角度为0度，即无圆角
               }.build()

                // 创建一个带有圆角形状模型的图形化材质
                val materialShapeDrawable = MaterialShapeDrawable()
                materialShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel) // 裁切圆角
                // 设置填充色
                materialShapeDrawable.setFillColor(ColorStateList.valueOf(Color.parseColor("#28292E")))
                // 设置背景色
                sheet.background = materialShapeDrawable
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // 消失了
        onDismissCallback?.invoke()
    }
}
