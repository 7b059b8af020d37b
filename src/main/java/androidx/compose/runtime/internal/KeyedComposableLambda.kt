package androidx.compose.runtime.internal

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerHandle

/**
 * A composable lambda kept under its key: the runtime's restartable lambda built from the key, the
 * tracking flag and the block, called with the composer (and one argument where the block takes one).
 */
class KeyedComposableLambda(key: Int, tracked: Boolean, block: Any) : Function2<Composer, Int, Unit> {
    private val lambda: ComposableLambda = composableLambdaInstance(key, tracked, block)

    override fun invoke(composer: Composer, changed: Int) {
        lambda.invoke(composer, changed)
    }

    fun invoke(argument: Any?, composer: ComposerHandle, changed: Int) {
        lambda.invoke(argument, composer.composer, changed)
    }
}
