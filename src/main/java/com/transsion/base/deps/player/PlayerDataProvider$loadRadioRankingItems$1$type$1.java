/*
 * Gson type token that captures List of Subject for radio ranking items.
 */
package com.transsion.base.deps.player;

import com.google.gson.reflect.TypeToken;
import com.transsion.base.common.data.bean.Subject;

import java.util.List;

public final class PlayerDataProvider$loadRadioRankingItems$1$type$1 extends TypeToken<List<? extends Subject>> {
}
