/*
 * Gson type token that captures List of String for parsing a JSON string array.
 */
package com.transsion.base.deps.player;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FavoriteHistoryDataProvider$readTabKeys$type$1 extends TypeToken<List<? extends String>> {
}
