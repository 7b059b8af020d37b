package androidx.compose.animation.core

/** One float animation for each dimension of an animated vector. */
interface l {
    operator fun get(i: Int): FloatAnimationSpec
}
