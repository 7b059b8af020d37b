package com.transsion.base.deps.player;

/**
 * The playback queue's data provider as the player module registers it; its calls are
 * AudioPlaybackDataProvider's.
 */
public interface PlayerObserver extends AudioPlaybackDataProvider {
}
