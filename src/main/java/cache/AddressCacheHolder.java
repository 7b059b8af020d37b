package cache;

/** The process's one AddressCache. */
public final class AddressCacheHolder {
    public static final AddressCache instance = new AddressCache();

    private AddressCacheHolder() {
    }
}
