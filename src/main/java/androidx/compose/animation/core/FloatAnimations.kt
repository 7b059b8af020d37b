package androidx.compose.animation.core

/** One float animation for each dimension of an animated vector. */
interface FloatAnimations {
    operator fun get(i: Int): FloatAnimationSpec
}
