/*
 * Provides a shared instance of the empty dialog result.
 */
package com.transsion.base.deps.dialog;

public final class EmptyResult extends DialogResult {
    public static final EmptyResult instance = new EmptyResult();
}
