package cn.com.telnevan.i.event;

/**
 * Posted after the user signed in or the account changed.
 */
public class LoginEvent {
    public boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
