/*
 * Keeps the home screen's current subject and the user's followed subjects in EduSharedPreferences
 * under two fixed keys, through static read and write methods. Every getter reads from storage
 * again rather than holding a copy.
 */
package cn.com.telnevan.i.utils;

import cn.com.telnevan.i.bean.zk.ZKSubjectInfoBean;

import java.util.List;

/**
 * 存储数据工具类
 */

public class CatcheUtils {

    private static final String CHECKED_SUBJECT = "CHECKED_SUBJECT";

    private static final String KEY_NOW_SUBJECT = "KEY_NOW_SUBJECT";

    //获取首页当前科目
    public static ZKSubjectInfoBean.SubjectMap.Public getCurrentSubject(){
        return (ZKSubjectInfoBean.SubjectMap.Public) EduSharedPreferences.getObject(KEY_NOW_SUBJECT);
    }

    //获取首页当前科目 名
    public static String getCurrentSubjectName(){
        // Reads the stored subject up to three times; a missing subject and a null name both give
        // an empty string.
        return getCurrentSubject() == null ? "" : getCurrentSubject().name == null ? "" : getCurrentSubject().name;
    }

    //获取首页当前科目 id
    public static String getCurrentSubjectID(){
        // A missing subject gives an empty string, but a stored subject whose id is null returns
        // null.
        return getCurrentSubject() == null ? "" : getCurrentSubject().id;
    }

    //更新首页当前科目
    public static void updateCurrentSubject(ZKSubjectInfoBean.SubjectMap.Public subject){
         EduSharedPreferences.putObject(KEY_NOW_SUBJECT,subject);
    }

    //获取用户关注的科目
    public static List<ZKSubjectInfoBean.SubjectMap.Public> getCheckedSubjectList(){
        return EduSharedPreferences.getList(CHECKED_SUBJECT);
    }

    //更新用户关注的科目
    public static void updateCheckedSubjectList(List<ZKSubjectInfoBean.SubjectMap.Public> list){
        EduSharedPreferences.putList(CHECKED_SUBJECT,list);
    }
}
