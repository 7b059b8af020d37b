/*
 * Checks the FM recordings page against files written into the app's external Music/Record/FM
 * folder. One non-empty recording is listed, while a zero-byte file beside it is left out.
 * Clipping a recording goes through sign-in first. openWithOneRecording builds the page with
 * record type 0 and waits until its list, filled off the main thread, holds exactly one entry. The
 * clip test starts signed out and signs out again in finally, since sign-in state is shared
 * between tests.
 */
package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;
import com.daldalia.xradio.SignIn;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {

    @Test
    public void listsTheFmRecordingsThatHoldSound() throws Exception {
        // A zero-length file beside the real recording; openWithOneRecording demands a single
        // entry, so the page must skip files with no sound.
        new File(recording().getParentFile(), "empty.m4a").createNewFile();
        RecordListActivity activity = openWithOneRecording();

        // With a recording listed, the record and select buttons are shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_start_record).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_select).getVisibility());
    }

    /** Clipping a recording needs a signed-in user: signed out, the clip opens the sign-in; signed in there, it opens the editor with the recording. */
    @Test
    public void clipSignsInFirstThenOpensTheEditor() throws Exception {
        File recording = recording();
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.init(app);
        // Starts signed out so the first clip tap is sent to sign in.
        SignIn.out(app);
        RecordListActivity activity = openWithOneRecording();
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_record_list)).getAdapter();
        try {
            // getViewByPosition finds the clip icon on the first row's bound view.
            list.getViewByPosition(0, R.id.iv_clip).performClick();
            Intent signIn = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());

            // Completes the sign-in screen from its intent; AccountManager must then report a
            // signed-in user.
            LoginActivityTest.signIn(signIn, "rue@mail.test");
            assertTrue(AccountManager.isLoggedIn());
            // The same tap, now signed in, opens the clip editor with the recording's path in
            // audio_path.
            list.getViewByPosition(0, R.id.iv_clip).performClick();
            Intent editor = shadowOf(activity).getNextStartedActivity();
            assertEquals(AudioClipActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals(recording.getPath(), editor.getStringExtra("audio_path"));
        } finally {
            SignIn.out(app);
        }
    }

    private static File recording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The FM recordings folder under the app's external Music directory; mkdirs creates it in
        // a fresh sandbox.
        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Record/FM");
        dir.mkdirs();
        // 4,096 bytes of zeros count as a recording with sound, unlike the empty file.
        File file = new File(dir, "FM 100.5.m4a");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        return file;
    }

    /** The FM recordings page once it has listed its one recording. */
    private static RecordListActivity openWithOneRecording() throws Exception {
        // Record type 0 opens the FM page, the folder that recording() writes into.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordListActivity.class).putExtra("PARAM_RECORD_TYPE", 0);
        RecordListActivity activity = Robolectric.buildActivity(RecordListActivity.class, intent).setup().get();
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_record_list)).getAdapter();
        // Up to 100 polls at 50 ms; idling the main looper delivers the list that the background
        // read posts.
        for (int i = 0; i < 100 && list.getData().size() != 1; i++) { // read off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getData().size());
        return activity;
    }
}
