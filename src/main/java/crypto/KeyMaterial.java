/*
 * Pairs an IV with a key, plus an optional mutable name.
 */
package crypto;

public final class KeyMaterial {
    public String name;
    public final byte[] iv;
    public final byte[] key;

    public KeyMaterial(byte[] iv, byte[] key) {
        this.iv = iv;
        this.key = key;
    }
}
