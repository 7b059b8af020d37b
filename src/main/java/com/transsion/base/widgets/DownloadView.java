package com.transsion.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.binding.DownloadViewBinding;

/** The download button of a list item: its icon and label side by side, centred (download_view_type_list). */
public class DownloadView extends LinearLayout {
    public final DownloadViewBinding binding;

    public DownloadView(Context context) {
        this(context, null);
    }

    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.download_view_type_list, this);
        binding = new DownloadViewBinding(this, findViewById(R.id.iv_icon), findViewById(R.id.tv_tips));
    }
}
