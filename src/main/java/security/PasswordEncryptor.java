package security;

import hash.Md5Utils;

/**
 * The form a login password is sent in by the phone and email login pages: never the plain text,
 * but its MD5 digest as hex (Md5Utils). An empty password gives "".
 */
public final class PasswordEncryptor {
    private PasswordEncryptor() {
    }

    public static String encrypt(String password) {
        return Md5Utils.md5Hex(password);
    }
}
