/*
 * Wraps a BlurResult in a Runnable, built only through the static of factory; run has an empty
 * body.
 */
package com.transsion.widgetslib.blur.task;

public class BlurResultRunnable implements Runnable {

	private BlurResult mResult;

	private BlurResultRunnable(BlurResult result) {
		mResult = result;
	}

	public static BlurResultRunnable of(BlurResult result) {
		return new BlurResultRunnable(result);
	}

	@Override
	public void run() {}
}
