/*
 * Creates one RxJava IoScheduler when this class is first initialised.
 */
package app.schedulers;

import io.reactivex.rxjava3.internal.schedulers.IoScheduler;

public abstract class IoSchedulerHolder {
    public static final IoScheduler scheduler = new IoScheduler();
}
