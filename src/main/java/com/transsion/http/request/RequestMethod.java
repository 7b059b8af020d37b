package com.transsion.http.request;

/** The HTTP method of a request; its name is what goes on the request line. */
public enum RequestMethod {
    GET,
    POST,
    PUT,
    PATCH,
    DELETE
}
