/*
 * Suspending check of whether the manager's alias store lists an alias, with no authorization
 * check.
 */
package com.transsion.security.aosp.hap.base.impl

suspend fun TranHapCryptoManagerImpl.isAliasStored(alias: String,) = this.getAliasStore().getAliases().contains(alias)
