package com.airbnb.lottie;

/** The outcome of parsing an animation: the composition {@link #a}, or the error {@link #b} that stopped it. */
public final class CompositionParseResult {
    public final LottieComposition a;
    public final Throwable b;

    public CompositionParseResult(LottieComposition composition, Throwable error) {
        this.a = composition;
        this.b = error;
    }
}
