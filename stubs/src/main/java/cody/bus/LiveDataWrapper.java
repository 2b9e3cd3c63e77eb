// Stand-in for ElegantBus (cody.bus), written from this app's calls: the event channel returned by ElegantBus.getDefault, built on androidx LiveData.
package cody.bus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class LiveDataWrapper<T> {

    private final MutableLiveData<Event<T>> mLiveData = new MutableLiveData<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Number of values set so far; only touched on the main thread.
     */
    private int mVersion;

    /**
     * Observers are removed when the owner is destroyed and only hear values posted after they
     * were added (not sticky). Must be called on the main thread.
     */
    public void observe(LifecycleOwner owner, final ObserverWrapper<T> observer) {
        final int since = mVersion;
        mLiveData.observe(owner, new Observer<Event<T>>() {
            @Override
            public void onChanged(Event<T> event) {
                if (event.version > since) {
                    observer.onChanged(event.value);
                }
            }
        });
    }

    /**
     * May be called from any thread; observers are called on the main thread.
     */
    public void post(final T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            set(value);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    set(value);
                }
            });
        }
    }

    private void set(T value) {
        mVersion++;
        mLiveData.setValue(new Event<>(mVersion, value));
    }

    private static class Event<T> {
        final int version;
        final T value;

        Event(int version, T value) {
            this.version = version;
            this.value = value;
        }
    }
}
