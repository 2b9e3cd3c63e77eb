package cn.com.telnevan.i.courseware;

/**
 * Result of a courseware request: the parsed result and the raw response text it came from.
 */
public interface OnResponseListener<T> {
    /**
     * model holds the raw response text that result was parsed from.
     */
    void onSuccess(T result, String model);
}
