/*
 * Common reply fields for server beans; success stays false unless the parsed reply sets it.
 */
package cn.com.telnevan.i.exam_gk.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{
    public boolean success = false;
    public String errMsg;
    public String message;
    public String id;
    public String msg;

}
