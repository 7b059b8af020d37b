package ads.util;

import app.network.AccountManager;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Holds the account library's one {@link AccountManager}: the signed-in account, its tokens and
 * the request keys. Its callers reach the same manager under several names.
 */
public class AccountHolder {
    public static final AccountManager accountManager = new AccountManager();
    public static final AccountManager CryptoKeyProvider = accountManager;
    public static final AccountManager cryptoKeyProvider = accountManager;
    public static final AccountManager instance = accountManager;
    public static final AccountManager manager = accountManager;
    public static final AccountManager provider = accountManager;
    public static final AccountManager store = accountManager;
    public static final AccountManager tokenStore = accountManager;

    /** The Java class of a Kotlin class reference. */
    public static <T> Class<T> toJavaClass(KClass<T> kClass) {
        return JvmClassMappingKt.getJavaClass(kClass);
    }
}
