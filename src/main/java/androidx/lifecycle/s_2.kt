package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine scope bound to an owner's lifecycle (the owner's lifecycleScope): what is launched in
 * it is cancelled when the owner is destroyed.
 */
interface s_2 : CoroutineScope
