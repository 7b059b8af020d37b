package androidx.compose.runtime

/**
 * The composer as the app's composables use it, under short names: remembering a value (Y),
 * applying a value to the node (b), opening a replaceable group (Q), asking whether an argument
 * changed (g) and whether this composition may be skipped (x). Each goes to the runtime's composer.
 */
class ComposerHandle(@JvmField val composer: Composer) {
    fun Y(value: Any?) {
        composer.updateRememberedValue(value)
    }

    @Suppress("UNCHECKED_CAST")
    fun b(value: Any?, block: Function2<*, *, Unit>) {
        composer.apply(value, block as Any?.(Any?) -> Unit)
    }

    fun Q(key: Int) {
        composer.startReplaceableGroup(key)
    }

    fun g(value: Any?): Boolean = composer.changed(value)

    fun x(): Boolean = composer.skipping
}
