package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LibrarySubscribeActivityTest {

    @Test
    public void subscriptionsStayEmptyWhenTheServerIsAway() throws Exception {
        LibrarySubscribeActivity activity = Robolectric.buildActivity(LibrarySubscribeActivity.class).setup().get();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.subscribe_list);
        // a failed load adds no album: the list keeps only its placeholder row
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
