/*
 * Receives the outcome of one request: a parsed result, the raw reply text and any exception.
 */
package com.garmevik.qilongapp.network;

import com.garmevik.qilongapp.RestResult;

public interface NetworkCallback<T> {

    void callback(RestResult<T> restResult, String originalMessage, Exception e);
}
