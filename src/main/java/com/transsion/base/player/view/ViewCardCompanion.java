/*
 * Empty holder type with no fields or methods.
 */
package com.transsion.base.player.view;

public final class ViewCardCompanion {
}
