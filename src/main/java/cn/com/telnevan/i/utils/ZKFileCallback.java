/*
 * Abstract OkGo FileCallback that saves downloads under the "zk" path from SDCardUtils, passing
 * null as the file name.
 */
package cn.com.telnevan.i.utils;

import cn.com.telnevan.i.base.BaseApplication;

import com.lzy.okgo.callback.FileCallback;

public abstract class ZKFileCallback extends FileCallback {
  public ZKFileCallback() {
    super(SDCardUtils.SDPath(BaseApplication.getInstance().getApplicationContext(),"zk"),null);
  }
}
