package cn.com.telnevan.i.event;

/**
 * Posted after the user signed out.
 */
public class LogoutEvent {
}
