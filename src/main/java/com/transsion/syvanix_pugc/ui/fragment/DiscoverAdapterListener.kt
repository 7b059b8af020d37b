/*
 * Handles the discover list's load-more and click callbacks for a SyvaNixDiscoverFragment. On
 * load-more with network available, it calls the adapter's hooks and posts a DiscoverDelayedAction
 * with action 0 after 300 ms. Without network, it shows a no-network toast and posts action 1
 * after 500 ms. Item and child clicks on a Subject both report a "most_trending" click and open
 * the subject through SubjectNavigator; they differ only in the boolean passed, true for item
 * clicks and false for child clicks.
 */
package com.transsion.syvanix_pugc.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.binding2.DiscoverFragmentBinding
import app.common2.AppUtils
import app.support.AppLogUtils
import com.transsion.syvanix.R
import com.transsion.syvanix_pugc.bean.Subject
import m8.QuickAdapter
import navigation.SubjectNavigator
import net.ixrino.AppConfig
import toast.ToastHelper

class DiscoverAdapterListener(private val fragment: SyvaNixDiscoverFragment) : o8.LoadMoreCallback, o8.ItemClickCallback,
    o8.ItemChildClickCallback {

    override fun e() {
        AppLogUtils.logError(fragment.TAG,"loadMore",false)

        val configHolder = AppConfig.lazyConfig
        if (AppUtils.getSharedInstance().isNetworkAvailable()) {
            val adapter = fragment.adapter
            adapter?.r()?.i()
            // The binding is nullable, so when the view is gone no delayed action is posted and
            // the load-more state is left as the calls above set it.
            val binding = (fragment.binding as DiscoverFragmentBinding?)
            binding?.recycler?.postDelayed(DiscoverDelayedAction(fragment,0), 300)
        } else {
            ToastHelper.instance.showToast("", R.string.short_tv_no_network_toast, 0, 0, 0, 0)

            val binding = (fragment.binding as DiscoverFragmentBinding?)
            binding?.recycler?.postDelayed(DiscoverDelayedAction(fragment,1), 500)
        }
    }

    override fun b(
        adapter: QuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = adapter.data[position]
        // Rows that are not a Subject get neither a report nor navigation.
        if (item !is Subject) {
            return
        }
        // The click is reported before the context check, so it is logged even when a detached
        // fragment cannot navigate.
        fragment.eventReporter.reportItemClick("minitv_explore", item, position, "most_trending")
        // The context must be a FragmentActivity, or the cast throws.
        fragment.context?.let { context ->
            SubjectNavigator.open(
                context as FragmentActivity,
                "minitv_explore",
                item.ops,
                true,
                item
            )
        }
    }

    override fun g(
        adapter: QuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = adapter.data[position]
        // Only Subject rows react. Any other item type falls through the when and does nothing.
        when (item) {
            is Subject -> {
                fragment.eventReporter.reportItemClick("minitv_explore", item, position, "most_trending")
                fragment.context?.let { context ->
                    SubjectNavigator.open(
                        context as FragmentActivity,
                        "minitv_explore",
                        item.ops,
                        false,
                        item
                    )
                }
            }
        }
    }
}
