/*
 * Empty final class with no members, fields or behaviour.
 */
package com.transsion.fm.syvanix.provider;

public final class ProviderStubE {
}
