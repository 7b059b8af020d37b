/*
 * Runnable whose only field refers to a DialogGlobalLayoutListener.
 */
package com.transsion.widgetslib.dialog;

class InputDialog$3$1 implements Runnable {
    DialogGlobalLayoutListener outer;

    public InputDialog$3$1(DialogGlobalLayoutListener listener) {}

    @Override
        public void run() {
        throw null;
    }
}
