/*
 * Gson fills these fields from the reply envelope, also accepting "code" and "msg" as keys, and
 * uses the no-argument constructor to do so. isSuccess compares status with 1, so a missing status
 * (0) or the -1 given to requests that got no reply counts as failure.
 */
package com.bz.zh.net;

import com.google.gson.annotations.SerializedName;

/**
 * 接口统一返回：{"status": 1, "message": "...", "data": ...}。status 为 1 表示成功；失败时 data 照样保留。
 * Java 写成，Kotlin 里 getData()/data、isSuccess()/isSuccess 两种写法都能用。
 */
public class ApiResponse<T> {
    @SerializedName(value = "status", alternate = {"code"})
    private int status;
    @SerializedName(value = "message", alternate = {"msg"})
    private String message;
    private T data;

    public ApiResponse() {
    }

    /** 请求没拿到服务端的返回时，由 LiveData 适配器构造。 */
    public ApiResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return status == 1;
    }
}
