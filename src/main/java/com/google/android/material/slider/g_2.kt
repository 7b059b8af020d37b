package com.google.android.material.slider

/** The range slider under the short name the filter rows use. */
typealias g_2 = RangeSlider
