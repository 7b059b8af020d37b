/*
 * Inflates the activity_mcc layout and binds two buttons, an edit field and a RecyclerView under a
 * LinearLayout root. It throws a NullPointerException naming the first child ID whose lookup
 * returns null.
 */
package app.me.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.transsion.fm.me.R;

import ads.util.AdUtils;

/**
 * The root and all four child fields are final and set once.
 */
public final class ActivityMccBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnCustomInformation;

    @NonNull
    public final Button btnReset;

    @NonNull
    public final AppCompatEditText et;

    @NonNull
    public final RecyclerView rv;

    public ActivityMccBinding(@NonNull LinearLayout linearLayout, @NonNull Button button, @NonNull Button button2, @NonNull AppCompatEditText appCompatEditText, @NonNull RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.btnCustomInformation = button;
        this.btnReset = button2;
        this.et = appCompatEditText;
        this.rv = recyclerView;
    }

    @NonNull
    public static ActivityMccBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityMccBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only supplies layout params. Attachment is done explicitly when z is true,
        // which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_mcc, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // Lookups run btnCustomInformation, btnReset, et, then rv; i tracks the current one for
        // the error message.
        int i = R.id.btnCustomInformation;
        Button button = (Button) AdUtils.findViewByIdDeep(i, inflate);
        if (button != null) {
            i = R.id.btnReset;
            Button button2 = (Button) AdUtils.findViewByIdDeep(i, inflate);
            if (button2 != null) {
                i = R.id.et;
                AppCompatEditText appCompatEditText = (AppCompatEditText) AdUtils.findViewByIdDeep(i, inflate);
                if (appCompatEditText != null) {
                    // The root is cast before the rv lookup, so a root that is not a LinearLayout
                    // throws ClassCastException even when rv is also missing.
                    LinearLayout linearLayout = (LinearLayout) inflate;
                    i = R.id.rv;
                    RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(i, inflate);
                    if (recyclerView != null) {
                        return new ActivityMccBinding(linearLayout, button, button2, appCompatEditText, recyclerView);
                    }
                }
            }
        }
        // Example: if et is absent, i is still R.id.et and the exception message ends with its
        // resource name.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
