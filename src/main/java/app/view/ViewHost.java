/*
 * Exposes a hosted View and a recycle hook to its implementers.
 */
package app.view;

import android.view.View;

public interface ViewHost {
    View getView();
    void recycle();
};
