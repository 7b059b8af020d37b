package net;

import ads.util.ServiceLocator;

/**
 * The app's API service maker under the name these callers use: getInstance() is ServiceLocator's,
 * so create() gives the same Retrofit services on the app's server.
 */
public final class ApiFactory extends ServiceLocator {
    private ApiFactory() {
    }
}
