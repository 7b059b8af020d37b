package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;


import com.daldalia.xradio.R;
import com.daldalia.xradio.ugc.activity.AlbumListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class LibraryCreativeStudioActivityTest {

    @After
    public void signOut() {
        AccountManager.logout(null);
    }

    @Test
    public void podcastsOpenOnlyForASignedInUser() {
        LibraryCreativeStudioActivity activity = Robolectric.buildActivity(LibraryCreativeStudioActivity.class).setup().get();
        activity.findViewById(R.id.cl_podcast).performClick();
        // signed out: the account sign-in opens instead
        assertEquals(com.transsion.xuanniao.account.login.view.LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("fm_account", Context.MODE_PRIVATE).edit()
                .putString("user_info", "{\"access_token\":\"t1\"}").commit();
        AccountManager.init(app);
        activity.findViewById(R.id.cl_podcast).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), next.getComponent().getClassName());
    }
}
