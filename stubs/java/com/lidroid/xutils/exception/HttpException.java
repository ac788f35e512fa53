// Replacement written for this project for xUtils 2's HttpException: code is the HTTP status, or 0 when no answer came.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException() {
    }

    public HttpException(int exceptionCode, String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
