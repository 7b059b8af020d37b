/*
 * Gives the generated list-page binding a second set of read-only names, each a getter that hands
 * back the binding's own view field.
 */
package com.transsion.syvanix.base.fragment

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding2.BaseListFragmentBinding
import com.transsion.syvanix.base.widget.TnTextView

// The list page's views under the names [BaseListFragment] reads them by.

internal val BaseListFragmentBinding.backIcon: AppCompatImageView
    get() = ivBack

internal val BaseListFragmentBinding.title: TnTextView
    get() = tvTitle

internal val BaseListFragmentBinding.recycler: RecyclerView
    get() = mRv

/**
 * Each access reads the binding's field anew, so these always match the binding they are called
 * on.
 */
internal val BaseListFragmentBinding.refreshLayout: SwipeRefreshLayout
    get() = mRefreshLayout
