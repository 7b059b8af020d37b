package com.transsion.player.ui.render;

/**
 * How the render view fits the video frame: the player's default, the frame's own size, forced
 * 16:9 or 4:3, stretched to the parent, or cropped to fill it.
 */
public enum RenderScaleMode {
    SCREEN_SCALE_DEFAULT,
    SCREEN_SCALE_ORIGINAL,
    SCREEN_SCALE_16_9,
    SCREEN_SCALE_4_3,
    SCREEN_SCALE_MATCH_PARENT,
    SCREEN_SCALE_CENTER_CROP
}
