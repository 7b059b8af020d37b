package com.cloud.hisavana.net

/**
 * The network group the ad requests are bound to. When the retry interceptor has one, only a
 * name-resolution failure is counted and retried; without one, every recognised failure is.
 */
class NetGroupWrapBuilder
