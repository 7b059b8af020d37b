/*
 * Gson type token that captures List of Subject for parsing radio category items.
 */
package com.transsion.base.deps.player;

import com.google.gson.reflect.TypeToken;
import com.transsion.base.common.data.bean.Subject;

import java.util.List;

public final class PlayerDataProvider$loadRadioCategoryItems$1$type$1 extends TypeToken<List<? extends Subject>> {
}
