/*
 * Minimal status and message response; toLzyResponse copies both into a new ResponseData and sets
 * nothing else on it.
 */
package com.daldalia.xradio.api;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -6211072106007054962L;
    public int status;
    public String message;

    public ResponseData toLzyResponse() {
        ResponseData r = new ResponseData();
        r.setStatus(status);
        r.setMessage(message);
        return r;
    }
}
