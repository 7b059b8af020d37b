/*
 * Base type for dialog outcomes, printed as the concrete subclass's name.
 */
package com.transsion.base.deps.dialog

/**
 * Dialog 显示结果
 */
abstract class DialogResult {
    override fun toString(): String = this::class.simpleName ?: "DialogResult"
}
