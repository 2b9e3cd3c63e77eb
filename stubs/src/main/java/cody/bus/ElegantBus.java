// Stand-in for ElegantBus (cody.bus, JitPack codyer/ElegantBus), written from this app's calls: an in-process bus keyed by event name.
package cody.bus;

import java.util.HashMap;
import java.util.Map;

/**
 * One {@link LiveDataWrapper} per event name, shared by everyone in this process.
 */
public class ElegantBus {

    private static final Map<String, LiveDataWrapper<Object>> sBuses = new HashMap<>();

    public static synchronized LiveDataWrapper<Object> getDefault(String eventName) {
        LiveDataWrapper<Object> bus = sBuses.get(eventName);
        if (bus == null) {
            bus = new LiveDataWrapper<>();
            sBuses.put(eventName, bus);
        }
        return bus;
    }
}
