package com.transsion.base.player.action.favorite

/**
 * Hands a one-argument result (e.g. the direction whose recommendation failed) to the wrapped
 * handler; kind only tells the wrapping places apart.
 */
class FavoriteCallbackAdapter(val kind: Int, private val handler: Function1<*, *>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        (handler as (Any?) -> Any?).invoke(arg)
    }
}
