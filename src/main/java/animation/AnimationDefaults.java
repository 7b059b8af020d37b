package animation;

import android.animation.TimeInterpolator;

import com.google.android.material.animation.AnimationUtils;

/** The interpolators the widgets' animations use unless told otherwise. */
public final class AnimationDefaults {
    /** Fast out, slow in: the tab layout's scroll. */
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;

    private AnimationDefaults() {
    }
}
