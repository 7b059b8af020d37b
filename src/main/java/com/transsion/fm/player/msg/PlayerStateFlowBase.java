/*
 * Abstract base declaring no members of its own; subclasses implement kotlinx.coroutines.flow.f_2
 * themselves.
 */
package com.transsion.fm.player.msg;

public abstract class PlayerStateFlowBase implements kotlinx.coroutines.flow.f_2 {
}
