package com.transsion.base.widgets.view

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.widgets.R

/**
 * The list footer of the app's load-more lists: a spinner while the next page loads, "no more"
 * at the end and the load error text on a failure (the adapter shows one of them at a time).
 */
open class BaseLoadMoreView : com.chad.library.adapter.base.loadmore.BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.base_item_load_more, parent, false) as ViewGroup
        val context = parent.context
        val center = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )
        root.addView(ProgressBar(context), FrameLayout.LayoutParams(center))
        root.addView(View(context), FrameLayout.LayoutParams(center))
        root.addView(TextView(context).apply { setText(R.string.base_load_no_more) }, FrameLayout.LayoutParams(center))
        root.addView(TextView(context).apply { setText(R.string.base_error_load_err) }, FrameLayout.LayoutParams(center))
        return root
    }

    override fun getLoadingView(holder: BaseViewHolder): View = (holder.itemView as ViewGroup).getChildAt(0)

    override fun getLoadComplete(holder: BaseViewHolder): View = (holder.itemView as ViewGroup).getChildAt(1)

    override fun getLoadEndView(holder: BaseViewHolder): View = (holder.itemView as ViewGroup).getChildAt(2)

    override fun getLoadFailView(holder: BaseViewHolder): View = (holder.itemView as ViewGroup).getChildAt(3)
}
