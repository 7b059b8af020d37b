// Stand-in for the XPopup library's base popup: a full-window layer added over the activity's
// content, holding the view inflated from getImplLayoutId(). Only what the app calls is here.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private final FrameLayout contentView;
    private View implView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        contentView = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(limit(widthMeasureSpec, getMaxWidth()), limit(heightMeasureSpec, getMaxHeight()));
            }
        };
        contentView.setClickable(true);
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            implView = LayoutInflater.from(context).inflate(layoutId, contentView, false);
            contentView.addView(implView);
        }
    }

    private static int limit(int spec, int max) {
        if (max <= 0) {
            return spec;
        }
        int size = MeasureSpec.getSize(spec);
        if (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED || size > max) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return spec;
    }

    /** The layout of the popup's own content; 0 means none. */
    public int getImplLayoutId() {
        return 0;
    }

    public View getPopupImplView() {
        return implView;
    }

    public View getPopupContentView() {
        return contentView;
    }

    public int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    public int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    public int getPopupWidth() {
        return popupInfo.popupWidth;
    }

    public int getPopupHeight() {
        return popupInfo.popupHeight;
    }

    /** Where the content sits in the window; subclasses place it. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /** Runs once, before the first show. Calls M(), the library's other name for it. */
    public void onCreate() {
        M();
    }

    public void M() {
    }

    public void onShow() {
    }

    /** Runs after the popup is taken away. Calls N(), the library's other name for it. */
    public void onDismiss() {
        N();
    }

    public void N() {
    }

    public boolean isShow() {
        return showing;
    }

    /** The library's other name for isShow(). */
    public boolean K() {
        return isShow();
    }

    /** Runs at each show, before onCreate the first time. */
    public void C() {
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (showing || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return this;
        }
        C();
        if (!created) {
            created = true;
            onCreate();
        }
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        int width = getPopupWidth();
        int height = getPopupHeight();
        lp.width = width > 0 ? width : LayoutParams.WRAP_CONTENT;
        lp.height = height > 0 ? height : LayoutParams.WRAP_CONTENT;
        lp.gravity = getContentGravity();
        placeContent(lp);
        contentView.setLayoutParams(lp);
        setBackgroundColor(popupInfo.hasShadowBg ? Color.parseColor("#7F000000") : Color.TRANSPARENT);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        onShow();
        return this;
    }

    /** The library's other name for show(). */
    public BasePopupView S() {
        return show();
    }

    /** Lets a subclass move the content, e.g. next to the view it is attached to. */
    protected void placeContent(LayoutParams lp) {
        lp.leftMargin = Math.max(0, popupInfo.offsetX);
        lp.topMargin = Math.max(0, popupInfo.offsetY);
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        onDismiss();
    }

    /** The library's other name for dismiss(). */
    public void z() {
        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && showing && popupInfo.isDismissOnBackPressed) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
