package service;

/** The address editor presenter's model; kind says which screen it serves. Requests go through the presenter. */
public class AddressService {
    public final int kind;

    public AddressService(int kind) {
        this.kind = kind;
    }
}
