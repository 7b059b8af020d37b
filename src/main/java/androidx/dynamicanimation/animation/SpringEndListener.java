package androidx.dynamicanimation.animation;

/** Told when a spring animation (SpringAnimator) ends: its last value and velocity, and whether it was cancelled. */
public interface SpringEndListener {
    void a(float value, float velocity, SpringAnimator animation, boolean canceled);
}
