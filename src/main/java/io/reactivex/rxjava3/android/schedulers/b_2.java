package io.reactivex.rxjava3.android.schedulers;

import io.reactivex.rxjava3.core.p_2;

/** The Android main-thread scheduler under its short name: work given to {@link #a} runs on the main looper. */
public final class b_2 {
    public static final p_2 a = new MainThreadScheduler();

    private b_2() {
    }

    private static final class MainThreadScheduler extends p_2 {
        @Override
        public Worker createWorker() {
            return AndroidSchedulers.mainThread().createWorker();
        }
    }
}
