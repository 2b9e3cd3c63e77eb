// Stand-in for ElegantBus (cody.bus), written from this app's calls: the observer handed to LiveDataWrapper.observe.
package cody.bus;

import androidx.annotation.Nullable;

public abstract class ObserverWrapper<T> {

    /**
     * Called on the main thread with each value posted after this observer was added, while its
     * owner is at least started.
     */
    public abstract void onChanged(@Nullable T value);
}
