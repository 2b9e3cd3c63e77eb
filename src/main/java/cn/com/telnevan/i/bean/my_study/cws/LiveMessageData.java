package cn.com.telnevan.i.bean.my_study.cws;

import java.io.Serializable;

/**
 * One chat message of a live lesson; handed on as a whole.
 */
public class LiveMessageData implements Serializable {
}
