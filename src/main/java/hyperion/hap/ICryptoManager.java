package hyperion.hap;

import java.util.List;

/**
 * The hap key and crypto service: keys by alias (made, imported, exported, updated, removed)
 * and encrypt, decrypt, sign and verify with them.
 */
public interface ICryptoManager {
    List<String> aliases();

    byte[] decrypt(String alias, byte[] data);

    byte[] encrypt(String alias, byte[] data);

    byte[] exportKey(String alias);

    void generateKey(String alias, int lockType);

    /** The additional authenticated data that an imported key of this type is wrapped with. */
    byte[] getImportKeyAAD(int type);

    void importKey(String alias, int lockType, String decryptKeyAlias, byte[] encryptedTmpKey,
                   byte[] encryptedKey, byte[] iv, byte[] aad, byte[] tag);

    void removeKey(String alias);

    byte[] sign(String alias, byte[] data);

    void updateKey(String alias, int lockType);

    boolean verify(String alias, byte[] data, byte[] signature);
}
