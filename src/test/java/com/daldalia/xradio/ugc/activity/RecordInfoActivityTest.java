/*
 * Publishes recordings through RecordInfoActivity against the content server. The first test makes
 * a long take with RecordActivity's microphone shadow. It then goes through the empty-title
 * refusal, the sign-in redirect, the album sheet and a chunked upload, and follows the success
 * screen to the album page. The second test hands in a short file and an album and expects one
 * whole upload. Both wait for the success screen with published(). Both compare the local file's
 * MD5 with that of the file served back from the returned address, so a mismatch anywhere in the
 * upload fails. Sign-in state is shared through SignIn and is reset in finally blocks.
 */
package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.SignIn;
import com.daldalia.xradio.home.bean.ShareDetailBean;
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity;
import com.daldalia.xradio.ugc.dialog.UploadDialog;
import com.daldalia.xradio.ugc.viewmodel.RecordInfoActivityViewModel;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;
import unnamed.AccountManager;
import unnamed.AnimAssetCopier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordActivityTest.Microphone.class)
public class RecordInfoActivityTest {

    /**
     * A take of 220 s (21,120,000 bytes, over 20 MB) made in RecordActivity is published: Save with no title is
     * refused, a signed-out user is sent to sign in, the second of the user's two albums is picked, and the file goes
     * up in 20 chunks, which the content server joins back into the take; the success screen shows the title and the
     * album's page lists the new episode.
     */
    @Test
    public void aRecordingIsPublishedIntoOneOfTheUsersAlbums() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.init(app);
        // Starts signed out so the first save that has a title is sent to sign in.
        SignIn.out(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        RecordActivity recorder = Robolectric.buildActivity(RecordActivity.class).setup().get();
        recorder.findViewById(R.id.iv_play_or_pause).performClick();
        // 220 s of looper time makes the shadow write 220 × 48,000 × 2 = 21,120,000 bytes, just
        // over 20 MB (20,971,520 bytes), which takes the chunked upload path.
        ShadowLooper.idleMainLooper(220, TimeUnit.SECONDS);
        recorder.findViewById(R.id.save_btn).performClick();
        // The upload choice in the save dialog leads to RecordInfoActivity; Robolectric records
        // the intent instead of launching it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_upload).performClick();
        Intent opened = shadowOf(recorder).getNextStartedActivity();
        assertEquals(RecordInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The take's path travels in content_audio_path; the screen is expected to show the file's
        // name.
        File take = new File(opened.getStringExtra("content_audio_path"));
        assertTrue(take.length() > 20 * 1024 * 1024);
        RecordInfoActivity screen = Robolectric.buildActivity(RecordInfoActivity.class, opened).setup().get();
        assertTrue(ScreenText.of(screen.getWindow().getDecorView()).contains(take.getName()));

        // Saving with an empty title shows a toast and starts nothing.
        screen.findViewById(R.id.tv_record_save).performClick();
        assertEquals(app.getString(R.string.record_title_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.et_record_title)).setText("Rain on the roof");
        screen.findViewById(R.id.tv_record_save).performClick();
        // With a title but no signed-in user, save opens the sign-in screen instead of uploading.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Signs in directly instead of driving the sign-in screen; the finally block signs out
        // again whatever fails.
        SignIn.as(app, "palm-open-5");
        try {
            RecordInfoActivityViewModel model = new ViewModelProvider(screen).get(RecordInfoActivityViewModel.class);
            // Polls up to 100 times at 50 ms for the view model's album list, which fills from the
            // server after sign-in; opening the sheet earlier would list no albums.
            for (int i = 0; i < 100 && model.getAlbums().getValue() == null; i++) { // the user's albums from the server
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            screen.findViewById(R.id.tv_record_album).performClick();
            View decor = screen.getWindow().getDecorView();
            String sheet = ScreenText.of(decor);
            // The album sheet reuses the rv_category_list id. The next line picks adapter position
            // 1, the second album, which must be Morning Walks.
            assertTrue(sheet, sheet.contains("Kitchen Table Talks") && sheet.contains("Morning Walks"));
            ((RecyclerView) decor.findViewById(R.id.rv_category_list)).findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("Morning Walks", ((TextView) screen.findViewById(R.id.tv_record_album)).getText().toString());

            screen.findViewById(R.id.tv_record_save).performClick();
            // The upload dialog shows while the file goes up.
            assertTrue(ShadowDialog.getLatestDialog() instanceof UploadDialog);
            Intent success = published(screen);
            // Twenty requests on the chunk route; the MD5 check below shows the server joined them
            // back into the take.
            assertEquals(20, ContentServer.stored("/user/album/upload/chunk").size());
            String address = ((ShareDetailBean) success.getSerializableExtra("ALBUM_INFO")).getOnlineResourceUrl();
            // Equal digests mean the file served back matches the take byte for byte.
            assertEquals(AnimAssetCopier.getMd5(take), md5Of(address));

            RecordUploadSuccessActivity done = Robolectric.buildActivity(RecordUploadSuccessActivity.class, success).setup().get();
            assertTrue(ScreenText.of(done.getWindow().getDecorView()).contains("Rain on the roof"));
            done.findViewById(R.id.btn_look).performClick();
            Intent albumPage = shadowOf(done).getNextStartedActivity();
            // The look button passes the chosen album's id as the server reported it on to the
            // album page.
            assertEquals(502, albumPage.getIntExtra("albumId", 0));
            ShowDetailNewActivity page = Robolectric.buildActivity(ShowDetailNewActivity.class, albumPage).setup().get();
            // Waits until the new episode, loaded from the server, appears on the album page.
            String text = ScreenText.waitFor(page.getWindow().getDecorView(), "Rain on the roof");
            assertTrue(text, text.contains("Morning Walks") && text.contains("Rain on the roof"));
        } finally {
            // Signs out even after a failure so later tests do not start signed in.
            SignIn.out(app);
        }
    }

    /**
     * A take of 20 MB or less, from an album's page (its album handed over), goes up whole, as a userAlbum
     * resource, into that album.
     */
    @Test
    public void aShortTakeGoesUpWholeIntoTheAlbumItCameFrom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 300,000 bytes of zeros, far under 20 MB, so the upload goes in one request.
        File take = new File(app.getCacheDir(), "porch.m4a");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(take)) {
            out.write(new byte[300_000]);
        }
        SignIn.as(app, "palm-open-5");
        try {
            // album_id and album_title preselect the album, so no sheet and no album fetch are
            // needed.
            Intent intent = new Intent(app, RecordInfoActivity.class).putExtra("content_audio_path", take.getAbsolutePath())
                    .putExtra("album_id", 501).putExtra("album_title", "Kitchen Table Talks");
            RecordInfoActivity screen = Robolectric.buildActivity(RecordInfoActivity.class, intent).setup().get();
            assertEquals("Kitchen Table Talks", ((TextView) screen.findViewById(R.id.tv_record_album)).getText().toString());
            ((EditText) screen.findViewById(R.id.et_record_title)).setText("On the porch");
            screen.findViewById(R.id.tv_record_save).performClick();

            Intent success = published(screen);
            ShareDetailBean item = (ShareDetailBean) success.getSerializableExtra("ALBUM_INFO");
            assertEquals(501, item.getAlbumId());
            assertEquals("On the porch", item.getAlbumItemTitle());
            java.util.List<java.util.Map<String, String>> sent = ContentServer.stored("/user/album/upload");
            // The last request on the whole-file route must name the userAlbum resource type.
            assertEquals("userAlbum", sent.get(sent.size() - 1).get("resourceType"));
            assertEquals(AnimAssetCopier.getMd5(take), md5Of(item.getOnlineResourceUrl()));
        } finally {
            SignIn.out(app);
        }
    }

    /** What the screen opens once the upload and the episode's add have gone through. */
    private static Intent published(RecordInfoActivity screen) throws InterruptedException {
        // Polls up to 600 times at 50 ms, about 30 seconds, running main-thread work each round.
        // It stops when the screen starts another activity, and the first one started is taken as
        // the result.
        Intent success = null;
        for (int i = 0; i < 600 && success == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            success = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("no success screen", success);
        assertEquals(RecordUploadSuccessActivity.class.getName(), success.getComponent().getClassName());
        return success;
    }

    /** The MD5 (hex) of what the content server sends back from the address. */
    private static String md5Of(String address) throws Exception {
        // Hashes the stream in 8 KB pieces, so a 21 MB file is never held in memory whole.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new URL(address).openStream()) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; the loop ends on any count not above zero.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Two zero-padded lower-case hex digits per byte turn the 16-byte digest into 32
            // characters, the form the assertions expect AnimAssetCopier.getMd5 to return.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
