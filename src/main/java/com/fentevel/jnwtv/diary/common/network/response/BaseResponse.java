/*
 * Envelope of every answer: a code of 0 means success and data is set; any other code comes with
 * msg.
 */
package com.fentevel.jnwtv.diary.common.network.response;

public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
