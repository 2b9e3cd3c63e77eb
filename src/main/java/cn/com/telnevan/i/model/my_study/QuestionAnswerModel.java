/*
 * Sends the question-and-answer write operations and a question search to the server as OkGo POST
 * requests, on top of the load and delete calls inherited from QuestionModel. Each method builds
 * form or query parameters, tags the request with this model and passes the parsed JSON reply to a
 * listener. The two upload methods send a local file as a multipart part and return an Accessory
 * with the local file name, while the submit methods send any file argument as a plain string
 * field. Most methods report network errors only through a NetworkErrorEvent on the RxBus rather
 * than to the listener.
 */
package cn.com.telnevan.i.model.my_study;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.my_study.qa.Accessory;
import cn.com.telnevan.i.bean.my_study.qa.QuestionList;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.listener.LoadDataListener;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.FileUtils;
import cn.com.telnevan.i.utils.RxBus;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class QuestionAnswerModel extends QuestionModel {

    /**
     * Posts roomId and keyword as form fields. A non-200 code, success false, or a null or empty
     * question list all end in onFail, so an empty result is reported the same way as a failure.
     */
    public void onLoadQuestionsList(final String keyword, @NonNull String roomId, final LoadDataListener listener) {
        String url = "http://www.learning-portal.example/qa/home/room/question/new/sames/json";
        PostRequest post = OkGo.post(url)
                .params("_roomId", roomId, new boolean[0])
                .params("_keyword", keyword, new boolean[0]);
        post.tag(this);
        post.execute(new JsonCallback<QuestionList>() {
            @Override
            public void onSuccess(QuestionList questions, Call call, Response response) {
                if (response.code() != 200) {
                    listener.onFail(response);
                } else if (questions!=null && questions.success && questions.questions!=null && !questions.questions.isEmpty()) {
                    listener.onSuccess(questions.questions);
                } else
                    listener.onFail(response);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                // Unlike the other methods here, network errors reach the listener directly, and
                // the response passed on may be null.
                super.onError(call, response, e);
                listener.onFail(response);
            }
        });
    }

    /**
     * Uploads the file at filePath as a multipart part named "file", together with the room id.
     */
    public void uploadingQuestionAccessory(final String filePath, @NonNull String roomId, final LoadObjectListener<Accessory> listener) {
        String url = "http://www.learning-portal.example/qa/home/room/question/new/upload/file/form";
        PostRequest post = OkGo.post(url);
        post.tag(this);
        post.params("_roomId", roomId, new boolean[0]);
        post.params("file", new File(filePath));
        post.execute(new JsonCallback<Accessory>() {
            @Override
            public void onSuccess(Accessory accessory, Call call, Response response) {
                if (response.code() == 200 && accessory!=null && accessory.success) {
                    // The reply's fileName is overwritten with the name taken from the local path,
                    // so the Accessory carries the local file's name whatever the server returned.
                    accessory.fileName = FileUtils.getFilename(filePath);
                    listener.onSuccess(accessory);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                // Network-level failures are not passed to the listener; only the bus event,
                // labelled with the string "QuestionBaseFragment", reports them.
                RxBus.getDefault().post(new NetworkErrorEvent(response, e, "QuestionBaseFragment"));
            }
        });
    }

    /**
     * The caller supplies the full endpoint URL. title and content always go as form fields; file
     * is added only when it is neither null nor empty, and then as a string field rather than an
     * uploaded file.
     */
    public void submitQuestion(String url, String text, String content, String file, final LoadObjectListener<BaseBean> loadObjectListener) {
        PostRequest post = OkGo.post(url).params("title", text, new boolean[0]).params("content", content, new boolean[0]);
        post.tag(this);
        // Both branches install the same callback; they differ only in whether the file field is
        // added before execute.
        if (TextUtils.isEmpty(file)) {
            post.execute(new JsonCallback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean bean, Call call, Response response) {
                    if (response.code() != 200) {
                        loadObjectListener.onFail(response);
                    } else {
                        // A 200 reply with success false passes the server's errMsg to onFail,
                        // while a non-200 code passes only the response.
                        if (bean.success) {
                            loadObjectListener.onSuccess(bean);
                        } else {
                            loadObjectListener.onFail(response, bean.errMsg);
                        }
                    }
                }

                @Override
                public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(call, response, e);
                    RxBus.getDefault().post(new NetworkErrorEvent(response, e, "QuestionBaseFragment"));
                }
            });
        } else {
            post.params("file", file, new boolean[0]).execute(new JsonCallback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean bean, Call call, Response response) {
                    if (response.code() != 200) {
                        loadObjectListener.onFail(response);
                    } else {
                        if (bean.success) {
                            loadObjectListener.onSuccess(bean);
                        } else {
                            loadObjectListener.onFail(response, bean.errMsg);
                        }
                    }
                }

                @Override
                public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(call, response, e);
                    RxBus.getDefault().post(new NetworkErrorEvent(response, e, "QuestionBaseFragment"));
                }
            });
        }
    }

    /**
     * Same flow as uploadingQuestionAccessory, but keyed by question id and posted to the answer
     * attachment endpoint.
     */
    public void uploadingAnswerAccessory(final String path, @NonNull String questionId, final LoadObjectListener<Accessory> listener) {
        String url = "http://www.learning-portal.example/qa/home/room/question/answer/upload/attachFileList/form";
        PostRequest post = OkGo.post(url);
        post.params("_questionId", questionId, new boolean[0]);
        post.params("file", new File(path));
        post.tag(this);
        post.execute(new JsonCallback<Accessory>() {
            @Override
            public void onSuccess(Accessory accessory, Call call, Response response) {
                if (response.code() == 200 && accessory!=null && accessory.success) {
                    accessory.fileName = FileUtils.getFilename(path);
                    listener.onSuccess(accessory);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                RxBus.getDefault().post(new NetworkErrorEvent(response, e, "QuestionBaseFragment"));
            }
        });
    }

    public void submitAnswer(@NonNull String questionId, String text, String file, ArrayList<String> tempFileNameList, final LoadObjectListener<BaseBean> loadObjectListener) {
        // questionId travels in the query string while content goes in the form body.
        PostRequest post = OkGo.post("http://www.learning-portal.example/qa/home/room/question/answer/save?_questionId=" + questionId).params("content", text, new boolean[0]);
        // A non-null file takes precedence: tempFileNameList is then ignored even when it is
        // non-null, so at most one of stuFile and attachFileList is sent.
        if (file != null)
            post.params("stuFile", file, new boolean[0]);
        else if (tempFileNameList != null) {
            // The name list is added to the URL query rather than to the form body.
            post.addUrlParams("attachFileList", tempFileNameList);
        }
        post.tag(this);
        post.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Call call, Response response) {
                if (response.code() != 200) {
                    // Unlike submitQuestion, a non-200 reply here also passes the parsed bean's
                    // errMsg to onFail.
                    loadObjectListener.onFail(response, bean.errMsg);
                } else {
                    if (bean.success) {
                        loadObjectListener.onSuccess(bean);
                    } else {
                        loadObjectListener.onFail(response, bean.errMsg);
                    }
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                RxBus.getDefault().post(new NetworkErrorEvent(response, e, "QuestionBaseFragment"));
            }
        });
    }

    /**
     * answerId is sent as replyId. The target account id and alias are each added only when
     * non-null, so a reply without them carries just content and replyId.
     */
    public void onReply(@NonNull String answerId, String replyAccountId, String replyAccountAlias, String text, final LoadObjectListener<BaseBean> listener) {
        PostRequest post = OkGo.post("http://www.learning-portal.example/qa/home/room/question/answer/replys/save")
                .params("content", text, new boolean[0]).params("replyId", answerId, new boolean[0]);
        post.tag(this);
        if (replyAccountId != null) {
            post.params("replyAccountId", replyAccountId, new boolean[0]);
        }

        if (replyAccountAlias != null) {
            post.params("replyAccountAlias", replyAccountAlias, new boolean[0]);
        }

        post.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean been, Call call, Response response) {
                if (response.code() != 200) {
                    listener.onFail(response);
                } else if (been!=null && been.success) {
                    listener.onSuccess(been);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(call, response, e);
                RxBus.getDefault().post(new NetworkErrorEvent(response, e, "QuestionBaseFragment"));
            }
        });
    }

    public void onChoiceness(@NonNull String questionId, String text, final LoadObjectListener<BaseBean> listener) {
        // questionId becomes part of the path and text is sent as content. A non-200 code, a null
        // bean or success false all end in onFail with only the response.
        PostRequest post = OkGo.post("http://www.learning-portal.example/qa/home/room/question/updateclassic/" + questionId).params("content", text, new boolean[0]);
        post.tag(this);
        // No onError override here, so the listener gets no callback when the request fails at the
        // network level.
        post.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean been, Call call, Response response) {
                if (response.code() != 200) {
                    listener.onFail(response);
                } else if (been!=null && been.success) {
                    listener.onSuccess(been);
                } else {
                    listener.onFail(response);
                }
            }
        });
    }
}
