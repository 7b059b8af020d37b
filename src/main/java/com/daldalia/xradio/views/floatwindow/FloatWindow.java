package com.daldalia.xradio.views.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A window over other apps (it needs the draw-over-apps permission), kept by a tag: it slides in
 * from the top edge, stays for a while and slides out again, or goes on a tap once the click
 * listener has handled it.
 */
public final class FloatWindow {

    /** Told of a tap on a shown window; true when the tap was handled. */
    public interface OnFloatClickListener {
        boolean onClick(View view, String tag);
    }

    /** The content of a window and its size in pixels. */
    public static final class Builder {
        private final View view;
        private int width = WindowManager.LayoutParams.MATCH_PARENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;

        public Builder(View view) {
            this.view = view;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public View getView() {
            return view;
        }
    }

    private static final Map<String, View> SHOWN = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OnFloatClickListener clickListener;

    private FloatWindow() {
    }

    public static void setOnClickListener(OnFloatClickListener listener) {
        clickListener = listener;
    }

    /**
     * Shows the builder's view under the tag (replacing one shown under it): with corners rounded by
     * cornerDp, at x pixels from the left and yDp below the top edge, sliding in over animMillis and
     * going again after showMillis.
     */
    public static void show(Context context, String tag, Builder builder, int cornerDp, int x, int yDp,
                            long animMillis, long showMillis) {
        dismiss(tag);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        View view = builder.getView();
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerDp,
                context.getResources().getDisplayMetrics()));
        view.setBackground(background);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(builder.width, builder.height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = Math.round(yDp * density);
        view.setOnClickListener(v -> {
            if (clickListener != null && clickListener.onClick(v, tag)) {
                dismiss(tag);
            }
        });
        windowManager.addView(view, params);
        SHOWN.put(tag, view);
        int height = builder.height;
        if (height < 0) {
            int widthPx = builder.width >= 0 ? builder.width : context.getResources().getDisplayMetrics().widthPixels;
            int widthMode = builder.width == WindowManager.LayoutParams.WRAP_CONTENT
                    ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY;
            view.measure(View.MeasureSpec.makeMeasureSpec(widthPx, widthMode),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
        final float hiddenY = -height - params.y;
        view.setTranslationY(hiddenY);
        view.animate().translationY(0).setDuration(animMillis).start();
        MAIN.postDelayed(() -> {
            if (SHOWN.get(tag) == view) {
                view.animate().translationY(hiddenY).setDuration(animMillis)
                        .withEndAction(() -> dismiss(tag)).start();
            }
        }, showMillis);
    }

    /** Takes down the window shown under the tag, if any. */
    public static void dismiss(String tag) {
        View view = SHOWN.remove(tag);
        if (view != null && view.isAttachedToWindow()) {
            WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(view);
        }
    }
}
