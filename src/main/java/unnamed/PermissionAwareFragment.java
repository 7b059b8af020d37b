package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A fragment that wants the result of a permission its activity asked for (the activity hands it
 * on to its top-level fragments of this kind).
 */
public abstract class PermissionAwareFragment extends Fragment {

    public static PermissionAwareFragment from(Fragment fragment) {
        return (PermissionAwareFragment) fragment;
    }

    public abstract void onRequestPermissionResult(int requestCode, boolean granted);
}
