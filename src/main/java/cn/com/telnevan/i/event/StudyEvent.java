package cn.com.telnevan.i.event;

/**
 * Switches the study centre to the page at pageIndex.
 */
public class StudyEvent {
    public int pageIndex;

    public StudyEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
