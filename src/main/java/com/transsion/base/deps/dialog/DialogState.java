/*
 * Base of the dialog states, whose toString names the concrete subtype: Idle, Processing,
 * ShowingDialog with its tag, or Completed.
 */
package com.transsion.base.deps.dialog;

import kotlin.NoWhenBranchMatchedException;

public abstract class DialogState {

    @Override
    public String toString() {
        if (this instanceof IdleState) {
            return "Idle";
        }
        if (this instanceof ProcessingState) {
            return "Processing";
        }
        if (this instanceof ShowingDialog) {
            return androidx.media3.common.ReportHelpers.k(new StringBuilder("ShowingDialog("), ((ShowingDialog) this).tag, ")");
        }
        // Any subclass other than the four checked reaches this line and throws
        // NoWhenBranchMatchedException instead of returning a name.
        if (!(this instanceof CompletedState)) {
            throw new NoWhenBranchMatchedException();
        }
        return "Completed";
    }
}
