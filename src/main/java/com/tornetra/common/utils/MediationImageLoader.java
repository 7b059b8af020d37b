package com.tornetra.common.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a mediated network's ad image (an icon, a cover) from its URL into an image view. */
public final class MediationImageLoader {
    private MediationImageLoader() {
    }

    public static void loadImage(String url, ImageView imageView) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        } catch (Throwable t) {
            AdLogUtil.Log().e("MediationImageLoader", "load image error:" + t.getMessage());
        }
    }
}
