package listeners;

import android.app.Activity;
import android.view.View;

/** A click that acts on an activity, picked by kind. Kind 15: the close button finishes it. */
public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ActivityClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 15:
                activity.finish();
                return;
            default:
                throw new IllegalStateException("no click action " + kind);
        }
    }
}
