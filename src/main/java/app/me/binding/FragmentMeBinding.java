/*
 * Gives typed access to the single RecyclerView of the fragment_me layout and its ConstraintLayout
 * root. The three-argument inflate builds the tree, looks up me_main_recycler directly and returns
 * the holder. If that view is absent, it throws a NullPointerException naming the id.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.me.R;

import ads.util.AdUtils;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView meMainRecycler;

  public FragmentMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView meMainRecycler) {
    this.rootView = rootView;
    this.meMainRecycler = meMainRecycler;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if non-null, supplies layout params only. The returned view is this layout's
    // root, which is attached afterwards by addView when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.me_main_recycler;
      RecyclerView meMainRecycler = (RecyclerView) AdUtils.findViewByIdDeep(id, root);
      if (meMainRecycler == null) {
        break missingId;
      }

      // This return is reached only if the recycler was found. The root must be a ConstraintLayout
      // for the cast to hold.
      return new FragmentMeBinding((ConstraintLayout) root, meMainRecycler);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
