/*
 * Empty callback type; MultiCountDownTimer casts held instances to a concrete class.
 */
package com.transsion.fm.radio.view;

public interface CountDownCallback {}
