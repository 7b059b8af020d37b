/*
 * Shows the permission prompt on a themed AppCompatActivity and checks that the dialog's text
 * holds the reason passed in. It then clicks the positive button and expects a start-for-result
 * with request code 19001. The main looper is idled after showing the dialog and after the click,
 * so posted work runs before each check.
 */
package com.transsion.fm.radio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.daldalia.xradio.ScreenText;
import com.transsion.fm.radio.R;
import com.transsion.widgetslib.dialog.PromptDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The FM radio's permission dialog, shown when recording is refused a permission. */
@RunWith(RobolectricTestRunner.class)
public class FmUtils2Test {

    /** It tells why, and its go-to-settings button opens the app's permission settings. */
    @Test
    public void thePermissionDialogSaysWhyAndItsSettingsButtonOpensTheSettings() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The AppCompat theme is set before setup because AppCompatActivity needs an AppCompat
        // theme when it is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();

        FmUtils2.showPermissionDialog(activity, "Recording needs the microphone");
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the most recently shown dialog; the cast fails if that dialog is
        // not a PromptDialog.
        PromptDialog dialog = (PromptDialog) ShadowDialog.getLatestDialog();
        String text = ScreenText.of(dialog.getWindow().getDecorView());
        assertTrue(text, text.contains("Recording needs the microphone"));

        Button settings = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button's label must match the go_setting string, compared as plain text.
        assertEquals(activity.getString(R.string.go_setting), settings.getText().toString());
        settings.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(19001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
