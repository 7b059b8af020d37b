package com.transsion.fm.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.transsion.fm.radio.bean.LiveStreamInfo;

import java.util.List;

/**
 * The FM radio's station provider, reached through the station URIs the radio code uses
 * (content://<package>/station): favourites marked by the radio page come back in frequency order.
 */
@RunWith(RobolectricTestRunner.class)
public class FmProviderTest {

    @Test
    public void favouriteStationsAreStoredAndListed() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(FmProvider.class).create(context.getPackageName());

        assertEquals(1, FmStationDatabase.markStationFavorite(context, 1013)); // new row
        assertEquals(1, FmStationDatabase.markStationFavorite(context, 985));
        assertEquals(1, FmStationDatabase.markStationFavorite(context, 1013)); // existing row updated
        assertTrue(FmStationDatabase.isStationFavorite(context, 985));

        List<LiveStreamInfo> favourites = FmStationDatabase.getFavoriteStations(context);
        assertEquals(2, favourites.size());
        assertEquals(985, favourites.get(0).getFrequency());
        assertEquals(1013, favourites.get(1).getFrequency());
    }
}
