/*
 * Writes a 24×24 blue PNG where the preview looks for a saved avatar. It then opens the preview
 * with a URL whose last path segment names that file. The test checks that the image view holds a
 * bitmap of that width and that the close button finishes the screen.
 */
package com.transsion.xuanniao.account.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.transsion.xuanniao.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import ads.util.MediaUtil;

/** The portrait preview shows the avatar already saved on the device for its address, and the close button leaves. */
@RunWith(RobolectricTestRunner.class)
public class PortraitPreviewActivityTest {

    @Test
    public void showsTheSavedAvatarAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file lives under OriPicture/avatar in the app's pictures directory and is named
        // after the URL's last segment, ann.png.
        File dir = new File(MediaUtil.getPicturesDir(app), "OriPicture/avatar");
        // Creates the directories so the FileOutputStream below does not fail on a missing path.
        dir.mkdirs();
        Bitmap avatar = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        avatar.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "ann.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, PortraitPreviewActivity.class).putExtra("url", "https://cdn.account.example/u/ann.png");
        PortraitPreviewActivity activity = Robolectric.buildActivity(PortraitPreviewActivity.class, intent).setup().get();

        Drawable shown = ((ImageView) activity.findViewById(R.id.portrait)).getDrawable();
        assertNotNull(shown);
        // A width of 24 matches the file written above, which tells it apart from any other
        // drawable.
        assertEquals(24, ((BitmapDrawable) shown).getBitmap().getWidth());
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }
}
