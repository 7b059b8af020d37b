package com.transsion.fm.radio.detail.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import analytics.report.PlayAnalyticsReporter
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.transsion.base.common.data.bean.CurrentProgram
import com.transsion.base.common.data.bean.Radio
import com.transsion.base.common.data.bean.Resource
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.radio.detail.R
import com.transsion.fm.radio.detail.model.RadioScheduleItem
import ext.formatMillis
import ext.toSafeLong
import radio.schedule.ScheduleOnAirClickListener
import app.support.AppLogUtils
import sdk.RadioSdkProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ScheduleOnAirView @JvmOverloads constructor(
    private val from: String,
    val sourceType: Int,
    private val sceneParams: SceneParams,
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context,attrs) {

    private val playerService by lazy {
        RadioSdkProvider.getPlayerService()
    }

    val timeView: TextView
    val titleView: TextView
    val descriptionView: TextView
    val playPauseView: ImageView
    val statusView: TextView
    val statusBackgroundView: ImageView
    val statusGifView: ImageView

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("MMM dd, HH:mm", Locale.ENGLISH)

    init {
        orientation = VERTICAL
        val view = LayoutInflater.from(context).inflate(R.layout.item_schedule_onair, this, true)
        timeView = view.findViewById<TextView>(R.id.tv_time)
        titleView = view.findViewById<TextView>(R.id.tv_title)
        descriptionView = view.findViewById<TextView>(R.id.tv_des)
        playPauseView = view.findViewById<ImageView>(R.id.iv_play_pause)
        statusView = view.findViewById<TextView>(R.id.tv_status)
        statusBackgroundView = view.findViewById<ImageView>(R.id.iv_status_bg)
        statusGifView = view.findViewById<ImageView>(R.id.iv_status_gif)
    }

    fun gotoPlay(scheduleItem: RadioScheduleItem, recommendSitesId: String?) {
        try {
            val currentTime = System.currentTimeMillis()
            val startTime = (scheduleItem.startTime ?: System.currentTimeMillis().toString()).toSafeLong()
            val endTime = (scheduleItem.endTime ?: System.currentTimeMillis().toString()).toSafeLong()
            if (currentTime in startTime..endTime) {
                val newSubjectId = scheduleItem.soundId ?: scheduleItem.id
                val subject = Subject().apply {
                    subjectId = newSubjectId
                    subjectType = 2
                    title = scheduleItem.radioTitle
                    description = scheduleItem.description
                    cover = scheduleItem.radioCover
                    ops = scheduleItem.ops
                }
                val radio = Radio(
                    scheduleItem.id,
                    2,
                    scheduleItem.url,
                    "",
                    CurrentProgram().apply {
                        radioId = newSubjectId
                        programId = scheduleItem.programId
                        title = scheduleItem.title
                        description = scheduleItem.description
                        cover = scheduleItem.cover
                        this.startTime = (scheduleItem.startTime
                            ?: System.currentTimeMillis().toString()).toSafeLong() / 1000
                        this.endTime = (scheduleItem.endTime
                            ?: System.currentTimeMillis().toString()).toSafeLong() / 1000
                        replay = emptyList()
                        genres = scheduleItem.genre
                        tags = scheduleItem.tags
                    }
                )
                subject.resources = Resource(null, arrayListOf(radio))
                AppLogUtils.logError("Schedule","play radio:${GsonUtils.toJson(subject)}", false)
                PlayAnalyticsReporter.trackClickRadioDetail(
                    sourceType,
                    scheduleItem.id ?: "",
                    scheduleItem.id ?: "",
                    recommendSitesId,
                    scheduleItem.ops,
                    scheduleItem.programId ?: ""
                )
                playerService?.openPlayerWithBundle(GsonUtils.toJson(subject), Bundle().apply {
                    putString("playerDataSourceType", "type_list_filterRadio_recommend")
                    putString("from", from)
                    putString("subjectId", newSubjectId)
                }, sceneParams)
            } else if (currentTime < startTime) {
                PlayAnalyticsReporter.trackClickRadioDetail(
                    sourceType,
                    scheduleItem.id ?: "",
                    scheduleItem.id ?: "",
                    recommendSitesId,
                    scheduleItem.ops,
                    scheduleItem.programId ?: ""
                )
                RadioSdkProvider.ToastInstance.showToast(R.string.radio_program_upcoming)
            } else {
                AppLogUtils.logError("Schedule","失效了。。。", false)
            }
        } catch (e: Throwable) {
            AppLogUtils.logDebug("Schedule","<gotoPlay> fail:$e", false)
        }
    }

    fun bind(schedule: RadioScheduleItem) {
        AppLogUtils.logError("RadioDetailActivity","<ScheduleOnAirView> bind", false)
        val currentTime = System.currentTimeMillis()
        val startTime = (schedule.startTime ?: currentTime.toString()).toSafeLong()
        val endTime = (schedule.endTime ?: currentTime.toString()).toSafeLong()

        titleView.text = schedule.title
        titleView.setTextColor(
            titleView.context.getColor(
                if (schedule.playStatus == 1) com.transsion.baseui.resource.R.color.brand
                else com.transsion.baseui.resource.R.color.text_01
            )
        )
        titleView.visibility = if (schedule.title.isNullOrEmpty()) View.GONE else View.VISIBLE

        descriptionView.text = schedule.description
        descriptionView.visibility =
            if (schedule.description.isNullOrEmpty()) View.GONE else View.VISIBLE

        val (todayStartOfDay, todayEndOfDay) = Calendar.getInstance().run {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            val startOfDay = timeInMillis
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
            val endOfDay = timeInMillis
            startOfDay to endOfDay
        }
        when {
            currentTime < startTime -> {
                isSelected = false
                playPauseView.visibility = View.GONE
                timeView.text = if (startTime < todayEndOfDay) {
                    "${timeFormat.formatMillis(startTime)} ~ ${timeFormat.formatMillis(endTime)}"
                } else {
                    "${dateFormat.formatMillis(startTime)} ~ ${timeFormat.formatMillis(endTime)}"
                }
                statusGifView.visibility = View.GONE
                statusBackgroundView.visibility = View.GONE
                statusView.visibility = View.VISIBLE
                statusView.text = resources.getString(R.string.radio_schedule_upcoming)
            }
            currentTime in startTime..endTime -> {
                isSelected = true
                playPauseView.visibility = View.VISIBLE
                timeView.text = "${timeFormat.formatMillis(startTime)} ~ ${timeFormat.formatMillis(endTime)}"
                Glide.with(statusGifView)
                    .asGif()
                    .load(com.transsion.baseui.resource.R.drawable.ic_media_playing)
                    .dontTransform()
                    .into(statusGifView)
                statusGifView.visibility = View.VISIBLE
                statusBackgroundView.visibility = View.VISIBLE
                statusView.visibility = View.GONE
            }
            else -> {
                isSelected = false
                playPauseView.visibility = View.GONE
                timeView.text = "${timeFormat.formatMillis(startTime)} ~ ${timeFormat.formatMillis(endTime)}"
                statusGifView.visibility = View.GONE
                statusBackgroundView.visibility = View.GONE
                statusView.visibility = View.VISIBLE
                statusView.text = resources.getString(R.string.radio_schedule_ended)
            }
        }
        GsonUtils.toJson(schedule)

        when (schedule.playStatus) {
            1 -> {
                playPauseView.clearAnimation()
                playPauseView.setImageResource(R.drawable.ic_schedule_pause)
            }

            0 -> {
                playPauseView.clearAnimation()
                playPauseView.setImageResource(R.drawable.ic_schedule_play)
            }

            else -> {
                playPauseView.setImageResource(R.drawable.ic_schedule_loading)
                val rotateAnim = RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                ).apply {
                    duration = 800
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                }
                playPauseView.startAnimation(rotateAnim)
            }
        }

        playPauseView.setOnClickListener(ScheduleOnAirClickListener(this@ScheduleOnAirView,schedule, 0))
        setOnClickListener(ScheduleOnAirClickListener(this@ScheduleOnAirView, schedule, 1))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
