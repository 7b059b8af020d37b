package com.transsion.fm.player.core.facade

/**
 * Hands the player facade the navigators its lazy holders name: 0 the operate-page navigator,
 * 1 the download-page lookup, 2 the outside list the entry came from (the navigation input's).
 */
class FacadeLazyInitializer(
    private val facade: PlayerFacade,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> facade.externalOperateNavigator
        1 -> facade.navigationInputBuilder.downloadPageDataProvider
        2 -> facade.navigationInputBuilder.externalOuterNavigator
        else -> throw IllegalStateException("PlayerFacade navigator $kind is not built by this version")
    }
}
