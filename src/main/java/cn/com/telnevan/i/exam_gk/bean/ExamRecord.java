/*
 * Holds a user's exam records and formats their times for display. Each RecordsBean is an inner
 * class, so it needs an enclosing ExamRecord instance, and all of them format dates through the
 * one static formatter.
 */
package cn.com.telnevan.i.exam_gk.bean;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExamRecord {

    public boolean success;
    public boolean viewResult;
    public boolean viewScore;
    public List<RecordsBean> records;
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    public class RecordsBean {
        /**
         * 是否已提交考试
         */
        public boolean submited;
        /**
         * 考试标题
         */
        public String examTitle;
        public long beginTime;
        public String viewPaperUrl;
        public boolean suspendContinue;
        public double score;
        public String continueExamUrl;
        public long submitTime;

        /**
         * 获取考试开始时间
         */
        public String getBeginTimeStr() {
            String timeStr = "";
            // A timestamp of zero or less gives an empty string; otherwise the date is formatted
            // as year-month-day in the device's default time zone.
            if (beginTime > 0) {
                timeStr = sdf.format(new Date(beginTime));
            }
            return timeStr;
        }

        /**
         * 获取考试所用时间
         */
        public String getUseTimeStr() {
            String timeStr = "";
            if (submitTime > 0) {
                // Used time is submitTime minus beginTime in milliseconds, e.g. 126000 - 1000 =
                // 125000, which convertMillis renders as 2分钟 5秒; a submitTime of zero or less
                // gives an empty string.
                long convertTime = submitTime - beginTime;
                timeStr = convertMillis(convertTime);
            }
            return timeStr;
        }

        /**
         * 毫秒转分钟
         */
        public String convertMillis(long convertTime) {
            String timeStr = "";
            // Integer division drops the sub-second part, so 125999 ms also gives 125 s, that is 2
            // minutes 5 seconds; minutes are never folded into hours.
            long seconds = convertTime / 1000;
            long minute = seconds / 60;
            long second = seconds % 60;
            timeStr = minute + "分钟 " + second + "秒";
            return timeStr;
        }
    }
}
