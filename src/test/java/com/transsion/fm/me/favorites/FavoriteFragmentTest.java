package com.transsion.fm.me.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.transsion.fm.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The favourites page's edit mode: "edit favourite" title and the delete bar (delete disabled until a
 * row is picked); the title bar's close button goes back to the "favourites" title without the bar.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {

    @Test
    public void editModeShowsTheDeleteBarAndCloseLeavesIt() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        FavoriteFragment page = new FavoriteFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        page.setTitleEditLayout();
        assertTrue(page.editMode);
        assertEquals(host.getString(R.string.favorite_edit_favorite),
                page.getBinding().favoriteTitleLayout.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, page.getBinding().favoriteBottomLinear.getVisibility());
        assertFalse(page.getBinding().favoriteEditConfirm.isEnabled());

        page.getBinding().favoriteTitleLayout.getBackView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.editMode);
        assertEquals(View.GONE, page.getBinding().favoriteBottomLinear.getVisibility());
        assertEquals(host.getString(com.transsion.baseui.resource.R.string.common_favorites),
                page.getBinding().favoriteTitleLayout.getTitleView().getText().toString());
    }
}
