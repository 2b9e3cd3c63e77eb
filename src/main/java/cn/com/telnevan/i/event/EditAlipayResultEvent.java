package cn.com.telnevan.i.event;

/**
 * Posted after the Alipay account for withdrawals was saved.
 */
public class EditAlipayResultEvent {
    public boolean success;
}
