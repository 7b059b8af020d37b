/*
 * Binds the unlock tips dialog on a BLConstraintLayout root. bind checks six children in the order
 * iv_ad, iv_bg, iv_close, tv_episode, tv_unlock, tv_watch, but stores only three of them. The
 * other three must still be present or binding fails. inflate inflates, optionally attaches, then
 * calls bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ads.util.AdUtils;
import com.noober.background.view.BLConstraintLayout;
import com.transsion.syvanix.R;
import androidx.viewbinding.ViewBinding;

public final class UnlockTipsDialogBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView adImage;
    @NonNull
    public final AppCompatTextView episodeText;
    @NonNull
    public final AppCompatTextView unlockText;
    @NonNull
    public final BLConstraintLayout rootView;

    /**
     * In bind, the image passed here comes from id iv_close; iv_ad is checked for presence but is
     * not passed in.
     */
    public UnlockTipsDialogBinding(@NonNull BLConstraintLayout constraintLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView episodeTextView, @NonNull AppCompatTextView unlockTextView) {
        this.rootView = constraintLayout;
        this.adImage = appCompatImageView;
        this.episodeText = episodeTextView;
        this.unlockText = unlockTextView;
    }

    @NonNull
    public static UnlockTipsDialogBinding bind(@NonNull View rootView) {
        int id = R.id.iv_ad;
        if (((AppCompatImageView) AdUtils.findViewByIdDeep(id, rootView)) != null) {
            // iv_bg is cast to BLConstraintLayout, so a view of another type under this id throws
            // ClassCastException even though the result is only tested for null.
            id = R.id.iv_bg;
            if (((BLConstraintLayout) AdUtils.findViewByIdDeep(id, rootView)) != null) {
                id = R.id.iv_close;
                AppCompatImageView appCompatImageView = (AppCompatImageView) AdUtils.findViewByIdDeep(id, rootView);
                if (appCompatImageView != null) {
                    id = R.id.tv_episode;
                    AppCompatTextView episodeTextView = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
                    if (episodeTextView != null) {
                        id = R.id.tv_unlock;
                        AppCompatTextView unlockTextView = (AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView);
                        if (unlockTextView != null) {
                            // tv_watch is the last required view. Like iv_ad and iv_bg, it is
                            // checked for presence only and no field keeps it.
                            id = R.id.tv_watch;
                            if (((AppCompatTextView) AdUtils.findViewByIdDeep(id, rootView)) != null) {
                                return new UnlockTipsDialogBinding((BLConstraintLayout) rootView, appCompatImageView, episodeTextView, unlockTextView);
                            }
                        }
                    }
                }
            }
        }
        // id holds the step that returned null. For example, with iv_ad missing, the first test
        // fails and the message names iv_ad without any further lookups.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static UnlockTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UnlockTipsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.short_tv_dialog_unlock_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
