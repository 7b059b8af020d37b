package com.chad.library.adapter.base.provider

/** The list adapter library's item provider under the short name the home page's adapter code uses. */
typealias a_2<T> = BaseItemProvider<T>
