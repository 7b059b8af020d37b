package com.transsion.fm.ad

/** Where an ad slot's load stands: not started (IDEL), loading, loaded, failed, closed or destroyed. */
enum class AdLoadState {
    IDEL,
    LOADING,
    SUCCEED,
    FAILED,
    CLOSED,
    DESTROYED,
}
