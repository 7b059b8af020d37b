package com.cloud.hisavana.sdk;

import android.text.TextUtils;

import androidx.work.CommonHelpers;

import com.cloud.hisavana.sdk.common.bean.DiskTrackingBean;
import com.cloud.hisavana.sdk.database.HSRoomDatabase;

/**
 * Type 2 stores a failed tracking request (a DiskTrackingBean) in the retry table, keyed by its
 * uuid, so it is sent again later. Other types only note that a tracking round finished.
 */
public final class SaveTrackingTask implements Runnable {
    public final Object target;
    public final int type;

    public SaveTrackingTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        if (type != 2) {
            AdLogger.getInstance().d("RetryTracking", "tracking round finished, type=" + type);
            return;
        }
        DiskTrackingBean bean = (DiskTrackingBean) target;
        if (bean == null || TextUtils.isEmpty(bean.getUuid())) {
            return;
        }
        try {
            HSRoomDatabase.getInstance().retryTrackingDao().save(bean.getUuid(), CommonHelpers.D(bean));
        } catch (Exception e) {
            AdLogger.getInstance().e("RetryTracking", "saveTrackingBean " + e);
        }
    }
}
