package androidx.dynamicanimation.animation;

/** Told on every frame of a spring animation (SpringAnimator) with the new value and velocity. */
public interface SpringUpdateListener {
    void f(SpringAnimator animation, float value, float velocity);
}
