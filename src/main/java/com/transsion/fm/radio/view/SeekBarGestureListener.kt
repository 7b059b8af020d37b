/*
 * Turns the detector's callbacks into moves of FMRadioSeekBar. onDown stops any fling. onScroll
 * shifts and clamps scrollOffset by the drag, vibrates once per tick of travel and reports a
 * non-final frequency. onFling starts the seek bar's Scroller and posts its scrollerRunnable,
 * which reports until the fling ends. All shared state lives in the seek bar except the
 * accumulated drag distance.
 */
package com.transsion.fm.radio.view

import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import com.transsion.audio.floating.mediasession.NotificationHelper

/**
 * SeekBar gesture listener.
 */
class SeekBarGestureListener(private val seekBar: FMRadioSeekBar) :
    GestureDetector.SimpleOnGestureListener() {
    /**
     * Sum of distanceX since the last vibration. Example with tickSpacing 8: drags of 5 then 4
     * reach 9, which vibrates and resets to 0, dropping the extra 1.
     */
    private var accumulatedDistance = 0f

    override fun onDown(e: MotionEvent): Boolean {
        // Aborting marks the Scroller finished, so a running scrollerRunnable snaps and reports a
        // final frequency on its next frame. Returning true keeps the detector sending this
        // gesture's later events.
        seekBar.parent.requestDisallowInterceptTouchEvent(true)
        seekBar.scroller.abortAnimation()
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val disX = Math.abs(distanceY)
        val disY = Math.abs(distanceX)
        if (disX > disY) {
            if (Math.abs(distanceY) > 10) {
                seekBar.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        seekBar.invalidate()
        // distanceX is the previous x minus the current x, so dragging left gives a positive value
        // and lowers scrollOffset; toInt drops the fraction.
        seekBar.scrollOffset = seekBar.scrollOffset - distanceX.toInt()
        // Same bounds as checkScrollMaxBound: between -maxOffset and halfWidth.
        if (seekBar.scrollOffset > 0) {
            if (seekBar.scrollOffset > seekBar.halfWidth) {
                seekBar.scrollOffset = seekBar.halfWidth
            }
        } else if (Math.abs(seekBar.scrollOffset) > seekBar.maxOffset) {
            seekBar.scrollOffset = -seekBar.maxOffset
        }
        accumulatedDistance += distanceX
        if (Math.abs(accumulatedDistance) >= seekBar.tickSpacing) {
            accumulatedDistance = 0F
            try {
              // Q and later use the effect from NotificationHelper, older versions vibrate for 25
              // ms, and any exception is logged.
              if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                  seekBar.vibrator?.vibrate(NotificationHelper.createVibrationEffect())
              }else{
                  seekBar.vibrator?.vibrate(25L)
              }
            } catch (e: Exception) {
                Log.e("FMRadioSeekView","vibrate error"+e.message)
                e.printStackTrace()
            }
        }
        seekBar.updateTickOffset()
        seekBar.onChangeListener?.onFrequencyChanged((seekBar.tickOffset + seekBar.minStation) / 10.0f, false)
        return false
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        seekBar.flinging = true
        // Horizontal velocity is scaled to 75%, x stays between -maxOffset and halfWidth, and y is
        // held at 0.
        seekBar.scroller.fling(
            seekBar.scrollOffset.toInt(),
            0,
            (0.75F * velocityX).toInt(),
            velocityY.toInt(),
            -seekBar.maxOffset.toInt(),
            seekBar.halfWidth.toInt(), 0, 0
        )
        var finalX = seekBar.scroller.finalX
        seekBar.scroller.finalX
        // Integer division is non-zero once |finalX| reaches tickSpacing; finalX then moves toward
        // zero to a tick multiple plus half the indicator width. Example with tickSpacing 8 and
        // indicatorStrokeWidth 4: -123 becomes -123 - (-3) + 2 = -118.
        finalX = if (finalX / seekBar.tickSpacing != 0) {
            finalX - finalX % seekBar.tickSpacing + (seekBar.indicatorStrokeWidth / 2.0f)
                .toInt()
        } else {
            finalX
        }

        seekBar.scroller.finalX = (finalX)
        val targetX = finalX


        // 遍历 stationList 中的整数，找到最接近的值
        val closestStation =  if(seekBar.stationList.isEmpty()) {
            null
        }else{
            var closest = seekBar.stationList[0]  // 初始化第一个值为最近的
            for (station in seekBar.stationList) {
                // 比较当前的 station 和 finalX，选择更接近的那个
                if (Math.abs(station - targetX) < Math.abs(closest - targetX)) {
                    closest = station
                }
            }
            // 判断最近的电台是否在允许的范围内
            if (Math.abs(closest - targetX) < seekBar.tickSpacing * 10) {
                closest  // 如果在允许范围内，返回最近的电台
            } else {
                null  // 否则返回 null
            }
        }

        // 更新 finalX
        if(closestStation != null) {
            seekBar.scroller.finalX = closestStation
        }

        // The fling frames then run on stationHandler every 16 ms until the Scroller stops.
        seekBar.stationHandler.post(seekBar.scrollerRunnable)

        return false
    }

}
