package com.transsion.fm.me.favorites;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldalia.xradio.ScreenText;
import com.transsion.base.widgets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "/me/favorites" page hosts the favourites, which come from the server; for the signed-out user
 * with no favourites list to be had (the stand-in doesn't serve it) it ends on the error view with a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Test
    public void unavailableFavouritesShowTheErrorWithRetry() throws Exception {
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();

        String retry = activity.getString(R.string.base_error_retry);
        String text = "";
        for (int i = 0; i < 200 && !text.contains(retry); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            text = ScreenText.of(activity.getWindow().getDecorView());
        }
        assertTrue(text, text.contains(retry));
    }
}
