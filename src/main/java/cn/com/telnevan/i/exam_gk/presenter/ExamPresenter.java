/*
 * Connects the exam screen to ExamModel: each method starts a model request, and its
 * LoadObjectListener forwards success or failure to the view. Unlike the other presenters here it
 * keeps no subscriptions of its own, so onDestroy only passes on to the model. The constructor
 * creates the model and registers itself with the view before any request can start. loadExamPaper
 * is the only method here that shows a loading indicator, yet several failure paths close loading.
 */
package cn.com.telnevan.i.exam_gk.presenter;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.my_study.exam.ExamResultDetail;
import cn.com.telnevan.i.bean.my_study.exam.FinishExamBean;
import cn.com.telnevan.i.exam_gk.bean.ExamPaper;
import cn.com.telnevan.i.exam_gk.contract.ExamContract;
import cn.com.telnevan.i.exam_gk.model.ExamModel;
import cn.com.telnevan.i.listener.LoadObjectListener;

import com.orhanobut.logger.Logger;

import java.io.File;

import okhttp3.Response;

public class ExamPresenter implements ExamContract.Presenter {
	
	private ExamModel mModel;
	private ExamContract.View mView;
	
	public ExamPresenter(ExamContract.View view) {
		mModel = new ExamModel();
		this.mView = view;
		this.mView.setPresenter(this);
	}
	
	@Override
	public void downloadVideo(String url, String examID, boolean isPlay) {
		// When isPlay is false the file is downloaded with no listener, so nothing is played or
		// reported when it finishes.
		if (isPlay) {
			mModel.downloadVideo(url, examID, new LoadObjectListener<File>() {
				@Override
				public void onSuccess(File file, Object... objects) {
					mView.startMediaPlayer(file);
				}
				
				@Override
				public void onFail(Response response, Object... objects) {
					Logger.e("downloadVideo -----Error------- in  :" + response.message());
				}
			});
		} else {
			mModel.downloadVideo(url, examID, null);
		}
	}
	
	@Override
	public void loadExamPaper(String url, Integer mID, ExamResultDetail answerResultDetail) {
		mView.showLoading();
		mModel.loadExamPaper(url, mID,answerResultDetail, new LoadObjectListener<ExamPaper>() {
			@Override
			public void onSuccess(ExamPaper examPaper, Object... objects) {
				// The model passes the answer result detail as the first extra object; without it
				// the paper is treated as failed. Success with the detail does not close loading
				// in this presenter.
				if (objects!= null && objects.length>0) {
					mView.loadExamPaperResult(examPaper, (ExamResultDetail)objects[0]);
				}else {
					mView.closeLoading();
					mView.loadExamPaperFail(url);
				}
			}
			
			@Override
			public void onFail(Response response, Object... objects) {
				mView.closeLoading();
				// When an extra object is present it is shown as a toast before the failure is
				// reported with the URL.
				if (objects!= null && objects.length>0) {
					mView.showToast(objects[0].toString());
				}
				mView.loadExamPaperFail(url);
			}
		});
	}
	
	@Override
	public void loadPaper(String url) {
		// Fetches the paper as a raw string; success hands it to the view without closing loading,
		// and failure closes loading and reports the URL.
		mModel.loadData4String(url, new LoadObjectListener<String>() {
			@Override
			public void onSuccess(String s, Object... objects) {
				mView.loadPaperResult(s);
			}
			
			@Override
			public void onFail(Response response, Object... objects) {
				mView.closeLoading();
				mView.loadPaperFail(url);
			}
		});
	}
	
	@Override
	public void finishExam(ExamPaper examPaper, boolean forceSubmit) {
		mModel.finishExam(examPaper, forceSubmit, new LoadObjectListener<FinishExamBean>() {
			@Override
			public void onSuccess(FinishExamBean finishExamBean, Object... objects) {
				mView.closeLoading();
				mView.finishExamResult(finishExamBean);
			}
			
			@Override
			public void onFail(Response response, Object... objects) {
				mView.closeLoading();
				if (objects != null && objects.length > 0) {
					// The extras are read as a Boolean at index 0 and an optional message at index
					// 1; for example, {true, "timeout"} leads to onServiceError(examPaper,
					// "submit", null, "timeout"), and {false} leads to finishExamFail. With no
					// extras only loading is closed, and a non-Boolean or null first extra throws
					// on the cast.
					boolean isServiceError = (boolean) objects[0];
					String msg = "";
					if (objects.length > 1) {
						msg = (String) objects[1];
					}
					if (isServiceError) {
						mView.onServiceError(examPaper,"submit",null, msg);
					} else {
						mView.finishExamFail();
					}
				}
			}
		});
	}
	
	@Override
	public void loadExamAnswer(String url) {
		// Same string fetch as loadPaper and loadUserAnswers, with only the view callback
		// different; failures close loading and show the generic server-fetch toast.
		mModel.loadData4String(url, new LoadObjectListener<String>() {
			@Override
			public void onSuccess(String s, Object... objects) {
				mView.loadExamAnswerResult(s);
			}
			
			@Override
			public void onFail(Response response, Object... objects) {
				mView.closeLoading();
				mView.showToast(R.string.request_data_from_svr_fail);
			}
		});
	}
	
	@Override
	public void loadUserAnswers(String url) {
		mModel.loadData4String(url, new LoadObjectListener<String>() {
			@Override
			public void onSuccess(String s, Object... objects) {
				mView.loadUserAnswersResult(s);
			}
			
			@Override
			public void onFail(Response response, Object... objects) {
				mView.closeLoading();
				mView.showToast(R.string.request_data_from_svr_fail);
			}
		});
	}
	
	@Override
	public void downloadAttachFile(String url, String orgName) {
		// Failures are ignored; only a completed download gives feedback, through a toast.
		mModel.downloadAttachFile(url, orgName, new LoadObjectListener<File>() {
			@Override
			public void onSuccess(File file, Object... objects) {
				mView.showToast("已下载完成");
			}
			
			@Override
			public void onFail(Response response, Object... objects) {
			
			}
		});
	}
	
	@Override
	public void start() {
	}
	
	@Override
	public void onDestroy() {
		// Only the model is released, because this presenter holds no subscriptions.
		if (mModel != null)
			mModel.onDestroy();
	}
}
