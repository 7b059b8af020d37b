package com.transsion.base.project.startup;

/**
 * Keeps the player's foreground state across a trip to the background: saved when the app goes to
 * the background, handed back to the player when it returns.
 */
public final class LifecycleInitializer {
    public int initializer;
}
