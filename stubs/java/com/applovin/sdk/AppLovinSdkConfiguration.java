package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's configuration (ad network, not available here): what the SDK
 * hands its initialisation listeners. The callers read nothing from it.
 */
public class AppLovinSdkConfiguration {
}
