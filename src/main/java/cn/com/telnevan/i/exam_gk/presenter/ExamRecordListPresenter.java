/*
 * Loads the exam record list through an Rx observable from ExamCourseListModel, showing loading
 * when the subscription starts and moving results onto the main thread before touching the view.
 * The subscription is held in the inherited container, so onDestroy cancels it together with the
 * model's own work.
 */
package cn.com.telnevan.i.exam_gk.presenter;

import cn.com.telnevan.i.exam_gk.bean.ExamRecord;
import cn.com.telnevan.i.exam_gk.contract.ExamRecordContract;
import cn.com.telnevan.i.exam_gk.model.ExamCourseListModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class ExamRecordListPresenter extends BasePresenterHelp implements ExamRecordContract.Presenter {
	
	private ExamRecordContract.View mView;
	private ExamCourseListModel mModel;
	
	public ExamRecordListPresenter(ExamRecordContract.View view) {
		mView = view;
		mView.setPresenter(this);
		mModel = new ExamCourseListModel();
	}
	
	@Override
	public void loadRecordList(String url) {
		addCompositeSubscription(mModel.loadtestUrl(url)
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						mView.showLoading();
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ExamRecord>() {
					@Override
					public void call(ExamRecord bean) {
						mView.closeLoading();
						// A null or empty records list shows the empty state instead of building
						// the view.
						if (bean.records != null && !bean.records.isEmpty()) {
							mView.initView(bean);
						} else {
							mView.onLoadEmpty();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (!(throwable instanceof IllegalStateException)) {
							throwable.printStackTrace();
						}
						// Errors only close loading; the view shows no toast and no empty state.
						mView.closeLoading();
					}
				}));
	}
	
	@Override
	public void start() {
	
	}
	
	@Override
	public void onDestroy() {
		if (mModel != null)
			mModel.onDestroy();
		super.onDestroy();
	}
}
