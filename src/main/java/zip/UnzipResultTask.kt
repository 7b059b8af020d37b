package zip

import unzip.UnzipCallback

/** Hands an unzip's outcome to its callback when run (on the main thread): code 0 succeeded, any other code failed. */
class UnzipResultTask(private val callback: UnzipCallback?, private val code: Int) : Runnable {
    override fun run() {
        callback?.onUnzipResult(code == 0)
    }
}
