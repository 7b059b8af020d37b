package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** RxAndroid's schedulers under the short name the download pages use: a() is the main thread. */
public final class d5 {

    private d5() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
