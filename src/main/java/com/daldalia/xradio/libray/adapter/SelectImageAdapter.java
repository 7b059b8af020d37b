/*
 * Shows a list of picked image files in the feedback image item layout. Glide loads each file
 * center-cropped with 16 dp rounded corners, and taps on the delete icon go to the adapter's
 * child-click listener.
 */
package com.daldalia.xradio.libray.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.R;

import java.io.File;

import unnamed.CenterCropTransform;
import unnamed.DeviceUtils;
import unnamed.RoundedCornersTransform;

public class SelectImageAdapter  extends BaseQuickAdapter<File, BaseViewHolder> {

    public SelectImageAdapter() {
        super(R.layout.view_feedback_img_list_item);
        // Without this registration, taps on image_delete would not reach the child-click
        // listener.
        addChildClickViewIds(R.id.image_delete);
    }

    @Override
    public void convert(BaseViewHolder holder,File item) {
        Glide.with(getContext()).load(item)
                .transform(new CenterCropTransform(),new RoundedCornersTransform(DeviceUtils.dpToPx(16)))
                .into((ImageView) holder.getView(R.id.image));
    }
}
