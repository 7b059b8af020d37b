/*
 * Marker type for every command carried by PlayerMessageBus; it declares no methods.
 */
package com.transsion.fm.player.msg;

public interface PlayerCommand {
}
