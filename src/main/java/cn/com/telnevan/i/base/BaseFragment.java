package cn.com.telnevan.i.base;

import android.view.View;

import cn.com.telnevan.i.event.NetworkErrorEvent;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.MultiStatusLayout;

import me.yokeyword.fragmentation.SupportFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Base of the app's fragments: toasts, the loading dialog, and network errors posted on the RxBus
 * for this screen.
 */
public class BaseFragment extends SupportFragment {

    /**
     * At most one subscription at a time; each setRxSubscription call replaces it.
     */
    private Subscription mRxSubscription;

    /**
     * Shows a short toast: an Integer is taken as a string resource, anything else as text.
     */
    public void showToast(Object msg) {
        // An Integer is taken as a resource id; null shows nothing.
        if (msg instanceof Integer) {
            ToastUtils.showToast(getContext(), (Integer) msg);
        } else if (msg != null) {
            ToastUtils.showToast(msg.toString());
        }
    }

    public void showLoading() {
        DialogUtils.showLoadingDialog(getContext());
    }

    public void closeLoading() {
        DialogUtils.disMissLoadingDialog();
    }

    /**
     * When the window draws under the status bar, makes room for it at the top of the given
     * toolbar container.
     */
    public void adapterToolbar(View view) {
        BaseActivity.offsetStatusBar(getActivity(), view);
    }

    /**
     * Routes the NetworkErrorEvents posted with eventType to networkError, with the layout that
     * shows this screen's states (may be null), until the fragment is destroyed.
     */
    public void setRxSubscription(final String eventType, final MultiStatusLayout multiStatusLayout) {
        // The previous subscription is dropped, so only the last eventType is routed.
        if (mRxSubscription != null) {
            mRxSubscription.unsubscribe();
        }
        mRxSubscription = RxBus.getDefault().toObserverable(NetworkErrorEvent.class)
                .filter(new Func1<NetworkErrorEvent, Boolean>() {
                    @Override
                    public Boolean call(NetworkErrorEvent event) {
                        // eventType must not be null; events whose eventType is null never match.
                        return eventType.equals(event.eventType);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetworkErrorEvent>() {
                    @Override
                    public void call(NetworkErrorEvent event) {
                        // Events that arrive after the fragment is detached are dropped.
                        if (isAdded()) {
                            networkError(event, multiStatusLayout);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error ends the subscription, and later events are no longer received.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * A request of this screen failed (event may be null): the layout shows its error state.
     */
    public void networkError(NetworkErrorEvent event, MultiStatusLayout multiStatusLayout) {
        if (multiStatusLayout != null) {
            multiStatusLayout.showError();
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribed before super.onDestroy, so no event reaches a destroyed fragment.
        if (mRxSubscription != null) {
            mRxSubscription.unsubscribe();
            mRxSubscription = null;
        }
        super.onDestroy();
    }
}
