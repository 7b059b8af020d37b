package com.airbnb.lottie;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * Parses an animation on the calling thread, from a JSON stream ({@link #c}) or a zip stream
 * ({@link #f}); with a cache key the composition is kept in the composition cache under it.
 */
public final class m_2 {

    private m_2() {
    }

    public static c0_2 c(InputStream stream, String cacheKey) {
        return from(LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey));
    }

    public static c0_2 f(ZipInputStream stream, String cacheKey) {
        return from(LottieCompositionFactory.fromZipStreamSync(stream, cacheKey));
    }

    private static c0_2 from(LottieResult<LottieComposition> result) {
        return new c0_2(result.getValue(), result.getException());
    }
}
