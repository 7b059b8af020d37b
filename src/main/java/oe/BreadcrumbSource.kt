package oe

import com.google.firebase.crashlytics.internal.common.o_2

/** A source of breadcrumbs: s() installs the handler the breadcrumbs go to. */
interface BreadcrumbSource {
    fun s(handler: o_2?)
}
