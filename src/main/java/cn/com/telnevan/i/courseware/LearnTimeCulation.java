package cn.com.telnevan.i.courseware;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 学习时间计算. A time span text lists the played parts of a video in seconds as
 * "start-end,start-end", e.g. "0-30,45-120".
 */
public class LearnTimeCulation {

    /**
     * Joins the local and the server's played parts into one span text, overlapping parts merged:
     * "0-30" and "20-50,60-70" give "0-50,60-70".
     */
    public static String getTimeSpan(String localTimeSpan, String webTimeSpan) {
        // parse returns a new list each time, so adding the server's parts to it changes no input.
        List<int[]> spans = parse(localTimeSpan);
        spans.addAll(parse(webTimeSpan));
        List<int[]> merged = merge(spans);
        StringBuilder sb = new StringBuilder();
        for (int[] span : merged) {
            if (sb.length() > 0) sb.append(',');
            sb.append(span[0]).append('-').append(span[1]);
        }
        return sb.toString();
    }

    /**
     * Seconds of the video played at least once: "0-50,60-70" gives 60.
     */
    public static int getVideoPlayTime(String timeSpan) {
        int total = 0;
        for (int[] span : merge(parse(timeSpan))) {
            // The parts are merged first, so a second played twice counts once. For example,
            // "0-30,20-50" gives 50, not 60.
            total += span[1] - span[0];
        }
        return total;
    }

    private static List<int[]> parse(String timeSpan) {
        List<int[]> spans = new ArrayList<>();
        if (TextUtils.isEmpty(timeSpan)) {
            return spans;
        }
        for (String part : timeSpan.split(",")) {
            String[] bounds = part.trim().split("-");
            // A part with no dash, or with more than one, is skipped. This includes a negative
            // bound: "-5-10" splits into three pieces.
            if (bounds.length != 2) continue;
            try {
                int start = Integer.parseInt(bounds[0].trim());
                int end = Integer.parseInt(bounds[1].trim());
                // Empty or reversed parts such as "30-30" or "50-40" are dropped.
                if (end > start) {
                    spans.add(new int[]{start, end});
                }
            } catch (NumberFormatException e) {
                // a malformed part is skipped
            }
        }
        return spans;
    }

    private static List<int[]> merge(List<int[]> spans) {
        // Sorting by start lets one pass merge every overlap.
        Collections.sort(spans, (a, b) -> Integer.compare(a[0], b[0]));
        List<int[]> merged = new ArrayList<>();
        for (int[] span : spans) {
            int[] last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
            // Touching parts join too, because of the <=: "0-30,30-40" gives "0-40".
            if (last != null && span[0] <= last[1]) {
                last[1] = Math.max(last[1], span[1]);
            } else {
                // A copy is stored, so widening the merged end never alters the parsed arrays.
                merged.add(new int[]{span[0], span[1]});
            }
        }
        return merged;
    }
}
