/*
 * Creates one RxJava SingleScheduler when this class is first initialised.
 */
package app.schedulers;

public abstract class SingleSchedulerHolder {
    public static final io.reactivex.rxjava3.internal.schedulers.SingleScheduler scheduler = new io.reactivex.rxjava3.internal.schedulers.SingleScheduler();
}
