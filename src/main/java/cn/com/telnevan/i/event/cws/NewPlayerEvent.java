package cn.com.telnevan.i.event.cws;

/**
 * Posted while a courseware player is being prepared; loading says whether to show the loading
 * dialog.
 */
public class NewPlayerEvent {
    public boolean loading;

    public NewPlayerEvent(boolean loading) {
        this.loading = loading;
    }
}
