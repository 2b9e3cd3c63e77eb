package cn.com.telnevan.i.event;

/**
 * Result of a payment, posted by the payment callbacks.
 */
public class PayResultEvent {
    public boolean isSuccess;

    public PayResultEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
