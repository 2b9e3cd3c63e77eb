package cn.com.telnevan.i.bean.my_study.cws;

import cn.com.telnevan.i.base.BaseBean;

import java.io.Serializable;

/**
 * Where a video can be played from.
 */
public class VideoInfo extends BaseBean {
    /**
     * Choose the address by protocol before playing; a value other than 2, 16 or 32 has no field
     * listed.
     */
    public UrlBean url;

    /**
     * protocol 2 http/hls (defaultHost/url?token), 16 CC (url), 32 Aliyun (aLiUrl).
     */
    public static class UrlBean implements Serializable {
        public int protocol;
        public String defaultHost;
        public String url;
        public String token;
        public String aLiUrl;
    }
}
