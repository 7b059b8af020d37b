package com.transsion.fm.player.api;

/**
 * Has no members; implementing it only tags a type.
 */
public interface PlayerMarker {
}
