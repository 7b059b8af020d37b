package io.reactivex.rxjava3.core;

/**
 * A scheduler under its short name (the one the login flows observe their results on); it is an
 * RxJava scheduler, so the operators take it as it is.
 */
public abstract class p_2 extends Scheduler {
}
