/*
 * Opens the share-picture screen for an episode and waits until its QR image is in place. It
 * decodes that image back to text and compares it with the share link passed in the intent. It
 * then checks that tapping an app not on the device only shows a toast. Last, it checks that the
 * "more" option starts a chooser wrapping an image/png ACTION_SEND that carries a picture stream.
 */
package com.daldalia.xradio.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.home.bean.ShareDetailBean;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Native graphics mode gives bitmaps real pixels, which the QR decode in read needs; without it,
 * drawing would leave no readable code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePictureActivityTest {

    @Test
    public void anEpisodeCardCarriesTheLinkAsQrCodeAndIsShared() throws Exception {
        ShareDetailBean detail = new ShareDetailBean();
        detail.setAlbumTitle("Morning talks");
        detail.setAlbumItemTitle("Episode one");
        String link = "https://m.sample-radio.example/album-item?albumItemId=3";
        // As the share dialog opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharePictureActivity.class)
                .putExtra("content_type", 1).putExtra("album_detail", detail).putExtra("share_link", link);
        SharePictureActivity activity = Robolectric.buildActivity(SharePictureActivity.class, intent).setup().get();

        ImageView scan = activity.findViewById(R.id.iv_episode_scan);
        // Polls at most 100 times, 50 ms apart, idling the main looper each pass, until the scan
        // view holds a BitmapDrawable. read needs that bitmap-backed drawable to decode.
        for (int i = 0; i < 100 && !(scan.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(link, read(scan.getDrawable()));

        // WhatsApp is not on this device: it is named, nothing is started.
        activity.findViewById(R.id.ll_whatsapp).performClick();
        // The toast text comes from the app_uninstall string resource, so the check follows that
        // resource rather than a fixed sentence.
        assertEquals(activity.getString(R.string.app_uninstall), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ll_more).performClick();
        // The started intent is a chooser. Its EXTRA_INTENT holds the actual send intent, and the
        // picture's Uri travels in that intent's EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(picture);
    }

    /**
     * Draws the drawable into a new ARGB bitmap at its intrinsic size, copies the pixels into an
     * int array, and passes them to the QR reader, returning the decoded text. Decode throws if no
     * code is found.
     */
    private static String read(Drawable drawable) throws Exception {
        // The intrinsic width and height must be positive, since createBitmap throws for a zero or
        // negative size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        // One int per pixel in row-major order, with stride equal to the width. A 300 by 300 image
        // needs 90000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white. The PURE_BARCODE hint tells
        // the reader the image holds only the code, so it does not search a larger scene for it.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
