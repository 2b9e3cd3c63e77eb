/*
 * Exam screens extend this base, which closes the screen when a NetworkErrorEvent arrives on RxBus
 * and holds a presenter supplied from outside. onCreate subscribes to the event and onDestroy
 * unsubscribes, so the listener lives only as long as the activity, and subclasses must call
 * through to both super methods. The nested helper escapes answer text before it is posted.
 */
package cn.com.telnevan.i.exam_gk;

import android.os.Bundle;

import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.exam_gk.contract.ExamContract;
import cn.com.telnevan.i.utils.RxBus;

import java.util.HashSet;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;

public abstract class ExamBaseActivity extends BaseActivity {

    public static Set<Integer> loading = new HashSet<>();

    /* 考试页面返回表示考试交卷成功的结果码,考试列表页面收到后刷新列表使用 */
    public static int RESULT_CODE_REFRESH_EXAM = 1;

    public static int RESULT_CODE_EXAM_FINISHED = 2;

    protected ExamContract.ExamBasePresenter mPresenter;

    /**
     * The presenter is injected by the caller rather than created here, so mPresenter stays null
     * until this runs.
     */
    public void setParentPresenter(ExamContract.ExamBasePresenter presenter) {
        this.mPresenter = presenter;
    }

    private Subscription rxSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 网络错误时关闭页面
        rxSubscription = RxBus.getDefault()
                .toObserverable(NetworkErrorEvent.class)
                .subscribe(
                        new Action1<NetworkErrorEvent>() {
                            @Override
                            public void call(NetworkErrorEvent event) {
                                // finish is wrapped so that an exception while closing is only
                                // printed and is not thrown back into the RxBus subscriber.
                                try{
                                    finish();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        }
                );
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops later network-error events from calling finish on a destroyed
        // activity. It also lets go of the anonymous listener, which holds a reference to this
        // activity.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public static class AnswerUtils {

        /**
         * 对传递的POST答案参数中的参数进行处理
         * 将单引号变为转义符 双引号变为转义符
         * \r \n变为空字符串防止JS错误
         */
        public static String replaceCommas(String string) {
            // replaceAll treats a backslash in the replacement as an escape, so "\\\\'" in source
            // produces a backslash followed by a quote; for example it's becomes it\'s and "a"
            // becomes \"a\". Carriage returns and newlines are removed with plain replace.
            return string.replaceAll("'", "\\\\'")
                    .replaceAll("\"", "\\\\\"")
                    .replace("\r", "")
                    .replace("\n", "");
        }

    }


}
