/*
 * Uses the ContentProvider startup hook, which Android runs when the app process starts, to call
 * ServiceConnectionState.init with the provider's context; it serves no data.
 */
package com.obdaza.tpms_sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import connection.ServiceConnectionState;

public class InitProvider extends ContentProvider {

    public final boolean onCreate() {
        ServiceConnectionState.init(this.getContext());
        // Returning false reports the provider as not successfully loaded; the init call above has
        // already run by then.
        return false;
    }

    /**
     * Every data method answers empty: null for query, getType and insert, and zero rows for
     * delete and update.
     */
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    public final String getType(Uri uri) {
        return null;
    }

    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    public final int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }
}
