package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RecordInfoActivityTest {

    @Test
    public void showsTheRecordingItWasGiven() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take1.m4a");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordInfoActivity.class)
                .putExtra("content_audio_path", file.getAbsolutePath())
                .putExtra("album_id", 7)
                .putExtra("album_title", "My album");

        RecordInfoActivity activity = Robolectric.buildActivity(RecordInfoActivity.class, intent).setup().get();

        assertEquals("take1.m4a", ((TextView) activity.findViewById(R.id.tv_record_name)).getText().toString());
        assertEquals("My album", ((TextView) activity.findViewById(R.id.tv_record_album)).getText().toString());
    }
}
