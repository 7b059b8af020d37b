package unnamed;

/**
 * Marks the view that forms the top area of a continuous nested scroll layout; the bottom area's
 * behaviour stays attached under it.
 */
public interface ContinuousNestedTopView {
}
