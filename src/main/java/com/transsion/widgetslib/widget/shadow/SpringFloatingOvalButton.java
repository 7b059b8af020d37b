/*
 * Gives an image button an oval outline that it is clipped to, and two springs on scaleX and
 * scaleY that rest at 1. onTouchEvent sends both springs toward 0.9 on a press and back to 1 on
 * release or cancel. It then hands the event to the base class, so clicks still work. The
 * constructor installs its own TouchListener through the base setter, and the overridden
 * setOnTouchListener only stores what callers pass, so a caller's listener never replaces it.
 */
package com.transsion.widgetslib.widget.shadow;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import ads.ui.TouchListener;

/**
 * A round floating button that shrinks a little while pressed and springs back when let go. A
 * touch listener set on it (onTouchListener) still hears every touch; springListener is the object
 * that follows the spring's updates.
 */
public class SpringFloatingOvalButton extends AppCompatImageButton {
    private static final float PRESSED_SCALE = 0.9f;

    public View.OnTouchListener onTouchListener;
    public Object springListener;

    private final SpringAnimation scaleXSpring;
    private final SpringAnimation scaleYSpring;

    public SpringFloatingOvalButton(Context context) {
        this(context, null);
    }

    public SpringFloatingOvalButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public SpringFloatingOvalButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval is taken from the current width and height each time it is asked for,
                // so the clipping stays an oval after a resize, and a circle when the button is
                // square.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
        scaleXSpring = newSpring(DynamicAnimation.SCALE_X);
        scaleYSpring = newSpring(DynamicAnimation.SCALE_Y);
        // This goes through super because the override below only stores the listener and would
        // not install this one.
        super.setOnTouchListener(new TouchListener(this, 2));
    }

    private SpringAnimation newSpring(DynamicAnimation.ViewProperty property) {
        // Both springs rest at scale 1, and the medium bouncy damping lets the button overshoot a
        // little as it springs back.
        SpringForce force = new SpringForce(1f)
                .setStiffness(SpringForce.STIFFNESS_MEDIUM)
                .setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY);
        return new SpringAnimation(this, property).setSpring(force);
    }

    /** The listener is kept and called for each touch; the button's own touch handling stays in place. */
    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        onTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animateScale(PRESSED_SCALE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animateScale(1f);
                break;
            default:
                break;
        }
        // Returning the base result keeps the pressed state and click handling; the springs only
        // add the visual scale.
        return super.onTouchEvent(event);
    }

    private void animateScale(float scale) {
        // animateToFinalPosition retargets a spring that is already running, so a quick press and
        // release turns back from the current scale.
        scaleXSpring.animateToFinalPosition(scale);
        scaleYSpring.animateToFinalPosition(scale);
    }
}
