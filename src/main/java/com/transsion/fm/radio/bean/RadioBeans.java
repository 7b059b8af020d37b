/*
 * Declares an empty final class with no fields or methods.
 */
package com.transsion.fm.radio.bean;

public final class RadioBeans {
}
