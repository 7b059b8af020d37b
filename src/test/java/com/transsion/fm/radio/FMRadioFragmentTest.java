package com.transsion.fm.radio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.daldalia.xradio.ScreenText;
import com.transsion.fm.main.MainActivity;

import com.daldalia.xradio.SharedWorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storage.PrefsStore;

/**
 * The FM tab, with consent given and a headset (antenna) plugged in, shows the stored favourite
 * stations' count in its "favourites" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FMRadioFragmentTest {

    @Before
    public void setUp() throws Exception {
        SharedWorkManager.fresh(); // the FM main screen's idle pass queues its set-up job
    }

    /** The popup told of a finished recording shows over the page, with its link to the recordings list. */
    @Test
    public void theRecordSuccessPopupShowsOverThePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecordSuccessPopupView popup = new RecordSuccessPopupView(host);
        popup.show();
        assertTrue(popup.isShow());
        assertNotNull(host.getWindow().getDecorView().findViewById(R.id.tv_record_list));
    }

    @Test
    public void favouritesTabCountsStoredFavourites() throws Exception {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // As GdprDialogListener.onAgree stores the user's consent.
        PrefsStore.getInstance().putBoolean("gdpr_user_agreed", true);
        ((AudioManager) host.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        FmStationDatabase.markStationFavorite(host, 1013);
        FmStationDatabase.markStationFavorite(host, 985);

        // The FM bottom tab's fragment, as FMRadioController.createFragment makes it.
        FMRadioFragment fragment = (FMRadioFragment) new FMRadioController().createFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "FMTab").commitNow();

        String expected = host.getString(R.string.library_favourites_title) + " 2";
        String text = ScreenText.waitFor(host.getWindow().getDecorView(), 100, expected);
        assertTrue(text, text.contains(expected));
        assertTrue(text, text.contains(host.getString(R.string.stations)));
    }
}
