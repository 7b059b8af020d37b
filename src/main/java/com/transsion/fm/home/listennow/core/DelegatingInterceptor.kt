package com.transsion.fm.home.listennow.core

import intercept.PlayInterceptor

/**
 * The listen-now sheet's play interceptor: it stops nothing itself and passes every decision on
 * to the interceptor it replaced ([previous], none: the sound starts).
 */
class DelegatingInterceptor(private val previous: PlayInterceptor?) : PlayInterceptor {
    override fun intercept(subjectId: String?): Boolean = previous?.intercept(subjectId) ?: false
}
