/* Stand-in for the MUtils library (com.lidroid.mutils): only the members this app calls. */
package com.lidroid.mutils.network;

/**
 * Why a request failed.
 */
public enum HttpEnum {
    /** No answer: connection refused, timeout, unreadable upload file and the like. */
    NET_ERROR,
    /** The server answered with an HTTP status other than 2xx. */
    HTTP_ERROR,
    /** The server answered, but the body is not the expected JSON. */
    DATA_ERROR,
    /** The server refused the request: its errorCode is not the success code. */
    SERVER_ERROR
}
