package cn.com.telnevan.i.event;

/**
 * Posted when the web form before entering a class is done, so the clicked class can be opened.
 */
public class IntoClassEvent {
}
