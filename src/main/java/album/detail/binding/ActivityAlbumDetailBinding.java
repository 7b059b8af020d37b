/*
 * Looks up every view of the album detail layout once, at bind time, so screens can read the views
 * as fields. Both inflate overloads lead to bind, which hands the root to the private constructor.
 * Each lookup goes through AdUtils.requireViewById, so the first id the layout lacks stops binding
 * with a NullPointerException naming it. Three fields alias others. The no-result layer is a
 * nested binding, and the loading background is wrapped in LoadingLayer.
 */
package album.detail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.transsion.base.widgets.TitleLayout;
import com.transsion.base.widgets.view.ButtonBrandTextView;
import com.transsion.fm.album.detail.R;

import ads.util.AdUtils;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the album detail screen (activity_album_detail): the title bar, the album header, the
 * sound list with its play-all button, and the loading and empty layers over them.
 */
public final class ActivityAlbumDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View statusBar;
    @NonNull
    public final TitleLayout toolbar;
    @NonNull
    public final LinearLayout clContent;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextView tvToolbarTitle;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvSoundCount;
    @NonNull
    public final ImageView ivPlay;
    /**
     * Bound to btn_bottom_favorite; likewise btnDownload is btn_bottom_download and btnPlayAll is
     * btn_bottom_play_all.
     */
    @NonNull
    public final ImageView ivFavorite;
    @NonNull
    public final ImageView btnCollect;
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final ImageView btnDownload;
    /**
     * The sound_list_view container; rvSounds is looked up from the root by its own id,
     * rv_sounds_list.
     */
    @NonNull
    public final FrameLayout soundListView;
    @NonNull
    public final RecyclerView rvSounds;
    @NonNull
    public final FrameLayout ownerEmptyView;
    @NonNull
    public final ButtonBrandTextView btnPlayAll;
    /** The app bar, the list and the no-result layer again, under the names the click handlers use. */
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LayoutAlbumDetailNoResultBinding stateLayout;
    /**
     * Wraps the loading_bg view; LoadingLayer's constructor is package-private, so only code in
     * this package builds one.
     */
    @NonNull
    public final LoadingLayer layoutLoading;
    /** The no-result layer (layout_no_result), shown instead of the content when the album can't be shown; its container takes the error view. */
    @NonNull
    public final LayoutAlbumDetailNoResultBinding layoutEmpty;

    /** The loading background, shown while the album loads. */
    public static final class LoadingLayer {
        @NonNull
        public final View loadingBg;

        LoadingLayer(@NonNull View loadingBg) {
            this.loadingBg = loadingBg;
        }
    }

    private ActivityAlbumDetailBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree under rootView, root included, so a layout change
        // that drops one of these ids fails here rather than later at use.
        this.statusBar = AdUtils.requireViewById(R.id.status_bar, rootView);
        this.toolbar = AdUtils.requireViewById(R.id.tb_album_detail, rootView);
        this.clContent = AdUtils.requireViewById(R.id.cl_content, rootView);
        this.appBar = AdUtils.requireViewById(R.id.abl_album_detail, rootView);
        // Field names don't follow the ids: the toolbar title is tv_tb_title and the toolbar is
        // tb_album_detail.
        this.tvToolbarTitle = AdUtils.requireViewById(R.id.tv_tb_title, rootView);
        this.ivCover = AdUtils.requireViewById(R.id.iv_album_cover, rootView);
        this.tvTitle = AdUtils.requireViewById(R.id.tv_album_title, rootView);
        this.tvDescription = AdUtils.requireViewById(R.id.tv_album_description, rootView);
        this.tvSoundCount = AdUtils.requireViewById(R.id.tv_sounds_count, rootView);
        this.ivPlay = AdUtils.requireViewById(R.id.btn_play, rootView);
        this.ivFavorite = AdUtils.requireViewById(R.id.btn_bottom_favorite, rootView);
        this.btnCollect = AdUtils.requireViewById(R.id.btn_collect, rootView);
        this.btnShare = AdUtils.requireViewById(R.id.btn_share, rootView);
        this.btnDownload = AdUtils.requireViewById(R.id.btn_bottom_download, rootView);
        this.soundListView = AdUtils.requireViewById(R.id.sound_list_view, rootView);
        this.rvSounds = AdUtils.requireViewById(R.id.rv_sounds_list, rootView);
        this.ownerEmptyView = AdUtils.requireViewById(R.id.owner_empty_view, rootView);
        this.btnPlayAll = AdUtils.requireViewById(R.id.btn_bottom_play_all, rootView);
        // The no-result layer gets its own binding over the layout_no_result view.
        this.layoutEmpty = LayoutAlbumDetailNoResultBinding.bind(AdUtils.requireViewById(R.id.layout_no_result, rootView));
        this.layoutLoading = new LoadingLayer(AdUtils.requireViewById(R.id.loading_bg, rootView));
        // The aliases copy fields already set above; Java won't read a blank final before it is
        // assigned, so these lines must stay after appBar, rvSounds and layoutEmpty. Each alias is
        // the same object, not a second lookup.
        this.appBarLayout = appBar;
        this.recyclerView = rvSounds;
        this.stateLayout = layoutEmpty;
    }


    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so a parent can still supply layout params; it is added by
        // hand below, and attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_album_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAlbumDetailBinding bind(@NonNull View rootView) {
        // A root that isn't a FrameLayout fails this cast with ClassCastException before any view
        // is looked up.
        return new ActivityAlbumDetailBinding((FrameLayout) rootView);
    }
}
