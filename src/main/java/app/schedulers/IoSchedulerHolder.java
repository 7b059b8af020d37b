package app.schedulers;

import io.reactivex.rxjava3.internal.schedulers.i_2;

/**
 * Holds one shared instance, created when this holder class first loads.
 */
public abstract class IoSchedulerHolder {
    public static final i_2 scheduler = new i_2();
}
