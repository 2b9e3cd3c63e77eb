package cn.com.telnevan.i.event;

/**
 * Posted after a WeChat account was bound to a phone number and signed in.
 */
public class WxBindEvent {
}
