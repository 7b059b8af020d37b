package com.airbnb.lottie;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * Parses an animation on the calling thread, from a JSON stream ({@link #c}) or a zip stream
 * ({@link #f}); with a cache key the composition is kept in the composition cache under it.
 */
public final class SyncCompositionParser {

    private SyncCompositionParser() {
    }

    public static CompositionParseResult c(InputStream stream, String cacheKey) {
        return from(LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey));
    }

    public static CompositionParseResult f(ZipInputStream stream, String cacheKey) {
        return from(LottieCompositionFactory.fromZipStreamSync(stream, cacheKey));
    }

    private static CompositionParseResult from(LottieResult<LottieComposition> result) {
        return new CompositionParseResult(result.getValue(), result.getException());
    }
}
