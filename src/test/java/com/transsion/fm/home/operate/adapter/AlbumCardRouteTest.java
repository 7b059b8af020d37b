package com.transsion.fm.home.operate.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.therouter.InnerTheRouterTrojan;
import com.therouter.TheRouterTrojan;
import com.therouter.router.RouteMapKt;
import com.transsion.fm.album.detail.activity.AlbumDetailActivity;
import com.transsion.fm.home.operate.data.AlbumBannerItem;
import com.transsion.fm.home.operate.data.OperateItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A click on an operate album card goes through the router's "/album/detail" to the album page. */
@RunWith(RobolectricTestRunner.class)
public class AlbumCardRouteTest {

    @Test
    public void albumCardClickOpensAlbumDetail() throws InterruptedException {
        // On a device the process starts the router's provider (the manifest's); Robolectric does not.
        Robolectric.setupContentProvider(InnerTheRouterTrojan.class, "com.daldalia.xradio.therouter.TheRouterTrojan");
        // The router builds its route map on its own thread.
        for (int i = 0; i < 100 && !RouteMapKt.getInitedRouteMap(); i++) {
            Thread.sleep(50);
        }
        assertTrue(RouteMapKt.getInitedRouteMap());
        Application app = RuntimeEnvironment.getApplication();
        // The provider keeps the first application it saw; Robolectric makes a new one per test.
        TheRouterTrojan.setContext(app);
        AlbumBannerItem item = new AlbumBannerItem("album-42", "Album", null, null, null, null, "ops-1", false);
        AlbumBigCardAdapter adapter = new AlbumBigCardAdapter(new OperateItem(), 1);

        new AlbumCardClickListener(adapter, item, 0, null).onClick(new View(app));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AlbumDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("album-42", started.getStringExtra("album_id"));
        assertEquals("ops-1", started.getStringExtra("ops"));
    }
}
