package com.transsion.base.deps.player;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface PlayerObserver {
}
