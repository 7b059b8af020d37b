/*
 * Routes a two-argument callback by a fixed type code: code 0 registers an item provider on an
 * OperateAdapter, while any other code reacts to an ad load result on an OperateViewModel.
 */
package com.transsion.fm.home.operate

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.transsion.fm.home.operate.data.OperateItem

/**
 * The type decides what target must be. Type 0 needs an OperateAdapter, and any other type needs an
 * OperateViewModel. A mismatch throws ClassCastException.
 */
class CallbackHandler(val target: Any, val type: Int) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> {
                val key = p1 as String
                @Suppress("UNCHECKED_CAST")
                val provider = p2 as BaseItemProvider<OperateItem>
                val itemAdapter = target as OperateAdapter
                // The key is recorded in providerKeys alongside the provider itself.
                itemAdapter.providerKeys.add(key)
                itemAdapter.addItemProvider(provider)
            }
            else -> {
                val loaded = p1 as Boolean
                val viewModel = target as OperateViewModel
                // After OperateTabFragment.onDestroy has nulled adLoader, a late result falls
                // through here and does nothing.
                if (viewModel.adLoader != null) {
                    if (loaded) {
                        viewModel.selectState?.i(OperateViewModel.getAdInterval())
                    } else {
                        // A failed load drops the loader, so later results are ignored by the
                        // check above.
                        viewModel.adLoader = null
                    }
                }
            }
        }
    }
}
