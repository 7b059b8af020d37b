/*
 * Creates one RxJava ComputationScheduler when this class is first initialised.
 */
package app.schedulers;

import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;

public abstract class ComputationSchedulerHolder {
    public static final ComputationScheduler scheduler = new ComputationScheduler();
}
