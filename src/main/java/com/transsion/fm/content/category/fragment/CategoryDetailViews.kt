package com.transsion.fm.content.category.fragment

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.category.binding.FragmentCategoryDetailBinding
import app.category.detail.CategoryDetailFilterController
import com.transsion.fm.content.category.widget.CategoryDetailFilterView

// The category detail page names its views by their roles; these are the binding's and the
// filter controller's views under those names.

val FragmentCategoryDetailBinding.recyclerView: RecyclerView get() = contentList

/** The filter bar in the expanded app bar. */
val FragmentCategoryDetailBinding.filterContainer: FrameLayout get() = expandedFilterContainer

/** The filter panel of the overlay shown over the collapsed page. */
val FragmentCategoryDetailBinding.stickyFilterContainer: FrameLayout get() = filterPanelContainer

/** The collapsed header: hidden and not clickable until the app bar is fully collapsed. */
val FragmentCategoryDetailBinding.maskView: View get() = collapsedHeader

/** The dim behind the overlay's panel; a tap closes the overlay. */
val FragmentCategoryDetailBinding.filterToggle: View get() = filterOverlayDim

/** The collapsed header's arrow, turned while the overlay is open. */
val FragmentCategoryDetailBinding.statusView: View get() = collapsedHeaderArrow

val CategoryDetailFilterController.filterView: CategoryDetailFilterView get() = primaryFilterView
val CategoryDetailFilterController.stickyFilterView: CategoryDetailFilterView get() = secondaryFilterView
