package com.daldalia.xradio.onlineradio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;
import com.daldalia.xradio.views.rvloademptyerrorview.RvErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineRadioClassifyActivityTest {

    @Test
    public void showsTheCategoryAndTheErrorViewWhenItsRadiosCannotBeFetched() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineRadioClassifyActivity.class)
                .putExtra("PARAM_PARENT_ID", 7L).putExtra("PARAM_PARENT_NAME", "Jazz").putExtra("PARAM_RADIO_COUNT", 12);
        OnlineRadioClassifyActivity activity = Robolectric.buildActivity(OnlineRadioClassifyActivity.class, intent).setup().get();

        assertEquals("Jazz", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.title_bar_title_count)).getText().toString());
        BaseQuickAdapter<?, ?> radios =
                (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.online_radio_list)).getAdapter();
        for (int i = 0; i < 100 && !(radios.getEmptyLayout().getChildAt(0) instanceof RvErrorView); i++) {
            Thread.sleep(50); // the server is out: the request fails
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(radios.getEmptyLayout().getChildAt(0) instanceof RvErrorView);
    }
}
