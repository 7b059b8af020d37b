package data;

/** The password screens' presenter model; kind says which screen it serves. */
public class ByteArrayPool {
    public final int kind;

    public ByteArrayPool(int kind) {
        this.kind = kind;
    }
}
