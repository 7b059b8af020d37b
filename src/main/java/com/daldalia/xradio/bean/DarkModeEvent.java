/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.daldalia.xradio.bean;

public class DarkModeEvent {
}
