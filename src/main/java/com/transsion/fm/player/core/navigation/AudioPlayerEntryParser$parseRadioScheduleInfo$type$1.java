/*
 * Empty Gson TypeToken subclass that captures the generic type List of RadioScheduleItem for
 * deserialization.
 */
package com.transsion.fm.player.core.navigation;

import com.google.gson.reflect.TypeToken;
import com.transsion.fm.player.api.RadioScheduleItem;

import java.util.List;

public final class AudioPlayerEntryParser$parseRadioScheduleInfo$type$1 extends TypeToken<List<? extends RadioScheduleItem>> {
}
