/*
 * Implements ResultDispatcher by holding a Handler that starts as MainHandler.MAIN_HANDLER;
 * DEFAULT_FLAG is 0, assigned in the static initializer.
 */
package com.transsion.widgetslib.blur.task;

import android.os.Handler;

import blurcore.ResultDispatcher;

import handler.MainHandler;

public final class BlurHandlerHolder implements ResultDispatcher {
	public static final int DEFAULT_FLAG;

	public Handler handler = MainHandler.MAIN_HANDLER;
	static{
		DEFAULT_FLAG = 0;
		Handler handler = MainHandler.MAIN_HANDLER;
		new BlurHandlerHolder().handler = handler;
	}
}
