/*
 * Inflates item_listen_now_cover, or wraps an inflated copy of it. It checks that the cover card,
 * the cover image and the border image are present, then hands those three views and the root to
 * the ItemClickListener superclass. This class keeps no fields of its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.transsion.fm.home.R;

import androidx.viewbinding.ViewBinding;
import views.ItemClickListener;

/** View binding of item_listen_now_cover.xml. */
public final class ItemListenNowCoverBinding extends ItemClickListener implements ViewBinding {

  private ItemListenNowCoverBinding(@NonNull FrameLayout root, @NonNull CardView coverCard,
      @NonNull ImageView ivCover, @NonNull ImageView ivBorder) {
    super(root, coverCard, ivCover, ivBorder);
  }

  @NonNull
  public static ItemListenNowCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the parent only supplies layout params; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_listen_now_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ItemListenNowCoverBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break leaves it naming the first missing view
    // for the message below; for example, a layout without iv_cover stops at the second lookup.
    missingId: {
      id = R.id.cover_card;
      CardView coverCard = rootView.findViewById(id);
      if (coverCard == null) {
        break missingId;
      }
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.iv_border;
      ImageView ivBorder = rootView.findViewById(id);
      if (ivBorder == null) {
        break missingId;
      }
      return new ItemListenNowCoverBinding((FrameLayout) rootView, coverCard, ivCover, ivBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
