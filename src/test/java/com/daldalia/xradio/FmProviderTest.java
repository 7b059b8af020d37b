/*
 * Creates the FM content provider and calls it directly. A station inserted is read back by the
 * URI that insert returns, and a play-info row is updated through an item URI built from its
 * play_url. A live station is found by MediaUtils through the provider once it is registered.
 */
package com.daldalia.xradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.transsion.bean.LiveStreamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FmProviderTest {

    @Test
    public void insertedStationIsQueriedBackByItsUri() {
        // Built and created without an authority, so only direct calls reach it.
        FmProvider provider = Robolectric.buildContentProvider(FmProvider.class).create().get();

        ContentValues values = new ContentValues();
        values.put("frequency", 1013);
        values.put("station_name", "City FM");
        // The returned item URI starts with the "station" path segment, and querying it gives just
        // that row.
        Uri uri = provider.insert(MediaUtils.StationList.CONTENT_URI, values);

        assertEquals("station", uri.getPathSegments().get(0));
        try (Cursor c = provider.query(uri, new String[]{"frequency", "station_name"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1013, c.getInt(0));
            assertEquals("City FM", c.getString(1));
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void updatesAPlayInfoRowThroughItsItemUri() {
        FmProvider provider = Robolectric.buildContentProvider(FmProvider.class).create().get();
        ContentValues values = new ContentValues();
        values.put("play_url", "42");
        values.put("play_state", "playing");
        provider.insert(MediaUtils.PlayInfoList.CONTENT_URI, values);

        ContentValues change = new ContentValues();
        change.put("play_state", "paused");
        // The item URI ends in the play_url "42" and no selection is passed, yet exactly one row
        // changes.
        int count = provider.update(Uri.withAppendedPath(MediaUtils.PlayInfoList.CONTENT_URI, "42"),
                change, null, null);

        assertEquals(1, count);
        try (Cursor c = provider.query(MediaUtils.PlayInfoList.CONTENT_URI, new String[]{"play_state"},
                null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("paused", c.getString(0));
        }
    }

    @Test
    public void aPlayInfoItemUriMatchesThePlayUrlAsWritten() {
        FmProvider provider = Robolectric.buildContentProvider(FmProvider.class).create().get();
        ContentValues values = new ContentValues();
        values.put("play_url", "0042");
        provider.insert(MediaUtils.PlayInfoList.CONTENT_URI, values);

        ContentValues change = new ContentValues();
        change.put("play_state", "paused");
        // "0042" still matches one row, so the segment is compared with play_url as written, not
        // as the number 42.
        assertEquals(1, provider.update(Uri.withAppendedPath(MediaUtils.PlayInfoList.CONTENT_URI, "0042"),
                change, null, null));
    }

    @Test
    public void aLiveStationIsFoundByItsItemUri() {
        // Registered under MediaUtils.authority, unlike the tests above, because
        // findLiveStreamInfo is given only the application context and the row id.
        FmProvider provider = Robolectric.setupContentProvider(FmProvider.class, MediaUtils.authority);
        ContentValues values = new ContentValues();
        values.put("frequency", 1013);
        values.put("station_name", "City FM");
        values.put("play_url", "http://radio.example/city.mp3");
        Uri uri = provider.insert(MediaUtils.LiveStationList.CONTENT_URI, values);

        // parseId reads the id at the end of the returned URI, and it is cast to int for the
        // lookup.
        LiveStreamInfo info = MediaUtils.findLiveStreamInfo(RuntimeEnvironment.getApplication(),
                (int) ContentUris.parseId(uri));

        assertEquals("City FM", info.getStationName());
        assertEquals("http://radio.example/city.mp3", info.getResourceUrl());
    }
}
