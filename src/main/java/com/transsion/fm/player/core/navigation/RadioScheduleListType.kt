package com.transsion.fm.player.core.navigation

import com.google.gson.reflect.TypeToken
import com.transsion.fm.player.api.RadioScheduleItem

/** The Gson type of a bare radio schedule list (the older form of the schedule extra). */
class RadioScheduleListType : TypeToken<List<RadioScheduleItem>>()
