package com.transsion.syvanix.ui.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.MovieTabsBinding
import com.google.android.material.tabs.TabLayout

// The movie page's channel tab strip under the names its callbacks read it by.

internal val MovieTabsBinding.tabLayout: TabLayout
    get() = tabMovie

internal val MovieTabsBinding.tabContainer: ConstraintLayout
    get() = container
