package com.cloud.hisavana.sdk.common.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** A downloaded ad image: the file it was saved to and the drawable decoded from it. */
public class AdImage {
    private Drawable drawable;
    private String filePath;
    private String imgUrl;
    private int w;
    private int h;
    private boolean cached;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** True when the decoded bitmap is missing or already recycled, so it can't be drawn. */
    public boolean isAdImageRecycled() {
        if (!(drawable instanceof BitmapDrawable)) {
            return drawable == null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap == null || bitmap.isRecycled();
    }

    /** Shows the image in the view. */
    public void attachView(ImageView view) {
        if (view != null && drawable != null) {
            view.setImageDrawable(drawable);
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }
}
