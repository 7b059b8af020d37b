/*
 * Provides a shared instance of the idle dialog result.
 */
package com.transsion.base.deps.dialog;

public final class IdleResult extends DialogResult {
    public static final IdleResult instance = new IdleResult();
}
