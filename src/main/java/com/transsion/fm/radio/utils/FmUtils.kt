/*
 * Gathers helpers for formatting and parsing durations and sizes, getting file extensions,
 * filtering rapid clicks, and saving and restoring the last playback state. savePlaybackState
 * writes three keys through PreferenceCache, and readPlaybackSnapshot reads the same keys back,
 * preferring PreferenceCache.mmkv and falling back to its preferences. restorePlaybackState wraps
 * that read so the main thread hands it to an IO dispatcher while still waiting for the result.
 * lastClickTime is shared state that isRapidClick reads and updates.
 */
package com.transsion.fm.radio.utils

import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.transsion.fm.radio.bean.LiveStreamInfo
import java.io.File
import java.util.Locale
import java.util.regex.Pattern
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object FmUtils {

    /** 播放状态存储键名 */
    private const val KEY_PLAY_INFO = "key_play_info"
    private const val KEY_PLAY_FREQUENCY = "key_play_frequency"
    private const val KEY_IS_PLAYING = "key_is_playing"

    /**
     * Takes milliseconds; e.g. 3,725,000 ms is 3725 s, giving 1 hour, 125 % 3600 / 60 = 2 minutes
     * and 5 seconds, so "01:02:05"; hours are not capped at 24.
     */
    fun formatDuration(duration: Long): String {
        if (duration == 0L) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", 0, 0, 0)
        }
        return String.format(
            Locale.getDefault(), "%02d:%02d:%02d",
            duration / 1000 / 3600,
            duration / 1000 % 3600 / 60,
            duration / 1000 % 60
        )
    }


    /**
     * Returns true as soon as isValidChar reports true for any character; null or empty text gives
     * false.
     */
    fun containsInvalidChar(text: String?): Boolean {
        if (TextUtils.isEmpty(text)) return false
        for (element in text!!) {
            if (isValidChar(element)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true only for characters outside tab, newline, carriage return, the range from space
     * to U+D7FF except code 9752, and U+E000 to U+FFFD, so other control characters, surrogate
     * halves and code 9752 give true.
     */
    fun isValidChar(c: Char): Boolean {
        return !(c == 9.toChar() || c == 10.toChar() || c == 13.toChar()
                || (c in ' '..'\uD7FF' && c != 9752.toChar()) ||
                (c in '\uE000'..'\uFFFD') || (c.code in 0x10000..0x10FFFF))
    }

    /**
     * 获取文件扩展名（含"."），无扩展名时返回空字符串
     */
    fun getFileExtension(file: File?): String {
        if (file == null) {
            return ""
        }
        // Comparing with the last separator stops a dot in a directory name from counting; e.g.
        // "/a.b/c" gives "" and "/a/c.tar.gz" gives ".gz".
        val path = file.path
        val dotIndex = path.lastIndexOf('.')
        val separatorIndex = path.lastIndexOf(File.separator)
        return if (dotIndex != -1 && separatorIndex < dotIndex) path.substring(dotIndex) else ""
    }

    /**
     * 解析时长字符串("04:20:06")为秒
     *
     * @param durationStr 时长字符串
     * @return 秒数
     */
    fun parseDuration(durationStr: String?): Long {
        if (durationStr.isNullOrBlank()) {
            return 0L
        }

        // Trailing empty pieces are dropped, so "1:02:03:" still splits into three parts.
        val parts = durationStr.split(":").dropLastWhile { it.isEmpty() }
        if (parts.size != 3) {
            return 0L
        }

        try {
            val hours = parts[0].toInt()
            val minutes = parts[1].toInt()
            val seconds = parts[2].toInt()

            // Hours have no upper bound; e.g. "04:20:06" gives 4*3600 + 20*60 + 6 = 15606, while
            // minutes or seconds of 60 or more give 0.
            if (hours < 0 || minutes < 0 || seconds < 0 ||
                minutes >= 60 || seconds >= 60
            ) {
                return 0L
            }

            return hours * 3600L + minutes * 60L + seconds
        } catch (e: NumberFormatException) {
            return 0L
        }
    }

    /**
     * 解析文件大小字符串(如"123KB")为KB单位的double值
     *
     * @param sizeStr 文件大小字符串
     * @return 以KB为单位的double值
     */
    fun parseFileSize(sizeStr: String): Double {
        if (sizeStr.trim().isEmpty()) {
            return 0.0
        }

        // 定义正则表达式，分别匹配数值和单位
        val numberPattern = Pattern.compile("(\\d+\\.\\d+|\\d+)")
        val unitPattern = Pattern.compile("([a-zA-Z]+)")

        // Number and unit are each the first match anywhere in the text, found independently; e.g.
        // "1.5 MB" gives 1.5 * 1024 = 1536.0 and "512B" gives 0.5.
        val numberMatcher = numberPattern.matcher(sizeStr)
        val unitMatcher = unitPattern.matcher(sizeStr)

        // 如果没有找到数值或单位，返回0
        if (!numberMatcher.find() || !unitMatcher.find()) {
            return 0.0
        }

        val numberStr = numberMatcher.group(1)
        // Lowercasing lets "MB", "Mb" and "mb" all match; any unit other than b, kb, mb or gb
        // makes the result 0.0.
        val unitStr = unitMatcher.group(1).trim().lowercase(Locale.getDefault())

        // 将数值部分转换为double
        var value: Double
        try {
            value = numberStr.toDouble()
        } catch (e: NumberFormatException) {
            return 0.0
        }

        // 根据单位转换为KB
        when (unitStr) {
            "b" -> value /= 1024 // 字节转KB
            "kb" -> value *= 1 // KB保持不变
            "mb" -> value *= 1024 // MB转KB
            "gb" -> value *= 1024.0 * 1024.0 // GB转KB
            else -> return 0.0
        }

        return value
    }

    /**
     * 不处理同一个点击事件
     */
    @JvmField
    var lastClickTime: Long = 0

    /**
     * A call within 0 to 500 ms of the last accepted click returns true without updating
     * lastClickTime, so a burst is measured from its first click; a negative difference, as after
     * a clock change, counts as a new click.
     */
    fun isRapidClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeD: Long = currentTime - lastClickTime
        if (timeD in 0..500) {
            return true
        }
        lastClickTime = currentTime
        return false
    }


    /**
     * 保存播放状态
     */
    fun savePlaybackState(playInfo: LiveStreamInfo?, frequency: Float, isPlaying: Boolean) {
        val application = Utils.getApp()

        // A failed Gson conversion is treated like a null info and stored as an empty string.
        val json = playInfo?.let {
            runCatching {
                GsonUtils.toJson(it)
            }.getOrNull() ?: ""
        } ?: ""

        // info为空、frequency<=0且未在播放时清空
        if (json.isEmpty() && frequency <= 0 && !isPlaying) {
            //清空数据
            val application = Utils.getApp()
            // Reached only with no info JSON, a frequency of zero or less and nothing playing; the
            // keys are blanked, not removed.
            PreferenceCache.putString(application, KEY_PLAY_INFO, "")
            PreferenceCache.putString(application, KEY_PLAY_FREQUENCY, "")
            PreferenceCache.putBoolean(application, KEY_IS_PLAYING, false)
            return
        }

        // 保存数据
        PreferenceCache.putString(application, KEY_PLAY_INFO, json)
        // Frequency is stored as text, e.g. 98.5f as "98.5", and parsed back with toFloatOrNull.
        PreferenceCache.putString(application, KEY_PLAY_FREQUENCY, frequency.toString())
        PreferenceCache.putBoolean(application, KEY_IS_PLAYING, isPlaying)
    }

    /**
     * 同步恢复播放状态
     */
    fun restorePlaybackState(): PlaybackSnapshot? {
        // runBlocking keeps the main thread waiting until the IO read returns; other threads read
        // directly.
        return if (Looper.myLooper() == Looper.getMainLooper()) {
            runBlocking(EmptyCoroutineContext) {
                withContext(Dispatchers.IO) { // 在后台线程执行
                    readPlaybackSnapshot()
                }
            }
        } else {
            readPlaybackSnapshot()
        }
    }

    fun readPlaybackSnapshot(): PlaybackSnapshot? {
        val application = Utils.getApp()
        // Each read lazily fills PreferenceCache.mmkv and uses getPreferences only while it is
        // still null.
        if (PreferenceCache.mmkv == null) {
            PreferenceCache.mmkv = PreferenceCache.getMmkv(application)
        }
        val playInfoJson = (PreferenceCache.mmkv ?: PreferenceCache.getPreferences(application))
            .getString(KEY_PLAY_INFO, "")
        if (PreferenceCache.mmkv == null) {
            PreferenceCache.mmkv = PreferenceCache.getMmkv(application)
        }
        val playFrequency = (PreferenceCache.mmkv ?: PreferenceCache.getPreferences(application))
            .getString(KEY_PLAY_FREQUENCY, "0")
        if (PreferenceCache.mmkv == null) {
            PreferenceCache.mmkv = PreferenceCache.getMmkv(application)
        }
        val isPlaying = (PreferenceCache.mmkv ?: PreferenceCache.getPreferences(application))
            .getBoolean(KEY_IS_PLAYING, false)

        // 检查数据是否存在
        if (playInfoJson!!.isEmpty() && playFrequency!!.isEmpty() && !isPlaying) {
            // Missing keys default to "", "0" and false, so because "0" is not empty this early
            // return happens only after savePlaybackState stored an empty frequency when clearing.
            return null
        }

        // 解析playInfo
        val playInfo: LiveStreamInfo? = playInfoJson.takeIf { it.isNotEmpty() }?.let {
            runCatching {
                GsonUtils.fromJson(it, LiveStreamInfo::class.java)
            }.getOrNull()
        }

        // 解析频率
        val frequency = playFrequency!!.toFloatOrNull() ?: 0f

        // 检查恢复数据是否有效
        return if (playInfo != null || frequency > 0f || isPlaying) {
            // A snapshot is returned only if some field carries state; e.g. empty info, "0.0" and
            // false give null.
            PlaybackSnapshot(playInfo, frequency, isPlaying)
        } else {
            null
        }
    }
}
