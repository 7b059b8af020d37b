package com.cloud.hisavana.sdk;

/**
 * Marks the owner as timed out and hands it a null result, ignoring any error it throws.
 */
class FlagResetRunnable implements Runnable {
    final TimeoutTask owner;

    public FlagResetRunnable(TimeoutTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Set first, so the flag is already true even when onResult throws.
        owner.timedOut = true;
        try {
            owner.onResult(null);
        } catch (Throwable ignored) {
        }
    }
}
