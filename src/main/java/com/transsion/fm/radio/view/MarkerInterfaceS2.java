/*
 * Declares an empty interface that adds no methods to implementers.
 */
package com.transsion.fm.radio.view;

public interface MarkerInterfaceS2 {
}
