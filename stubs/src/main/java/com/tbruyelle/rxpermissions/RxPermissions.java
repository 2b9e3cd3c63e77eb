// Stand-in for RxPermissions 0.8.x (com.tbruyelle.rxpermissions, RxJava 1), written from this app's calls: answers from ContextCompat.checkSelfPermission, without asking the user.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Callable;

import rx.Observable;

public class RxPermissions {

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        Context app = context.getApplicationContext();
        return new RxPermissions(app != null ? app : context);
    }

    /**
     * Emits true when every permission is already granted, false otherwise; checked at subscribe
     * time.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
