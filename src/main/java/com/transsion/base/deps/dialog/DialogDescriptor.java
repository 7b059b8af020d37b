/*
 * Describes one dialog: whether it can show, its priority, its tag and a suspending show call.
 */
package com.transsion.base.deps.dialog;

public interface DialogDescriptor {
    Boolean canShow();

    int getPriority();

    Object show(kotlin.coroutines.Continuation<? super Object> continuation);

    String getTag();
}
