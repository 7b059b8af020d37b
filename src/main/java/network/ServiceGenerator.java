package network;

import ads.util.ServiceLocator;

/**
 * The API service maker under the name the player's providers use: createService gives the
 * Retrofit service of {@link ServiceLocator}, one per interface, on the app's server.
 */
public final class ServiceGenerator {
    private static final ServiceGenerator INSTANCE = new ServiceGenerator();

    private ServiceGenerator() {
    }

    public static ServiceGenerator getInstance() {
        return INSTANCE;
    }

    public <T> T createService(Class<T> api) {
        return ServiceLocator.getInstance().create(api);
    }
}
