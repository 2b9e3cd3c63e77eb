/*
 * Around advice for methods marked @OnLogin: when the user is logged in the method runs as usual,
 * otherwise its body is skipped, null is returned in its place and the login screen opens.
 */
package cn.com.telnevan.i.annotation;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.com.telnevan.i.activity.LoginOrRegisterActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.login.LoginUtil;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * @OnLogin 的实现:方法执行前检查登录状态,未登录时改为打开登录页。
 */
@Aspect
public class OnLoginAspect {

    @Around("execution(@cn.com.telnevan.i.annotation.OnLogin * *(..))")
    public Object checkLogin(ProceedingJoinPoint joinPoint) throws Throwable {
        if (LoginUtil.isLogin()) {
            return joinPoint.proceed();
        }
        Object target = joinPoint.getThis();
        // The starting context is the fragment's activity, or the target when it is a Context;
        // static methods and other objects give null.
        Context context = target instanceof Fragment ? ((Fragment) target).getActivity()
                : target instanceof Context ? (Context) target : null;
        Intent intent = new Intent(context != null ? context : BaseApplication.getInstance(), LoginOrRegisterActivity.class);
        if (context == null) {
            // Starting an activity from the application context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getInstance().startActivity(intent);
        } else {
            context.startActivity(intent);
        }
        return null;
    }
}
