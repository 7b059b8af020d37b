package com.transsion.fm.me.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile editor (opened from the Me tab's profile row), as the signed-out user gets it: the form is
 * empty; once a nickname is typed, the system back asks whether to discard the change instead of leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditCenterActivityTest {

    @Test
    public void backWithAnUnsavedNicknameAsksBeforeLeaving() {
        ProfileEditCenterActivity activity = Robolectric.buildActivity(ProfileEditCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileEditCenterFragment page = (ProfileEditCenterFragment)
                activity.getSupportFragmentManager().findFragmentById(com.transsion.fm.me.R.id.fl_content);
        assertEquals("", page.getBinding().userNicknameEdit.getText().toString());

        page.getBinding().userNicknameEdit.setText("Night Owl");
        activity.getOnBackPressedDispatcher().onBackPressed();
        page.getChildFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(page.getChildFragmentManager().findFragmentByTag("ProfileEditCenterFragment"));
        assertFalse(activity.isFinishing());
    }
}
