/*
 * Handler contract for a favorite action, given the player UI state, the resource type and a
 * one-argument callback.
 */
package com.transsion.base.player.action.favorite;

import com.transsion.base.deps.favorite.FavoriteResourceType;

import app.player.ui.PlayerUiState;

import kotlin.jvm.functions.Function1;

public interface FavoriteActionListener {
  void handleFavorite(PlayerUiState state, FavoriteResourceType type, Function1 callback);
}
