package cn.com.telnevan.i.event;

import okhttp3.Response;

/**
 * A failed request. eventType names the screen that should show the error, eventSubType the part
 * of it (for screens with several requests). response and e may be null.
 */
public class NetworkErrorEvent {
    public Response response;
    public Exception e;
    public String eventType;
    public String eventSubType;

    public NetworkErrorEvent(Response response, Exception e, String eventType) {
        this.response = response;
        this.e = e;
        this.eventType = eventType;
    }

    public NetworkErrorEvent(Response response, Exception e, String eventType, String eventSubType) {
        this(response, e, eventType);
        this.eventSubType = eventSubType;
    }
}
