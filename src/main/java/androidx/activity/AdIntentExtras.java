package androidx.activity;

import android.content.Intent;
import android.os.Parcelable;

import com.transsion.ad.db.plan.MbAdDbPlans;

/** Typed reads of intent extras (Android 13 and later). */
public final class AdIntentExtras {
    private AdIntentExtras() {
    }

    /** The ad plan under the "MbAdDbPlans" extra, or null. */
    public static MbAdDbPlans p(Intent intent) {
        return intent.getSerializableExtra("MbAdDbPlans", MbAdDbPlans.class);
    }

    /** The bidding material (a BiddingIntermediateMaterialBean) under the "ad_max_ecpm_object" extra, or null. */
    public static Parcelable D(Intent intent) {
        return intent.getParcelableExtra("ad_max_ecpm_object", Parcelable.class);
    }
}
