/*
 * Drives the exam result screen with two request styles from ExamModel: listener callbacks for
 * string fetches and downloads, and an Rx observable for the full result, whose subscription goes
 * into the inherited container. Each success hands its data to the view, and failures close
 * loading and report through a toast or a fail callback. onDestroy releases the model first and
 * then cancels the stored subscriptions.
 */
package cn.com.telnevan.i.exam_gk.presenter;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.exam_gk.bean.ExamResult;
import cn.com.telnevan.i.exam_gk.contract.ExamResultContract;
import cn.com.telnevan.i.exam_gk.model.ExamModel;
import cn.com.telnevan.i.listener.LoadObjectListener;

import com.orhanobut.logger.Logger;

import java.io.File;

import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class ExamResultPresenter extends BasePresenterHelp implements ExamResultContract.Presenter {
	
	private ExamModel mModel;
	private ExamResultContract.View mView;
	
	public ExamResultPresenter(ExamResultContract.View view){
		mModel = new ExamModel();
		mView = view;
		mView.setPresenter(this);
	}
	
	@Override
	public void loadResultPaper(String url1, String url2) {
		mView.showLoading();
		// Only url1 is fetched; unlike the two answer loaders below, this request closes loading
		// on success as well as on failure.
		mModel.loadData4String(url1, new LoadObjectListener<String>() {
			@Override
			public void onSuccess(String s, Object... objects) {
				mView.closeLoading();
				mView.loadResultPaperResult(s);
			}
			
			@Override
			public void onFail(Response response, Object... objects) {
				mView.loadResultPaperFail();
				mView.closeLoading();
			}
		});
	}
	
	@Override
	public void loadUserAnswer(String url) {
		// The answer loaders close loading only on failure, with the generic server-fetch toast;
		// on success the view receives the raw string and loading is left unchanged.
		mModel.loadData4String(url, new LoadObjectListener<String>() {
			@Override
			public void onSuccess(String s, Object... objects) {
				mView.loadUserAnswerResult(s);
			}
			
			@Override
			public void onFail(Response response, Object... objects) {
				mView.closeLoading();
				mView.showToast(R.string.request_data_from_svr_fail);
			}
		});
	}
	
	@Override
	public void loadPaperAnswer(String url) {
		mModel.loadData4String(url, new LoadObjectListener<String>() {
			@Override
			public void onSuccess(String s, Object... objects) {
				mView.loadPaperAnswerResult(s);
			}
			
			@Override
			public void onFail(Response response, Object... objects) {
				mView.closeLoading();
				mView.showToast(R.string.request_data_from_svr_fail);
			}
		});
	}
	
	@Override
	public void downloadVideo(String url, String examID, boolean isPlay) {
		// Same download handling as in ExamPresenter: without isPlay the download runs with no
		// listener.
		if (isPlay) {
			mModel.downloadVideo(url, examID, new LoadObjectListener<File>() {
				@Override
				public void onSuccess(File file, Object... objects) {
					mView.startMediaPlayer(file);
				}
				
				@Override
				public void onFail(Response response, Object... objects) {
					Logger.e("downloadVideo ------Error------ in  :" + response.message());
				}
			});
		} else {
			mModel.downloadVideo(url, examID, null);
		}
	}
	
	@Override
	public void loadExamPaper(String viewPaperUrl) {
		// doOnSubscribe shows loading on the thread that subscribes, and observeOn delivers both
		// the result and the error on the main thread.
		addCompositeSubscription(mModel.loadResult(viewPaperUrl)
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						mView.showLoading();
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ExamResult>() {
					@Override
					public void call(ExamResult bean) {
						// Success does not close loading in this presenter.
						mView.loadExamPaperResult(bean);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (!(throwable instanceof IllegalStateException)) {
							throwable.printStackTrace();
						}
						// On error, loading is closed and the URL is handed back to
						// loadExamPaperFail.
						mView.closeLoading();
						mView.loadExamPaperFail(viewPaperUrl);
					}
				}));
	}
	
	@Override
	public void onDestroy() {
		if (mModel != null)
			mModel.onDestroy();
		// The super call cancels the stored loadExamPaper subscription, and any subscription added
		// after it is cancelled immediately.
		super.onDestroy();
	}
	
	@Override
	public void start() {
	
	}
}
