package crypto;

import security.PasswordEncryptor;

/**
 * The form a login password is sent in: the same transform the phone login pages apply
 * ({@link PasswordEncryptor#encrypt}), so the email login sends it the same way.
 */
public final class PasswordHasher {
    private PasswordHasher() {
    }

    public static String hash(String password) {
        return PasswordEncryptor.encrypt(password);
    }
}
