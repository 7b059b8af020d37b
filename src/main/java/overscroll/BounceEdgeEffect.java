package overscroll;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An edge effect that, instead of a glow, moves the list along with the pull past its edge and
 * springs it back on release or on a fling into the edge. Directions 0 and 1 move it sideways
 * (left and right), 2 and 3 up and down (top and bottom).
 */
public final class BounceEdgeEffect extends EdgeEffect implements OverScrollEffect {
    /** Share of the pull that moves the list, so it feels heavier than the finger. */
    private static final float PULL_FACTOR = 0.2f;
    /** Share of a fling's velocity the spring starts with. */
    private static final float FLING_FACTOR = 0.5f;

    private final RecyclerView view;
    private final int direction;
    private SpringAnimation spring;

    public BounceEdgeEffect(RecyclerView view, int direction) {
        super(view.getContext());
        this.view = view;
        this.direction = direction;
    }

    private boolean horizontal() {
        return direction == 0 || direction == 1;
    }

    /** Left and top edges move the list forward (+), right and bottom edges backward (-). */
    private float sign() {
        return direction == 0 || direction == 2 ? 1f : -1f;
    }

    @Override
    public void onPull(float deltaDistance) {
        onPull(deltaDistance, 0.5f);
    }

    @Override
    public void onPull(float deltaDistance, float displacement) {
        super.onPull(deltaDistance, displacement);
        if (spring != null) {
            spring.cancel();
        }
        float size = horizontal() ? view.getWidth() : view.getHeight();
        float delta = sign() * size * deltaDistance * PULL_FACTOR;
        if (horizontal()) {
            view.setTranslationX(view.getTranslationX() + delta);
        } else {
            view.setTranslationY(view.getTranslationY() + delta);
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        springBack(0f);
    }

    @Override
    public void onAbsorb(int velocity) {
        super.onAbsorb(velocity);
        springBack(sign() * velocity * FLING_FACTOR);
    }

    private void springBack(float velocity) {
        float current = horizontal() ? view.getTranslationX() : view.getTranslationY();
        if (current == 0f && velocity == 0f) {
            return;
        }
        if (spring != null) {
            spring.cancel();
        }
        spring = new SpringAnimation(view, horizontal() ? DynamicAnimation.TRANSLATION_X : DynamicAnimation.TRANSLATION_Y)
                .setSpring(new SpringForce(0f)
                        .setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
                        .setStiffness(SpringForce.STIFFNESS_LOW))
                .setStartVelocity(velocity);
        spring.start();
    }

    /** Nothing is drawn: the list's own movement shows the overscroll. */
    @Override
    public boolean draw(Canvas canvas) {
        return false;
    }

    @Override
    public boolean isFinished() {
        return spring == null || !spring.isRunning();
    }

    /** Stops the spring-back and puts the list back at rest. */
    public void release() {
        if (spring != null) {
            spring.cancel();
            spring = null;
        }
        if (horizontal()) {
            view.setTranslationX(0f);
        } else {
            view.setTranslationY(0f);
        }
    }
}
