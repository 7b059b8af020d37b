package ne

import android.os.Bundle

/** Receives each analytics event by name with its parameters. */
interface b_2 {
    fun onEvent(name: String, p1: Bundle)
}
