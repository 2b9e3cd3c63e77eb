/*
 * Shows a bottom sheet where the user picks a province and one or more courses or classes from a
 * ProductNew, keeps the price labels in step with those picks, and reports the result to an
 * OnSelectListener on confirm. onCreate finds the views and wires the buttons, then runs
 * initTitle, initProvince, initClassItem and checkPrice in that order. The order matters because
 * building the class list reads the province adapter's checked index, and checkPrice only works
 * once the class adapter exists. For type 2 products with isNewRoomType 2, the course list is
 * rebuilt from collegesBean on every province click, and the price is recomputed after every
 * click.
 */
package cn.com.telnevan.i.view.popup;

import android.content.Context;
import android.graphics.Paint;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.popup.ClassItemAdapter;
import cn.com.telnevan.i.adapter.popup.ClassProvinceAdapter;
import cn.com.telnevan.i.bean.products.Colleges;
import cn.com.telnevan.i.bean.products.CollegesBean;
import cn.com.telnevan.i.bean.products.CourseInfo;
import cn.com.telnevan.i.bean.products.CourseType;
import cn.com.telnevan.i.bean.products.ProductNew;
import cn.com.telnevan.i.utils.MathUtils;

import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份和班级的底部弹窗
 */
public class SelectClassPopupView extends BottomPopupView {

    private TextView tv_price;
    private TextView tv_price_old;
    private TextView tv_price_des;
    private TextView tv_province_title;
    private RecyclerView recyclerView_province;
    private TextView tv_select_class_title;
    private RecyclerView recyclerView_select_class;

    private ClassProvinceAdapter classProvinceAdapter;
    private ClassItemAdapter classItemAdapter;

    /**
     * Stores the text so that a value set before the layout is inflated can still be applied by
     * initView.
     */
    String button_text = "确  定";

    OnSelectListener onSelectListener;
    /**
     * When this is null the province title and grid are hidden, and the confirm callback gets a
     * null area.
     */
    List<ProductNew.AreaItem> list_province;
    /**
     * Starts as productNew.classGrade and is replaced by makeClassList for type 2 new-room
     * products.
     */
    List<ProductNew.ClassGradeItem> list_class;

    ProductNew productNew;
    CollegesBean collegesBean;
    List<ProductNew.ClassGradeItem> list_select;
    ProductNew.AreaItem selectArea;

    /**
     * Reads areas and classGrade from productNew right away, so productNew must be non-null here.
     * collegesBean may be null, and initTitle then keeps the product's own showPrice.
     */
    public SelectClassPopupView(@NonNull Context context, ProductNew productNew, CollegesBean collegesBean) {
        super(context);
        list_province = productNew.areas;
        list_class = productNew.classGrade;
        this.productNew = productNew;
        this.collegesBean = collegesBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * If the button is not found yet, the stored button_text is applied later in initView.
     */
    public void setButtonText(String text) {
        button_text = text;
        Button btn_ok = findViewById(R.id.btn_ok);
        if (btn_ok != null) {
            btn_ok.setText(text);
        }
    }

    private void initView() {
        // A pick is only read when its list exists, so a hidden section passes null for that
        // argument. The two price strings are whatever initTitle or checkPrice last wrote to the
        // labels. The sheet is dismissed whether or not a listener is set.
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (onSelectListener != null) {
                ProductNew.AreaItem areaItem = null;
                List<ProductNew.ClassGradeItem> classList = null;

                if (list_province != null) {
                    areaItem = classProvinceAdapter.getItem(classProvinceAdapter.checkIndex);
                }

                if (list_class != null) {
                    classList = classItemAdapter.getCheckList();
                }
                onSelectListener.onSelect(areaItem, classList, tv_price.getText().toString(), tv_price_old.getText().toString());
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

        // The title is set first so that checkPrice can overwrite its prices with ones computed
        // from the checked rows.
        initTitle();
        initProvince();
        initClassItem();

        checkPrice();
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    //初始价格和价格说明
    private void initTitle() {
        // Starts from showPrice. Type 3 then uses the first class's price, and type 2 new-room
        // products use the first college's totalPrice when collegesBean is given.
        tv_price.setText(productNew.showPrice);
        // OR-ing adds the strike-through and keeps the label's other paint flags.
        tv_price_old.setPaintFlags(tv_price_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//删除线
        if (productNew.isActive == 1) {
            tv_price_old.setText(productNew.showOldPrice);
        }
        if (productNew.type == 3) {
            // Prices are stored as strings and parsed with Float.valueOf, which throws
            // NumberFormatException on a non-numeric value.
            tv_price.setText("￥" + MathUtils.formatCommaAnd2Point(Float.valueOf(productNew.classGrade.get(0).price)));
            if (productNew.isActive == 1) {
                tv_price_old.setText("￥" + MathUtils.formatCommaAnd2Point(Float.valueOf(productNew.classGrade.get(0).oldPrice)));
            }
        } else if (productNew.type == 2 && productNew.isNewRoomType == 2 && collegesBean != null) {
            tv_price.setText("￥" + MathUtils.formatCommaAnd2Point(Float.valueOf(collegesBean.Data.get(0).totalPrice)));
        }
        if (productNew.type == 2 && productNew.isNewRoomType == 2) {
            tv_price_des.setVisibility(VISIBLE);
            tv_price_des.setText(productNew.notes);
        } else {
            tv_price_des.setVisibility(GONE);
        }
    }

    //按勾选的课程计算价格，活动中按打折或满减计算
    private void checkPrice() {
        // Does nothing before initClassItem creates the adapter, or when the list section is
        // hidden; product types other than the two branches below keep the title prices.
        if (classItemAdapter != null) {
            if (productNew.type == 2 && productNew.isNewRoomType == 2) {
                float price = classItemAdapter.getCheckMoney();
                float arithmeticMoney = price;
                if (productNew.isActive == 1) {
                    // DisCount is on a ten-point scale. For example, a checked total of 200 with
                    // DisCount 8 gives 200 / 10 * 8 = 160.
                    if (productNew.DiscountType == 1){
                        //按照打折金额计算
                        arithmeticMoney = arithmeticMoney / 10 * productNew.DisCount;
                    }else if (productNew.DiscountType == 2){
                        //按照满足后减钱计算
                        if (arithmeticMoney >= productNew.FullMoney){
                            // With FullMoney 300 and CutMoney 50, a total of 320 becomes 270,
                            // while a total of 280 stays 280.
                            arithmeticMoney = arithmeticMoney - productNew.CutMoney;
                        }
                    }
                }
                // The old-price view shows the checked total only when the result is below it.
                // Otherwise it is cleared.
                if (arithmeticMoney < price){//打折后显示原价
                    tv_price_old.setText("￥" + MathUtils.formatCommaAnd2Point(Float.valueOf(price)));
                } else {
                    tv_price_old.setText("");
                }
                tv_price.setText("￥" + MathUtils.formatCommaAnd2Point(Float.valueOf(arithmeticMoney)));
            } else if (productNew.type == 3) {
                // The old price is written only when the checked price is lower; otherwise the
                // label keeps the text initTitle gave it.
                float price_old = classItemAdapter.getCheckMoneyOld();
                float price = classItemAdapter.getCheckMoney();
                if (price < price_old) {
                    tv_price_old.setText("￥" + MathUtils.formatCommaAnd2Point(Float.valueOf(price_old)));
                }
                tv_price.setText("￥" + MathUtils.formatCommaAnd2Point(Float.valueOf(price)));
            }
        }
    }


    //省份
    private void initProvince() {
        // Each click on a province rebuilds the course list and redoes the price.
        if (list_province == null) {
            tv_province_title.setVisibility(GONE);
            recyclerView_province.setVisibility(GONE);
        } else {
            tv_province_title.setVisibility(VISIBLE);
            recyclerView_province.setVisibility(VISIBLE);

            classProvinceAdapter = new ClassProvinceAdapter(list_province);
            classProvinceAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The old checked row and the new one are both refreshed, so only the new row
                // redraws as checked.
                classProvinceAdapter.notifyItemChanged(classProvinceAdapter.checkIndex);
                classProvinceAdapter.checkIndex = position;
                classProvinceAdapter.notifyItemChanged(classProvinceAdapter.checkIndex);

                makeClassList();
                checkPrice();
            });
            // Shows provinces in four columns.
            recyclerView_province.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView_province.setAdapter(classProvinceAdapter);
            recyclerView_province.setHasFixedSize(true);
            recyclerView_province.setNestedScrollingEnabled(false);
        }
    }

    //按选中的省份生成课程列表
    private void makeClassList() {
        // Only type 2 new-room products are rebuilt here; for other products list_class stays as
        // the product's classGrade. Every college whose provinceId equals the checked area's
        // areaId adds all courses of all its course types. Several matching colleges add their
        // rows one after another, and a province with no match gives an empty list.
        if (productNew.type == 2 && productNew.isNewRoomType == 2) {
            list_class = new ArrayList<>();
            for (Colleges col : collegesBean.Data) {
                if (col != null && col.provinceId != null) {
                    if (col.provinceId.equals(((ProductNew.AreaItem) classProvinceAdapter.getItem(classProvinceAdapter.checkIndex)).areaId)) {
                        for (CourseType courseType : col.courseType) {
                            for (CourseInfo courseInfo : courseType.courseList) {
                                ProductNew.ClassGradeItem classGradeItem = new ProductNew.ClassGradeItem();
                                classGradeItem.Id = courseInfo.courseId;
                                classGradeItem.check = false;
                                //必考课程默认选中
                                if (courseType.courseTypeName.contains("必考")) {
                                    classGradeItem.check = true;
                                }
                                // Joins the parts with " | ", so code A, name B and type C give "A
                                // | B | C".
                                classGradeItem.title = courseInfo.code + " | " + courseInfo.name + " | " + courseType.courseTypeName;
                                classGradeItem.price = courseInfo.price;
                                classGradeItem.service = col.sereviceCharge;//服务费
                                classGradeItem.SchoolId = col.schoolId;//院校Id
                                classGradeItem.code = courseInfo.code;
                                classGradeItem.oldTitle = courseInfo.name;
                                classGradeItem.credit = courseInfo.credit + "";
                                classGradeItem.kcxz = courseType.courseTypeName;
                                classGradeItem.SelectExplain = col.SelectExplain;
                                list_class.add(classGradeItem);
                            }
                        }
                    }
                }
            }
            // On the first build the adapter does not exist yet, and initClassItem creates it from
            // list_class; later rebuilds give the new list to the existing adapter.
            if (classItemAdapter != null) {
                classItemAdapter.setNewData(list_class);
            }
        }
    }

    //班级
    private void initClassItem() {
        // The list is built before the adapter so that the adapter starts with the courses of the
        // checked province.
        makeClassList();

        if (list_class == null) {
            tv_select_class_title.setVisibility(GONE);
            recyclerView_select_class.setVisibility(GONE);
        } else {
            tv_select_class_title.setVisibility(VISIBLE);
            recyclerView_select_class.setVisibility(VISIBLE);

            classItemAdapter = new ClassItemAdapter(list_class, false);
            // Each row click changes the checks through the adapter and then recomputes the total.
            classItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                classItemAdapter.checkItem(position);
                checkPrice();
            });

            // Makes sure at least the first row is checked. Nothing is checked if list_class is
            // empty, for example when no college matches the province.
            if (!list_class.isEmpty() && !classItemAdapter.getItem(0).check) {
                classItemAdapter.checkItem(0);
            }

            // Lays the class rows out in a single vertical list.
            recyclerView_select_class.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView_select_class.setAdapter(classItemAdapter);
            recyclerView_select_class.setHasFixedSize(true);
            recyclerView_select_class.setNestedScrollingEnabled(false);
        }
    }

    @Override
    protected int getImplLayoutId() {
        // The same layout is used by VideoListPopupView, which hides the parts it does not need.
        return R.layout.popup_select_class;
    }

    /**
     * area is null when there is no province list, and classList is null when there is no class
     * list.
     */
    public interface OnSelectListener {
        void onSelect(ProductNew.AreaItem area, List<ProductNew.ClassGradeItem> classList, String price, String priceOld);
    }
}
