/*
 * Shows the region picker dialog over a bare AppCompat activity, then polls the dialog's adapter
 * on the main looper until it holds three regions and checks their country names in order.
 */
package com.transsion.fm.home.region;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.transsion.base.common.data.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Radio tab's country picker lists the regions the server offers (its adapter's rows). */
@RunWith(RobolectricTestRunner.class)
public class RegionChooseDialogTest {

    @Test
    public void listsTheServersRegions() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup runs onCreate, so the host activity is built with an
        // AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        RegionChooseDialog region = new RegionChooseDialog();
        region.showSafely(host, "RegionChoose");
        shadowOf(Looper.getMainLooper()).idle();

        List<String> names = new ArrayList<>();
        // This runs up to 200 rounds of 50 ms, about 10 s; each round runs queued main-looper work
        // and rebuilds the list from scratch, stopping once three names are read.
        for (int i = 0; i < 200 && names.size() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            names.clear();
            for (Object item : region.getRegionAdapter().getData()) {
                names.add(((RegionBean) item).getCountryName());
            }
        }
        assertEquals(List.of("Kenya", "Uganda", "Ghana"), names);
    }
}
