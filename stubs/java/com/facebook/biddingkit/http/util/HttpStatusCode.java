package com.facebook.biddingkit.http.util;

/**
 * Stand-in for the bidding kit's outcome of a bid request (Facebook's bidding service isn't
 * available here): the bid came back, there was no bid, the request was refused, or it timed out.
 */
public enum HttpStatusCode {
    SUCCESS,
    NO_BID,
    BAD_REQUEST,
    TIMEOUT
}
