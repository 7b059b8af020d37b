/*
 * Mounts the profile form directly in a plain AppCompatActivity, without the editor activity. It
 * then checks the character counter and the save button as the two text fields change.
 */
package com.transsion.fm.me.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The profile form: the self-introduction shows its length out of 100 as it is typed, and save is
 * enabled only while the nickname is not blank.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditCenterFragmentTest {

    @Test
    public void introCountsItsLengthAndABlankNicknameDisablesSave() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // An AppCompat theme has to be set before setup() creates the host in which the form's
        // AppCompat views inflate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        ProfileEditCenterFragment page = new ProfileEditCenterFragment();
        // commitNow attaches the fragment synchronously, so its binding is ready for the lines
        // that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        page.getBinding().userNicknameEdit.setText("Harbour Voices");
        page.getBinding().userProfileEdit.setText("Stories from the coast");
        // "Stories from the coast" has 22 characters with its spaces, so the counter reads 22/100.
        assertEquals("22/100", page.getBinding().userProfileEditCharCount.getText().toString());
        assertTrue(page.getBinding().btnSave.isEnabled());

        // Three spaces make a nickname that is not empty but is blank, and it must still disable
        // save.
        page.getBinding().userNicknameEdit.setText("   ");
        assertFalse(page.getBinding().btnSave.isEnabled());
    }
}
