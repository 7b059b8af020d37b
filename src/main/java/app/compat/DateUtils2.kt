/*
 * Formats millisecond timestamps and the current date as text, building a new SimpleDateFormat on
 * each call with the default locale and time zone.
 */
package app.compat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils2 {
  /**
   * 毫秒转成日期
   *
   * @param dateFormat 日期格式
   * @param time 毫秒数
   */
  @JvmStatic
  fun formatTime(dateFormat: String, time: Long?): String {
    // A null time becomes 0, so it formats as the epoch instant.
    val date = Date(time ?: 0L)
    return SimpleDateFormat(dateFormat, Locale.getDefault()).format(date)
  }

  /**
   * 获取当前日期
   */
  @JvmStatic
  fun today(): String {
    val date: Date = Calendar.getInstance().time
    return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
  }
}
