package router;

import ads.util.ServiceLocator;

/** The router's service lookup: a module's service registered through ServiceLoader, or null. */
public final class ServiceRouter {
    private static final ServiceRouter INSTANCE = new ServiceRouter();

    private ServiceRouter() {
    }

    public static ServiceRouter getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> service) {
        return ServiceLocator.get(service);
    }
}
