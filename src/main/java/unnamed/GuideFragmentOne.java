/*
 * Builds the first guide page in code rather than inflating a layout: a TextView that shows the
 * first guide string, centred in the page.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daldalia.xradio.R;

/**
 * Page one of the first-run guide: its guide text, centred.
 */
public class GuideFragmentOne extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Built with the inflater's context so it takes the host's theme; it is returned
        // unattached for the fragment machinery to add to the container.
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.guide_one_1);
        return text;
    }
}
