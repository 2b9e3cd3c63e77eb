package cn.com.telnevan.i.bean.my_study.cws;

import java.io.Serializable;

/**
 * A point in a courseware video that shows a quiz.
 */
public class VideoCwTag implements Serializable {
    /**
     * The quiz shows once playback passes time; quizId names which one.
     */
    public String quizId;
    /** Seconds into the video. */
    public int time;
}
