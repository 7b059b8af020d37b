/*
 * Provides a shared instance of the processing dialog state, which prints as Processing.
 */
package com.transsion.base.deps.dialog;

public final class ProcessingState extends DialogState {
    public static final ProcessingState instance = new ProcessingState();
}
