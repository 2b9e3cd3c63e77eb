/*
 * Runs the network side of an exam through OkGo: starting an attempt, loading its paper,
 * downloading videos and attachments, fetching plain text, submitting answers and loading results.
 * Most requests are tagged with this model so BaseModel.onDestroy can cancel them. Each callback
 * reports to a LoadObjectListener through one of its onSuccess or onFail overloads. A per-instance
 * flag lets only one start request run at a time. Submitting is a chain: a POST to the submit path
 * and, only if that succeeds, a GET of the finished-exam JSON whose relative URLs are made
 * absolute.
 */
package cn.com.telnevan.i.exam_gk.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.telnevan.i.bean.my_study.exam.ExamRequestInfo;
import cn.com.telnevan.i.bean.my_study.exam.ExamResultDetail;
import cn.com.telnevan.i.bean.my_study.exam.FinishExamBean;
import cn.com.telnevan.i.exam_gk.bean.BaseBean;
import cn.com.telnevan.i.exam_gk.bean.ExamPaper;
import cn.com.telnevan.i.exam_gk.bean.ExamResult;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.okhttp.JsonConvert;
import cn.com.telnevan.i.utils.FileUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx.RxAdapter;
import com.orhanobut.logger.Logger;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;

/**
 * Description  实际考试，练习，社会题库model
 */

public class ExamModel extends BaseModel {
    /**
     * True while no start request is pending; loadNewExamPaper clears it before sending, and its
     * callbacks set it again. Because it is an instance field, it does not block starts made
     * through a different ExamModel.
     */
    private boolean IS_OPEN_EXAM_END = true;
    /**
     * 请求开始新考试
     *
     * @param url
     */
    public void loadNewExamPaper(String url, @NonNull String examName,
                                 @NonNull final LoadObjectListener listener) {
        // A second call while a start is pending returns at once, and its listener gets no
        // callback at all.
        if (!IS_OPEN_EXAM_END) {
            return;
        }
        IS_OPEN_EXAM_END = false;
        Logger.e("开始考试!=================");
        GetRequest getRequest = OkGo.get(url);
        getRequest.tag(ExamModel.this);
        getRequest.execute(new JsonCallback<ExamRequestInfo>(ExamRequestInfo.class) {
            @Override
            public void onSuccess(ExamRequestInfo userExamInfo, Call call, Response response) {
                // The flag is reset on every response, whatever its code, so later starts are not
                // blocked.
                if (response.code() == 200) {
                    // On a 200 reply, the server's success flag decides between onSuccess and
                    // onFail with the server's errMsg.
                    if (userExamInfo.success) {
                        // 考试名称由调用方传入
                        userExamInfo.examName = examName;
                        listener.onSuccess(userExamInfo);
                    } else {
                        listener.onFail(response,userExamInfo.errMsg);
                    }
                } else {
                    // Non-200 replies reset the flag here before returning, because the return
                    // skips the reset at the end; they then fail with the parsed errMsg.
                    IS_OPEN_EXAM_END = true;
                    listener.onFail(response,userExamInfo.errMsg);
                    return;
                }
                IS_OPEN_EXAM_END = true;
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                IS_OPEN_EXAM_END = true;
                // On an error there is no server reply, so a fresh ExamRequestInfo carrying only
                // examName is passed to the Object overload of onFail.
                ExamRequestInfo userExamInfo = new ExamRequestInfo();
                userExamInfo.examName = examName;
                listener.onFail(response,userExamInfo);
            }

        });
    }

    /**
     * 下载视频资源
     *
     * @param url
     * @param taget
     * @param listener
     */
    public void downloadVideo(@NonNull String url, @NonNull final String taget,
                              final LoadObjectListener<File> listener) {
        GetRequest getRequest = OkGo.get(url);
        getRequest.tag(this);

        String fileName = FileUtils.getFilename(taget);
        // Same directory and name split as BaseModel.onDownLoadFile; the listener may be null, in
        // which case the download still runs and its result is dropped.
        String filePath = taget.substring(0, taget.length() - fileName.length());
        // Errors reach the superclass and are then reported to the listener, if one is given.
        getRequest.execute(new FileCallback(filePath, fileName) {

            @Override
            public void onSuccess(File file, Call call, Response response) {
                if (listener != null) {
                    if (file == null)
                        listener.onFail(response);
                    else
                        listener.onSuccess(file);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (listener != null)
                    listener.onFail(response);
            }
        });
    }

    /**
     * Loads a paper and passes it to onSuccess together with userAnswer, which this method passes
     * through without reading it.
     */
    public void loadExamPaper(@NonNull String url, final Integer type, final ExamResultDetail userAnswer,
                              @NonNull final LoadObjectListener listener) {
        GetRequest getRequest = OkGo.get(url);
        Logger.e("读取考卷内容============================");
        getRequest.tag(ExamModel.this);
        getRequest.execute(new JsonCallback<ExamPaper>() {
            @Override
            public void onSuccess(ExamPaper examPaper, Call call, Response response) {
                try {
                    if (examPaper.success) {
                        // A non-null type overrides the server's value, e.g. 1 for practice per
                        // ExamPaper's comment; null keeps what the server sent.
                        if (type != null)
                            examPaper.type = type;
                        listener.onSuccess(examPaper, userAnswer);
                    } else {
                        listener.onFail(response,examPaper.errMsg);
                    }
                } catch (Exception e) {
                    // Any exception in the block, including one thrown by the listener's
                    // onSuccess, lands here and is reported through onFail with a generic message,
                    // so a listener can get onFail after onSuccess.
                    e.printStackTrace();
                    listener.onFail(response,"未知错误");
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // Errors go to the one-argument onFail, without the exception's message.
                listener.onFail(response);
            }
        });
    }

    /**
     * 考试 提交 上传.
     *
     * @param examPaper
     * @param isCheck
     * @param loadObjectListener
     */
    public void finishExam(@NonNull final ExamPaper examPaper, boolean isCheck,
                           @NonNull final LoadObjectListener<FinishExamBean> loadObjectListener) {
        // Needs examPaper.context and examPaper.userExam to be set; the submit path ends with
        // userExam.userExamId.
        PostRequest postRequest = OkGo.post(examPaper.context + "/student/exam/submit/" + examPaper.userExam.userExamId);
        postRequest.tag(ExamModel.this);
        if (examPaper.totalScore != null)
            postRequest.params("score", examPaper.totalScore + "");
        postRequest.execute(new JsonCallback<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean, Call call, Response response) {
                if (baseBean != null && baseBean.success) {
                    // Built only after the submit reply reports success; this GET is not tagged,
                    // so onDestroy does not cancel it.
                    GetRequest getRequest = OkGo.get(examPaper.context + "/student/exam/finished/json/" + examPaper.userExam.userExamId);
                    getRequest.execute(new JsonCallback<FinishExamBean>() {
                        @Override
                        public void onSuccess(FinishExamBean finishExamBean, Call call, Response response) {
                            if (finishExamBean != null && finishExamBean.success) {
                                // Relative result and score URLs are prefixed with context, e.g.
                                // context C and resultUrl /r/9 give C/r/9; values starting with
                                // http, which includes https, are left as they are.
                                if (!finishExamBean.resultUrl.startsWith("http")) {
                                    finishExamBean.resultUrl = examPaper.context + finishExamBean.resultUrl;
                                }
                                if (!finishExamBean.scoreUrl.startsWith("http")) {
                                    finishExamBean.scoreUrl = examPaper.context + finishExamBean.scoreUrl;
                                }
                                loadObjectListener.onSuccess(finishExamBean);
                            } else {
                                loadObjectListener.onFail(response, false);
                            }
                        }

                        @Override
                        public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                            super.onError(call, response, e);
                            loadObjectListener.onFail(response, false);
                        }
                    });
                } else {
                    // A missing or unsuccessful submit reply is the only case that passes true to
                    // onFail, along with errMsg or null; failures of the second step and network
                    // errors on either request pass false.
                    loadObjectListener.onFail(response, true, baseBean != null ? baseBean.errMsg : null);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                loadObjectListener.onFail(response, false);
            }
        });
    }

    /**
     * 获取 String
     */
    public void loadData4String(@NonNull String url, @NonNull final LoadObjectListener<String> loadObjectListener) {
        GetRequest getRequest = OkGo.get(url);
        getRequest.tag(ExamModel.this);
        getRequest.execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Success needs both a 200 status and a non-null body; anything else goes to the
                // one-argument onFail.
                if (response.code() == 200 && s != null) {
                    loadObjectListener.onSuccess(s);
                } else {
                    loadObjectListener.onFail(response);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                loadObjectListener.onFail(response);
            }
        });
    }

    /**
     * 根据服务器路径，下载附件保存到本地路径filePath
     *
     * @param url            服务器路径
     * @param filePath       本地路径
     * @param loadObjectListener
     */
    public void downloadAttachFile(@NonNull String url, @NonNull final String filePath,
                                   @NonNull final LoadObjectListener<File> loadObjectListener) {
        GetRequest getRequest = OkGo.get(url);
        getRequest.tag(ExamModel.this);
        String fileName = FileUtils.getFilename(filePath);
        String path = filePath.substring(0, filePath.length() - fileName.length());
        // A failed download is reported to the listener through onError.
        getRequest.execute(new FileCallback(path, fileName) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                // Unlike downloadVideo, this method also reports a failure when a file arrives
                // with a status other than 200.
                if (response.code() == 200 && file != null) {
                    loadObjectListener.onSuccess(file);
                } else {
                    loadObjectListener.onFail(response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadObjectListener.onFail(response);
            }

        });
    }

    /**
     * Observable form of a result request, tagged like the others so onDestroy can cancel it; it
     * emits the parsed ExamResult.
     */
    public Observable<ExamResult> loadResult(String url) {
        return ((GetRequest) OkGo.get(url)
                .tag(this))
                .getCall(new JsonConvert<ExamResult>() {
                         },
                        RxAdapter.<ExamResult>create());
    }
}
