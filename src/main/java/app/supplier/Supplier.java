package app.supplier;

/** Hands out a value on request. */
public interface Supplier {
    Object get();
}
