package actions;

import android.view.View;

import ui.listeners.ClickDispatcher;

/**
 * A click on an account screen's action bar button, handled as ui.listeners.ClickDispatcher
 * handles it for that screen (6: the reset-method screen's help icon opens the privacy centre).
 */
public final class ActivityHolder implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActivityHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        new ClickDispatcher(target, kind).onClick(view);
    }
}
