package com.daldalia.xradio.libray.zxinglibrary.bean;

import com.daldalia.xradio.R;

import java.io.Serializable;

/**
 * Settings of the QR-code scan screen, passed to it as the "zxingConfig" extra: beep and vibrate
 * on a hit, whether bar codes are decoded too, full-screen scanning, and the colour resources of
 * the frame corners, the frame line (-1: none) and the scan line.
 */
public class ZxingConfig implements Serializable {
    private boolean playBeep = true;
    private boolean shake = true;
    private boolean decodeBarCode = true;
    private boolean fullScreenScan = true;
    private int reactColor = R.color.c_FFFF8900;
    private int frameLineColor = -1;
    private int scanLineColor = R.color.c_FFFF8900;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public boolean isShake() {
        return shake;
    }

    public boolean isDecodeBarCode() {
        return decodeBarCode;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public boolean isFullScreenScan() {
        return fullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    public int getReactColor() {
        return reactColor;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public int getFrameLineColor() {
        return frameLineColor;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }
}
