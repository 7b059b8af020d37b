package androidx.dynamicanimation.animation;

/**
 * The force of a spring animation (SpringAnimator): where it rests (i), how stiff it is (b) and how much it is
 * damped (a). Unset values are SpringForce's defaults.
 */
public class SpringSettings {
    public float i;
    public float stiffness = SpringForce.STIFFNESS_MEDIUM;
    public float dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY;

    public SpringSettings() {
    }

    public SpringSettings(float finalPosition) {
        this.i = finalPosition;
    }

    public final void b(float stiffness) {
        if (stiffness <= 0.0f) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        this.stiffness = stiffness;
    }

    public final void a(float dampingRatio) {
        if (dampingRatio < 0.0f) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        this.dampingRatio = dampingRatio;
    }

    final SpringForce toSpringForce() {
        SpringForce force = new SpringForce(i);
        force.setStiffness(stiffness);
        force.setDampingRatio(dampingRatio);
        return force;
    }
}
