package cn.com.telnevan.i.bean;

import java.io.Serializable;

/**
 * A news channel: its tab name and the url of its articles.
 */
public class ChannelEntity implements Serializable {
    public String name;
    public String url;
}
