/*
 * Draws a horizontal playback bar whose thumb is a rounded pill showing "current/total" time, and
 * lets the user drag that pill to seek. Touch events only record finger state and call invalidate;
 * onDraw does the real work, measuring the time text to size the thumb, recomputing trackWidth
 * and, while dragging, moving the thumb and rewriting currentPosition through updatePosition. On
 * release the final currentPosition is handed to TimeSeekListener.onSeek.
 */
package com.daldalia.xradio.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.daldalia.xradio.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ViewUtils;

/**
 * 播放进度条，拖动块上显示 当前时间/总时长
 */
@RemoteViews.RemoteView
public class TimeSeekBar extends View {
  @SuppressLint("SimpleDateFormat")
  public static SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
  // 进度条底色
  public int baseColor;
  // 进度条对应的颜色值（含透明度）
  public int progressColor;
  /**
   * Line thickness of 1dp, set in init; it also shifts the vertical center computed in onDraw.
   */
  public int strokeWidth;
  // 二级进度条还未播放的背景色
  public int secondaryColor;
  // 二级进度的位置
  public long secondaryPosition;
  // 总长度
  public long duration;
  // 当前播放到的位置
  public long currentPosition;
  // jump时的播放位置
  public long dragStartPosition;
  // 绘画进度条的画笔
  public Paint paint;

  // 时间文本
  public Paint textPaint;
  public int textColor;
  /**
   * 9dp of space on each side of the time text inside the thumb, so the thumb is text width plus
   * twice this.
   */
  public int padding;
  /**
   * Extra text view that mirrors the time while dragging; updateProgressText skips it when null.
   */
  public TextView timeTextView;

  // 左侧可显示的宽度
  public float trackWidth;
  /**
   * Half of ascent plus descent (ascent is negative); onDraw subtracts it from the thumb's
   * vertical center so the text sits centered, e.g. ascent -11, descent 3 gives -4, putting the
   * baseline 4px below center.
   */
  public float textBaseline;

  // 位移
  public float touchDownX;
  public float touchDownY;
  /**
   * Horizontal finger travel since ACTION_DOWN, added to the thumb's starting offset by
   * updatePosition.
   */
  public float dragOffset;
  // 是否按在滚动的区域上
  public boolean thumbPressed;
  // 触摸是否滚动
  public boolean dragging;
  // 触发为滚动的最小距离
  public float touchSlop;

  public TimeSeekListener listener;

  /**
   * Shared buffer for every time string; getTimeText empties it before each build.
   */
  public StringBuilder timeBuilder;
  public Date currentDate;

  /**
   * Thumb bounds from the last onDraw; ACTION_DOWN hit-tests against it, so a press only counts on
   * the thumb as last drawn.
   */
  public RectF thumbRect;

  public TimeSeekBar(Context context) {
    this(context, null);
  }

  public TimeSeekBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TimeSeekBar(Context context, AttributeSet attrs,
                     int defStyle) {
    super(context, attrs, defStyle);
    baseColor = getResources().getColor(R.color.c_20000000, null);
    progressColor = getResources().getColor(R.color.c_FF000000, null);
    secondaryColor = getResources().getColor(R.color.c_70000000, null);
    // 时间文本颜色
    textColor = getResources().getColor(R.color.white_color, null);

    trackWidth = 0;

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    thumbPressed = false;
    dragging = false;
    dragOffset = 0;

    timeBuilder = new StringBuilder();
    currentDate = new Date();

    thumbRect = new RectF();

    init(context, attrs);
  }

  /**
   * Result is truncated, e.g. 9dp at density 2.75 is 24.75 and becomes 24.
   */
  public static int dpToPx(int dp, DisplayMetrics metrics) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
  }

  public final void init(Context context, AttributeSet attrs) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    strokeWidth = dpToPx(1, metrics);
    padding = dpToPx(9, metrics);
    int textSize = dpToPx(12, metrics);

    textPaint.setTextSize(textSize);
    textPaint.setColor(textColor);

    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.FILL);
    paint.setFilterBitmap(true);

    Paint.FontMetrics metrics1 = textPaint.getFontMetrics();
    // Sum of the font's descent and its negative ascent, not a positive height.
    float textHeight = metrics1.descent + metrics1.ascent;
    textBaseline = textHeight * 0.5f;

    setClickable(true);

    final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    this.touchSlop = touchSlop;

    // Default duration of 100000 ms, which shows as "01:40" until a real duration is set.
    duration = 100_000;
  }

  public void setTimeSeekListener(TimeSeekListener listener) {
    this.listener = listener;
  }

  public long getDuration() {
    return duration;
  }

  public void hideTimeText() {
    ViewUtils.setVisibility(timeTextView, View.GONE);
  }

  public void showTimeText() {
    // With no positive duration there is no meaningful time to show, so the text view stays as it
    // is.
    if (duration <= 0) {
      return;
    }
    ViewUtils.setVisibility(timeTextView, View.VISIBLE);
  }

  private String getTimeText() {
    int length = timeBuilder.length();
    StringBuilder sb = timeBuilder;
    sb.delete(0, length);
    // Hours appear on both halves once the total reaches one hour, keeping the two times aligned,
    // e.g. "00:05:00/01:10:00".
    boolean showHours = duration >= 60_000 * 60;

    // 当前时间 - 总时长
    appendTime(showHours, currentPosition, timeBuilder);
    sb.append('/');
    appendTime(showHours, duration, timeBuilder);

    return sb.toString();
  }

  public void appendTime(boolean showHours, long time, StringBuilder sb) {
    long hour = time / (1000 * 60 * 60);
    // Any time of 24 hours or more is shown as the fixed maximum "23:59:59".
    if (hour >= 24) {
      sb.append("23:59:59");
      return;
    }
    if (hour > 0 || showHours) {
      if (hour < 10) {
        sb.append("0");
      }
      sb.append(hour);
      sb.append(":");
    }
    timeBuilder.append(formatTime(time));
  }

  public String formatTime(long time) {
    // Hours are dropped by the modulo on minutes; appendTime adds them. Example: 3725000 ms gives
    // 3725 s, ss 5, mm 62 % 60 = 2, so "02:05", and appendTime prefixes "01:".
    int totalSecond = (int) time / 1000;
    int ss = totalSecond % 60;
    int mm = totalSecond / 60 % 60;
    String m = mm + "";
    String s = ss + "";
    if (mm < 10) m = "0" + mm;
    if (ss < 10) s = "0" + ss;
    return m + ":" + s;
  }

  @Override
  public void onDraw(Canvas canvas) {
    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();
    int paddingTop = getPaddingTop();
    int paddingBottom = getPaddingBottom();

    int width = getWidth();
    int height = getHeight();

    float left = paddingLeft;
    int trackLength = width - paddingLeft - paddingRight;
    int trackHeight = height - paddingTop - paddingBottom;

    // Subtraction binds before the shift, so this is (trackHeight - strokeWidth) / 2 below the top
    // padding.
    int vCenter = (trackHeight - strokeWidth >> 1) + paddingTop;

    // 底层背景色
    paint.setColor(baseColor);
    canvas.drawLine(left, vCenter,
                    left + trackLength, vCenter, paint);

    // 计算时间文本宽度
    String progress = getTimeText();
    // The thumb is as wide as the current time text plus padding on both sides.
    float maxProgressWidth = textPaint.measureText(progress) + (padding << 1);
    // The thumb's left edge can travel from 0 to trackWidth, which keeps the whole pill inside the
    // track; e.g. track 300 and thumb 100 leave 200.
    trackWidth = trackLength - maxProgressWidth;

    float progressBg = 0f;
    float progressPrimary = 0;

    if (duration > 0) {
      // 产生拖动时，设置当前播放时间为拖住时的时间
      long positionToShow
              = dragging ? dragStartPosition :
              currentPosition;

      // 二级进度条
      if (secondaryPosition > 0) {
        paint.setColor(secondaryColor);
        // Buffered progress is scaled to the full track length, while the thumb is scaled to
        // trackWidth.
        progressBg = 1f * secondaryPosition / duration * trackLength;
        canvas.drawLine(left, vCenter,
                        left + progressBg, vCenter, paint);
      }

      // 一级进度条
      if (positionToShow > 0) {
        paint.setColor(progressColor);
        // Kept as a 0..1 fraction so it can scale both the line (trackLength) and the thumb offset
        // (trackWidth).
        progressPrimary = 1f * positionToShow / duration;
        canvas.drawLine(left, vCenter,
                        left + trackLength * progressPrimary, vCenter, paint);
      }
    }

    // 更新拖住移动的距离和当前播放的时间
    float offset = progressPrimary * trackWidth;
    // While dragging, the thumb starts from dragStartPosition and is moved by the finger offset;
    // currentPosition is rewritten, so the text is rebuilt. The trackWidth check keeps
    // updatePosition from dividing by zero.
    if (dragging && trackWidth > 0) {
      offset = updatePosition(offset);
      progress = getTimeText();
    }

    left = left + offset;
    // Half the content height as the corner radius makes the thumb a pill.
    final float borderRadius = trackHeight >> 1;
    thumbRect.left = left;
    thumbRect.top = paddingTop;
    thumbRect.right = left + maxProgressWidth;
    thumbRect.bottom = paddingTop + trackHeight;

    paint.setColor(progressColor);
    canvas.drawRoundRect(thumbRect, borderRadius,
                         borderRadius, paint);
    // The text baseline is the thumb's vertical center minus textBaseline.
    float baseline = ((thumbRect.top + trackHeight * 0.5f) - textBaseline);

    // 绘制时间文本
    canvas.drawText(progress, thumbRect.left + padding,
                    baseline, textPaint);
  }

  /**
   * Clamps the thumb offset plus finger travel to 0..trackWidth and maps it back to a time.
   * Example: trackWidth 200, duration 100000, offset 50 and dragOffset 30 give 80, so
   * currentPosition becomes 40000; the clamped offset is returned for drawing.
   */
  public float updatePosition(float offset) {
    float dragPrimary = offset + dragOffset;
    if (dragPrimary < 0) {
      dragPrimary = 0;
    } else if (dragPrimary > trackWidth) {
      dragPrimary = trackWidth;
    }

    currentPosition
            = (long) (duration * dragPrimary / trackWidth);

    return dragPrimary;
  }

  /**
   * Recomputes currentPosition from dragStartPosition and the current dragOffset, then writes the
   * time text to timeTextView; it depends on trackWidth from the previous onDraw.
   */
  public void updateProgressText() {
    if (duration > 0 && timeTextView != null) {
      if (trackWidth < 0) return;
      float pos = 1f * dragStartPosition / duration * trackWidth;
      updatePosition(pos);
      timeTextView.setText(getTimeText());
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // For events other than DOWN, the return value is whether the gesture began on the thumb; a
    // DOWN that misses the thumb returns false, so this view receives no more events from that
    // gesture.
    boolean handled = thumbPressed;

    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        touchDownX = event.getX();
        touchDownY = event.getY();

        if (thumbRect.contains(touchDownX, touchDownY))
          thumbPressed = true;
        else
          thumbPressed = false;

        handled = thumbPressed;
        dragging = false;
      }
      break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        // A seek is reported only if movement passed the slop; a plain tap on the thumb seeks
        // nothing. CANCEL reports it the same as UP.
        if (dragging) {
          hideTimeText();
          if (listener != null) {
            listener.onSeek(this, currentPosition);
          }
        }

        dragging = false;
        thumbPressed = false; // reset state
      }
      break;
      case MotionEvent.ACTION_MOVE: {
        // 阻止父View拦截触摸事件。
        getParent().requestDisallowInterceptTouchEvent(true);

        float x = event.getX();
        float y = event.getY();
        // Dragging starts only once the finger leaves the touch-slop box on either axis and a
        // positive duration exists; dragStartPosition then freezes the position the drag is
        // measured from.
        if (!dragging) {
          if (duration <= 0 ||
                  ((Math.abs(x - touchDownX) <= touchSlop) &&
                          (Math.abs(y - touchDownY) <= touchSlop))) {
            break;
          }

          dragging = true;
          dragStartPosition = currentPosition;
          showTimeText();
        }
        // Measured from the down point, not the previous move, so the offset is cumulative.
        dragOffset = x - touchDownX;

        updateProgressText();
      }
      break;
      default:
        break;
    }

    // Every event redraws, because onDraw is where the thumb position and currentPosition are
    // updated.
    invalidate();
    return handled;
  }

  public interface TimeSeekListener {
    void onSeek(TimeSeekBar seekBar, long time);
  }
}
