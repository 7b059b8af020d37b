/*
 * Subclass of FMApplication that adds nothing and inherits all its startup steps.
 */
package com.transsion.base.project;

public final class FMApplicationDebug extends FMApplication {
}
