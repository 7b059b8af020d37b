/*
 * Provides a shared instance of the completed dialog state, which prints as Completed.
 */
package com.transsion.base.deps.dialog;

public final class CompletedState extends DialogState {
    public static final CompletedState instance = new CompletedState();
}
