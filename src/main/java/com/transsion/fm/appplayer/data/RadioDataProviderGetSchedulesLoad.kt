/*
 * Fetches the recent timetable for a radio station and flattens the programs of every schedule
 * into one list. The category id is resolved and stored in CategoryConstants before the request,
 * because the request needs it. Null schedules and null program lists are skipped, but null
 * program entries are kept, as the element type allows.
 */
package com.transsion.fm.appplayer.data

import android.text.TextUtils
import com.transsion.fm.appplayer.model.RadioTimetableProgram
import config.CategoryConstants

/**
 * 获取电台节目单
 * @param subjectId 电台id
 */
internal suspend fun getSchedulesLoad(subjectId: String, callback: (MutableList<RadioTimetableProgram?>?) -> Unit) {
    // 判断 categoryId 是否缓存
    if (TextUtils.isEmpty(CategoryConstants.categoryId)) {
        // Runs only while the stored id is empty, so once it is set the lazy value is not read
        // again.
        val categoryId = CategoryConstants.categoryIdLazy.value
        CategoryConstants.categoryId = categoryId
    }

    val dto = RadioDataProvider.api.getRecentTimetable(
        CategoryConstants.categoryId,
        subjectId,
    )
    if (dto.code == "0") {
        val result = mutableListOf<RadioTimetableProgram?>()
        val list = dto.data?.schedules
        if (list != null) {
            for (bean in list) {
                val programs = bean?.programs
                if (programs != null) {
                    for (program in programs) {
                        result.add(program)
                    }
                }
            }
        }
        // A "0" code with no schedules gives an empty list, not null.
        callback(result)
    } else {
        //Handle error
        callback(null)
    }
}
