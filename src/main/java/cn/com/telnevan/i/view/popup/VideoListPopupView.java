/*
 * Shows a bottom sheet with a list of courses or classes and passes the one row at the adapter's
 * checkIndex to an OnSelectListener on confirm. It reuses the class-picker layout but hides its
 * price, province and class-title views. For type 2 products the rows are built from the single
 * Colleges given to the constructor; otherwise the product's own classGrade list is shown. checkID
 * is read only once, in initClassItem during onCreate, so setCheckID has to be called before the
 * sheet is created for the preset row to be selected.
 */
package cn.com.telnevan.i.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.popup.ClassItemAdapter;
import cn.com.telnevan.i.bean.products.Colleges;
import cn.com.telnevan.i.bean.products.CourseInfo;
import cn.com.telnevan.i.bean.products.CourseType;
import cn.com.telnevan.i.bean.products.ProductNew;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表弹窗
 */
public class VideoListPopupView extends BottomPopupView {

    private TextView tv_price;
    private TextView tv_price_old;
    private TextView tv_price_des;
    private TextView tv_province_title;
    private RecyclerView recyclerView_province;
    private TextView tv_select_class_title;
    private RecyclerView recyclerView_select_class;

    private ClassItemAdapter classItemAdapter;

    String button_text = "确  定";

    OnSelectListener onSelectListener;
    List<ProductNew.ClassGradeItem> list_class;

    ProductNew productNew;
    Colleges colleges;
    /**
     * An empty value makes initClassItem check the first row instead of searching for an id.
     */
    String checkID = "";

    public VideoListPopupView(@NonNull Context context, ProductNew productNew, Colleges colleges) {
        super(context);
        // productNew must be non-null here. colleges is only read for type 2 products.
        list_class = productNew.classGrade;
        this.productNew = productNew;
        this.colleges = colleges;
    }

    //设置默认选中项的Id
    public void setCheckID(String checkID) {
        this.checkID = checkID;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setButtonText(String text) {
        button_text = text;
        Button btn_ok = findViewById(R.id.btn_ok);
        if (btn_ok != null) {
            btn_ok.setText(text);
        }
    }

    private void initView() {
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // With no class list no adapter is created, so nothing is reported and the sheet just
            // closes.
            if (onSelectListener != null && classItemAdapter != null) {
                onSelectListener.onSelect(classItemAdapter.getItem(classItemAdapter.checkIndex));
            }
            dismiss();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        tv_price = findViewById(R.id.tv_price);
        tv_price_old = findViewById(R.id.tv_price_old);
        tv_price_des = findViewById(R.id.tv_price_des);

        tv_province_title = findViewById(R.id.tv_province_title);
        recyclerView_province = findViewById(R.id.recyclerView_province);
        tv_select_class_title = findViewById(R.id.tv_select_class_title);
        recyclerView_select_class = findViewById(R.id.recyclerView_select_class);

        Button btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setText(button_text);

        //隐藏
        tv_price.setVisibility(GONE);
        tv_price_old.setVisibility(GONE);
        tv_price_des.setVisibility(GONE);
        tv_province_title.setVisibility(GONE);
        recyclerView_province.setVisibility(GONE);
        findViewById(R.id.tv_class_title).setVisibility(GONE);

        // Type 2 products list courses, and all other types list classes, so the heading changes
        // to match.
        if (productNew.type == 2) {
            tv_select_class_title.setText("切换课程");
        } else {
            tv_select_class_title.setText("切换班级");
        }

        initClassItem();
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    //由院校的课程生成列表
    private void makeClassList() {
        // Unlike the province picker there is no province filter and no course checked by default,
        // and the title leaves out the course code.
        if (productNew.type == 2) {
            list_class = new ArrayList<>();
            for (CourseType courseType : colleges.courseType) {
                for (CourseInfo courseInfo : courseType.courseList) {
                    ProductNew.ClassGradeItem classGradeItem = new ProductNew.ClassGradeItem();
                    classGradeItem.Id = courseInfo.courseId;
                    classGradeItem.check = false;
                    // For example, name B and type C give "B | C".
                    classGradeItem.title = courseInfo.name + " | " + courseType.courseTypeName;
                    classGradeItem.price = courseInfo.price;
                    classGradeItem.service = colleges.sereviceCharge;//服务费
                    classGradeItem.SchoolId = colleges.schoolId;//院校Id
                    classGradeItem.code = courseInfo.code;
                    classGradeItem.oldTitle = courseInfo.name;
                    classGradeItem.credit = courseInfo.credit + "";
                    classGradeItem.kcxz = courseType.courseTypeName;
                    classGradeItem.SelectExplain = colleges.SelectExplain;
                    list_class.add(classGradeItem);
                }
            }
            if (classItemAdapter != null) {
                classItemAdapter.setNewData(list_class);
            }
        }
    }

    //班级
    private void initClassItem() {
        makeClassList();

        if (list_class == null) {
            tv_select_class_title.setVisibility(GONE);
            recyclerView_select_class.setVisibility(GONE);
        } else {
            tv_select_class_title.setVisibility(VISIBLE);
            recyclerView_select_class.setVisibility(VISIBLE);

            classItemAdapter = new ClassItemAdapter(list_class, true);
            classItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Clicking only changes the check, because this sheet shows no price to recompute.
                classItemAdapter.checkItem(position);
            });

            // With no preset id, the first row is checked. Otherwise the row matching checkID is
            // selected. An empty list leaves nothing checked.
            if (TextUtils.isEmpty(checkID)) {
                if (!list_class.isEmpty() && !classItemAdapter.getItem(0).check) {
                    classItemAdapter.checkItem(0);
                }
            } else {
                classItemAdapter.singleCheckById(checkID);
            }

            // Flexbox lays the rows side by side and wraps them onto new lines, unlike the
            // vertical list in the class picker.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());

            recyclerView_select_class.setLayoutManager(layoutManager);
            recyclerView_select_class.setAdapter(classItemAdapter);
            recyclerView_select_class.setHasFixedSize(true);
            recyclerView_select_class.setNestedScrollingEnabled(false);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_class;
    }

    public interface OnSelectListener {

        /**
         * Receives the row at the adapter's checkIndex when the confirm button is pressed.
         */
        void onSelect(ProductNew.ClassGradeItem classGradeItem);
    }
}
