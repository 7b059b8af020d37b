/*
 * Receives ad events: a general action and a click on a View.
 */
package app.ad.ui;

import android.view.View;

public interface AdInteractionListener {

    void onAdAction();

    void onClick(View view);
}
