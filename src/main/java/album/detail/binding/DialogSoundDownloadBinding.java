/*
 * Binds the sound-download dialog layout to typed references for its two bottom buttons,
 * select-all checkbox and row, empty-view frame, progress bar, two RecyclerViews and count label.
 * Callers either use an inflate overload, which delegates to bind, or call bind on a view they
 * already hold. bind resolves each required child through AdUtils.findViewByIdDeep and fails fast
 * with a NullPointerException naming the first ID it could not find, so a binding returned from
 * bind has every field set.
 */
package album.detail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.base.widgets.view.ButtonBrandTextView;
import com.transsion.fm.album.detail.R;

import ads.util.AdUtils;

import androidx.viewbinding.ViewBinding;

public final class DialogSoundDownloadBinding implements ViewBinding {
    /**
     * Same object as the view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ButtonBrandTextView btnBottomCancel;

    @NonNull
    public final ButtonBrandTextView btnBottomDownload;

    @NonNull
    public final CheckBox cbSelectAll;

    @NonNull
    public final FrameLayout flEmptyView;

    @NonNull
    public final LinearLayout layoutSelectAll;

    @NonNull
    public final ProgressBar pbDialogSoundDownload;

    @NonNull
    public final RelativeLayout rlMain;

    @NonNull
    public final RecyclerView rvSoundsList;

    @NonNull
    public final RecyclerView rvTopTab;

    @NonNull
    public final TextView tvSoundsCount;

    public DialogSoundDownloadBinding(@NonNull ConstraintLayout rootView,
            @NonNull ButtonBrandTextView btnBottomCancel,
            @NonNull ButtonBrandTextView btnBottomDownload, @NonNull CheckBox cbSelectAll,
            @NonNull FrameLayout flEmptyView, @NonNull LinearLayout layoutSelectAll,
            @NonNull ProgressBar pbDialogSoundDownload, @NonNull RelativeLayout rlMain,
            @NonNull RecyclerView rvSoundsList, @NonNull RecyclerView rvTopTab,
            @NonNull TextView tvSoundsCount) {
        this.rootView = rootView;
        this.btnBottomCancel = btnBottomCancel;
        this.btnBottomDownload = btnBottomDownload;
        this.cbSelectAll = cbSelectAll;
        this.flEmptyView = flEmptyView;
        this.layoutSelectAll = layoutSelectAll;
        this.pbDialogSoundDownload = pbDialogSoundDownload;
        this.rlMain = rlMain;
        this.rvSoundsList = rvSoundsList;
        this.rvTopTab = rvTopTab;
        this.tvSoundsCount = tvSoundsCount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSoundDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSoundDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach and the view is added by hand below, while
        // parent is still passed so layout params are generated against it; when attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_sound_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSoundDownloadBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so each break leaves it on the one that was not
        // found, which the error path after the block turns into a readable name.
        int id;
        // Labeled block: any failed lookup breaks out to the error path below, and the block
        // itself always ends in a return, so the code after it runs only on a break.
        missingId:
        {
            id = R.id.btn_bottom_cancel;
            ButtonBrandTextView btnBottomCancel = (ButtonBrandTextView) AdUtils.findViewByIdDeep(id, rootView);
            if (btnBottomCancel == null) {
                break missingId;
            }

            id = R.id.btn_bottom_download;
            ButtonBrandTextView btnBottomDownload = (ButtonBrandTextView) AdUtils.findViewByIdDeep(id, rootView);
            if (btnBottomDownload == null) {
                break missingId;
            }

            id = R.id.cb_select_all;
            CheckBox cbSelectAll = (CheckBox) AdUtils.findViewByIdDeep(id, rootView);
            if (cbSelectAll == null) {
                break missingId;
            }

            id = R.id.fl_empty_view;
            FrameLayout flEmptyView = (FrameLayout) AdUtils.findViewByIdDeep(id, rootView);
            if (flEmptyView == null) {
                break missingId;
            }

            id = R.id.layoutSelectAll;
            LinearLayout layoutSelectAll = (LinearLayout) AdUtils.findViewByIdDeep(id, rootView);
            if (layoutSelectAll == null) {
                break missingId;
            }

            id = R.id.ll_top;
            LinearLayout llTop = (LinearLayout) AdUtils.findViewByIdDeep(id, rootView);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.pb_dialog_sound_download;
            ProgressBar pbDialogSoundDownload = (ProgressBar) AdUtils.findViewByIdDeep(id, rootView);
            if (pbDialogSoundDownload == null) {
                break missingId;
            }

            id = R.id.rl_main;
            RelativeLayout rlMain = (RelativeLayout) AdUtils.findViewByIdDeep(id, rootView);
            if (rlMain == null) {
                break missingId;
            }

            id = R.id.rv_sounds_list;
            RecyclerView rvSoundsList = (RecyclerView) AdUtils.findViewByIdDeep(id, rootView);
            if (rvSoundsList == null) {
                break missingId;
            }

            id = R.id.rv_top_tab;
            RecyclerView rvTopTab = (RecyclerView) AdUtils.findViewByIdDeep(id, rootView);
            if (rvTopTab == null) {
                break missingId;
            }

            id = R.id.tv_sounds_count;
            TextView tvSoundsCount = (TextView) AdUtils.findViewByIdDeep(id, rootView);
            if (tvSoundsCount == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type raises
            // ClassCastException here instead of the missing-view error.
            return new DialogSoundDownloadBinding((ConstraintLayout) rootView, btnBottomCancel,
                    btnBottomDownload, cbSelectAll, flEmptyView, layoutSelectAll,
                    pbDialogSoundDownload, rlMain, rvSoundsList, rvTopTab, tvSoundsCount);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // names the view rather than showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
