package androidx.dynamicanimation.animation;

/** Told on every frame of a spring animation (j) with the new value and velocity. */
public interface i_2 {
    void f(j animation, float value, float velocity);
}
