/*
 * Holds the three views of the home tab's layout as typed fields, built either by inflating the
 * layout or by looking them up in a root that is already inflated. inflate always inflates
 * detached and only then adds the root to parent when asked. bind looks up the indicator and then
 * the pager, and stops at the first one missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import com.transsion.fm.home.R;
import androidx.viewbinding.ViewBinding;
import net.lucode.hackware.magicindicator.MagicIndicator;

/** View binding of fm_home_view.xml: the home tab's top-tab indicator over the pager of its pages. */
public final class HomeViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 viewPager;

  private HomeViewBinding(@NonNull LinearLayout rootView, @NonNull MagicIndicator indicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than parent, so
    // bind gets the LinearLayout; attaching is done by hand afterwards. attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fm_home_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static HomeViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the exception names the view that failed, e.g. view_pager
    // when the indicator was found but the pager was not.
    int id = R.id.indicator;
    MagicIndicator indicator = rootView.findViewById(id);
    if (indicator != null) {
      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager != null) {
        // The cast needs the layout's root to be a LinearLayout; any other root throws
        // ClassCastException.
        return new HomeViewBinding((LinearLayout) rootView, indicator, viewPager);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
