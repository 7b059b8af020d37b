package androidx.activity;

import android.content.Intent;

import com.transsion.ad.db.plan.MbAdDbPlans;

/** Typed reads of intent extras (Android 13 and later). */
public final class p_2 {
    private p_2() {
    }

    /** The ad plan under the "MbAdDbPlans" extra, or null. */
    public static MbAdDbPlans p(Intent intent) {
        return intent.getSerializableExtra("MbAdDbPlans", MbAdDbPlans.class);
    }
}
