/*
 * Robolectric tests of the scan screen's result handling. Each test builds the screen with barcode
 * decoding and full-screen scanning turned off, then calls handleResult with a ScanResult directly
 * instead of decoding from a camera. An album address must start a view intent. Any other text
 * must open a dialog, and confirming that dialog for plain text must leave the scanner open.
 */
package com.daldalia.xradio.libray.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.daldalia.xradio.R;
import com.daldalia.xradio.libray.zxinglibrary.bean.ZxingConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ScanResult;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void anAlbumCodeOpensTheAlbumAndOtherTextIsShownAsALink() {
        ZxingConfig config = new ZxingConfig();
        config.setDecodeBarCode(false);
        config.setFullScreenScan(false);
        // The config is passed in the "zxingConfig" extra of the intent that creates the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("zxingConfig", config);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        assertTrue(activity.findViewById(R.id.viewfinder_view) != null);

        // The test expects a view intent whose data carries the scanned album id 5 and a page
        // parameter of 6.
        activity.handleResult(new ScanResult("https://m.sample-radio.example/album?albumId=5"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("6", next.getData().getQueryParameter("page"));
        assertEquals("5", next.getData().getQueryParameter("albumId"));

        // Text that is not an album address is expected to show a dialog, which appears only once
        // the main looper has run.
        activity.handleResult(new ScanResult("WIFI:S:home;;"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void confirmingTheLinkDialogOfPlainTextKeepsTheScannerOpen() {
        // As on a device, a view intent that no app handles is refused.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ZxingConfig config = new ZxingConfig();
        config.setDecodeBarCode(false);
        config.setFullScreenScan(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("zxingConfig", config);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();

        // With activity checks on, the view intent for this text matches no app.
        activity.handleResult(new ScanResult("Meet at the harbour at six"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the positive button confirms the dialog. The looper then runs any work that the
        // click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog must close, and the refused intent must not finish the scanner.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
