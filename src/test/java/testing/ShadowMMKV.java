/*
 * Each store id is mapped to a long handle kept in HANDLES, and the values of a handle live in
 * their own map in STORES; every encode, decode and key call goes through store() to reach that
 * map. Instance methods that receive no handle find theirs through the MMKV object's nativeHandle
 * field. store() empties the values whenever a new test application appears but leaves handles in
 * place, while reset() clears both maps. Setup, logging and sync calls do nothing, and the
 * encryption, expiration and compare checks all report false.
 */
package testing;

import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * MMKV's store lives in a native library built only for Android devices. Under Robolectric its
 * native methods are answered here instead, from one in-memory map per store id, so the app's
 * MMKV calls keep and read back values for the length of a test.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * Handle to that store's values; a value is a boxed primitive, a String or a cloned array.
     */
    private static final Map<Long, Map<String, Object>> STORES = new HashMap<>();
    /**
     * Id to handle, so opening the same id again gives the same handle and sees the values written
     * earlier in the test.
     */
    private static final Map<String, Long> HANDLES = new HashMap<>();
    /**
     * Starts at zero, so the first id gets handle 1; reset() does not rewind it, so a number is
     * never given to a second id.
     */
    private static long lastHandle;

    @RealObject
    private MMKV realObject;

    private static synchronized long handle(String id) {
        Long handle = HANDLES.get(id);
        if (handle == null) {
            // For example, a first id "a" gets 1 and "mmkv.default" then gets 2; asking for "a"
            // again returns 1.
            handle = ++lastHandle;
            HANDLES.put(id, handle);
        }
        return handle;
    }

    private static synchronized Map<String, Object> store(long handle) {
        // The new-test check runs on every store access, so even the first read of a test sees
        // empty stores.
        startedTest();
        // The value map is made on first use, so a handle never written to reads as empty.
        return STORES.computeIfAbsent(handle, h -> new HashMap<>());
    }

    /** The application of the test that last used a store; each test gets a new one. */
    private static Object testApplication;

    /**
     * Each test starts with empty stores, as it does with empty shared preferences. Robolectric
     * runs the resetters of its own shadows only, so a new test is told by its new application.
     * The ids keep their handles: the app's singletons hold stores opened in earlier tests.
     */
    private static void startedTest() {
        Object application = RuntimeEnvironment.getApplication();
        // Applications are compared by identity: a new test application is a new object.
        if (application != testApplication) {
            testApplication = application;
            STORES.clear();
        }
    }

    @Resetter
    public static synchronized void reset() {
        // HANDLES is cleared here too, unlike in startedTest(), so ids opened after a reset get
        // new handles.
        STORES.clear();
        HANDLES.clear();
    }

    private long own() {
        // Reads the handle the MMKV object was created with from its private field;
        // removeValuesForKeys, clearAll and mmapID depend on it.
        return ReflectionHelpers.<Long>getField(realObject, "nativeHandle");
    }

    @Implementation
    protected static void jniInitialize(String rootDir, String cacheDir, int logLevel, boolean wantLogRedirecting) {
    }

    @Implementation
    protected static void setLogLevel(int level) {
    }

    @Implementation
    protected static void setCallbackHandler(boolean logRedirecting, boolean hasCallback) {
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        // Always answers true, so process-mode checks never fail.
        return true;
    }

    @Implementation
    protected static String version() {
        return "jvm";
    }

    @Implementation
    protected static long getMMKVWithID(String id, int mode, String cryptKey, String rootPath, long capacity) {
        // Only the id is used: mode, crypt key, root path and capacity are ignored, so two opens
        // of one id with different keys share a single store.
        return handle(id);
    }

    @Implementation
    protected static long getMMKVWithIDAndSize(String id, int size, int mode, String cryptKey) {
        return handle(id);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        // The default store is an ordinary entry under the id "mmkv.default" and shares the id
        // table with named stores.
        return handle("mmkv.default");
    }

    @Implementation
    protected String mmapID() {
        // A linear search from handle back to id; it gives null when no id holds the handle, for
        // example after reset() has cleared HANDLES.
        for (Map.Entry<String, Long> entry : HANDLES.entrySet()) {
            if (entry.getValue() == own()) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static boolean put(long handle, String key, Object value) {
        store(handle).put(key, value);
        // Always reports success, since writing to the in-memory map cannot fail.
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, String key, T defaultValue) {
        Object value = store(handle).get(key);
        // The cast is unchecked, so a type mismatch surfaces at the caller. A value written with
        // encodeInt and read with decodeLong throws ClassCastException, because an Integer cannot
        // become a Long. A key stored as null reads as the default.
        return value == null ? defaultValue : (T) value;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        // A null string removes the key, so a later decodeString returns the default and
        // containsKey answers false.
        if (value == null) {
            store(handle).remove(key);
            return true;
        }
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        // The array is cloned, so later changes by the caller do not reach the stored value. A
        // null array is stored as a null entry, which decodes as null while containsKey still
        // answers true.
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        return get(handle, key, null);
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        // The stored clone itself is returned, not a further copy.
        return get(handle, key, null);
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return store(handle).containsKey(key);
    }

    @Implementation
    protected String[] allKeys(long handle, boolean filterExpire) {
        // filterExpire is ignored because no expiry is kept; the key order is HashMap order, not
        // insertion order.
        return store(handle).keySet().toArray(new String[0]);
    }

    @Implementation
    protected long count(long handle, boolean filterExpire) {
        return store(handle).size();
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        store(handle).remove(key);
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        // This call gets no handle, so it works on this object's own store; the keys are put into
        // a set, so duplicates in the array have no effect.
        store(own()).keySet().removeAll(new HashSet<>(Arrays.asList(keys)));
    }

    @Implementation
    protected void clearAll() {
        // Only the values are cleared; the id keeps its handle and stays findable through mmapID.
        store(own()).clear();
    }

    @Implementation
    protected void sync(boolean sync) {
    }

    @Implementation
    protected boolean isEncryptionEnabled() {
        // The store keeps values as given, so no encryption is reported, whatever crypt key was
        // passed on open.
        return false;
    }

    @Implementation
    protected boolean isExpirationEnabled() {
        // No expiry is kept, which matches allKeys and count ignoring filterExpire.
        return false;
    }

    @Implementation
    protected boolean isCompareBeforeSetEnabled() {
        // Each encode call writes its value, even when the value stored is already equal to it.
        return false;
    }
}
