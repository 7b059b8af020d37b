package com.transsion.base;

/** Looks a service up by its interface: the one ServiceLocator finds (null when none is registered). */
public final class ServiceRegistry {
    private ServiceRegistry() {
    }

    public static <T> T get(Class<T> cls) {
        return ServiceLocator.INSTANCE.getService(cls);
    }
}
