/*
 * Holds one shared instance and a static map of two CORS response headers, both set to the
 * wildcard "*".
 */
package web.cors;

import java.util.HashMap;

import kotlin.Pair;

/**
 * Response headers for CORS.
 */
public final class CorsHeaders {

    public static final CorsHeaders instance = new CorsHeaders();

    public static final HashMap headers = kotlin.collections.MapHelpers.B(
            new Pair("Access-Control-Allow-Origin", "*"),
            new Pair("Access-Control-Allow-Credentials", "*")
    );
}
