package app.schedulers;

import io.reactivex.rxjava3.internal.schedulers.j;

/**
 * Holds one shared instance, created when this holder class first loads.
 */
public abstract class ComputationSchedulerHolder {
    public static final j scheduler = new j();
}
