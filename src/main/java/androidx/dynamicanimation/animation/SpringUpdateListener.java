package androidx.dynamicanimation.animation;

/** Told on every frame of a spring animation (j) with the new value and velocity. */
public interface SpringUpdateListener {
    void f(j animation, float value, float velocity);
}
