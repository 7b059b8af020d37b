package task;

import android.view.View;

/**
 * A unit of work posted to run later (on a handler or a view), or run by a click on the view it
 * is set on; subclasses say what it does.
 */
public abstract class BaseTask implements Runnable, View.OnClickListener {
    @Override
    public void onClick(View view) {
        run();
    }
}
