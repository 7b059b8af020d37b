/*
 * Provides a shared instance of the idle dialog state, which prints as Idle.
 */
package com.transsion.base.deps.dialog;

public final class IdleState extends DialogState {
    public static final IdleState instance = new IdleState();
}
