package androidx.lifecycle

/**
 * A coroutine scope bound to an owner's lifecycle (the owner's lifecycleScope): what is launched in
 * it is cancelled when the owner is destroyed. Java callers name [LifecycleCoroutineScope] itself.
 */
typealias s_2 = LifecycleCoroutineScope
