package com.dorverix.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dorverix.crossprocess.ProcessConfig;
import com.dorverix.crossprocess.ProcessHandler;

/**
 * The client end of the FM radio link: the radio server answers this app through the authority
 * "<package>.client". An update on the "cmd" path is a command pushed by the server, handed to the
 * registered process clients (TrFmManager); an update on the "query" path asks whether a feature
 * is supported, and the count answers it (1 yes, 0 no).
 */
public class ClientProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String path = uri.getLastPathSegment();
        if (ProcessConfig.SCHEME_COMMAND_QUERY_PATH.equals(path)) {
            return FeatureSupport.queryFeature(values);
        }
        if (ProcessConfig.SCHEME_COMMAND_PATH.equals(path)) {
            ProcessHandler.doClientCommand(values);
            return ProcessConfig.RETURN_OK;
        }
        return ProcessConfig.RETURN_FAIL;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
