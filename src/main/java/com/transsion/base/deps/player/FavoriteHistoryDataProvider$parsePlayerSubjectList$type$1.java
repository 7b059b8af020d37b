/*
 * Gson type token that captures List of PlayerSubject, so a JSON array parses into player
 * subjects.
 */
package com.transsion.base.deps.player;

import com.google.gson.reflect.TypeToken;
import com.transsion.base.deps.player.data.PlayerSubject;

import java.util.List;

public final class FavoriteHistoryDataProvider$parsePlayerSubjectList$type$1 extends TypeToken<List<? extends PlayerSubject>> {
}
