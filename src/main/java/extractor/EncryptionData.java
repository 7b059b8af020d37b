/*
 * Describes how a track's samples are encrypted, and compares such descriptions by value: two
 * instances with the same mode, block pattern and key bytes are equal and hash alike.
 */
package extractor;

import java.util.Arrays;

/** How a track's samples are encrypted: the mode, the key id, and the encrypted/clear block pattern. */
public final class EncryptionData {
    public final int cryptoMode;
    public final byte[] encryptionKey;
    public final int encryptedBlocks;
    public final int clearBlocks;

    public EncryptionData(int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
        this.cryptoMode = cryptoMode;
        this.encryptionKey = encryptionKey;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EncryptionData)) {
            return false;
        }
        EncryptionData other = (EncryptionData) o;
        // Arrays.equals compares the key bytes rather than the array references, and two null keys
        // count as equal.
        return cryptoMode == other.cryptoMode && encryptedBlocks == other.encryptedBlocks
                && clearBlocks == other.clearBlocks && Arrays.equals(encryptionKey, other.encryptionKey);
    }

    @Override
    public int hashCode() {
        int result = cryptoMode;
        // Arrays.hashCode agrees with Arrays.equals, so equal keys give equal hashes; a null key
        // contributes 0.
        result = 31 * result + Arrays.hashCode(encryptionKey);
        result = 31 * result + encryptedBlocks;
        return 31 * result + clearBlocks;
    }
}
