package codec;

/** The codec chosen for a format: its name and whether it can run without an output surface. */
public final class CodecDescriptor {
    public final String name;
    public final boolean supportsDetachedSurface;

    public CodecDescriptor(String name, boolean supportsDetachedSurface) {
        this.name = name;
        this.supportsDetachedSurface = supportsDetachedSurface;
    }
}
