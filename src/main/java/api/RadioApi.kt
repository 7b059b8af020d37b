package api

import com.tn.lib.net.bean.BaseDto
import com.transsion.fm.radio.detail.model.DateResponse
import com.transsion.fm.radio.detail.model.ScheduleResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * A radio's programme schedule: the dates that have one, and the programmes between two dates
 * (without dates, the programmes from now on).
 */
interface RadioApi {
    @GET("/wefeed-fm-bff/content/radio/schedule-dates")
    suspend fun getDates(
        @Query("host") host: String,
        @Query("radioId") radioId: String,
    ): BaseDto<DateResponse>

    @GET("/wefeed-fm-bff/content/radio/schedule")
    suspend fun getSchedule(
        @Query("host") host: String,
        @Query("radioId") radioId: String,
        @Query("dateStart") dateStart: String? = null,
        @Query("dateEnd") dateEnd: String? = null,
    ): BaseDto<ScheduleResponse>
}
