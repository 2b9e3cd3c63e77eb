/*
 * Builds the fixed entries of the account menu, each pairing a title, an icon resource and the
 * activity to open. The list is created on the first loadMenuItems call and reused after that,
 * until onDestroy clears it.
 */
package cn.com.telnevan.i.model.zk;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.account.DiscountActivity;
import cn.com.telnevan.i.activity.account.order.OrderFormActivity;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.ThreeTuple;

import java.util.ArrayList;
import java.util.List;

public class ZKMyAccountMenuModel extends BaseModel {
    /**
     * These three arrays are parallel: index i of each describes the same entry, so they must keep
     * the same length and order.
     */
    String[] MenuItems = new String[]{"我的订单", "优惠券", "联系客服", "我的反馈"};
    int[] iconMenuItems = new int[]{R.mipmap.ic_order_form, R.mipmap.ic_ticket, R.mipmap.ic_service, R.mipmap.ic_my_feedback};
    /**
     * The contact-service and feedback entries carry null here, so they have no activity.
     */
    Class[] classItems = new Class[]{OrderFormActivity.class, DiscountActivity.class,null,null};

    List<ThreeTuple<String, Integer, Class>> menus;

    @Override
    public void onDestroy() {
        if (menus != null) {
            menus.clear();
            menus = null;
        }
    }

    public List<ThreeTuple<String, Integer, Class>> loadMenuItems() {
        if (menus == null) {
            menus = new ArrayList<>();
            int count = MenuItems.length;
            for (int i = 0; i < count; i++) {
                // -1 is passed as the tuple's third value for every entry.
                menus.add(new ThreeTuple<>(MenuItems[i], iconMenuItems[i], -1, classItems[i]));
            }
        }
        return menus;
    }
}
