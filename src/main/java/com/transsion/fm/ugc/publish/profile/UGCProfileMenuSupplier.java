/*
 * Callbacks for the profile upload menu, chosen by kind. Kind 0 builds the two menu labels, create
 * collection first and upload single sound second. Other kinds pass "cancel" to the activity
 * reporter's B and return Unit.
 */
package com.transsion.fm.ugc.publish.profile;

import com.transsion.fm.ugc.publish.R;

import kotlin.Unit;

public final class UGCProfileMenuSupplier implements kotlin.jvm.functions.Function0<Object> {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final UGCProfileActivity activity;

    public UGCProfileMenuSupplier(UGCProfileActivity uGCProfileActivity, int kind) {
        this.kind = kind;
        this.activity = uGCProfileActivity;
    }

    @Override
    public final Object invoke() {
        UGCProfileActivity profileActivity = this.activity;
        switch (this.kind) {
            case 0: {
                int defaultIndex = UGCProfileActivity.defaultIndex;
                String createCollection = profileActivity.getString(R.string.ugc_action_create_collection);
                String uploadSound = profileActivity.getString(R.string.ugc_title_upload_single_sound);
                // The labels are read from string resources each time invoke runs, so they follow
                // the current locale.
                return fz.ListBuilders.w(new String[]{createCollection, uploadSound});
            }
            default: {
                int defaultIndex = UGCProfileActivity.defaultIndex;
                profileActivity.getReporter().B("cancel");
                return Unit.INSTANCE;
            }
        }
    }
}
