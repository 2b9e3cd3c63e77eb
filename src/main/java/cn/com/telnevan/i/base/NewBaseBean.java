/*
 * Generic serializable response wrapper carrying two field sets: ErrorCode, Msg, Data, Success,
 * and id, code, errMsg, success.
 */
package cn.com.telnevan.i.base;

import java.io.Serializable;

public class NewBaseBean<T> implements Serializable {

    public int ErrorCode;
    public String Msg;
    public T Data;
    public boolean Success = false;

    public String id;
    public int code;
    public String errMsg;
    public boolean success;
}
