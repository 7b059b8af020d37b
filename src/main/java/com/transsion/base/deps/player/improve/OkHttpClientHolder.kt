/*
 * Wraps the OkHttpClient passed in and exposes that same instance as client.
 */
package com.transsion.base.deps.player.improve

import okhttp3.OkHttpClient

/**
 * Holds the shared OkHttpClient.
 */
class OkHttpClientHolder(sharedOkHttpClient: OkHttpClient) {
    val client: OkHttpClient = sharedOkHttpClient
}
