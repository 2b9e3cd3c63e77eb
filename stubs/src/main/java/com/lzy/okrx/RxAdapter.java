// Stand-in for OkRx 0.1.x (com.lzy.okrx), written from this app's calls.
package com.lzy.okrx;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Makes a request an Observable that emits the converted result once. The request runs on
 * Schedulers.io() when subscribed; unsubscribing cancels it.
 */
public class RxAdapter<T> implements CallAdapter<Observable<T>> {

    public static <T> RxAdapter<T> create() {
        return new RxAdapter<>();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> Observable<T> adapt(final Call<R> call) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        call.cancel();
                    }
                }));
                T result;
                try {
                    result = (T) call.execute();
                } catch (Throwable e) {
                    if (!subscriber.isUnsubscribed()) subscriber.onError(e);
                    return;
                }
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
