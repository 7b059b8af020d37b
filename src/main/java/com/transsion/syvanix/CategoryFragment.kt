/*
 * Shows one category's short dramas in a list. onViewCreated reads category_type and showType from
 * the arguments, builds the adapter with showType, starts observing the view model and then asks
 * for the list. Each answer clears the status layer and appends its items. A status page comes
 * back only when the adapter is still empty afterwards: the no-result page when the device is
 * online, the no-network layout otherwise. The first load and onRetry both go through
 * loadCategories, which shows the loading layout before asking.
 */
package com.transsion.syvanix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.analytics4.LogViewConfig
import app.binding2.CategoryBinding
import com.transsion.syvanix.base.fragment.PageStatusFragment
import com.transsion.syvanix.ui.adapter.SubjectAdapter
import com.transsion.syvanix.ui.viewmodel.CategoryViewModel
import net.ixrino.AppConfig
import ui.listeners.ClickDispatcher

/**
 * The short dramas of one category type, as the category list shows them; showType picks how the
 * list draws its rows.
 */
class CategoryFragment : PageStatusFragment<CategoryBinding>() {

    var listAdapter: SubjectAdapter? = null

    private var categoryType: String? = null
    private var showType = "1"

    private val viewModel by viewModels<CategoryViewModel>()

    override fun createBinding(inflater: LayoutInflater): ViewBinding = CategoryBinding.inflate(inflater)

    override fun getTrackingInfo(): LogViewConfig = LogViewConfig("/shorts/category", true).apply {
        params["category_type"] = categoryType
    }

    override fun getPageTag(): String = "CategoryFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        categoryType = arguments?.getString("category_type")
        // A missing showType falls back to "1", the same value the field starts with.
        showType = arguments?.getString("showType") ?: "1"
        super.onViewCreated(view, savedInstanceState)
        val adapter = SubjectAdapter(ArrayList(), null, showType)
        listAdapter = adapter
        binding?.apply {
            ivBack.setOnClickListener(ClickDispatcher(this@CategoryFragment, 3))
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }
        observeViewModel()
        loadCategories()
    }

    /**
     * A page adds its categories to the list. A failed or empty answer leaves the list as it is,
     * and an empty list gets the no-network or no-result page.
     */
    override fun observeViewModel() {
        viewModel.categoryListLiveData.observe(viewLifecycleOwner) { result ->
            showStatus(null)
            // A null result, data or list becomes an empty list. So a failed answer still clears
            // the loading layout and reaches the empty check below.
            val categories = result?.data?.list.orEmpty()
            // Items are appended, not replaced, so a later answer adds to the rows already shown
            // rather than swapping them out.
            listAdapter?.addData(categories)
            // The check is on everything the adapter holds, not on this answer. An empty answer
            // after earlier rows leaves those rows on screen.
            if (listAdapter?.data.isNullOrEmpty()) {
                if (AppConfig.get().isNetworkConnected()) {
                    PageStatusFragment.showEmpty(this@CategoryFragment)
                } else {
                    showStatus(R.layout.home_empty_no_network)
                }
            }
        }
    }

    override fun onRetry() {
        loadCategories()
    }

    override fun onPageShow() {}

    override fun onPageHide() {}

    private fun loadCategories() {
        showStatus(R.layout.home_empty_view_loading)
        // A null category type is sent as an empty string.
        viewModel.loadCategories(categoryType.orEmpty())
    }
}
