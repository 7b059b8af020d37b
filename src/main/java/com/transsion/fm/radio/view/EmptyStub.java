/*
 * An empty final class with no constructor logic, fields or methods.
 */
package com.transsion.fm.radio.view;

public final class EmptyStub {}
