/*
 * Empty interface; StationQueryHandler casts the referents it gets to RadioCallback and then to
 * FMRadioFragment.
 */
package com.transsion.fm.radio.utils;

public interface RadioCallback {
}
