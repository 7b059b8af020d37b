package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daldalia.xradio.R;
import com.daldalia.xradio.home.fragment.homefragment.HomeFragment;

/**
 * The home page as a page of other screens (the simplified main screen, the bead pages): it
 * holds the home fragment, handing on its arguments, and keeps the home list clear of the mini
 * player while something plays.
 */
public class HomeFragment2 extends Fragment {

    private int playerState;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.content_container);
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.content_container) == null) {
            HomeFragment home = new HomeFragment();
            home.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.content_container, home).commitNow();
        }
        applyPlayerState();
    }

    /** 1 while something plays (the mini player shows), 0 otherwise. */
    public void updatePlayerState(int state) {
        playerState = state;
        applyPlayerState();
    }

    private void applyPlayerState() {
        if (!isAdded()) {
            return;
        }
        Fragment child = getChildFragmentManager().findFragmentById(R.id.content_container);
        if (child instanceof HomeFragment) {
            ((HomeFragment) child).setRecyclerBottomPadding(playerState == 1 ? DeviceUtils.getMiniPlayerHeight() : 0);
        }
    }
}
