/*
 * Abstract base declaring no members of its own; subclasses implement kotlinx.coroutines.flow.e_2
 * themselves.
 */
package com.transsion.fm.player.msg;

public abstract class PlayerEventCollectorBase implements kotlinx.coroutines.flow.e_2 {
}
