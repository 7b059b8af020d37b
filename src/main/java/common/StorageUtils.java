package common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Where the account screens keep their files: the app's pictures dir, or its files dir without one. */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static File getBaseDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir != null ? dir : context.getFilesDir();
    }
}
