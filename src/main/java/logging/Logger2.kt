package logging

import android.util.Log

/** The account helpers' log, written under one tag. */
class Logger2 {
    companion object {
        fun log(message: String) {
            Log.i("PalmID", message)
        }
    }
}
