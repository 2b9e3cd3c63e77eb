/*
 * Plain holder of a long time value, an int tag and a url string.
 */
package cn.com.telnevan.i.bean;

public class HdBean{
    public long time;
    public int tag;
    public String url;

}
