package com.transsion.syvanix.model;

import java.io.Serializable;

/** How a short-video channel lays out its grid (from the server's JSON): its column count. */
public class LayoutStyle implements Serializable {
    private int colNum;

    public int getColNum() {
        return colNum;
    }
}
