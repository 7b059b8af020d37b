package com.transsion.base.deps.player

import app.deferred.PositionProvider
import com.transsion.base.deps.player.heartbeat.PlaybackHeartbeat

/** A heartbeat whose positions come from [source], which answers (isPlaying, position, duration) or null without a player. */
fun PlaybackHeartbeat(source: () -> Triple<Boolean, Long, Long>?): PlaybackHeartbeat =
    PlaybackHeartbeat(PositionProvider(source))

/** The player's position in ms as the heartbeat's source reports it; -1 when there is no player. */
fun PlaybackHeartbeat.positionProvider(): Long =
    ((eventSink.invoke() as? Triple<*, *, *>)?.second as? Long) ?: -1L
