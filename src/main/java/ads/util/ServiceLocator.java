/*
 * One lazily created shared locator hands out two kinds of cached services. For each API
 * interface, create builds a Retrofit proxy over a Retrofit that is built on first use around the
 * shared OkHttpClient. For a requested class, get keeps the first ServiceLoader provider. Both
 * caches are concurrent maps filled with putIfAbsent, so callers racing on a first lookup all end
 * up with the one stored object. The type helpers are static and hold no state, and
 * normalizeTypeName feeds both convertValue and findClass.
 */
package ads.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.ApiUrls;

/**
 * Where the app's parts get their services: the Retrofit interfaces of the app's server (one shared
 * client and one instance per interface), the services registered through ServiceLoader, and the
 * small type helpers the router uses when it hands arguments to a target.
 */
public class ServiceLocator {

    /** The ad cache read at start; it keeps its last value when a reload fails. */
    public static volatile Object cache;

    /**
     * The shared locator; the public constructor can still make others, and each of those keeps
     * its own caches, client and Retrofit.
     */
    private static volatile ServiceLocator instance;

    /**
     * Retrofit proxies by interface, filled by create.
     */
    private final ConcurrentHashMap<Class<?>, Object> apis = new ConcurrentHashMap<>();
    /**
     * ServiceLoader providers by requested class, filled by get; a class with no provider is never
     * stored, so each such call searches again.
     */
    private final ConcurrentHashMap<Class<?>, Object> registered = new ConcurrentHashMap<>();
    private volatile OkHttpClient okHttpClient;
    private volatile Retrofit retrofit;

    public ServiceLocator() {
    }

    /**
     * Double-checked: the volatile read skips the lock once the locator is set, and the second
     * check inside the lock keeps two first callers from making two locators.
     */
    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    public static ServiceLocator instance() {
        return getInstance();
    }

    public static ServiceLocator serviceProvider() {
        return getInstance();
    }

    /** A service registered through ServiceLoader (history, downloads ...), or null when none is. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> cls) {
        ServiceLocator locator = getInstance();
        Object service = locator.registered.get(cls);
        if (service == null) {
            // Only the first provider ServiceLoader finds is used; any others are ignored.
            java.util.Iterator<T> it = java.util.ServiceLoader.load(cls).iterator();
            if (!it.hasNext()) {
                return null;
            }
            service = it.next();
            // Another thread may have stored a provider meanwhile; its provider wins and this one
            // is dropped, so every caller gets the same object.
            Object previous = locator.registered.putIfAbsent(cls, service);
            if (previous != null) {
                service = previous;
            }
        }
        return (T) service;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (this) {
                if (okHttpClient == null) {
                    // Connect timeout 15 s, read timeout 30 s; made once and shared by the
                    // Retrofit built below.
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    private Retrofit retrofit() {
        if (retrofit == null) {
            synchronized (this) {
                if (retrofit == null) {
                    // Retrofit rejects a base URL whose path does not end in '/', so one is added:
                    // a base ending in /api becomes /api/.
                    String base = ApiUrls.BASE_URL.endsWith("/") ? ApiUrls.BASE_URL : ApiUrls.BASE_URL + "/";
                    // Gson turns response bodies into the declared types, and
                    // ObservableCallAdapterFactory lets interface methods return Observable.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(base)
                            .client(getOkHttpClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(new ObservableCallAdapterFactory())
                            .build();
                }
            }
        }
        return retrofit;
    }

    /** The Retrofit implementation of an API interface of the app's server, made once per interface. */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> api) {
        Object service = apis.get(api);
        if (service == null) {
            service = retrofit().create(api);
            // Same race as in get: the first stored proxy wins, so one interface never ends up
            // with two proxies.
            Object previous = apis.putIfAbsent(api, service);
            if (previous != null) {
                service = previous;
            }
        }
        return (T) service;
    }

    /**
     * getService, getApi and getNetService only call create, so they share its cache.
     */
    public <T> T getService(Class<T> api) {
        return create(api);
    }

    public <T> T getApi(Class<T> api) {
        return create(api);
    }

    public <T> T getNetService(Class<T> api) {
        return create(api);
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /** A type name in its boxed Java form, so "int", "kotlin.Int" and "java.lang.Integer" compare equal. */
    public static String normalizeTypeName(String name) {
        // Null passes through, and names not listed, java.lang forms included, come back
        // unchanged.
        if (name == null) {
            return null;
        }
        switch (name) {
            case "int": case "kotlin.Int": return "java.lang.Integer";
            case "long": case "kotlin.Long": return "java.lang.Long";
            case "float": case "kotlin.Float": return "java.lang.Float";
            case "double": case "kotlin.Double": return "java.lang.Double";
            case "boolean": case "kotlin.Boolean": return "java.lang.Boolean";
            case "short": case "kotlin.Short": return "java.lang.Short";
            case "byte": case "kotlin.Byte": return "java.lang.Byte";
            case "char": case "kotlin.Char": return "java.lang.Character";
            case "kotlin.String": return "java.lang.String";
            default: return name;
        }
    }

    /** A string argument turned into the parameter's type; a number that doesn't parse throws. */
    public static Object convertValue(String type, String value) {
        // A null type makes this switch throw NullPointerException. Example: type "kotlin.Int"
        // normalizes to java.lang.Integer, so "42" gives the Integer 42 and "12a" throws
        // NumberFormatException.
        switch (normalizeTypeName(type)) {
            case "java.lang.Integer": return Integer.parseInt(value);
            case "java.lang.Long": return Long.parseLong(value);
            case "java.lang.Float": return Float.parseFloat(value);
            case "java.lang.Double": return Double.parseDouble(value);
            case "java.lang.Short": return Short.parseShort(value);
            case "java.lang.Byte": return Byte.parseByte(value);
            // Never throws: only "true", in any letter case, gives true, and any other text gives
            // false.
            case "java.lang.Boolean": return Boolean.parseBoolean(value);
            case "java.lang.Character":
                if (value.length() != 1) {
                    throw new NumberFormatException("not a char: " + value);
                }
                return value.charAt(0);
            // Strings and every unlisted type get the text back unchanged.
            default: return value;
        }
    }

    public static Class<?> findClass(String name) {
        try {
            // Normalizing first lets primitive and Kotlin names load: "int" gives Integer.class,
            // where Class.forName("int") alone throws.
            return Class.forName(normalizeTypeName(name));
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
