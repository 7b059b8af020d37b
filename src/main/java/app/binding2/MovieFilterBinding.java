/*
 * Binds the activity_movie_filter layout: a ConstraintLayout root with a FrameLayout
 * content_layout and a SyvaNixTitleLayout tool_bar. inflate creates the tree and passes it to
 * bind. bind requires both children and checks content_layout first.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.transsion.syvanix.R;
import com.transsion.syvanix.ui.widget.SyvaNixTitleLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MovieFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final SyvaNixTitleLayout toolBar;

  public MovieFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull SyvaNixTitleLayout toolBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so LayoutInflater returns the root rather than parent; parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.activity_movie_filter, parent, false);
    // With a null parent, true makes addView throw NullPointerException. The root is attached
    // before bind runs, so a missing child throws after attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // The cast to SyvaNixTitleLayout happens on assignment, so a view of another class under
      // tool_bar fails with ClassCastException.
      SyvaNixTitleLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new MovieFilterBinding((ConstraintLayout) rootView, contentLayout, toolBar);
    }
    // Reached only by a break. For example, a layout lacking tool_bar leaves id as R.id.tool_bar,
    // and the message ends in id/tool_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
