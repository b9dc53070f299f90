package com.garmevik.qilongapp;

/**
 * The server's envelope {ret, msg, data}: ok holds "ret", msg holds "msg" and data the parsed
 * "data". The listeners fill it by hand from org.json, so fastjson never maps it.
 */
public class RestResult<T> {
    private boolean ok;
    private String msg;
    private T data;

    public RestResult() {
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
