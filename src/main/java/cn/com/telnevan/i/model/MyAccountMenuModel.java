/*
 * Builds the account screen's menu sections as lists of ThreeTuple entries, each built from a
 * label, an icon resource, a further int and an activity class. Parallel arrays hold the labels,
 * icons and targets by index. Each load method builds its list on the first call, caches it in a
 * field and returns the same list afterwards. One build flavor swaps in a shorter main menu.
 * Distribution actions go to a JoinDistributionModel that is created on first use and also shut
 * down by onDestroy.
 */
package cn.com.telnevan.i.model;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.account.BalanceActivity;
import cn.com.telnevan.i.activity.account.DiscountActivity;
import cn.com.telnevan.i.activity.account.LearnCardActivity;
import cn.com.telnevan.i.activity.account.SettingActivity;
import cn.com.telnevan.i.activity.account.distribution.MyDistributionBusinessCardActivity;
import cn.com.telnevan.i.activity.account.distribution.MyDistributionIncomeActivity;
import cn.com.telnevan.i.activity.account.distribution.MyDistributionTeamActivity;
import cn.com.telnevan.i.activity.account.order.OrderFormActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseModel;
import cn.com.telnevan.i.bean.ThreeTuple;
import cn.com.telnevan.i.bean.my_account.distribution.SuperiorInfo;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.model.distribution.JoinDistributionModel;
import cn.com.telnevan.i.utils.FlavorUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAccountMenuModel extends BaseModel {
    /**
     * Each label array is read by index against its icon and class arrays. Entries must stay in
     * the same order, and a label array must be no longer than its partners.
     */
    String [] MenuItems = {"我的订单","学习卡","优惠券","账户余额"};
    String [] MenuItems_set = {"客服热线","咨询老师","设置"};
    String [] MenuItems_xx = {"题库","课程","专业"};
    String [] MenuItems_fw = {"报考入口","准考证打印","成绩查询","专业计划"};

    int[] iconMenuItems = {R.mipmap.ic_order_form,R.mipmap.ic_open_course,R.mipmap.ic_ticket,R.mipmap.ic_balance};
    int[] iconMenuItems_set = {R.mipmap.ic_service,R.mipmap.ic_wechat,R.mipmap.ic_set_new};
    int[] iconMenuItems_xx = {R.mipmap.new_my_tk,R.mipmap.new_my_kc,R.mipmap.new_my_zy};
    int[] iconMenuItems_fw = {R.mipmap.new_my_bkrk,R.mipmap.new_my_zkzdy,R.mipmap.new_my_cjcx,R.mipmap.new_my_zyjh};
    /**
     * A null class marks an entry with no activity to launch.
     */
    Class[] classItems = {OrderFormActivity.class, LearnCardActivity.class, DiscountActivity.class, BalanceActivity.class,null};
    Class[] classItems_set = {null, null, SettingActivity.class};

    int[] distribution = {R.string.my_invite_code,R.string.my_income,R.string.my_team};
    int[] iconDistribution = {R.mipmap.ic_business_card,R.mipmap.ic_my_income,R.mipmap.ic_my_team};
    /**
     * Gray icons fill the third constructor argument for distribution entries, where the other
     * sections pass -1.
     */
    int[] iconDistributionGray = {R.mipmap.ic_business_card_gray,R.mipmap.ic_my_income_gray,R.mipmap.ic_my_team_gray};
    Class[] classDistribution = {MyDistributionBusinessCardActivity.class, MyDistributionIncomeActivity.class, MyDistributionTeamActivity.class};

    List<ThreeTuple<String,Integer,Class>> menus;
    List<ThreeTuple<String,Integer,Class>> menus_set;
    List<ThreeTuple<String,Integer,Class>> menus_xx;
    List<ThreeTuple<String,Integer,Class>> menus_fw;
    List<ThreeTuple<String,Integer,Class>> distributionMenus;

    /**
     * A cached list is returned as is, so it is built only once until onDestroy clears it.
     */
    public List<ThreeTuple<String,Integer,Class>> loadMenuItems() {
        if (menus == null){
            menus = new ArrayList<>();
            // In the ZK flavor the arrays are replaced before the first build, so the list gets
            // three entries. The loop follows the label array's length.
            if (FlavorUtils.isZK()){
                MenuItems = new String[]{"我的订单","优惠券","联系客服"};
                iconMenuItems = new int[]{R.mipmap.ic_order_form,R.mipmap.ic_ticket,R.mipmap.ic_service, -1, -1};
                classItems = new Class[]{OrderFormActivity.class,DiscountActivity.class,null, null, null};
            }
            for (int i = 0; i < MenuItems.length; i++) {
                // -1 is passed where distribution entries pass a gray icon.
                menus.add(new ThreeTuple(MenuItems[i],iconMenuItems[i],-1,classItems[i]));
            }
        }
        return menus;
    }

    public List<ThreeTuple<String,Integer,Class>> loadMenuItems_set() {
        if (menus_set == null){
            menus_set = new ArrayList<>();
            for (int i = 0; i < MenuItems_set.length; i++) {
                menus_set.add(new ThreeTuple(MenuItems_set[i],iconMenuItems_set[i],-1,classItems_set[i]));
            }
        }
        return menus_set;
    }

    public List<ThreeTuple<String,Integer,Class>> loadMenuItems_xx() {
        if (menus_xx == null){
            menus_xx = new ArrayList<>();
            for (int i = 0; i < MenuItems_xx.length; i++) {
                // The learning and service sections pass a null target class for every entry.
                menus_xx.add(new ThreeTuple(MenuItems_xx[i],iconMenuItems_xx[i],-1,null));
            }
        }
        return menus_xx;
    }

    public List<ThreeTuple<String,Integer,Class>> loadMenuItems_fw() {
        if (menus_fw == null){
            menus_fw = new ArrayList<>();
            for (int i = 0; i < MenuItems_fw.length; i++) {
                menus_fw.add(new ThreeTuple(MenuItems_fw[i],iconMenuItems_fw[i],-1,null));
            }
        }
        return menus_fw;
    }

    public List<ThreeTuple<String,Integer,Class>> loadDistribution() {
        if (distributionMenus == null) {
            distributionMenus = new ArrayList<>();
            for (int i = 0; i < distribution.length; i++) {
                // Labels are resolved from string resources through the application instance when
                // the list is built.
                distributionMenus.add(new ThreeTuple(BaseApplication.getInstance().getString(distribution[i]),iconDistribution[i],iconDistributionGray[i],classDistribution[i]));
            }
        }
        return distributionMenus;
    }

    @Override
    public void onDestroy() {
        // Clearing and nulling a cached list means a later load call rebuilds it from the arrays.
        if (distributionMenus != null) {
            distributionMenus.clear();
            distributionMenus = null;
        }
        if (menus != null) {
            menus.clear();
            menus = null;
        }

        // The join model is created only by the distribution calls below, so it may still be null
        // here.
        if (joinModel != null) {
            joinModel.onDestroy();
        }
    }

    private JoinDistributionModel joinModel;
    /**
     * Both distribution calls share one JoinDistributionModel, created on first use and reused
     * afterwards.
     */
    public void JoinDistribution(String code,LoadObjectListener listener) {
        if (joinModel == null) {
            joinModel = new JoinDistributionModel();
        }
        joinModel.joinDistribution(code,listener);
    }

    public void showSuperiorInfo(String ReferralID, LoadObjectListener<SuperiorInfo> listener){
        if (joinModel == null) {
            joinModel = new JoinDistributionModel();
        }
        joinModel.showSuperiorInfo(ReferralID,listener);
    }
}
