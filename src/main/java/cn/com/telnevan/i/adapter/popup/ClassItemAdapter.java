/*
 * Adapter for a popup list of class grade options, each row a check box with the item title, an
 * optional activity tag and a selection mark. A mode fixed at construction decides what selects a
 * row: single choice uses the position in checkIndex, and multiple choice uses each item's own
 * check flag. Taps go through checkItem, which refreshes only the affected rows, and convert
 * restyles each row from that state. The check list and money totals read only the check flags.
 */
package cn.com.telnevan.i.adapter.popup;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.bean.products.ProductNew;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Des 课程辅导班、网络课 item
 */
public class ClassItemAdapter extends BaseQuickAdapter<ProductNew.ClassGradeItem, BaseViewHolder> {

    /**
     * Selected row position in single mode, starting at the first row. Assigning it directly
     * redraws nothing, so callers should go through singleCheck.
     */
    public int checkIndex = 0;
    /**
     * true:单选方式
     * false:多选方式
     */
    public boolean singleCheck = true;

    /**
     * The singleCheck argument replaces the field's default of true.
     */
    public ClassItemAdapter(@Nullable List<ProductNew.ClassGradeItem> data,boolean singleCheck) {
        super(R.layout.item_class_select, data);
        this.singleCheck = singleCheck;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductNew.ClassGradeItem item) {

        CheckBox textView = helper.getView(R.id.cb);
        textView.setText(item.title);

        // isActive 0 hides the tag view, and any other value shows it with activeTypeName;
        // setGone(id, true) makes the view visible.
        if (item.isActive == 0) {
            helper.setGone(R.id.tv,false);
        }else{
            helper.setGone(R.id.tv,true).setText(R.id.tv,item.activeTypeName);
        }

        // Both modes apply the same selected style (checked box, F54030 text, iv mark shown); they
        // differ only in what decides selection.
        if (singleCheck) {
            if (helper.getAdapterPosition() == checkIndex) {
                textView.setChecked(true);
                textView.setTextColor(mContext.getResources().getColor(R.color.F54030));
                helper.setGone(R.id.iv, true);
            } else {
                textView.setChecked(false);
                textView.setTextColor(mContext.getResources().getColor(R.color.FF515A6E));
                helper.setGone(R.id.iv, false);
            }
        }else{
            if (item.check) {
                textView.setChecked(true);
                textView.setTextColor(mContext.getResources().getColor(R.color.F54030));
                helper.setGone(R.id.iv, true);
            } else {
                textView.setChecked(false);
                textView.setTextColor(mContext.getResources().getColor(R.color.FF515A6E));
                helper.setGone(R.id.iv, false);
            }
        }


    }

    /**
     * Routes a tap to the handler for the mode chosen at construction.
     */
    public void checkItem(int position){
        if (singleCheck) {
            singleCheck(position);
        }else{
            multipleCheck(position);
        }
    }


    public void singleCheck(int position){
        // The old row is refreshed before checkIndex moves so it redraws unchecked. Example: with
        // checkIndex 0, singleCheck(3) refreshes rows 0 and 3, and row 0 then fails the checkIndex
        // test.
        notifyItemChanged(checkIndex);
        checkIndex = position;
        notifyItemChanged(checkIndex);
    }

    public void singleCheckById(String Id) {
        // Local counter that shadows the field and tracks the loop position. Items with a null Id
        // never match, and if nothing matches the selection stays as it was.
        int checkIndex = 0;
        List<ProductNew.ClassGradeItem> data = getData();
        for (ProductNew.ClassGradeItem item : data) {
            if (item.Id != null && item.Id.equals(Id)){
                singleCheck(checkIndex);
                return;
            }
            checkIndex ++;
        }
    }

    public void multipleCheck(int position){
        ProductNew.ClassGradeItem item = getItem(position);
        // Toggles the flag in place, then setData puts the item back at the same position so its
        // row is redrawn.
        item.check = !item.check;
        setData(position,item);
    }

    /**
     * Des 获取选择的项目列表
     * @return 数据
     */
    public List<ProductNew.ClassGradeItem> getCheckList(){
        // Builds a new list in data order. In single mode it holds only items whose check flag is
        // already set, not the checkIndex row.
        List<ProductNew.ClassGradeItem> classGradeItems = new ArrayList<>();
        for (ProductNew.ClassGradeItem item : getData()) {
            if (item.check) {
                classGradeItems.add(item);
            }
        }
        return classGradeItems;
    }

    /**
     * Des 获取选择项目的共计钱数
     * @return 总钱数
     */
    public float getCheckMoney(){
        float money = 0;
        for (ProductNew.ClassGradeItem item : getData()) {
            if (item.check) {
                money += item.price;
            }
        }
        // The first item's service value is added once, whatever is checked. Example: checked
        // prices 100 and 50 with a first-item service of 20 give 170.
        money = money +  getItem(0).service;
        return money;
    }

    /**
     * Des 获取选择项目的共计钱数
     * @return 总钱数
     */
    public float getCheckMoneyOld(){
        // Sums oldPrice of the checked items; unlike getCheckMoney, no service amount is added.
        float money = 0;
        for (ProductNew.ClassGradeItem item : getData()) {
            if (item.check) {
                money += item.oldPrice;
            }
        }
        return money;
    }
}
