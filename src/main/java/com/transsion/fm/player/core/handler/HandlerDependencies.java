package com.transsion.fm.player.core.handler;

import com.transsion.fm.player.PlayerFunction;
import com.transsion.fm.player.PlayerSupplier;

/**
 * Pairs a player supplier with a player function so both travel as one value; both are final and
 * set only by the constructor, without null checks.
 */
public final class HandlerDependencies {
    public final PlayerSupplier player;
    public final PlayerFunction playerConfig;

    public HandlerDependencies(PlayerSupplier player, PlayerFunction playerConfig) {
        this.player = player;
        this.playerConfig = playerConfig;
    }
}
