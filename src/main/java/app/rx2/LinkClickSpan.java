/*
 * Clickable text span that forwards clicks to a ClickCallback, ignoring any click under 1000 ms
 * after the previous one. It draws without an underline, in a link color.
 */
package app.rx2;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;

import util.DialogUtils;

/**
 * 点击的span
 */
public final class LinkClickSpan extends ClickableSpan {

    public final BaseActivity activity;
    public final ClickCallback callback;

    public long lastClick = 0;

    public LinkClickSpan(BaseActivity activity, ClickCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        // lastClick is updated on every click, even ignored ones, so taps at 0, 800 and 1600 ms
        // fire only the first. abs turns a negative gap from a clock set backwards into a positive
        // one.
        long time = Math.abs(System.currentTimeMillis() - lastClick);
        lastClick = System.currentTimeMillis();
        if (time < 1000) {
            return;
        }
        if (callback != null) {
            callback.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Context context = activity;
        super.updateDrawState(ds);
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        try {
            // The color comes from DialogUtils.b for the activity, or xn_link_color if that call
            // throws.
            ds.setColor(DialogUtils.b(context));
        } catch (Throwable t) {
            ds.setColor(context.getColor(R.color.xn_link_color));
        }
    }
}
