/*
 * Binds the default state view, made of an image, a description and a retry text, to final fields.
 * The lookup lives in bind, so it can wrap a view that is already inflated. Both inflate overloads
 * end up in bind after inflating and optionally attaching.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import ads.util.AdUtils;
import com.noober.background.view.BLTextView;
import com.transsion.syvanix.R;
import androidx.viewbinding.ViewBinding;

public final class DefaultStateViewBinding implements ViewBinding {
    @NonNull
    public final TextView desc;
    @NonNull
    public final AppCompatImageView ivDefaultImage;
    @NonNull
    public final LinearLayoutCompat rootView;
    @NonNull
    public final BLTextView tvRetry;

    public DefaultStateViewBinding(@NonNull LinearLayoutCompat linearLayoutCompat, @NonNull AppCompatImageView appCompatImageView, @NonNull TextView textView, @NonNull BLTextView retryText) {
        this.rootView = linearLayoutCompat;
        this.ivDefaultImage = appCompatImageView;
        this.desc = textView;
        this.tvRetry = retryText;
    }

    /**
     * Requires the three child views in the order ivDefaultImage, tvDesc, tv_retry. The first null
     * stops the chain, and the thrown message names that id because id is updated before each
     * lookup.
     */
    @NonNull
    public static DefaultStateViewBinding bind(@NonNull View rootView) {
        int id = R.id.ivDefaultImage;
        AppCompatImageView appCompatImageView = (AppCompatImageView) AdUtils.findViewByIdDeep(id, rootView);
        if (appCompatImageView != null) {
            // The root is cast only after the image is found, so a missing image is reported as a
            // missing view even when the root type is also wrong.
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) rootView;
            id = R.id.tvDesc;
            TextView textView = (TextView) AdUtils.findViewByIdDeep(id, rootView);
            if (textView != null) {
                id = R.id.tv_retry;
                BLTextView retryText = (BLTextView) AdUtils.findViewByIdDeep(id, rootView);
                if (retryText != null) {
                    return new DefaultStateViewBinding(linearLayoutCompat, appCompatImageView, textView, retryText);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static DefaultStateViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DefaultStateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.short_tv_default_state_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before bind, so if bind throws, the inflated view has already been
        // added to the parent.
        return bind(root);
    }
}
