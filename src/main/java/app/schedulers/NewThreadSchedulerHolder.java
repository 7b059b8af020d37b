/*
 * Creates one RxJava NewThreadScheduler when this class is first initialised.
 */
package app.schedulers;

import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;

public abstract class NewThreadSchedulerHolder {
    public static final NewThreadScheduler scheduler = new NewThreadScheduler();
}
