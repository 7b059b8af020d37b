package unnamed;

import androidx.fragment.app.Fragment;

/** A fragment that hosts tabs of child fragments; a child can ask it to show another tab. */
public abstract class ParentTabFragment extends Fragment {
    public abstract void selectTab(int index);
}
