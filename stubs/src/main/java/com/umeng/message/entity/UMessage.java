// Stand-in for UMeng Push 6.4+ (com.umeng.message), written from this app's calls: a pushed message and its raw JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    private final JSONObject mRaw;

    public UMessage(JSONObject raw) {
        mRaw = raw;
    }

    public JSONObject getRaw() {
        return mRaw;
    }
}
