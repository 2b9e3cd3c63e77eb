package cn.com.telnevan.i.event;

/**
 * Posted when a news channel is picked in the channel editor; carries its position.
 */
public class InformationChannelSelectedEvent {
    public int position;

    public InformationChannelSelectedEvent(int position) {
        this.position = position;
    }
}
