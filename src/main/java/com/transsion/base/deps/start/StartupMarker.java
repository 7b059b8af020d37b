/*
 * Empty final class with no fields, constructors or methods.
 */
package com.transsion.base.deps.start;

public final class StartupMarker {
}
