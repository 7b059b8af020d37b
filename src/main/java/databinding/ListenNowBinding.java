/*
 * Builds the holder for the listen-now dialog's views. inflate loads dialog_listen_now and passes
 * the root to bind, which finds each required view under it in a fixed order and stores them in
 * public final fields. A binding exists only when every one of those views is found; the first
 * missing one aborts the chain with an exception naming its resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.transsion.base.player.base.BasePlayerCard;
import com.transsion.fm.home.R;
import androidx.viewbinding.ViewBinding;

/** View binding of dialog_listen_now.xml: the views its screen looks up. */
public final class ListenNowBinding implements ViewBinding {
  /**
   * The root itself, exposed both here and through getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View touchArea;

  @NonNull
  public final ConstraintLayout sheetContainer;

  @NonNull
  public final View pagerBackground;

  @NonNull
  public final ImageView listenNowIcon;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ViewPager2 viewPager;

  /** The player card under the pager that shows the current card's sound. */
  @NonNull
  public final BasePlayerCard renderer;

  private ListenNowBinding(@NonNull FrameLayout rootView, @NonNull View touchArea, @NonNull ConstraintLayout sheetContainer, @NonNull View pagerBackground, @NonNull ImageView listenNowIcon, @NonNull ImageView closeButton, @NonNull ViewPager2 viewPager, @NonNull BasePlayerCard renderer) {
    this.rootView = rootView;
    this.touchArea = touchArea;
    this.sheetContainer = sheetContainer;
    this.pagerBackground = pagerBackground;
    this.listenNowIcon = listenNowIcon;
    this.closeButton = closeButton;
    this.viewPager = viewPager;
    this.renderer = renderer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root the parent's layout params without
    // adding it. The explicit addView then attaches it, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_listen_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ListenNowBinding bind(@NonNull View rootView) {
    // Set before every lookup, so that after a break it holds the id that was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below and skips the constructor.
    // Control reaches the return only when all seven views exist.
    missingId: {
      id = R.id.touch_area;
      View touchArea = rootView.findViewById(id);
      if (touchArea == null) {
        break missingId;
      }

      id = R.id.sheet_container;
      ConstraintLayout sheetContainer = rootView.findViewById(id);
      if (sheetContainer == null) {
        break missingId;
      }

      id = R.id.pager_background;
      View pagerBackground = rootView.findViewById(id);
      if (pagerBackground == null) {
        break missingId;
      }

      id = R.id.listen_now_icon;
      ImageView listenNowIcon = rootView.findViewById(id);
      if (listenNowIcon == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Looked up last, so a layout missing both the pager and the player card reports the pager.
      id = R.id.renderer;
      BasePlayerCard renderer = rootView.findViewById(id);
      if (renderer == null) {
        break missingId;
      }

      // The cast requires dialog_listen_now's root to be a FrameLayout. Any other root type fails
      // here with ClassCastException, after all the lookups have passed.
      return new ListenNowBinding((FrameLayout) rootView, touchArea, sheetContainer, pagerBackground, listenNowIcon, closeButton, viewPager, renderer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
