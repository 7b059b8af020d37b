/*
 * Provides a shared instance of the loading dialog result.
 */
package com.transsion.base.deps.dialog;

public final class LoadingResult extends DialogResult {
    public static final LoadingResult instance = new LoadingResult();
}
