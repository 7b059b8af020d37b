/*
 * Stateless stop command, used through its single shared INSTANCE.
 */
package com.transsion.fm.player.msg;

public final class StopPlayerCommand implements PlayerCommand {
   public static final StopPlayerCommand INSTANCE = new StopPlayerCommand();
}
