/*
 * Keeps login details, school and course search history as key-value pairs in one private
 * SharedPreferences file, which each call fetches again through the application instance. Every
 * write opens its own editor and commits synchronously, so the value is on disk when the method
 * returns. Reads fall back to an empty string or zero when a key is absent. saveLoginInfo clears
 * the user keys before it writes the new name, password and token.
 */
package cn.com.telnevan.i.exam_gk.other;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.telnevan.i.base.BaseApplication;

public class EduSharedPreferences {
	//用户信息相关
	public static final String KEY_USER_NAME = "user_name";                       //用户名
	public static final String KEY_PASS_WORD = "pass_word";                       //密码
	public static final String KEY_NOTICE = "KEY_NOTICE";                       //用户消息通知动态
	public static final String KEY_TOKEN = "token";//用户令牌
	public static final String KEY_COURSE_SEARCH_HISTORY = "course_search_history";                       //搜索历史
	/**
	 * Name of the single preferences file that every method reads and writes; renaming it leaves
	 * values stored under the old name unreachable.
	 */
	private static final String FILE_NAME = "configure";
	
	// 所在学校相关
	public static final String KEY_SCHOOL = "school";
	public static final String KEY_PROVINCE = "province"; //对应省份
	
	//保存数据类型是String
	public static void saveValue(String strKey, String strValue) {
		SharedPreferences settings;
		settings = BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(strKey, strValue);
		// commit writes synchronously on the calling thread and returns a success flag, which is
		// ignored here.
		editor.commit();
	}
	
	//保存数据类型是int
	public static void saveValue(String strKey, int iValue) {
		SharedPreferences settings;
		settings = BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(strKey, iValue);
		editor.commit();
	}
	
	//获得保存数据类型是String的数据
	public static String getValue(String strKey) {
		SharedPreferences settings;
		settings = BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// A missing key yields an empty string, so getToken cannot tell an absent token from a
		// stored empty one; reading a key saved through the int overload throws
		// ClassCastException.
		return settings.getString(strKey, "");
	}
	
	//获得用户令牌
	public static String getToken() {
		return getValue(KEY_TOKEN);
	}
	
	//获得保存数据类型是int的数据
	public static int getValueInt(String strKey) {
		SharedPreferences settings;
		settings = BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// A missing key yields 0, which is indistinguishable from a stored zero.
		return settings.getInt(strKey, 0);
	}
	
	//保存用户数据
	public static void saveLoginInfo(String name, String pass, String token) {
		// Clearing first also drops the school and the course search history, so each login starts
		// without them, while the notice and province keys are kept; clearUser and the three saves
		// commit four separate times.
		clearUser();
		saveValue(KEY_USER_NAME, name);
		saveValue(KEY_PASS_WORD, pass);
		saveValue(KEY_TOKEN, token);
	}
	
	/**
	 * Removes every key in the file, including notice and province, unlike clearUser, which
	 * removes only the five user-related keys.
	 */
	public static void clear() {
		SharedPreferences settings;
		settings = BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
	}
	
	//清除用户数据
	public static void clearUser() {
		SharedPreferences settings;
		settings = BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(KEY_USER_NAME);
		editor.remove(KEY_PASS_WORD);
		editor.remove(KEY_SCHOOL);
		editor.remove(KEY_TOKEN);
		editor.remove(KEY_COURSE_SEARCH_HISTORY);
		editor.commit();
	}
	
	//根据key清除
	public static void clearForKey(String strKey) {
		SharedPreferences settings;
		settings = BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(strKey);
		editor.commit();
	}
	
	/**
	 * Performs the same single-key removal and commit as clearForKey.
	 */
	public static void remove(String strKey) {
		SharedPreferences settings;
		settings = BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(strKey);
		editor.commit();
	}
	
}
