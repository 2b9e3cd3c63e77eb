package cn.com.telnevan.i.utils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * App-wide event bus on RxJava 1. Events posted go to every current subscriber of their type.
 * Subscriptions are kept under a key (a screen, or a string such as a class name plus a page) so
 * that unSubscribe(key) releases all of them together.
 */
public class RxBus {

    /**
     * volatile makes the double-checked lock below publish a fully built instance.
     */
    private static volatile RxBus mDefaultInstance;
    private final Subject<Object, Object> mBus;
    private final Map<Object, CompositeSubscription> mSubscriptionMap = new HashMap<>();

    private RxBus() {
        // Serialized so post may be called from several threads at once. A PublishSubject replays
        // nothing, so subscribers only see events posted after they subscribe.
        mBus = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getDefault() {
        if (mDefaultInstance == null) {
            synchronized (RxBus.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new RxBus();
                }
            }
        }
        return mDefaultInstance;
    }

    /**
     * 发送事件
     */
    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * Events of the given type, delivered on the posting thread.
     */
    public <T> Observable<T> toObserverable(Class<T> eventType) {
        // ofType also passes instances of subclasses of eventType.
        return mBus.ofType(eventType);
    }

    /**
     * Keeps the subscription under the key until unSubscribe(key).
     */
    public synchronized void addSubscription(Object key, Subscription subscription) {
        // Keys compare with equals, so two equal strings share one group.
        CompositeSubscription composite = mSubscriptionMap.get(key);
        if (composite == null) {
            composite = new CompositeSubscription();
            mSubscriptionMap.put(key, composite);
        }
        composite.add(subscription);
    }

    /**
     * Unsubscribes and forgets every subscription kept under the key; an unknown key does nothing.
     */
    public synchronized void unSubscribe(Object key) {
        // Removed before unsubscribing, so a later add under this key starts a fresh group.
        CompositeSubscription composite = mSubscriptionMap.remove(key);
        if (composite != null) {
            composite.unsubscribe();
        }
    }
}
