/*
 * Abstract base for global-layout callbacks; subclasses supply onGlobalLayout.
 */
package com.transsion.widgetslib.dialog;

import android.view.ViewTreeObserver;

public abstract class DialogGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {}
