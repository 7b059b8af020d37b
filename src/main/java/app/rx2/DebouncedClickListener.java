/*
 * Click listener that passes a click on only if more than 1000 ms have passed since the last click
 * it passed on, then always calls onPostClick.
 */
package app.rx2;

import android.os.SystemClock;
import android.view.View;

/**
 * 防抖动点击监听器
 * 用于防止用户快速连续点击按钮
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    public Long lastClickTime = 0L;

    @Override
    public final void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // 检查是否在有效点击时间内
        if ((currentTime - lastClickTime) > 1000L) {
            onDebouncedClick(v);
            // The time is updated only when a click gets through, so ignored taps don't extend the
            // wait.
            lastClickTime = currentTime;
        }
        // 后置回调，无论是否执行了点击事件
        onPostClick(v);
    }

    /**
     * 处理防抖动后的点击事件
     */
    public abstract void onDebouncedClick(View view);

    /**
     * 点击事件的后置处理（可选实现）
     */
    public void onPostClick(View view) {
    }
}
