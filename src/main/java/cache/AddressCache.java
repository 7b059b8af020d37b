package cache;

/** The profile's address as last shown, kept for the process (the profile screen writes it on pause). */
public final class AddressCache {
    public String address;
}
