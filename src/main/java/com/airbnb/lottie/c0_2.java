package com.airbnb.lottie;

/** The outcome of parsing an animation: the composition {@link #a}, or the error {@link #b} that stopped it. */
public final class c0_2 {
    public final LottieComposition a;
    public final Throwable b;

    public c0_2(LottieComposition composition, Throwable error) {
        this.a = composition;
        this.b = error;
    }
}
