package app.animation

import android.animation.Animator

/** Told when its animation starts, ends or is cancelled. */
interface AnimationHost {
    fun onStart(animation: Animator)

    fun onEnd()

    fun onCancelled()
}
