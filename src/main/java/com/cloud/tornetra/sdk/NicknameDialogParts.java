package com.cloud.tornetra.sdk;

/**
 * The parts of the nickname dialog while it is open: a the dialog, b the callback that receives
 * the result, c the nickname input, d the confirm button. The dialog's listeners read and clear them.
 */
public final class NicknameDialogParts {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
