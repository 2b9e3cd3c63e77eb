package cn.com.telnevan.i.event;

/**
 * Switches the main screen to the tab at pageIndex.
 */
public class MainPageTabChangeEvent {
    public int pageIndex;

    public MainPageTabChangeEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
