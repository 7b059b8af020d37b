/*
 * Empty marker interface that declares no methods or constants.
 */
package com.transsion.ad.view;

public interface AdViewMarker {
}
