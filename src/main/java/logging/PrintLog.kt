package logging

import android.util.Log

/**
 * Writes a log line at the given android.util.Log priority (debug unless told), tagged with the
 * simple class name of the object that logs it.
 */
fun Any.printLog(level: Int = Log.DEBUG, message: String) {
    Log.println(level, javaClass.simpleName, message)
}

/** The same, with the logging object passed first. */
@JvmName("printLogOf")
fun printLog(source: Any, level: Int, message: String) = source.printLog(level, message)
