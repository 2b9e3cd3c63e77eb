/*
 * Base for presenters that collects their RxJava subscriptions in one CompositeSubscription and
 * builds shared error handlers. Subclasses add each subscription as it starts and call onDestroy
 * when the screen ends, which cancels all of them at once. Once the container is null, any later
 * subscription is cancelled as soon as it is added.
 */
package cn.com.telnevan.i.exam_gk.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.exam_gk.contract.BaseView;
import cn.com.telnevan.i.utils.RxBus;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 基础Presenter的辅助类
 */

public class BasePresenterHelp {
	
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	
	/*
	 * 以下两个方法是rxJava 取消订阅必须的。
	 * 1.当订阅开始时请调用 addCompositeSubscription 将订阅返回对象添加进管理容器中
	 * 2.当订阅结束时请调用 onDestroy 将该订阅取消
	 */
	protected void onDestroy() {
		if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
			mCompositeSubscription.unsubscribe();
			// A null container marks the helper as destroyed, which addCompositeSubscription
			// checks for.
			mCompositeSubscription = null;
		}
	}
	
	
	protected void addCompositeSubscription(Subscription subscription) {
		if (mCompositeSubscription != null && subscription != null) {
			mCompositeSubscription.add(subscription);
		} else {
			if (subscription != null && !subscription.isUnsubscribed()) {
				subscription.unsubscribe();
			}
		}
	}
	
	/**
	 * 统一处理请求出错时toast提示
	 */
	@NonNull
	protected Action1<Throwable> requestError(BaseView mView) {
		return requestError(mView, null);
	}
	
	/**
	 * 统一处理请求出错时toast提示，同时发送错误消息通知页面关闭使用
	 *
	 * @param errorTag 错误消息关联的tag值，若为null，暂不通知页面关闭
	 */
	@NonNull
	protected Action1<Throwable> requestError(BaseView mView, String errorTag) {
		return requestError(mView, errorTag, null);
	}
	
	@NonNull
	protected Action1<Throwable> requestError(BaseView mView, String errorTag, ErrorCallback callback) {
		// The callback runs first, even when mView is null; the handler then closes loading and
		// shows the throwable's message, or the generic load error string when the message is null
		// or empty.
		return throwable -> {
			if (callback != null) {
				callback.onError();
			}
			// Only exceptions other than IllegalStateException print a stack trace; the toast is
			// shown in either case.
			if (!(throwable instanceof IllegalStateException)) {
				throwable.printStackTrace();
			}
			if (mView == null) return;
			mView.closeLoading();
			if (!TextUtils.isEmpty(throwable.getMessage())) {
				mView.showToast(throwable.getMessage());
			} else {
				mView.showToast(R.string.load_error_msg);
			}
			// With a tag, a NetworkErrorEvent carrying that tag is posted on the RxBus for pages
			// listening for it; a null tag posts nothing.
			if (errorTag != null) {
				RxBus.getDefault().post(new NetworkErrorEvent(null, null, errorTag));
			}
		};
	}
	
	public interface ErrorCallback {
		void onError();
	}
	
	
}
