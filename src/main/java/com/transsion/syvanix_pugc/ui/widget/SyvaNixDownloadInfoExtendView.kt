/*
 * Shows a description cut to three lines with a trailing "..." and a toggle view, and shows the
 * whole text when the toggle is tapped. showData stores the text, posts a runnable on the root
 * and, once tvInfoContent has been laid out, sets its text from getNewTextByConfig, which measures
 * the text at the view's real width. An empty or null description hides both the content and the
 * toggle. expand only swaps in the full text and restyles the toggle; nothing here cuts the text
 * again.
 */
package com.transsion.syvanix_pugc.ui.widget

import android.content.Context
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import com.transsion.syvanix.R
import com.transsion.syvanix_pugc.bean.Subject
import app.binding2.DownloadInfoExtendBinding

class SyvaNixDownloadInfoExtendView : ConstraintLayout{
    private  var binding : DownloadInfoExtendBinding
    private var description : String? = ""
    private var expanded = false
    /**
     * Number of lines that fit before the text is cut; getNewTextByConfig measures against it.
     */
    private val maxLines = 3
    companion object{
        private const val defaultValue = 0
    }

    init {
        // init runs after the super constructor, so context is ready; the layout is attached to
        // this view and the binding is made from the returned root.
        binding = DownloadInfoExtendBinding.bind(View.inflate(context,R.layout.short_tv_view_download_info_extend_layout,this))
        binding.tvHideTxt.setOnClickListener {
            expand()
        }
        expanded = true
    }

    constructor(context: Context) : this(context,null)
    constructor(context: Context, attr: AttributeSet?) : this(context,attr,defaultValue)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context,attributeSet,defStyleAttr)

    // Cuts the description down to maxLines lines and ends it with "..." when it is longer.
    private fun getNewTextByConfig(): String? {
        var originText = ""
        if(!description.isNullOrEmpty()){
            originText = description ?: ""
        }
        binding?.apply {
            // The width is only real after layout, which is why both showData methods call this
            // inside doOnLayout.
            val staticLayout: StaticLayout = StaticLayout.Builder.obtain(originText, 0, originText.length, tvInfoContent.paint, tvInfoContent.width).build()
            val lineCount = staticLayout.lineCount
            // Three lines or fewer: the text is returned whole and there is nothing to toggle.
            if (lineCount <= maxLines) {
                tvHideTxt?.isVisible = false
            } else {
                tvHideTxt?.visibility = tvInfoContent.visibility
                // getLineEnd(2) is where the third line ends; if that is offset 120, the cut keeps
                // 117 characters and adds "...", so the result still has 120.
                val endOffset = staticLayout.getLineEnd(maxLines - 1) - "...".length
                originText = originText.subSequence(0, endOffset).toString() + "..."
            }
        }
        return originText
    }

    private fun expand(){
        expanded = false
        binding?.run {
            tvHideTxt?.run {
                text = context?.getString(R.string.short_tv_str_more)
                val iconDrawable = context?.getDrawable(R.mipmap.short_tv_ic_down_more)
                // setCompoundDrawables draws with the drawable's own bounds, so without setBounds
                // the icon would have empty bounds and not show.
                iconDrawable?.setBounds(0, 0, iconDrawable.minimumWidth, iconDrawable.minimumHeight)
                setCompoundDrawables(null, null, iconDrawable, null)
            }
            tvInfoContent?.run {
                // Shows the whole current description.
                text = description
            }
        }

    }
    /**
     * A null subject or an empty description is stored as "". The post delays the work to a later
     * pass of the main loop, and doOnLayout then waits for a layout if the view has none yet.
     */
    fun showData(subject: Subject?) {
        description = if (subject?.description.isNullOrEmpty())  "" else  subject?.description
        binding?.run {
            root?.post(
                Runnable {
                    // This reads the field and not the argument, so if showData is called again
                    // before the runnable runs, the latest text is the one shown.
                    if(this@SyvaNixDownloadInfoExtendView.description?.isNotEmpty()== true){
                        tvInfoContent?.isVisible = true
                        tvInfoContent?.doOnLayout { tvInfoContent.text = getNewTextByConfig() }
                    }else{
                        tvInfoContent?.isVisible = false
                        tvHideTxt?.isVisible = false
                    }
                }
            )
        }
    }
    /**
     * Same flow as the other showData, but it takes the text directly.
     */
    fun showData(desc: String?) {
        description = if (desc.isNullOrEmpty())  "" else  desc
        binding?.run {
            root?.post(
                Runnable {
                    if(this@SyvaNixDownloadInfoExtendView.description?.isNotEmpty() == true) {
                        tvInfoContent?.isVisible = true
                        tvInfoContent?.doOnLayout { tvInfoContent.text = getNewTextByConfig() }
                    }else {
                        tvInfoContent?.isVisible = false
                        tvHideTxt?.isVisible = false
                    }

                }
            )
        }
    }
}
