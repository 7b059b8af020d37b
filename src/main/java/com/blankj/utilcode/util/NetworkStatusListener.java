package com.blankj.utilcode.util;

/**
 * A network status listener whose reactions are optional: an implementer overrides only what it
 * needs. Registered and removed through NetworkUtils.registerNetworkStatusChangedListener and
 * NetworkUtils.unregisterNetworkStatusChangedListener.
 */
public interface NetworkStatusListener extends NetworkUtils.OnNetworkStatusChangedListener {
    @Override
    default void onDisconnected() {
    }

    @Override
    default void onConnected(NetworkUtils.NetworkType networkType) {
    }
}
