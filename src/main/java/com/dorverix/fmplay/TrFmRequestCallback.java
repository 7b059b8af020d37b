/*
 * Callback with empty default methods, so a caller overrides only the failure or success form it
 * needs.
 */
package com.dorverix.fmplay;

import java.util.List;

public class TrFmRequestCallback {

    public void onRequestFail(String message) {
    }

    public void onRequestSuccess(List<TrFmRadioBean> radios) {
    }

    public void onRequestSuccess(int[] frequency) {
    }

}
