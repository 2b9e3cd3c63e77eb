/*
 * Wraps the exam network calls: starting a new exam, reading the paper JSON, submitting and
 * finishing it, and downloading videos, attachments or raw text. Every request except the inner
 * finished GET is tagged with this model instance. Results go back through LoadObjectListener,
 * whose onFail gets different extra arguments depending on the step: a server message, a string
 * resource id, a boolean or a fallback bean. The flag IS_OPEN_EXAM_END makes loadNewExamPaper drop
 * a second start while one is in flight. finishExam chains a submit POST into a finished GET, both
 * built from the basePath on the WebViewJsObject, which loadExamPaper overwrites when a scope is
 * given.
 */
package cn.com.telnevan.i.model.my_study;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.my_study.exam.ExamRequestInfo;
import cn.com.telnevan.i.bean.my_study.exam.ExamResultDetail;
import cn.com.telnevan.i.bean.my_study.exam.FinishExamBean;
import cn.com.telnevan.i.bean.my_study.exam.WebViewJsObject;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.DownloadFileCallBack;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.SDCardUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class ExamModel extends BaseModel {

    /**
     * 防止重复开始考试，初始值真，请求结束后恢复成真
     */
    private boolean IS_OPEN_EXAM_END = true;

    /**
     * Starts an exam by deleting the stored paper stylesheet and then GETting the start JSON for
     * examId. On success the caller's examName is stamped onto the returned info before onSuccess.
     * On a network error, onFail receives a fresh ExamRequestInfo carrying only examName and
     * examId, so the caller can still tell which exam failed.
     */
    public void loadNewExamPaper(int examId, @NonNull final String examName, @NonNull final LoadObjectListener listener) {
        // The flag is false from here until one of the request callbacks resets it, so repeated
        // taps in between return silently.
        if (!IS_OPEN_EXAM_END) {
            return;
        }

        IS_OPEN_EXAM_END = false;

        Logger.e("开始考试!=================");

        //先把上次的删除
        String SDPath = SDCardUtils.SDPath(BaseApplication.getInstance().getApplicationContext());
        // Both the stylesheet deletion and the start request happen only when an SD path is
        // available.
        if (SDPath != null) {
            File cssFile = new File(SDPath + "/statics/styles/green/mobile/paper/paper_cellphone.css");
            if (cssFile.exists()) {
                // The result of delete() is ignored, so a file that cannot be removed does not
                // stop the start request.
                cssFile.delete();
            }

            String url = "http://www.school-portal.example/exam-admin/home/my/exam/start/json/" + examId;
            // A final copy of examId for the onError callback to read.
            final int innerExamId = examId;
            final GetRequest request = OkGo.get(url);
            request.tag(this);
            request.execute(new JsonCallback<ExamRequestInfo>(ExamRequestInfo.class) {
                @Override
                public void onSuccess(ExamRequestInfo examRequestInfo, Call call, Response response) {
                    // A non-200 status is reported with the server's errMsg. The flag is reset on
                    // every path through this method, so a later start is allowed again.
                    if (response.code() != 200) {
                        IS_OPEN_EXAM_END = true;
                        listener.onFail(response, examRequestInfo.errMsg);
                    } else {
                        // The success field separates a server-side refusal from a usable start
                        // record. Only a usable record gets examName and reaches onSuccess.
                        if (examRequestInfo.success) {
                            examRequestInfo.examName = examName;
                            listener.onSuccess(examRequestInfo);
                        } else {
                            listener.onFail(response, examRequestInfo.errMsg);
                        }
                        IS_OPEN_EXAM_END = true;
                    }
                }

                @Override
                public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                    IS_OPEN_EXAM_END = true;
                    ExamRequestInfo examRequestInfo = new ExamRequestInfo();
                    examRequestInfo.examName = examName;
                    examRequestInfo.examId = innerExamId;
                    // Here onFail receives a bean rather than a message string, unlike the other
                    // failure paths of this method.
                    listener.onFail(response, examRequestInfo);
                }
            });
        }
    }

    /**
     * Saves the body of url to savePath through DownloadFileCallBack, and a null filePath from it
     * counts as failure. The listener may be null; the download then still runs but nothing is
     * reported.
     */
    public void downloadVideo(@NonNull String url, @NonNull String savePath, final LoadObjectListener<String> listener) {
        final GetRequest request = OkGo.get(url);
        request.tag(this);
        request.execute(new DownloadFileCallBack(savePath) {
            @Override
            public void onSuccess(String filePath, Call call, Response response) {
                if (listener != null) {
                    if (filePath == null) {
                        listener.onFail(response);
                    } else {
                        listener.onSuccess(filePath);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback's error handling runs before the listener is told.
                super.onError(call, response, e);
                if (listener != null) {
                    listener.onFail(response);
                }
            }
        });
    }

    /**
     * Fetches the paper JSON from resUlr and prepares it for the web view. scope and type replace
     * basePath and type only when they are non-null. ua is not read here; it is handed back
     * unchanged alongside the paper in onSuccess.
     */
    public void loadExamPaper(@NonNull String resUlr, final String scope, final Integer type, final ExamResultDetail ua, @NonNull final LoadObjectListener listener) {
        GetRequest request = OkGo.get(resUlr);
        Logger.e("读取考卷内容============================");
        request.tag(this);
        request.execute(new JsonCallback<WebViewJsObject>() {
            @Override
            public void onSuccess(WebViewJsObject webViewJsObject, Call call, Response response) {
                // Any exception while preparing the object is caught and reported with the
                // request-failed string, so it does not propagate out of the callback.
                try {
                    if (webViewJsObject.success) {
                        // Converts minutes to milliseconds. For example, 90 becomes 90 * 60 * 1000
                        // = 5,400,000.
                        webViewJsObject.getUserExam().limitTime = webViewJsObject.getUserExam().limitTime * 60 * 1000;
                        if (scope != null) {
                            webViewJsObject.basePath = scope;
                        }

                        if (type != null) {
                            webViewJsObject.type = type;
                        }

                        listener.onSuccess(webViewJsObject, ua);
                    } else {
                        // A parsed body whose success is false is reported with the
                        // exam-load-failed string resource.
                        listener.onFail(response, R.string.exam_load_fail_tip);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail(response, R.string.request_data_from_svr_fail);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                listener.onFail(response);
            }
        });
    }

    /**
     * Submits the exam in two steps: a POST to submit, then, on a successful BaseBean, a GET of
     * the finished record. Both use basePath and userExamId. The boolean passed to onFail is true
     * only when the submit completed but the server answered without success. It is false for
     * network errors in either step and for a failed finished record. force is not read here.
     */
    public void finishExam(@NonNull final WebViewJsObject jsObject, boolean force, @NonNull final LoadObjectListener<FinishExamBean> loadObjectListener) {
        PostRequest postRequest = OkGo.post(jsObject.basePath + "/student/exam/submit/" + jsObject.getUserExam().userExamId);
        postRequest.tag(this);
        // The score parameter is added only when a total exists, and it is sent as its string
        // form.
        if (jsObject.totalScore != null) {
            postRequest.params("score", jsObject.totalScore + "");
        }

        postRequest.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, Call call, Response response) {
                if (baseBean != null && baseBean.success) {

                    //发送了考试完成请求，调取考试完成交卷接口
                    String url = jsObject.basePath + "/student/exam/finished/json/" + jsObject.getUserExam().userExamId;
                    // This second request runs only after a successful submit. Its result alone
                    // decides whether the listener gets the FinishExamBean.
                    OkGo.get(url).execute(new JsonCallback<FinishExamBean>() {
                        @Override
                        public void onSuccess(FinishExamBean finishExamBean, Call call, Response response) {
                            if (finishExamBean != null && finishExamBean.success) {
                                loadObjectListener.onSuccess(finishExamBean);
                            } else {
                                loadObjectListener.onFail(response, false);
                            }
                        }

                        @Override
                        public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                            loadObjectListener.onFail(response, false);
                        }
                    });
                } else {
                    // The server answered the submit but did not report success, which is the only
                    // case where onFail gets true.
                    loadObjectListener.onFail(response, true);
                }

            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                loadObjectListener.onFail(response, false);
            }
        });
    }

    /**
     * Reads the body as text through JsonCallback<String>. A non-200 status or a null body is
     * reported through onFail, which receives only the response.
     */
    public void loadData4String(@NonNull String url, @NonNull final LoadObjectListener<String> loadObjectListener) {
        final GetRequest request = OkGo.get(url);
        request.tag(this);
        request.execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(String str, Call call, Response response) {
                if (response.code() != 200 || str == null) {
                    loadObjectListener.onFail(response);
                } else {
                    loadObjectListener.onSuccess(str);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                loadObjectListener.onFail(response);
            }
        });
    }
    /**
     * Unlike downloadVideo, this method also treats a non-200 status as failure and calls the
     * listener without a null check.
     */
    public void downloadAttachFile(@NonNull String url, @NonNull String savePath, @NonNull final LoadObjectListener<String> loadObjectListener) {
        final GetRequest request = OkGo.get(url);
        request.tag(this);
        request.execute(new DownloadFileCallBack(savePath) {
            @Override
            public void onSuccess(String filePath, Call call, Response response) {
                if (response.code() != 200 || filePath == null) {
                    loadObjectListener.onFail(response);
                } else {
                    loadObjectListener.onSuccess(filePath);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadObjectListener.onFail(response);
            }
        });
    }

}
