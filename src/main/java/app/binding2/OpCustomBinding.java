/*
 * Binds an operation section layout made of a title text and a RecyclerView on a ConstraintLayout
 * root. inflate inflates without attaching, optionally adds the root to the parent, and passes it
 * to bind. bind also accepts views inflated elsewhere.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ads.util.AdUtils;
import com.transsion.syvanix.R;
import androidx.viewbinding.ViewBinding;

public final class OpCustomBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView subOperationVariableRecycle;
    @NonNull
    public final TextView subOperationVariableTitle;

    public OpCustomBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.subOperationVariableRecycle = recyclerView;
        this.subOperationVariableTitle = textView;
    }

    @NonNull
    public static OpCustomBinding bind(@NonNull View rootView) {
        // The recycler is looked up before the title. id follows each step, so the exception names
        // whichever of the two is missing first.
        int id = R.id.sub_operation_variable_recycle;
        RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(id, rootView);
        if (recyclerView != null) {
            id = R.id.sub_operation_variable_title;
            TextView textView = (TextView) AdUtils.findViewByIdDeep(id, rootView);
            if (textView != null) {
                // Both children must be non-null before the root is cast; a root of another type
                // throws ClassCastException here.
                return new OpCustomBinding((ConstraintLayout) rootView, recyclerView, textView);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static OpCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OpCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching, when asked, happens before bind, so a failure in bind still leaves the view
        // in the parent.
        View root = inflater.inflate(R.layout.pugc_short_tv_op_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
