/*
 * An anonymous Gson TypeToken subclass that keeps the List<? extends PlayerSubject> type argument
 * at runtime for deserialization.
 */
package com.transsion.fm.player.source;

import com.google.gson.reflect.TypeToken;
import com.transsion.base.deps.player.data.PlayerSubject;

import java.util.List;

public final class PlayerSourceHelper$parseListenNowSourcePages$type$1 extends TypeToken<List<? extends PlayerSubject>> {
}
