package kotlinx.coroutines.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The main-thread dispatcher, under the short name its Java callers use. */
object l {
    @JvmField
    val a: MainCoroutineDispatcher = Dispatchers.Main
}
