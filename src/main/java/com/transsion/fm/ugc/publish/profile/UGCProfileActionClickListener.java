/*
 * Click handler for the profile screen, chosen by kind. Kind 0 reports an upload click, shows the
 * upload bottom menu and then reports that the dialog was shown. Any other kind finishes the
 * activity. Both reports take their page tag from the pager's current tab: collection for tab 0,
 * sound otherwise.
 */
package com.transsion.fm.ugc.publish.profile;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.common.reflect.MultiPurposeHolder;
import com.transsion.base.deps.player.ActionInvoker;
import com.transsion.base.widgets.dialog.BottomMenuDialog;

import java.util.List;

import kotlin.jvm.functions.Function0;

import app.profile.ReportContext;
import app.profile.ReportUtils;

public final class UGCProfileActionClickListener implements View.OnClickListener {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final UGCProfileActivity activity;

    public UGCProfileActionClickListener(UGCProfileActivity uGCProfileActivity, int kind) {
        this.kind = kind;
        this.activity = uGCProfileActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UGCProfileActivity profileActivity = this.activity;
        switch (this.kind) {
            case 0: {
                int defaultIndex = UGCProfileActivity.defaultIndex;
                MultiPurposeHolder reporter = profileActivity.getReporter();
                String str2 = "sound";
                // Tab 0 holds the collection fragment in UGCProfilePagerAdapter, so every other
                // index is reported as sound.
                if (((ViewPager2) reporter.b).getCurrentItem() == 0) {
                    str2 = "collection";
                }
                // The report context is built from the reporter's c and d fields, cast to String,
                // plus the tab tag worked out above.
                ReportContext reportContext = new ReportContext((String) reporter.c, (String) reporter.d, str2);
                ReportUtils.INSTANCE.reportClick(reportContext, "upload", null, null, null);
                BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
                // The items come from the activity's menuItems holder and ActionInvoker kind 4
                // handles the menu. UGCProfileMenuSupplier kind 1 is the last argument; its invoke
                // passes "cancel" to the reporter's B.
                bottomMenuDialog.setMenuData((List) profileActivity.menuItems.getValue(), new ActionInvoker(profileActivity, 4), null, (Function0) new UGCProfileMenuSupplier(profileActivity, 1));
                bottomMenuDialog.show(profileActivity.getSupportFragmentManager(), "UGCProfileBottomMenu");
                // The tab is read again after show() and passes through the same collection/sound
                // rule, so the dialog-show report carries the tab current at that moment.
                MultiPurposeHolder reporter2 = profileActivity.getReporter();
                String str;
                if (((ViewPager2) reporter2.b).getCurrentItem() == 0) {
                    str = "collection";
                } else {
                    str = "sound";
                }
                ReportContext reportContext2 = new ReportContext((String) reporter2.c, (String) reporter2.d, str);
                ReportUtils.INSTANCE.reportDialogShow(reportContext2, "/me/podcasts_upload", null, null);
                return;
            }
            default: {
                int defaultIndex = UGCProfileActivity.defaultIndex;
                profileActivity.finish();
                return;
            }
        }
    }
}
