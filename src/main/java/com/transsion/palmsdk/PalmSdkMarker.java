/*
 * Empty interface with no methods; implementing it adds only the type.
 */
package com.transsion.palmsdk;

public interface PalmSdkMarker {

}
