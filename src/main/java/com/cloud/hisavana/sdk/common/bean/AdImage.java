package com.cloud.hisavana.sdk.common.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** A downloaded ad image: the file it was saved to and the drawable decoded from it. */
public class AdImage {
    private Drawable drawable;
    private String filePath;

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
}
