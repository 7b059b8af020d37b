package com.transsion.base.deps.dialog;

/**
 * Describes one dialog by its tag and priority, and says whether it can show.
 */
public interface DialogDescriptor {
    Boolean canShow();

    int getPriority();

    Object show2(hz.b_2 continuation);

    String getTag();
}
