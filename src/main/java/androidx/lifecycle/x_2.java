package androidx.lifecycle;

/** A view's lifecycle owner as the player cards look it up (LifecycleScopes.f). */
public interface x_2 extends LifecycleOwner {
}
