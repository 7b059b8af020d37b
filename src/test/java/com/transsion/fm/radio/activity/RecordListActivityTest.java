package com.transsion.fm.radio.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.daldalia.xradio.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The FM recordings screen (opened from the radio page's record list button) lists the saved recordings. */
@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {

    @Test
    public void listsTheSavedRecordings() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Record/FM");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        Files.write(new File(dir, "FM_101.3_20261217.aac").toPath(), new byte[2048]);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordListActivity.class);
        RecordListActivity activity = Robolectric.buildActivity(RecordListActivity.class, intent).setup().get();

        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), 100, "FM_101.3_20261217.aac");
        assertTrue(text, text.contains("FM_101.3_20261217.aac"));
        assertTrue(text, text.contains("2048"));
    }
}
