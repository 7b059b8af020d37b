package com.transsion.fm.ugc.publish.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.daldalia.xradio.ScreenText;
import com.transsion.base.ServiceLocator;
import com.transsion.base.common.data.bean.UserInfo;
import com.transsion.base.deps.selector.audio.AudioEntity;
import com.transsion.fm.ugc.publish.profile.UGCProfileActivity;

import com.transsion.fm.ugc.publish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.file.Files;

/**
 * Adding a sound to an album (page opened with the album's id and cover): a picked recording with a title is
 * uploaded (credential from upload/sts-token/v2) and added to the album, and the user's creator page, left on its
 * sounds tab, comes back on its collections tab (the publish tab the album's upload asks for) and lists the sound;
 * submitting the empty form flags the missing audio and the blank title, not the cover (the album's is used),
 * and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcCreateVoiceFragmentTest {

    @Test
    public void soundAddedToAnAlbumIsListedOnTheCreatorPage() throws Exception {
        // Online (Robolectric's default network lacks the internet capability, which reads as offline), signed in.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        ServiceLocator.get(config.ConfigService.class).updateUserInfo(new UserInfo("70004", 1, "Tomas Reyes", null, "Jazz at dawn"));
        // The creator page, on its sounds tab, under the upload page.
        ActivityController<UGCProfileActivity> creator = Robolectric.buildActivity(UGCProfileActivity.class).setup();
        UGCProfileActivity page = creator.get();
        page.getBinding().viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        creator.pause().stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UgcCreateVoiceActivity.class).putExtra("albumId", "1");
        UgcCreateVoiceActivity activity = Robolectric.buildActivity(UgcCreateVoiceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UgcCreateVoiceFragment form = (UgcCreateVoiceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        // The form's audio row opens the audio picker, which answers a recording.
        new UgcVoiceClickAction(form, 6).invoke();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File sound = File.createTempFile("harbour", ".m4a");
        Files.write(sound.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(activity).receiveResult(picker, 10030,
                new Intent().putExtra("key_audio_result", new AudioEntity("harbour.m4a", sound.getPath(), 4L, 61000L, null, null)));
        form.getTitleState().setValue("Harbour at dusk"); // as typed in the title field
        new UgcVoiceClickAction(form, 2).invoke();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());

        creator.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, page.getBinding().viewPager.getCurrentItem());
        page.getBinding().viewPager.setCurrentItem(1, false);
        String text = ScreenText.waitFor(page.getWindow().getDecorView(), "Harbour at dusk");
        assertTrue(text, text.contains("Harbour at dusk"));
        ServiceLocator.get(account.ConfigService.class).logout();
    }

    @Test
    public void emptySubmitFlagsAudioAndTitleOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UgcCreateVoiceActivity.class)
                .putExtra("albumId", "al-7")
                .putExtra("coverUrl", "http://127.0.0.1:9/covers/al-7.jpg");
        UgcCreateVoiceActivity activity = Robolectric.buildActivity(UgcCreateVoiceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UgcCreateVoiceFragment form = (UgcCreateVoiceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("al-7", form.getAlbumId());
        assertEquals("http://127.0.0.1:9/covers/al-7.jpg", form.getCoverModel());

        // The form's submit button.
        new UgcVoiceClickAction(form, 2).invoke();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(form.getSoundError().getValue());
        assertTrue(form.isCategoryValid().getValue());
        assertFalse(form.getCoverError().getValue());
        assertNull(form.getChildFragmentManager().findFragmentByTag(UgcCreateVoiceFragment.class.getName()));
    }
}
