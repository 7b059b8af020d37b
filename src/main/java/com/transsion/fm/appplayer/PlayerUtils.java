/*
 * Declares a final class with no members.
 */
package com.transsion.fm.appplayer;

public final class PlayerUtils {}
