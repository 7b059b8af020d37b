/*
 * Flow collector for the profile activity, chosen by kind. Kind 0 binds incoming profile info,
 * skipping null and any value equal to the one already shown. Other kinds take a content type,
 * move the pager to the tab mapped in tabIndexMap and refresh that tab's list.
 */
package com.transsion.fm.ugc.publish.profile;

import com.transsion.fm.ugc.publish.profile.api.UGCProfileInfo;

import publish.binding.UgcProfileBinding;
import kotlin.Unit;

import java.util.Map;

public final class UGCProfileStateCollector implements kotlinx.coroutines.flow.f_2 {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final UGCProfileActivity activity;

    public UGCProfileStateCollector(UGCProfileActivity uGCProfileActivity, int kind) {
        this.kind = kind;
        this.activity = uGCProfileActivity;
    }

    @Override // kotlinx.coroutines.flow.f_2
    public final Object emit(Object obj, hz.b_2 continuation) {
        switch (this.kind) {
            case 0:
                UGCProfileInfo uGCProfileInfo = (UGCProfileInfo) obj;
                // profileInfo is updated before bindProfile, so the next equal emission fails this
                // check and is not rebound.
                if (uGCProfileInfo != null && !uGCProfileInfo.equals(this.activity.profileInfo)) {
                    UGCProfileActivity uGCProfileActivity = this.activity;
                    uGCProfileActivity.profileInfo = uGCProfileInfo;
                    uGCProfileActivity.bindProfile(uGCProfileInfo);
                }
                return Unit.INSTANCE;
            default:
                // Switches to the tab mapped to the emitted type and refreshes its list.
                int intValue = ((Number) obj).intValue();
                // A type absent from tabIndexMap is ignored: no tab switch and no refresh.
                Integer num = (Integer) ((Map) this.activity.tabIndexMap).get(new Integer(intValue));
                if (num != null) {
                    int intValue2 = num.intValue();
                    // Passing false to setCurrentItem jumps to the tab without a smooth scroll
                    // animation.
                    UGCProfileActivity uGCProfileActivity2 = this.activity;
                    ((UgcProfileBinding) uGCProfileActivity2.getBinding()).viewPager.setCurrentItem(intValue2, false);
                    // Type 1 refreshes albums and type 2 refreshes sounds; any other mapped type
                    // only switches the tab.
                    if (intValue == 1) {
                        uGCProfileActivity2.getViewModel().refreshAlbums();
                    } else if (intValue == 2) {
                        uGCProfileActivity2.getViewModel().refreshSounds();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
