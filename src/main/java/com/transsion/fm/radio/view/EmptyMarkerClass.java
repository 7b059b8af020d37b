/*
 * Declares an empty final class with no declared members.
 */
package com.transsion.fm.radio.view;

public final class EmptyMarkerClass {
}
