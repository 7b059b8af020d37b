/*
 * Tracks the material cache state of an ad load, both in two int fields and as an
 * "s_material_cache" entry in a Bundle; status code 250 maps to 2 and any other code maps to 1.
 */
package com.cloud.hisavana.sdk;

import android.os.Bundle;

public abstract class AdCacheState {
    // 物料缓存状态
    public int materialCacheState = 0;

    public final Bundle cacheBundle = new Bundle();

    public int cacheStatus = 0;

    public final void markMaterialCached() {
        this.cacheBundle.putInt("s_material_cache", 2);
    }

    public final void setMaterialCacheBundle(int i) {
        Bundle bundle = this.cacheBundle;
        if (i == 250) {
            bundle.putInt("s_material_cache", 2);
        } else {
            bundle.putInt("s_material_cache", 1);
        }
    }

    /**
     * Sets both int fields in one chained assignment and leaves the Bundle unchanged, so the
     * Bundle is only updated by the two methods above.
     */
    public final void updateCacheStatus(int i) {
        if (i == 250) {
            this.cacheStatus = this.materialCacheState = 2;
        } else {
            this.cacheStatus = this.materialCacheState = 1;
        }
    }
}
