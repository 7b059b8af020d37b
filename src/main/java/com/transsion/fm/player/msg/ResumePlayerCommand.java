/*
 * Stateless resume command, used through its single shared INSTANCE.
 */
package com.transsion.fm.player.msg;

public final class ResumePlayerCommand implements PlayerCommand {
   public static final ResumePlayerCommand INSTANCE = new ResumePlayerCommand();
}
