/*
 * Shows a description that can be folded to three lines, with a toggle label that switches between
 * full and folded text. A showData overload stores the text and posts a refresh task on the root
 * view. showMoreButton folds the text, and each tap on the toggle restores or refolds it. The
 * click handler and showMoreButton share the expanded flag and descriptionText.
 */
package com.transsion.syvanix.ui.widget

import android.content.Context
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.DownloadInfoExtendBinding
import com.transsion.syvanix.R
import com.transsion.syvanix.bean.Subject

class SyvaNixDownloadInfoExtendView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0):
    ConstraintLayout(context, attributeSet, defStyleAttr) {

    companion object{
        /**
         * Start index for measuring and cutting the text.
         */
        private const val INITIAL_STATE = 0
    }
    private val maxLines = 3

    /**
     * Full, uncut text, kept so a tap on the toggle can restore it after folding.
     */
    private var descriptionText: String? = null
    private val binding: DownloadInfoExtendBinding = DownloadInfoExtendBinding.bind(View.inflate(context,R.layout.short_tv_view_download_info_extend_layout,this))

    /**
     * Starts true, so a tap that comes before any fold takes the fold branch.
     */
    private var expanded = true
    init {
        binding.tvHideTxt.setOnClickListener {
            if(!expanded){
                binding.tvInfoContent.apply {
                    text = descriptionText
                    binding.tvHideTxt.text = context.getString(R.string.short_tv_str_hide)
                    val down = context.getDrawable(R.mipmap.short_tv_ico_arrow_ep_up)?.apply {
                        setBounds(0, 0, minimumWidth, minimumHeight)
                    }
                    binding.tvHideTxt.setCompoundDrawables(null, null, down, null)
                }
                expanded = true
            } else {
                showMoreButton()
                expanded = false
            }
        }
    }

    // Cuts the description to maxLines (ending in "...") and shows the more button only when it was cut.
    private fun getNewTextByConfig(): String {
        var newText = descriptionText ?:""
        binding?.tvInfoContent?.apply {
            // Measured at the content view's current width and paint, so the cut matches how the
            // view would wrap the text.
            val staticLayout =  StaticLayout.Builder.obtain(newText,INITIAL_STATE,newText.length,this.paint,this.width)
                .build()
            var realText = newText
            val lineCount = staticLayout.lineCount
            if(lineCount<=maxLines){
                binding?.tvHideTxt?.visibility = View.GONE
            }else{
                // The toggle copies the content view's visibility, so it stays hidden whenever the
                // content is hidden.
                binding?.tvHideTxt?.visibility = this@apply.visibility
                // Cuts three characters before the end of line three and appends "...", so the
                // result keeps the same length. For example, a third line ending at index 120
                // gives 117 characters plus "...".
                realText = newText.subSequence(INITIAL_STATE,staticLayout.getLineEnd(maxLines - 1) - 3).toString() + "..."
            }
            newText = realText
        }
        return newText
    }

    fun showMoreButton(){
        expanded = false
        binding.tvHideTxt?.apply {
            text = this.context.getString(R.string.short_tv_str_more)
            val down = this.context.getDrawable(R.mipmap.short_tv_ic_down_more)?.apply {
                setBounds(0,0,minimumWidth,minimumHeight)
            }
            this.setCompoundDrawables(null,null,down,null)
        }
        binding.tvInfoContent?.apply {
            text = getNewTextByConfig()
        }
    }

    fun showData(detailData: Subject?) {
        val description = detailData?.description ?: ""
        this.descriptionText = description
        binding?.root?.post(DownloadInfoRefreshRunnable(this, 1))
    }

    fun showData(tmpDescription: String?){
        val description = tmpDescription ?: ""
        this.descriptionText = description
        binding?.root?.post(DownloadInfoRefreshRunnable(this,0))
    }
}
