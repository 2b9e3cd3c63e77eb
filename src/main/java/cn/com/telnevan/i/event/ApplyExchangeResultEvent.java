package cn.com.telnevan.i.event;

/**
 * Posted by the withdrawal screen after an application was sent.
 */
public class ApplyExchangeResultEvent {
    public boolean success;
}
