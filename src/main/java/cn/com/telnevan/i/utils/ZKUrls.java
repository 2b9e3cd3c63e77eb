/*
 * Holds the server endpoints the app requests, each formed at class load by appending a path to
 * the shared SERVER base. Constants containing %s or %d need String.format with one matching
 * argument per specifier, while those ending in a slash take a value appended directly.
 */
package cn.com.telnevan.i.utils;

public class ZKUrls {

    public static final String SERVER = "http://www.exambank.example";
    public static final String UP_DATA_URL = SERVER + "/_apps_update/android/zk.json";
    /**
     * Has no format specifier and ends in a slash, so an attachment name is concatenated onto it.
     */
    public static final String IMAGE_URL = SERVER + "/exam-admin/home/my/admin/real/questionbank/question/attaches/";
    public static final String START_EXAM = SERVER + "/exam-admin/home/my/real/exam/startNew/json/";
    public static final String EXAM_SCORE = SERVER + "/exam-admin/home/my/real/exam/score/json/%s";
    public static final String EXAM_ANSWER = SERVER + "/exam-admin/home/my/real/exam/all/questions/detailsNew/json/%s";
    /**
     * Unlike most constants here, this and the next two are not final and can be reassigned at
     * runtime.
     */
    public static String GET_SUBJECTLIST = SERVER + "/exam-admin/real/public/subjects/json";//科目接口,真题库
    public static String GET_EXAMLIST = SERVER + "/exam-admin/real/public/exams/json/%s?page=1&pageCount=10";
    public static String GET_REPORT = SERVER + "/exam-admin/home/my/real/exam/subject/data/%s";//科目接口,真题库
    public static final String SUBMIT_EXAM = SERVER + "/exam-admin/home/my/real/exam/submit/%s";//提交考卷
    public static final String FAVORITE_QUESTION = SERVER + "/exam-admin/home/user/real/favorite/questions/add/%s/%s/json";//收藏题目
    public static final String GET_FAVORITE_QUESTION = SERVER + "/exam-admin/home/user/real/favorite/questions/preview/%s";//收藏题目
    /**
     * The two %d specifiers require integer arguments; a String for page or pageCount makes
     * String.format throw IllegalFormatConversionException.
     */
    public static final String GET_MY_FAVORITES = SERVER + "/exam-admin/home/user/real/favorite/questions/list/%s/json?page=%d&pageCount=%d";
    public static final String GET_ZK_EXIST_SUBJECT = SERVER + "/exam-admin/real/public/subjects/%s/json";
    public static final String GET_ERROR_QUESTION = SERVER + "/exam-admin/home/user/real/error/questions/preview/%s";
    public static final String GET_MY_ERRORS = SERVER + "/exam-admin/home/user/real/error/questions/list/%s/json?page=%d&pageCount=%d";
    public static final String GET_MY_FEEDBACK = SERVER + "/survey/my/feedback/real?accountId=%s&source=Android";
    /**
     * Here page and pageCount use %s, so either numbers or strings format without error.
     */
    public static final String GET_MY_EXAMS = SERVER + "/exam-admin/home/my/real/exam/view/result/json/%s?page=%s&pageCount=%s";
    public static final String GET_ZK_COURSE = SERVER + "/sale/app/module/products/ztk_app";
    /**
     * Takes seven %s arguments in order; String.format inserts each value as given, with no URL
     * encoding done here.
     */
    public static final String GET_ADD_CORRECT = SERVER + "/survey/insert/real/correct/%s/%s?subjectTitle=%s&appName=%s&appVersion=%s&paperTitle=%s&phoneModel=%s&source=Android";//说“题目有误”

}
