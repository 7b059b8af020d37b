/*
 * Configures Glide for the app: a 50 MiB disk cache in the app's internal cache directory, and a
 * default bitmap format chosen by whether the system reports low memory at the moment this runs.
 */
package com.daldalia.xradio.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

public class CustomGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        int diskCacheSizeBytes = 1024 * 1024 * 50;

        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSizeBytes));
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // RGB_565 uses 2 bytes per pixel and drops alpha, half of ARGB_8888. If the
            // ActivityManager is unavailable, Glide's default format is left unchanged.
            if (memoryInfo.lowMemory) {
                builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
            } else {
                builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
            }
        }
    }
}
