/*
 * Stateless pause command, used through its single shared INSTANCE.
 */
package com.transsion.fm.player.msg;

public final class PausePlayerCommand implements PlayerCommand {
   public static final PausePlayerCommand INSTANCE = new PausePlayerCommand();
}
