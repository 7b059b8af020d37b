package retrofit2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/** Content queries through the API 26 query call (no projection, no query arguments). */
public final class l {
    private l() {
    }

    /** Every column of every row the provider holds at uri, or null when it answers nothing. */
    public static Cursor d(ContentResolver resolver, Uri uri) {
        return resolver.query(uri, null, null, null);
    }
}
