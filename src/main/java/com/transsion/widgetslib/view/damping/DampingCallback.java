/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package com.transsion.widgetslib.view.damping;

public interface DampingCallback {
}
