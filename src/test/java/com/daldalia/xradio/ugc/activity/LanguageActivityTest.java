package com.daldalia.xradio.ugc.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldalia.xradio.R;
import com.daldalia.xradio.views.rvloademptyerrorview.RvErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void showsTheErrorViewWhenTheListCannotBeFetched() throws Exception {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        BaseQuickAdapter<?, ?> adapter =
                (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_language)).getAdapter();

        for (int i = 0; i < 100 && !adapter.hasEmptyView(); i++) { // the server is out: the request fails
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(adapter.getEmptyLayout().getChildAt(0) instanceof RvErrorView);

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
