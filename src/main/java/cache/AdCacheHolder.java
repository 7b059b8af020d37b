package cache;

/** The providers' null check: a provided value may not be null. */
public final class AdCacheHolder {
    private AdCacheHolder() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
