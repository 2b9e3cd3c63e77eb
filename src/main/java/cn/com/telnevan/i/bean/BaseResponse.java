/*
 * Generic response envelope holding a typed payload, with the success flag and the message each
 * present in two capitalisations.
 */
package cn.com.telnevan.i.bean;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    public boolean success = false;
    public String errMsg;
    public boolean Success = false;
    public String Msg;
    public T data;
}
