// Stand-in for UMeng Push 6.4+ (com.umeng.message), written from this app's calls.
package com.umeng.message.api;

public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
