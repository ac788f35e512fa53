package com.common.utils;

/** The outcome of a check: success with an optional result, or failure with a message to show. */
public class ResultInfo {
    private final boolean success;
    private final String error;
    private Object obj;

    public ResultInfo() {
        success = true;
        error = null;
    }

    public ResultInfo(String error) {
        success = false;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
