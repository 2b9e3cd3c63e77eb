/*
 * Serializable holder pairing a room type id with an IsValid flag.
 */
package cn.com.telnevan.i.bean.new_page;

import java.io.Serializable;

public class ZJBean implements Serializable {
    public String roomTypeId;
    public boolean IsValid;
}
