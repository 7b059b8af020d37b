package bounce

/** Stops a view's running over-scroll bounce animation. */
interface BounceAnimationHandle {
    fun cancelBounceAnimation()
}
