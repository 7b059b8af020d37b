/*
 * State carrying the tag of the dialog currently being shown.
 */
package com.transsion.base.deps.dialog

data class ShowingDialog(@JvmField val tag: String) : DialogState()
