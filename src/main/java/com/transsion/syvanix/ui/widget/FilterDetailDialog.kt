/*
 * Shows a full-screen dialog whose layout is built in code in onCreate. It has a header with
 * item's title and a close icon, a thin divider, and a RecyclerView that lists item's filterValsV2
 * through a mode 0 ChoiceListAdapter. item and selectedFilterId are read only once, in onCreate,
 * so callers must set them before the dialog is first created; later changes do not rebuild the
 * list. Taps on the background root and on the close icon go to DialogDismissClickListener
 * instances with different second arguments.
 */
package com.transsion.syvanix.ui.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callbacks2.SettingsClickListener
import com.blankj.utilcode.util.CommonUtils
import com.transsion.base.image.blurhash.CallbackDispatcher
import com.transsion.syvanix.R
import com.transsion.syvanix.model.Item

class FilterDetailDialog(
    context: Context,
    themeResId: Int
) : Dialog(
    context,
    themeResId
) {
    lateinit var mTitleTv: TextView
    lateinit var mCloseBtn: ImageView
    lateinit var mRecyclerView: RecyclerView
    var item: Item? = null
    var imageHelper: CallbackDispatcher? = null

    /** Gets the picked value's id; [imageHelper] under the name the filter bar sets it by. */
    var filterListener: CallbackDispatcher?
        get() = imageHelper
        set(value) {
            imageHelper = value
        }
    var selectedFilterId: String? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A transparent window background plus MATCH_PARENT in both directions lets the root
        // layout's own color cover the screen.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setLayout(-1, -1)
        // Int.MIN_VALUE is the 0x80000000 bit, WindowManager's FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
        // which the statusBarColor on the next line needs in order to take effect.
        window?.addFlags(Int.MIN_VALUE)
        window?.statusBarColor = context.resources.getColor(R.color.short_tv_black_90)
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.setBackgroundColor(linearLayout.context.resources.getColor(R.color.short_tv_black_90))
        linearLayout.layoutParams = ViewGroup.LayoutParams(-1, -1)
        linearLayout.setOnClickListener(
            DialogDismissClickListener(
                this,
                0
            )
        )
        val linearLayout2 = LinearLayout(context)
        linearLayout2.orientation = LinearLayout.HORIZONTAL
        // 16 is Gravity.CENTER_VERTICAL, which lines the title and the close icon up on one axis.
        linearLayout2.gravity = 16
        linearLayout2.setPadding(
            CommonUtils.c(16f),
            CommonUtils.c(12f),
            CommonUtils.c(16f),
            CommonUtils.c(12f)
        )
        linearLayout2.layoutParams = LinearLayout.LayoutParams(-1, -2)
        // The header's own click listener takes its taps, so they do not fall through to the
        // root's dismiss listener.
        linearLayout2.isClickable = true
        linearLayout2.setOnClickListener(
            SettingsClickListener(
                7
            )
        )
        val textView = TextView(context)
        textView.textSize = 18.0f
        textView.setTextColor(-1)
        textView.typeface = Typeface.DEFAULT_BOLD
        // Zero width with weight 1 makes the title take all the space the icon leaves, which
        // pushes the icon to the right edge.
        textView.layoutParams = LinearLayout.LayoutParams(
            0,
            -2,
            1.0f
        )
        mTitleTv = textView
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.music_iv_close)
        imageView.setColorFilter(imageView.context.resources.getColor(R.color.short_tv_white))
        imageView.layoutParams = LinearLayout.LayoutParams(
            CommonUtils.c(21f),
            CommonUtils.c(21f)
        )
        imageView.setOnClickListener(
            DialogDismissClickListener(
                this,
                1
            )
        )
        mCloseBtn = imageView
        linearLayout2.addView(mTitleTv)
        linearLayout2.addView(mCloseBtn)
        linearLayout.addView(linearLayout2)
        val view = View(context)
        view.setBackgroundColor(view.context.resources.getColor(R.color.short_tv_white_10))
        view.layoutParams = LinearLayout.LayoutParams(
            -1,
            CommonUtils.c(1f)
        )
        linearLayout.addView(view)
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Zero height with weight 1 gives the list all the height left below the header and the
        // divider.
        recyclerView.layoutParams = LinearLayout.LayoutParams(
            -1, 0,
            1.0f
        )
        recyclerView.setPadding(
            0,
            CommonUtils.c(23f),
            0,
            CommonUtils.c(40f)
        )
        // With clipToPadding off, rows scroll through the top and bottom padding instead of being
        // cut off at it.
        recyclerView.clipToPadding = false
        recyclerView.isClickable = true
        this.mRecyclerView = recyclerView
        linearLayout.addView(recyclerView)
        setContentView(linearLayout)
        val li = item
        // Without an item the title stays empty and no adapter is set, so the list shows nothing.
        if (li != null) {
            mTitleTv.text = li.title
            val filterValsV2 = li.filterValsV2
            val str = selectedFilterId
            // The dispatcher passed as the adapter's SelectionCallback holds this dialog.
            val j1 = SyvaNixActionDispatcher(
                this,
                1
            )
            val choiceListAdapter = ChoiceListAdapter(
                filterValsV2,
                str,
                j1
            )
            mRecyclerView.adapter = choiceListAdapter
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
