package com.transsion.ga;

/** A failure of the tracker's event store (reading or writing its tables). */
public class GaException extends Exception {
    public GaException(String message) {
        super(message);
    }

    public GaException(String message, Throwable cause) {
        super(message, cause);
    }

    public GaException(Throwable cause) {
        super(cause);
    }
}
