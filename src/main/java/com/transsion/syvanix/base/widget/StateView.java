package com.transsion.syvanix.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.binding2.DefaultStateViewBinding;

import com.transsion.syvanix.R;

import ui.click.StateViewCompanion;

/**
 * The short-drama lists' state view: an image, a line of text and a retry button, shown in place
 * of a list that has nothing to show. {@link #showData} picks the state: no network, a failed load
 * or an empty list.
 */
public class StateView extends FrameLayout {
    public static final StateViewCompanion Companion = new StateViewCompanion();

    public static final int TYPE_NO_NETWORK = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_EMPTY = 2;

    private final DefaultStateViewBinding binding;
    private View.OnClickListener retryListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DefaultStateViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.tvRetry.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onClick(v);
            }
        });
    }

    /** What a tap on retry does (null: nothing). */
    public void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    /**
     * Shows the state [type]: its image when [imageShown] is not 0, the retry button when
     * [showRetry], and [desc] (else [title], else the state's own text) as the line of text.
     */
    public void showData(int type, int imageShown, boolean showRetry, String title, String desc) {
        int image;
        int text;
        switch (type) {
            case TYPE_NO_NETWORK:
                image = R.mipmap.short_tv_ic_no_network;
                text = R.string.short_tv_no_network;
                break;
            case TYPE_ERROR:
                image = R.mipmap.short_tv_ic_no_error;
                text = R.string.short_tv_error_load_failed;
                break;
            default:
                image = R.mipmap.short_tv_ic_no_error;
                text = R.string.short_tv_no_error_content;
                break;
        }
        binding.ivDefaultImage.setImageResource(image);
        binding.ivDefaultImage.setVisibility(imageShown != 0 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(desc)) {
            binding.desc.setText(desc);
        } else if (!TextUtils.isEmpty(title)) {
            binding.desc.setText(title);
        } else {
            binding.desc.setText(text);
        }
        binding.tvRetry.setText(R.string.short_tv_Retry);
        binding.tvRetry.setVisibility(showRetry ? View.VISIBLE : View.GONE);
        setVisibility(View.VISIBLE);
    }
}
