package com.daldalia.xradio.api;

import java.io.Serializable;

/**
 * The app server's answer envelope: a status (200 is success; other values are the server's error
 * codes, e.g. 10000 album removed, 80000 track taken down, 400002 name taken), a message, the result and, for paged
 * lists, the total count.
 */
public class ResponseData<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    public int status;
    public String message;
    public T result;
    public int total;
    /** Page size of a paged list. */
    public int size;
    /** Whether a paged list's page is its last. */
    public boolean lastPage;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return status == 200;
    }
}
