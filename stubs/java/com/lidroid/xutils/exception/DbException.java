// Replacement written for this project for xUtils 2's DbException: a failed database operation (checked).
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
