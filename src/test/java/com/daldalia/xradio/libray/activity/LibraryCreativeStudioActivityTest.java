package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ugc.activity.AlbumListActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.util.AccountHolder;
import unnamed.AccountManager;

/**
 * The Creative Studio's podcasts entry needs a signed-in user: signed out, it opens the account sign-in (to close once
 * signed in); after a code sign-in there, the account is the app's user and the entry opens the podcasts list.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryCreativeStudioActivityTest {

    @After
    public void signOut() {
        AccountManager.logout(null);
        AccountHolder.manager.clearAccount(RuntimeEnvironment.getApplication(), null, null);
    }

    @Test
    public void podcastsOpenAfterTheSignIn() throws Exception {
        AccountManager.init(RuntimeEnvironment.getApplication());
        AccountManager.logout(null);
        LibraryCreativeStudioActivity activity = Robolectric.buildActivity(LibraryCreativeStudioActivity.class).setup().get();
        activity.findViewById(R.id.cl_podcast).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());

        LoginActivityTest.signIn("ida@mail.test");
        // The sign-in screen hands its account over as it goes (here it stays undestroyed): the next request keeps it.
        activity.findViewById(R.id.cl_podcast).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.cl_podcast).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ida", AccountManager.getCurrentUser().nickName);
    }
}
