/*
 * Dispatches a choice made in an option dialog according to mode. Modes 0 and 1 pass the stored
 * index to the third-party bind state of a list activity, and any other mode applies a gender
 * choice. The Object target is cast according to mode, so the caller must pass a
 * TripartiteListActivity for modes 0 and 1 and a SlotHolder otherwise.
 */
package app.account.clicks;

import android.content.DialogInterface;

import com.google.android.exoplayer2.util.SlotHolder;
import com.transsion.core.pool.MultiTypeHolder;
import com.transsion.xuanniao.account.bind.third.view.TripartiteListActivity;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

import account.click.ClickDispatcher;
import app.analytics3.SoundDownloadingAdTracker;
import app.support.tasks.ParcelHelper;

public final class OptionDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final int index;

    public OptionDialogClickListener(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            // Unbinding is left to bindState; the dialog is not dismissed on this path.
            case 0:
                ((TripartiteListActivity) target).bindState.unbindThird(index);
                return;
            case 1:
                ((TripartiteListActivity) target).bindState.applyBind(index);
                return;
            default:
                dialog.dismiss();
                // Maps the clicked row to the stored value: row 0 gives 1, row 1 gives 2 and row 2
                // gives 0.
                int newGender = (which + 1) % 3;
                SlotHolder picker = (SlotHolder) target;
                picker.a = newGender;
                SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance((PersonInfoActivity) picker.c);
                ParcelHelper.sendBundleString(tracker, "button", "confirm", "modify_sexual_cl");
                // The presenter is asked to update only when the new value differs from index and
                // picker.d is non-null.
                if (picker.a != index) {
                    MultiTypeHolder holder = (MultiTypeHolder) picker.d;
                    if (holder != null) {
                        ClickDispatcher dispatcher = (ClickDispatcher) holder.target;
                        ((PersonInfoActivity) dispatcher.target).presenter.updateGender(picker.a);
                    }
                }
                return;
        }
    }
}
