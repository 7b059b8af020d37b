/*
 * Binds fragment_download_tab: a ConstraintLayout root holding one RecyclerView. Inflate builds
 * the tree, attaches it to the parent if asked, finds the RecyclerView and returns the binding; if
 * the RecyclerView is absent, a NullPointerException names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.download.R;

import ads.util.AdUtils;

/** ViewBinding for {@code fragment_download_tab.xml}. */
public final class FragmentDownloadTabBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final RecyclerView tabRecycler;

  public FragmentDownloadTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView tabRecycler) {
    this.rootView = rootView;
    this.tabRecycler = tabRecycler;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that attaching follows only the flag below; a true flag with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_download_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // With a single lookup, the labeled block still sends a null RecyclerView to the missing-id
    // error below, with id set to download_tab_rv.
    missingId: {
      id = R.id.download_tab_rv;
      RecyclerView tabRecycler = (RecyclerView) AdUtils.findChildViewById(id, root);
      if (tabRecycler == null) {
        break missingId;
      }

      return new FragmentDownloadTabBinding((ConstraintLayout) root, tabRecycler);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
