/*
 * Registers the ad content provider under its authority and drives it through a ContentResolver.
 * One insert of a JSON array stores three ads, and a query by seat and offline flag finds two of
 * them. A delete that passes a full DELETE statement as its selection then removes only the older
 * offline ad.
 */
package com.cloud.hisavana.sdk.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad store keeps one row per ad of a seat and runs the SDK's DELETE statements with their args. */
@RunWith(RobolectricTestRunner.class)
public class HisavanaContentProviderTest {

    @Test
    public void storesAdsPerSeatAndDeletesOlderOfflineAds() {
        String authority = "com.daldalia.xradio.hisavana.ad";
        Robolectric.setupContentProvider(HisavanaContentProvider.class, authority);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://" + authority + "/adList_room");

        ContentValues values = new ContentValues();
        // The ads go in as one JSON string under "AdsData"; their adRequestVer and adCreativeId
        // fields are later matched as ad_request_ver and ad_creative_id.
        values.put("AdsData", "[{\"adCreativeId\":\"c1\",\"codeSeatId\":\"s1\",\"offlineAd\":true,\"adRequestVer\":1},"
                + "{\"adCreativeId\":\"c2\",\"codeSeatId\":\"s1\",\"offlineAd\":true,\"adRequestVer\":2},"
                + "{\"adCreativeId\":\"c3\",\"codeSeatId\":\"s2\",\"offlineAd\":false,\"adRequestVer\":1}]");
        resolver.insert(uri, values);

        // offlineAd true is matched as "1" in is_offline_ad, so c1 and c2, seat s1's offline ads,
        // are counted.
        try (Cursor c = resolver.query(uri, null, "codeSeatId = ? AND is_offline_ad = ?", new String[]{"s1", "1"}, null)) {
            assertEquals(2, c.getCount());
        }

        // Worked through: in seat s1 only c1 has a version below 2, c2 has version 2 and c3 is in
        // seat s2, so one row goes.
        int deleted = resolver.delete(uri,
                "DELETE FROM adList_room WHERE codeSeatId = ? AND ad_request_ver < ? AND is_offline_ad = ? ",
                new String[]{"s1", "2", "1"});
        assertEquals(1, deleted);
        try (Cursor c = resolver.query(uri, new String[]{"ad_creative_id"}, "codeSeatId = ?", new String[]{"s1"}, null)) {
            c.moveToFirst();
            assertEquals(1, c.getCount());
            assertEquals("c2", c.getString(0));
        }
    }
}
