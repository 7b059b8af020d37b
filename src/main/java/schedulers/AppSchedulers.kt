package schedulers

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The Rx schedulers the app's background work subscribes on. */
object AppSchedulers {
    /** Blocking work (network, files, database) off the main thread. */
    @JvmField
    val background: Scheduler = Schedulers.io()
}
