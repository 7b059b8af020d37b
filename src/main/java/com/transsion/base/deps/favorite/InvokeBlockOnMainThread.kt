/*
 * Invokes the block with the result directly, in the caller's current context.
 */
package com.transsion.base.deps.favorite

suspend fun invokeBlockOnMainThread(
    block: (Boolean) -> Unit,
    result: Boolean
){
    block.invoke(result)
}
