/*
 * Declares an empty final class with no fields or methods.
 */
package com.transsion.base.deps.config;

public final class ConfigHolder {
}
