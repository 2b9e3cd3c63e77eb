package cn.com.telnevan.i.event;

/**
 * Asks the video course tab to reload its classes.
 */
public class JumpClassEvent {
}
