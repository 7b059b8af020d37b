/*
 * Holds the views of the activity_player layout: inflate builds the layout and hands it to bind,
 * which finds the pager and both containers by id and throws, naming the first one it can't find.
 * The fields are set once in the constructor and are final.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.transsion.fm.player.R;

import ads.util.AdUtils;
import androidx.viewbinding.ViewBinding;

/** Binds activity_player: the vertical pager of player pages and the footer's top and bottom views. */
public final class AudioPlayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final FrameLayout bottomContainer;

  public AudioPlayerBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager,
      @NonNull FrameLayout topContainer, @NonNull FrameLayout bottomContainer) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent only supplies the root's layout params;
    // the root is added afterwards only when attachToParent is set, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the view that was not
    // found, and the message after the block names that view.
    missingId: {
      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) AdUtils.findViewByIdDeep(id, rootView);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.topContainer;
      FrameLayout topContainer = (FrameLayout) AdUtils.findViewByIdDeep(id, rootView);
      if (topContainer == null) {
        break missingId;
      }
      id = R.id.bottomContainer;
      FrameLayout bottomContainer = (FrameLayout) AdUtils.findViewByIdDeep(id, rootView);
      if (bottomContainer == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so a layout whose root is another type fails here with a
      // ClassCastException.
      return new AudioPlayerBinding((FrameLayout) rootView, viewPager, topContainer, bottomContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
