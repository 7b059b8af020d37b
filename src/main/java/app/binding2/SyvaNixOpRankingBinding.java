/*
 * Looks up the three views of the ranking layout under a root view once, and keeps them as final
 * fields that callers read directly. The static bind is the only way to get an instance, since the
 * constructor is private. getRoot returns the root view that bind was given.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.syvanix.R;

import ads.util.AdUtils;

/**
 * Holds the views of short_tv_op_ranking: the ranking's title, its "more" text and the strip of
 * ranked subjects.
 */
public final class SyvaNixOpRankingBinding implements androidx.viewbinding.ViewBinding {
   public final View rootView;
   public final TextView rankTitle;
   public final TextView moreText;
   public final RecyclerView rankRecycler;

   private SyvaNixOpRankingBinding(@NonNull View rootView, @NonNull TextView rankTitle,
         @NonNull TextView moreText, @NonNull RecyclerView rankRecycler) {
      this.rootView = rootView;
      this.rankTitle = rankTitle;
      this.moreText = moreText;
      this.rankRecycler = rankRecycler;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return rootView;
   }

   /** Binds the views under rootView; a missing one fails with its resource name. */
   @NonNull
   public static SyvaNixOpRankingBinding bind(@NonNull View rootView) {
      // The views are looked up in order, and each lookup runs only if the one before it found its
      // view. id always holds the last id tried, so the failure message names the first view that
      // was missing.
      int id = R.id.main_operation_movie_rank_title;
      TextView rankTitle = (TextView) AdUtils.findViewByIdDeep(id, rootView);
      if (rankTitle != null) {
         id = R.id.main_operation_movie_more_text;
         TextView moreText = (TextView) AdUtils.findViewByIdDeep(id, rootView);
         if (moreText != null) {
            id = R.id.main_operation_movie_rank_recycler;
            RecyclerView rankRecycler = (RecyclerView) AdUtils.findViewByIdDeep(id, rootView);
            if (rankRecycler != null) {
               return new SyvaNixOpRankingBinding(rootView, rankTitle, moreText, rankRecycler);
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
