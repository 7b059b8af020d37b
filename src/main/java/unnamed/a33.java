package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** RxJava's schedulers under the short name the download pages use: b() is the IO scheduler. */
public final class a33 {

    private a33() {
    }

    public static Scheduler b() {
        return Schedulers.io();
    }
}
