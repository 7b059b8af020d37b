/*
 * Wraps one of two RadioPlayerViewManager dispatch calls as a Kotlin Function0. The manager,
 * subject and branch index are fixed at construction, so the call can be passed around and invoked
 * later.
 */
package app.player.state;

import com.transsion.base.deps.player.data.PlayerSubject;
import com.transsion.fm.player.viewcard.RadioPlayerViewManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class RadioPlayerAction implements Function0 {
    public RadioPlayerAction(RadioPlayerViewManager manager, PlayerSubject subject, int index) {
        this.index = index;
        this.manager = manager;
        // Passed unchanged to whichever dispatch runs, and the same instance is reused if invoke
        // is called more than once.
        this.subject = subject;
    }

    public final int index;
    public final RadioPlayerViewManager manager;
    public final PlayerSubject subject;

    @Override
    public final Object invoke() {
        // Index 0 dispatches to the toolbar; any other value dispatches to the player. Both return
        // Unit.INSTANCE.
        switch (index) {
            case 0:
                RadioPlayerViewManager.dispatchToolbarSubject(manager, subject);
                return Unit.INSTANCE;
            default:
                RadioPlayerViewManager.dispatchPlayerSubject(manager, subject);
                return Unit.INSTANCE;
        }
    }
}
