/*
 * Shows LabInfoDialog on a bare FragmentActivity and checks that its tips text includes the
 * package name. It then checks that the copy button puts exactly that text on the clipboard.
 */
package com.transsion.fm.me.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.transsion.fm.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LabInfoDialogTest {

    @Test
    public void showsTheAppInfoAndCopiesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LabInfoDialog dialog = new LabInfoDialog();
        dialog.showSafely(activity, "info");
        // Runs the pending show transaction now, so the dialog's view exists before requireView()
        // is called. Without it, requireView() would throw.
        activity.getSupportFragmentManager().executePendingTransactions();

        TextView tips = dialog.requireView().findViewById(R.id.tv_tips);
        String info = tips.getText().toString();
        assertTrue(info, info.contains(activity.getPackageName()));

        dialog.requireView().findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Robolectric's clipboard keeps the clip in memory, so the first item's text can be
        // compared with the text shown.
        assertEquals(info, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
