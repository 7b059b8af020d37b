/*
 * Binds a ranking operation layout on a ConstraintLayout root: a title, a more text and a ranking
 * RecyclerView. Its TnTextView is imported from a different package than the one
 * BaseListFragmentBinding uses, so the two bindings' title fields are distinct types. bind checks
 * the children in the order more text, recycler, title, and throws naming the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ads.util.AdUtils;
import com.transsion.syvanix.R;
import com.transsion.syvanix_pugc.base.widget.TnTextView;
import androidx.viewbinding.ViewBinding;

public final class RankingOpBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TnTextView movieMoreText;
    @NonNull
    public final RecyclerView movieRankRecycler;
    @NonNull
    public final TnTextView movieRankTitle;

    public RankingOpBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TnTextView moreText, @NonNull RecyclerView recyclerView, @NonNull TnTextView rankTitle) {
        this.rootView = constraintLayout;
        this.movieMoreText = moreText;
        this.movieRankRecycler = recyclerView;
        this.movieRankTitle = rankTitle;
    }

    @NonNull
    public static RankingOpBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id in id, so the exception below can report which step
        // failed.
        int id = R.id.main_operation_movie_more_text;
        TnTextView moreText = (TnTextView) AdUtils.findViewByIdDeep(id, rootView);
        if (moreText != null) {
            id = R.id.main_operation_movie_rank_recycler;
            RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(id, rootView);
            if (recyclerView != null) {
                id = R.id.main_operation_movie_rank_title;
                TnTextView rankTitle = (TnTextView) AdUtils.findViewByIdDeep(id, rootView);
                if (rankTitle != null) {
                    return new RankingOpBinding((ConstraintLayout) rootView, moreText, recyclerView, rankTitle);
                }
            }
        }
        // If the more text and the recycler resolve but the title does not, id equals
        // main_operation_movie_rank_title and its resource name is in the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static RankingOpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RankingOpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with false so the parent only provides layout parameters; addView below does
        // the attaching, before bind runs.
        View root = inflater.inflate(R.layout.pugc_short_tv_op_ranking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
