package cn.com.telnevan.i.base;

import java.io.Serializable;

/**
 * Base of the parsed replies and their items. Holds the result flag and message of both reply
 * formats: capitalised (Success, Msg) and lowercase (success, errMsg).
 */
public class BaseBean implements Serializable {

    /**
     * Both flags default to false, so a reply that lacks its flag reads as a failure.
     */
    public boolean Success = false;
    public String Msg;

    public boolean success = false;
    public String errMsg;
}
