/*
 * Drives the profile editor end to end under Robolectric. Native graphics mode lets views draw
 * real pixels. A user is seeded through the config service, the editor is opened and its fields
 * are read, and an avatar file is fed back as the picker's result. Work that finishes off the main
 * thread is awaited by loops that sleep 50 ms and then idle the main looper, up to 200 rounds,
 * about 10 s. The second half mounts MeFragment in a plain AppCompatActivity and polls its text
 * and the avatar's centre pixel. The @After sign-out runs after each test so the seeded user does
 * not carry over.
 */
package com.transsion.fm.me.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.daldalia.xradio.ScreenText;
import com.transsion.base.ServiceLocator;
import com.transsion.base.common.data.bean.UserInfo;
import com.transsion.base.deps.selector.image.PhotoEntity;
import com.transsion.fm.me.MeFragment;

import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The profile editor (the signed-in Me tab's header opens it): it shows the signed-in user's nickname and
 * introduction; a picked avatar is uploaded (credential from upload/sts-token/v2, the file to the storage it names),
 * after which its loading dialog goes;
 * saving it with a new nickname and introduction sends them to the content server, closes the page, keeps the
 * nickname and introduction with the user service (the editor opened again shows them), and the Me tab shows
 * all three again from the server's mine page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileEditCenterActivityTest {

    /** The device is online (Robolectric's network has no internet capability of its own). */
    @Before
    public void online() {
        // Utils is given the application first, before any of its helpers are used by the code
        // under test.
        Utils.init(RuntimeEnvironment.getApplication());
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Attaches the capabilities to the active network, so a check for internet on that network
        // sees the capability added above.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void signOut() {
        // Runs after each test, whether it passed or failed, so the user signed in by
        // updateUserInfo is cleared before the next test.
        ServiceLocator.get(account.ConfigService.class).logout();
    }

    @Test
    public void savedNicknameIntroductionAndAvatarAreShownAgain() throws Exception {
        // Seeds the current user whose nickname and introduction the editor is expected to show
        // when it opens.
        ServiceLocator.get(config.ConfigService.class).updateUserInfo(new UserInfo("70004", 1, "Tomas Reyes", null, "Jazz at dawn"));
        ProfileEditCenterActivity activity = Robolectric.buildActivity(ProfileEditCenterActivity.class).setup().get();
        // Idling runs the main-thread work posted during creation, so the fields are filled before
        // they are read below.
        shadowOf(Looper.getMainLooper()).idle();
        ProfileEditCenterFragment page = (ProfileEditCenterFragment)
                activity.getSupportFragmentManager().findFragmentById(com.transsion.fm.me.R.id.fl_content);
        assertEquals("Tomas Reyes", page.getBinding().userNicknameEdit.getText().toString());
        assertEquals("Jazz at dawn", page.getBinding().userProfileEdit.getText().toString());

        // The avatar: the picker answers a picture (a red square), which is uploaded with the server's credential.
        File picture = File.createTempFile("avatar", ".png");
        // A solid red 64x64 picture makes the later pixel check unambiguous: the Me tab's avatar
        // centre reads red only if this file was uploaded and shown.
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page.getBinding().userHead.performClick();
        // The click starts the picker for a result. Robolectric records it instead of launching
        // it, and its intent is needed to answer it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        PhotoEntity picked = new PhotoEntity();
        picked.setLocalPath(picture.getPath());
        // Routes a result back to the activity for the picker's intent: request code 10020, with a
        // PhotoEntity under key_image_result that points at the PNG file.
        shadowOf(activity).receiveResult(picker, 10020, new Intent().putExtra("key_image_result", picked));
        // Polls until the upload sets the avatar URL. Each round sleeps for the off-thread work
        // and then idles the looper to run its callbacks. After 200 rounds the assertion below
        // fails.
        for (int i = 0; i < 200 && page.getAvatarUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(page.getAvatarUrl());
        // The upload done, its loading dialog is gone.
        shadowOf(Looper.getMainLooper()).idle();
        // isAdded() turns false only once the dialog's removal has run on the main thread, which
        // is why the looper is idled again just before.
        assertFalse(page.loadingDialog.isAdded());

        page.getBinding().userNicknameEdit.setText("Tomas the Night Owl");
        page.getBinding().userProfileEdit.setText("Late jazz and rain");
        page.getBinding().btnSave.performClick();
        // The activity finishes only after the save's answer comes back, so the loop waits on
        // isFinishing instead of checking right after the click.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // Reading the nickname back from the account service's current user shows that the save
        // reached the user service as well as the server.
        assertEquals("Tomas the Night Owl", ServiceLocator.get(account.ConfigService.class).getCurrentUser().getNickname());

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() creates the activity, since AppCompat widgets inflate
        // only under an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment(), "me").commitNow();
        // The returned text serves as the assertion message, so a failure shows what the Me tab
        // actually drew.
        String text = ScreenText.waitFor(host.getWindow().getDecorView(), "Tomas the Night Owl", "Late jazz and rain");
        assertTrue(text, text.contains("Tomas the Night Owl"));
        assertTrue(text, text.contains("Late jazz and rain"));
        ImageView avatar = host.findViewById(com.transsion.fm.me.R.id.avatarIV);
        int shown = 0;
        // Each round draws the avatar view into a bitmap and reads its centre pixel, since the
        // image arrives asynchronously. The view needs a laid-out, non-zero size, or createBitmap
        // throws.
        for (int i = 0; i < 200 && shown != Color.RED; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap drawn = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
            avatar.draw(new Canvas(drawn));
            shown = drawn.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2);
        }
        assertEquals(Color.RED, shown);
    }

    @Test
    public void aSavedIntroductionIsShownWhenTheEditorOpensAgain() throws Exception {
        // Same seeded user as the first test. Because @After signs out, each test signs in afresh.
        ServiceLocator.get(config.ConfigService.class).updateUserInfo(new UserInfo("70004", 1, "Tomas Reyes", null, "Jazz at dawn"));
        ProfileEditCenterActivity activity = Robolectric.buildActivity(ProfileEditCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileEditCenterFragment page = (ProfileEditCenterFragment)
                activity.getSupportFragmentManager().findFragmentById(com.transsion.fm.me.R.id.fl_content);
        // Only the introduction changes; the nickname keeps its seeded value.
        page.getBinding().userProfileEdit.setText("Blues after midnight");
        page.getBinding().btnSave.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());

        // A second editor built from scratch cannot reuse the first page's fields, so the
        // introduction it shows must come from the stored user info.
        ProfileEditCenterActivity again = Robolectric.buildActivity(ProfileEditCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileEditCenterFragment reopened = (ProfileEditCenterFragment)
                again.getSupportFragmentManager().findFragmentById(com.transsion.fm.me.R.id.fl_content);
        assertEquals("Blues after midnight", reopened.getBinding().userProfileEdit.getText().toString());
    }
}
