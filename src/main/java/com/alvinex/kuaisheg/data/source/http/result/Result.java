/*
 * Envelope of every service response. CmsConfigEntity.load compares success with the string
 * "success" before using result, and message carries the server's text.
 */
package com.alvinex.kuaisheg.data.source.http.result;

public class Result<T> {
    public String success;
    public String message;
    public T result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
