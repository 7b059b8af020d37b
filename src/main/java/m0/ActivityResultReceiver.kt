package m0

import androidx.activity.result.ActivityResultCallback

/** A started activity's result under its short name: b gets the result. */
interface ActivityResultReceiver : ActivityResultCallback<Any?> {
    fun b(result: Any?)

    override fun onActivityResult(result: Any?) = b(result)
}
