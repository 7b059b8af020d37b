/*
 * Inflates the profile tab layout and checks that seven child views exist before wrapping them,
 * with the root, in one binding. Both inflate overloads end in the three-argument one. It inflates
 * without attaching, adds the view to the parent only on request, then looks up each view id in a
 * fixed order. The first missing view stops the lookup and throws a NullPointerException naming
 * its resource. Otherwise the constructor receives all eight views, and getRoot returns the root
 * frame.
 */
package publish.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.fm.ugc.publish.R;

import ads.util.AdUtils;

public final class ProfileTabBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;
    public final LinearLayout guestGroup;
    public final TextView hostAction;
    public final LinearLayout hostGroup;
    public final TextView hostSubtitle;
    public final TextView hostTitle;
    public final FrameLayout emptyView;
    public final RecyclerView recyclerView;

    public ProfileTabBinding(FrameLayout root, LinearLayout guestGroup, TextView action, LinearLayout hostGroup, TextView subtitle, TextView title, FrameLayout emptyView, RecyclerView recyclerView) {
        this.root = root;
        this.guestGroup = guestGroup;
        this.hostAction = action;
        this.hostGroup = hostGroup;
        this.hostSubtitle = subtitle;
        this.hostTitle = title;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ProfileTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent the view is not attached and gets no layout params from a parent.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static ProfileTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        int i = R.layout.fragment_ugc_profile_tab;
        // Always inflates with attachToRoot false and adds the view itself when z is true; z true
        // with a null parent fails at addView.
        View rootView = layoutInflater.inflate(i, viewGroup, false);
        if (z) {
            viewGroup.addView(rootView);
        }
        // Each step puts the id under test in i2 and copies it into i on failure, so i ends as the
        // id of the first missing view.
        int i2 = R.id.empty_guest_group;
        LinearLayout linearLayout = (LinearLayout) AdUtils.findViewByIdDeep(i2, rootView);
        if (linearLayout == null) {
            i = i2;
        } else {
            i2 = R.id.empty_host_action;
            TextView textView = (TextView) AdUtils.findViewByIdDeep(i2, rootView);
            if (textView == null) {
                i = i2;
            } else {
                i2 = R.id.empty_host_group;
                LinearLayout linearLayout2 = (LinearLayout) AdUtils.findViewByIdDeep(i2, rootView);
                if (linearLayout2 == null) {
                    i = i2;
                } else {
                    i2 = R.id.empty_host_subtitle;
                    TextView textView2 = (TextView) AdUtils.findViewByIdDeep(i2, rootView);
                    if (textView2 == null) {
                        i = i2;
                    } else {
                        i2 = R.id.empty_host_title;
                        TextView textView3 = (TextView) AdUtils.findViewByIdDeep(i2, rootView);
                        if (textView3 == null) {
                            i = i2;
                        } else {
                            i2 = R.id.emptyView;
                            FrameLayout frameLayout = (FrameLayout) AdUtils.findViewByIdDeep(i2, rootView);
                            if (frameLayout == null) {
                                i = i2;
                            } else {
                                i2 = R.id.recyclerView;
                                RecyclerView recyclerView = (RecyclerView) AdUtils.findViewByIdDeep(i2, rootView);
                                if (recyclerView == null) {
                                    i = i2;
                                } else {
                                    // The layout's root must be a FrameLayout, or this cast throws
                                    // ClassCastException.
                                    return new ProfileTabBinding((FrameLayout) rootView, linearLayout, textView, linearLayout2, textView2, textView3, frameLayout, recyclerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if empty_host_group is absent, i holds R.id.empty_host_group and the message
        // ends with its full resource name, such as package:id/empty_host_group.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
