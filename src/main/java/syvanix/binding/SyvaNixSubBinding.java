/*
 * View binding for the R.layout.fragment_sub_short_tv layout. inflate creates the view tree and
 * looks up the header background view and the container FrameLayout by id. It returns a binding
 * only when both are present, otherwise it throws, naming the first missing id.
 */
package syvanix.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.fm.syvanix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SyvaNixSubBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final View headerBackground;
    public final FrameLayout container;

    public SyvaNixSubBinding(FrameLayout frameLayout, View headerBgView, FrameLayout containerView) {
        this.rootView = frameLayout;
        this.headerBackground = headerBgView;
        this.container = containerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SyvaNixSubBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and does not attach.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SyvaNixSubBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The inflater is always told not to attach, because attaching is done by hand below, so
        // viewGroup must be non-null whenever attachToRoot is true.
        View rootView = layoutInflater.inflate( R.layout.fragment_sub_short_tv, viewGroup,  false);
        if (attachToRoot) {
            viewGroup.addView(rootView);
        }

        int subOperationBgIdRes = R.id.sub_operation_header_bg;
        View subOperationBgView = ViewBindings.findChildViewById(rootView, subOperationBgIdRes);
        if (subOperationBgView != null) {
            int subContainerId = R.id.sub_shor_tv_container;
            FrameLayout container = (FrameLayout)ViewBindings.findChildViewById(rootView, subContainerId);
            if (container != null) {
                // The root is cast to FrameLayout, so the layout's top element must be one.
                return new SyvaNixSubBinding((FrameLayout)rootView, subOperationBgView, container);
            }

            // Switches the reported id to the container's, so the error message names whichever
            // view was missing.
            subOperationBgIdRes = subContainerId;
        }

        String resourceName = rootView.getResources().getResourceName(subOperationBgIdRes);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
