package androidx.dynamicanimation.animation;

import java.util.ArrayList;

/**
 * A spring animation of one float property of a target: the spring (m), start velocity (a), start
 * value (b, used when c is set), running flag (f). Each start runs a SpringAnimation of the
 * library and hands its frames and end to the listeners added with b() and a().
 */
public class SpringAnimator {
    /** The view's Y translation. */
    public static final FloatPropertyCompat q = DynamicAnimation.TRANSLATION_Y;

    public float a;
    public float b;
    public boolean c;
    public boolean f;
    public SpringSettings m;

    private final Object target;
    private final FloatPropertyCompat property;
    private final ArrayList<SpringEndListener> endListeners = new ArrayList<>();
    private final ArrayList<SpringUpdateListener> updateListeners = new ArrayList<>();
    private float minimumVisibleChange;
    private SpringAnimation running;

    @SuppressWarnings("unchecked")
    public SpringAnimator(Object target, FloatPropertyCompat property) {
        this.target = target;
        this.property = property;
    }

    public final void a(SpringEndListener listener) {
        if (!endListeners.contains(listener)) {
            endListeners.add(listener);
        }
    }

    public final void b(SpringUpdateListener listener) {
        if (!updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    public final void f(float minimumVisibleChange) {
        if (minimumVisibleChange <= 0.0f) {
            throw new IllegalArgumentException("Minimum visible change must be positive.");
        }
        this.minimumVisibleChange = minimumVisibleChange;
    }

    /** Starts the spring from the start value (or the property's current value) and velocity a. */
    @SuppressWarnings("unchecked")
    public final void i() {
        if (m == null) {
            throw new UnsupportedOperationException("Incomplete SpringAnimation: Either final position or a spring force needs to be set.");
        }
        if (f) {
            return;
        }
        SpringAnimation animation = new SpringAnimation(target, property);
        animation.setSpring(m.toSpringForce());
        if (c) {
            animation.setStartValue(b);
        }
        animation.setStartVelocity(a);
        if (minimumVisibleChange > 0.0f) {
            animation.setMinimumVisibleChange(minimumVisibleChange);
        }
        animation.addUpdateListener((anim, value, velocity) -> {
            for (SpringUpdateListener listener : new ArrayList<>(updateListeners)) {
                listener.f(this, value, velocity);
            }
        });
        animation.addEndListener((anim, canceled, value, velocity) -> {
            if (running == anim) {
                running = null;
                f = false;
                c = false;
            }
            for (SpringEndListener listener : new ArrayList<>(endListeners)) {
                listener.a(value, velocity, this, canceled);
            }
        });
        running = animation;
        f = true;
        animation.start();
    }

    /** Cancels a running spring; the end listeners hear it as cancelled. */
    public final void d() {
        SpringAnimation animation = running;
        if (animation != null && f) {
            animation.cancel();
        }
    }
}
