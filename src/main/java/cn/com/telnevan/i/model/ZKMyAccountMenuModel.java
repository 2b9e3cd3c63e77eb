/*
 * Builds the account menu once and caches it. Each entry is a tuple of title, icon resource, the
 * fixed value -1 and a target activity class. The three arrays are read in parallel by index.
 * onDestroy clears the cache, so the next call to loadMenuItems rebuilds the list.
 */
package cn.com.telnevan.i.model;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.account.order.OrderFormActivity;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.ThreeTuple;
import cn.com.telnevan.i.model.distribution.JoinDistributionModel;
import cn.com.telnevan.i.utils.FlavorUtils;

import java.util.ArrayList;
import java.util.List;

public class ZKMyAccountMenuModel extends BaseModel {
    /**
     * Stays null until loadMenuItems first runs, and becomes null again after onDestroy.
     */
    List<ThreeTuple<String, Integer, Class>> menus;
    String[] MenuItems = new String[]{"我的订单", "联系客服"};
    int[] iconMenuItems = new int[]{R.mipmap.ic_order_form, R.mipmap.ic_service};
    /**
     * The null in the second slot gives that entry no activity class.
     */
    Class[] classItems = new Class[]{OrderFormActivity.class, null};
    private JoinDistributionModel joinModel;

    @Override
    public void onDestroy() {
        if (menus != null) {
            menus.clear();
            menus = null;
        }
        // Passes destruction on to joinModel when one is set.
        if (joinModel != null)
            joinModel.onDestroy();
    }

    public List<ThreeTuple<String, Integer, Class>> loadMenuItems() {
        // Builds the list only on the first call; later calls return the same cached list.
        if (menus == null) {
            menus = new ArrayList<>();
            // For builds where isEdu is false, the three arrays are reset to the two-entry values
            // before the list is built.
            if (!FlavorUtils.isEdu()) {
                MenuItems = new String[]{"我的订单", "联系客服"};
                iconMenuItems = new int[]{R.mipmap.ic_order_form, R.mipmap.ic_service};
                classItems = new Class[]{OrderFormActivity.class, null};
            }
            // The count comes from MenuItems, so iconMenuItems and classItems must be at least as
            // long.
            for (int i = 0, count = MenuItems.length; i < count; i++) {
                menus.add(new ThreeTuple(MenuItems[i], iconMenuItems[i], -1, classItems[i]));
            }
        }
        return menus;
    }
}
