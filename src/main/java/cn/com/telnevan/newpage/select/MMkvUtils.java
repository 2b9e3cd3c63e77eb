package cn.com.telnevan.newpage.select;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.newpage.select.bean.NewProvinceBean;
import cn.com.telnevan.newpage.select.bean.PlanBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The user's choice of province, college, study plan and subject, kept in SharedPreferences (the
 * name is from the MMKV store it replaces). The pickers write it with the set methods; the course
 * lists read it.
 */
public class MMkvUtils {

    private static final String PREFERENCES_NAME = "mmkv_select";
    private static final String KEY_PROVINCE = "province";
    private static final String KEY_COLLEGE = "college";
    private static final String KEY_CURRENT_PLAN_ID = "current_plan_id";
    private static final String KEY_CURRENT_SUBJECT_ID = "current_subject_id";
    private static final String KEY_CURRENT_COS_ID = "current_cos_id";

    private static SharedPreferences getPreferences() {
        return BaseApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stored as {"proId":..,"proName":..}; Province is an inner class, so it is rebuilt by hand.
     */
    public static void setProvince(NewProvinceBean.Province province) {
        if (province == null) {
            // Removing the key, rather than storing empty JSON, makes getProvince return null
            // again.
            getPreferences().edit().remove(KEY_PROVINCE).apply();
            return;
        }
        JSONObject object = new JSONObject();
        object.put("proId", province.proId);
        object.put("proName", province.proName);
        // apply() writes to disk in the background, but later reads through the same
        // SharedPreferences see the new value at once.
        getPreferences().edit().putString(KEY_PROVINCE, object.toJSONString()).apply();
    }

    /**
     * The chosen province, or null before one is chosen.
     */
    public static NewProvinceBean.Province getProvince() {
        String text = getPreferences().getString(KEY_PROVINCE, null);
        if (text == null) {
            return null;
        }
        JSONObject object = JSON.parseObject(text);
        // Province is an inner class, so it needs an enclosing NewProvinceBean instance to be
        // created.
        NewProvinceBean.Province province = new NewProvinceBean().new Province();
        province.proId = object.getString("proId");
        province.proName = object.getString("proName");
        return province;
    }

    public static void setCollege(PlanBean.SchoolBean college) {
        if (college == null) {
            getPreferences().edit().remove(KEY_COLLEGE).apply();
        } else {
            getPreferences().edit().putString(KEY_COLLEGE, JSON.toJSONString(college)).apply();
        }
    }

    /**
     * The chosen college, or null before one is chosen.
     */
    public static PlanBean.SchoolBean getCollege() {
        String text = getPreferences().getString(KEY_COLLEGE, null);
        return text == null ? null : JSON.parseObject(text, PlanBean.SchoolBean.class);
    }

    public static void setCurrentPlanID(String planId) {
        // With SharedPreferences, putString with a null value removes the key, so a null planId
        // reads back as "" from getCurrentPlanID.
        getPreferences().edit().putString(KEY_CURRENT_PLAN_ID, planId).apply();
    }

    /**
     * 备考周期id, or "" before one is chosen.
     */
    public static String getCurrentPlanID() {
        // SelectProvinceActivity.save stores "" when no plan is chosen, so "" means "none" whether
        // it was stored or never set.
        return getPreferences().getString(KEY_CURRENT_PLAN_ID, "");
    }

    public static void setCurrentSubjectID(String subjectId) {
        getPreferences().edit().putString(KEY_CURRENT_SUBJECT_ID, subjectId).apply();
    }

    /**
     * 当前备考科目 (class grade) id, or "" before one is chosen.
     */
    public static String getCurrentSubjectID() {
        return getPreferences().getString(KEY_CURRENT_SUBJECT_ID, "");
    }

    public static void setCurrentCosID(String cosId) {
        getPreferences().edit().putString(KEY_CURRENT_COS_ID, cosId).apply();
    }

    /**
     * 当前课程 id, or "" before one is chosen.
     */
    public static String getCurrentCosID() {
        return getPreferences().getString(KEY_CURRENT_COS_ID, "");
    }
}
