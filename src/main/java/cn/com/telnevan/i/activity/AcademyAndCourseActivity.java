/*
 * Converts the product's classes and colleges passed in the intent into a ProductNew that
 * SelectClassPopupView can show, opens that popup at once, and turns the popup's choice back into
 * Classes and Colleges for the caller. onCreate builds the ProductNew and keeps allClasses and
 * collegesList as fields, because onSelect maps the popup's string ids back to those objects. The
 * screen has no layout of its own and lives only as long as the popup, since dismissing the popup
 * finishes it; the result onSelect sets is what the caller receives.
 */
package cn.com.telnevan.i.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.products.Classes;
import cn.com.telnevan.i.bean.products.Colleges;
import cn.com.telnevan.i.bean.products.CollegesBean;
import cn.com.telnevan.i.bean.products.ProductNew;
import cn.com.telnevan.i.view.popup.SelectClassPopupView;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择院校和课程
 * <p>
 * Started for a result by the product page with the product's classes ("class"), the classes and
 * college chosen so far ("classes", "colleges") and its colleges ("data", may be null). The choice
 * is made in SelectClassPopupView (colleges as its first list, classes as the second, several at
 * a time); confirming returns "colleges", "classes" and their total "money", closing returns
 * nothing.
 */
public class AcademyAndCourseActivity extends BaseActivity {

    /**
     * Kept for onSelect, which matches the popup's chosen ids back to these objects; it is
     * non-empty after onCreate, or the activity has already finished.
     */
    private ArrayList<Classes> allClasses;
    /**
     * Colleges from the "data" extra, reordered in step with productNew.areas; null when no
     * CollegesBean was passed.
     */
    private List<Colleges> collegesList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        allClasses = (ArrayList<Classes>) intent.getSerializableExtra("class");
        ArrayList<Classes> choiceClasses = (ArrayList<Classes>) intent.getSerializableExtra("classes");
        Colleges choiceColleges = (Colleges) intent.getSerializableExtra("colleges");
        CollegesBean collegesBean = (CollegesBean) intent.getSerializableExtra("data");
        if (collegesBean != null) {
            // The colleges may sit in either field of the bean; colleges wins when both are set.
            collegesList = collegesBean.colleges != null ? collegesBean.colleges : collegesBean.Data;
        }

        // With nothing to choose, the popup is never built and no result is set, so the caller
        // gets RESULT_CANCELED.
        if (allClasses == null || allClasses.isEmpty()) {
            showToast("暂无可选课程");
            finish();
            return;
        }

        ProductNew productNew = new ProductNew();
        // type 3: classes are checked one by one and their prices summed
        productNew.type = 3;
        productNew.classGrade = new ArrayList<>();
        for (Classes classes : allClasses) {
            ProductNew.ClassGradeItem item = new ProductNew.ClassGradeItem();
            item.Id = String.valueOf(classes.getId());
            item.title = classes.getClassName();
            item.code = classes.getCode();
            item.price = classes.getPrice();
            // oldPrice is given the current price, as a class carries only one price.
            item.oldPrice = classes.getPrice();
            // Pre-checks the classes the caller had chosen, matched by id; a null choice list
            // checks none.
            item.check = contains(choiceClasses, classes.getId());
            productNew.classGrade.add(item);
        }
        if (collegesList != null && !collegesList.isEmpty()) {
            productNew.areas = new ArrayList<>();
            for (Colleges colleges : collegesList) {
                ProductNew.AreaItem area = new ProductNew.AreaItem();
                // Ids become strings here and onSelect compares them as strings, e.g. cid 12
                // becomes "12".
                area.areaId = String.valueOf(colleges.cid);
                area.areaName = colleges.name;
                area.SchoolId = colleges.schoolId;
                productNew.areas.add(area);
            }
            // the college chosen before comes first, so it is the one checked
            if (choiceColleges != null) {
                // Index i is the same in both lists because areas was built from collegesList in
                // order; both lists are moved together to keep that true.
                for (int i = 0; i < collegesList.size(); i++) {
                    if (collegesList.get(i).cid == choiceColleges.cid) {
                        // remove(i) then add(0, …) is a move: with the chosen college at index 2,
                        // [A,B,C] becomes [C,A,B].
                        productNew.areas.add(0, productNew.areas.remove(i));
                        collegesList.add(0, collegesList.remove(i));
                        break;
                    }
                }
            }
        }

        SelectClassPopupView popupView = new SelectClassPopupView(this, productNew, collegesBean) {
            @Override
            protected void onDismiss() {
                super.onDismiss();
                // Closing the popup, by confirming or cancelling, ends this screen.
                finish();
            }
        };
        popupView.setOnSelectListener(this::onSelect);
        new XPopup.Builder(this)
                .autoOpenSoftInput(false)
                .asCustom(popupView)
                .show();
    }

    /**
     * Each chosen item's Id is looked up in allClasses and the area in collegesList, keeping the
     * popup's order of items. This sets RESULT_OK but does not finish; the dismiss override does
     * that.
     */
    private void onSelect(ProductNew.AreaItem area, List<ProductNew.ClassGradeItem> classList, String price, String priceOld) {
        ArrayList<Classes> classes = new ArrayList<>();
        if (classList != null) {
            for (ProductNew.ClassGradeItem item : classList) {
                for (Classes c : allClasses) {
                    if (item.Id.equals(String.valueOf(c.getId()))) {
                        classes.add(c);
                    }
                }
            }
        }
        // Stays null when no area was chosen or no colleges were passed, so "colleges" is then a
        // null extra.
        Colleges colleges = null;
        if (area != null && collegesList != null) {
            for (Colleges c : collegesList) {
                if (area.areaId.equals(String.valueOf(c.cid))) {
                    colleges = c;
                }
            }
        }
        Intent data = new Intent();
        data.putExtra("colleges", colleges);
        data.putExtra("classes", classes);
        // Strips both the fullwidth and the plain yen sign, e.g. "￥199.00" becomes "199.00".
        data.putExtra("money", price.replace("￥", "").replace("¥", ""));
        setResult(RESULT_OK, data);
    }

    /**
     * True when the list holds a class with this id; false for a null list.
     */
    private static boolean contains(List<Classes> list, long id) {
        if (list != null) {
            for (Classes c : list) {
                if (c.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }
}
