/*
 * Keeps a per-plan, per-day count of how often non-ad plans were shown, held in an in-memory map
 * keyed by plan id and seeded from the plans database. saveShowedTimes bumps the count after a
 * display. getShowedTimes reads it back for the current day and loads the stored count into the
 * cache on first use. Entries carry the date they belong to, so a count from an earlier day reads
 * as zero and the next save restarts it at one.
 */
package com.transsion.ad.monopoly.intercept

import android.annotation.SuppressLint
import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.transsion.ad.db.MbAdDatabase
import com.transsion.ad.db.plan.MbAdDbPlans
import com.transsion.ad.monopoly.model.AdPlans
import app.tls.AdPlanConverter
import app.compat.DateUtils2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 非广告方案，已展示次数统计
 */
@SuppressLint("SimpleDateFormat")
object NonAdShowedTimesManager {

    /**
     * Each value pairs a count with the date it was counted on, and both methods treat an entry
     * from another day as stale.
     */
    val showedTimesCache = ConcurrentHashMap<String?, ShowedTimesMemoryBean>()

    fun saveShowedTimes(plans: AdPlans?) {
        plans ?: return
        val converted = AdPlanConverter.convert(plans)
        showedTimesCache[converted.id]?.let {
            val date = it.date
            val now = Calendar.getInstance().time
            val nowDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now)
            if (TextUtils.equals(date, nowDate)) {
                // On the same day a cached count of 2 becomes 3. A different date restarts the
                // count at 1 for today.
                it.showedTimes += 1
                showedTimesCache.put(converted.id, it)
            } else {
                showedTimesCache.put(
                    converted.id,
                    ShowedTimesMemoryBean(
                        1,
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().time)
                    )
                )
            }
        } ?: run {
            // On a cache miss the count continues from the plan's own count if its showDate is
            // today, so 4 becomes 5; otherwise it starts at 1. A null count also yields 1.
            if (TextUtils.equals(converted.showDate, DateUtils2.today())) {
                converted.showedTimes = converted.showedTimes?.plus(1)
                showedTimesCache[converted.id] = ShowedTimesMemoryBean(
                    converted.showedTimes ?: 1,
                    DateUtils2.today()
                )
            } else {
                showedTimesCache[converted.id] = ShowedTimesMemoryBean(
                    1,
                    DateUtils2.today()
                )
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
        }
    }

    suspend fun getShowedTimes(plans: MbAdDbPlans?): Int {
        val dao = MbAdDatabase.sdkHelper.getDatabase(Utils.getApp()).plansDao()
        val persisted = dao.queryInTask(plans?.id)

        if (plans != null) {
            val bean = showedTimesCache[plans.id]
            return if (bean != null) {
                val date = bean.date
                val now = Calendar.getInstance().time
                val nowDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now)
                // A stale entry returns 0 but stays cached until the next save replaces it.
                if (TextUtils.equals(date, nowDate)) {
                    bean.showedTimes
                } else {
                    0
                }
            } else {
                //缓存中没有，从数据库中获取
                if (TextUtils.equals(persisted?.showDate, DateUtils2.today())) {
                    showedTimesCache[plans.id] = ShowedTimesMemoryBean(persisted?.showedTimes ?: 0, DateUtils2.today())
                    persisted?.showedTimes ?: 0
                } else {
                    showedTimesCache[plans.id] = ShowedTimesMemoryBean(0, DateUtils2.today())
                    0
                }
            }
        }

        return 0
    }
}
