package androidx.lifecycle;

/** A view's lifecycle owner as the player cards look it up (y_2.f). */
public interface x_2 extends LifecycleOwner {
}
