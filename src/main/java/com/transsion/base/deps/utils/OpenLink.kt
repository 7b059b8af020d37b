@file:JvmName("OpenLink")

package com.transsion.base.deps.utils

/** Opens link with extraParam appended, for callers that pass the link as an argument. */
fun openLink(link: String, extraParam: String) = link.openLink(extraParam)
