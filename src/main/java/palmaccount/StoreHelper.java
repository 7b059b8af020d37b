/*
 * Backs the account SDK's SecureStorage with a preferences store: get, put and storeItem pass
 * string keys straight to PrefsStore. PrefsStore keeps plain strings, and byte arrays as Base64
 * text, in one preferences file, and persist values in a second file. It also copies whole files
 * into and out of a folder under the app's files dir. Each getInstance call builds a new helper,
 * but the values live in the named preferences files, so separate helpers read the same data.
 * getKeys and remove use the persist file when storeInt is 1 and the main file for any other
 * value.
 */
package palmaccount;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import account.SecureStorage;
import hyperion.hap.IStoreManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The account SDK's key-value store when it runs without the account module: the linked package,
 * linked id and the like, in the app's "palm_account_store" preferences (the same file as
 * account3.SwitchableDelegate), files under the app's files dir.
 */
public final class StoreHelper implements SecureStorage {
    public final IStoreManager storeManager;

    private StoreHelper(Context context) {
        // Keeping the application context means a store made from an activity does not hold on to
        // that activity.
        storeManager = new PrefsStore(context.getApplicationContext());
    }

    public static StoreHelper getInstance(Context context) {
        return new StoreHelper(context);
    }

    public void storeItem(String key, String value) {
        storeManager.saveString(key, value);
    }

    @Override
    public String get(String key) {
        return storeManager.loadString(key);
    }

    @Override
    public void put(String key, String value) {
        storeManager.saveString(key, value);
    }

    /** The store kept in preferences; "persist" values go to their own file that data clears of this store leave. */
    static final class PrefsStore implements IStoreManager {
        private final Context context;
        private final SharedPreferences prefs;
        private final SharedPreferences persist;

        PrefsStore(Context context) {
            this.context = context;
            prefs = context.getSharedPreferences("palm_account_store", Context.MODE_PRIVATE);
            persist = context.getSharedPreferences("palm_account_store_persist", Context.MODE_PRIVATE);
        }

        @Override
        public List<String> getKeys(int storeInt) {
            // The key set is copied into a new list, so later edits to the preferences do not
            // change the returned list.
            return new ArrayList<>((storeInt == 1 ? persist : prefs).getAll().keySet());
        }

        @Override
        public byte[] loadByteArray(String name) {
            // An absent key gives null; a present value is decoded with the same NO_WRAP flag
            // saveByteArray uses to encode it.
            String value = prefs.getString(name, null);
            return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
        }

        @Override
        public void loadFile(String name, String toPath) {
            // Copies the stored file called name out to toPath; saveFile copies the other way.
            copy(new File(dir(), name), new File(toPath));
        }

        @Override
        public String loadString(String name) {
            return prefs.getString(name, null);
        }

        @Override
        public String loadStringPersist(String name) {
            return persist.getString(name, null);
        }

        @Override
        public void remove(String name, int storeInt) {
            (storeInt == 1 ? persist : prefs).edit().remove(name).apply();
        }

        @Override
        public void saveByteArray(String name, byte[] value) {
            prefs.edit().putString(name, Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        }

        @Override
        public void saveFile(String name, String fromPath) {
            copy(new File(fromPath), new File(dir(), name));
        }

        @Override
        public void saveString(String name, String value) {
            // apply writes to disk in the background, but a later loadString already sees the new
            // value.
            prefs.edit().putString(name, value).apply();
        }

        @Override
        public void saveStringPersist(String name, String value) {
            persist.edit().putString(name, value).apply();
        }

        private File dir() {
            // mkdirs runs on every call, so the folder exists before any copy opens a file inside
            // it; when the folder already exists, its false result changes nothing.
            File dir = new File(context.getFilesDir(), "palm_account_store");
            dir.mkdirs();
            return dir;
        }

        private static void copy(File from, File to) {
            // The input is opened first, so a missing source file fails before any target file is
            // created; both streams are closed on every path.
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the file, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A failed copy is only logged and the caller gets no signal; a copy that fails
                // partway leaves the target file holding whatever was already written.
                util.Logger2.log.error("store file copy failed: " + e.getMessage());
            }
        }
    }
}
