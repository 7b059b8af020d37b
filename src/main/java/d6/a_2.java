package d6;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * A generated view binding: the root view of its inflated layout.
 */
public interface a_2 extends ViewBinding {
    @Override
    View getRoot();
}
