package com.transsion.fm.me.favorites;

import static org.junit.Assert.assertTrue;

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
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), retry);
        assertTrue(text, text.contains(retry));
    }
}
