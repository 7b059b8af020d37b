package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {

    @Test
    public void listsTheFmRecordingsThatHoldSound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Record/FM");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "FM 100.5.m4a"))) {
            out.write(new byte[4096]);
        }
        new File(dir, "empty.m4a").createNewFile();
        Intent intent = new Intent(app, RecordListActivity.class).putExtra("PARAM_RECORD_TYPE", 0);
        RecordListActivity activity = Robolectric.buildActivity(RecordListActivity.class, intent).setup().get();
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_record_list)).getAdapter();

        for (int i = 0; i < 100 && list.getData().size() != 1; i++) { // read off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getData().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_start_record).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_select).getVisibility());
    }
}
