/*
 * Shows the shopping trolley as an expandable list of Product parent rows with their Classes child
 * rows. It keeps the total price, the select-all boxes and the bottom bars in step with the row
 * checkboxes. The presenter supplies data through initView, and row items read and change check
 * state through the two item callback interfaces this activity implements. Both modes share one
 * product list: in buy mode product.checked picks what to pay for, while in edit mode
 * product.editChecked and classes.checked pick classes to delete. The edit button's own label is
 * the mode flag that isEdit reads.
 */
package cn.com.telnevan.i.activity.account;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.account.order.CreateOrderActivity;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.my_account.trolley.TrolleyClassItem;
import cn.com.telnevan.i.bean.my_account.trolley.TrolleyCourseItem;
import cn.com.telnevan.i.bean.products.Classes;
import cn.com.telnevan.i.bean.products.Product;
import cn.com.telnevan.i.contract.TrolleyContract;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.presenter.TrolleyPresenter;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.MathUtils;
import cn.com.telnevan.i.utils.RxJavaHelper;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.expandable_recyclerview.adapter.BaseExpandableAdapter;
import cn.com.telnevan.i.view.expandable_recyclerview.viewholder.AbstractAdapterItem;

import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class TrolleyActivity extends BaseActivity implements TrolleyContract.View,
        TrolleyClassItem.TrolleyClassItemCallback, TrolleyCourseItem.TrolleyCourseItemCallBack {

    @BindView(R.id.recycler_commodities)
    RecyclerView recycler_commodities;

    @BindView(R.id.view_trolley_empty)
    View view_trolley_empty;

    @BindView(R.id.text_view_trolley_course_count)
    TextView text_view_trolley_course_count;

    // 购物车总价格
    @BindView(R.id.text_view_price_count)
    TextView text_view_price_count;

    // 选择全部课程
    @BindView(R.id.check_box_all_trolley)
    CheckBox check_box_all_trolley;

    // 编辑按钮
    @BindView(R.id.button_edit_trolley)
    Button button_edit_trolley;

    // 底部栏
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Holds the pay controls; it is INVISIBLE in edit mode and VISIBLE in buy mode, always the
     * opposite of ll_bottom.
     */
    @BindView(R.id.ll_buy)
    LinearLayout ll_buy;

    // 全部选择
    @BindView(R.id.check_box_edit_all)
    CheckBox check_box_edit_all;

    // 删除按钮
    @BindView(R.id.button_edit_delete)
    Button button_edit_delete;

    private Unbinder unbinder;
    /**
     * Kept so onDestroy can cancel the sale check, which stops its callback from touching views
     * after they are unbound.
     */
    private Subscription saleCheckSubscription;
    /**
     * Buy-mode adapter; initAdapter builds a new one each time buy mode is entered.
     */
    private BaseExpandableAdapter mBaseExpandableAdapter; // 适配器
    /**
     * Edit-mode adapter; null until the edit button is first pressed, then built again on every
     * entry to edit mode.
     */
    private BaseExpandableAdapter mBaseExpandableEditAdapter; // 适配器编辑专用

    /**
     * Assigned only through setPresenter; the sale-check callback and the delete paths depend on
     * it being set.
     */
    private TrolleyContract.Presenter mPresenter;

    /**
     * Shared by both adapters, the click handlers and the item callbacks; it is null until
     * initView runs, and those paths assume it is set.
     */
    private List<Product> list;
    //区分父项和子项的类型标识
    private final  int ITEM_TYPE_CLASS = 1;
    /**
     * View-type keys returned by getItemViewType and switched on in getItemView: 1 for Product
     * rows, 2 for Classes rows.
     */
    private final  int ITEM_TYPE_COURSE = 2;

    private String TOOLBAR_TITLE = "我的购物车";
    private String EDIT_TEXT = "编辑";
    /**
     * The edit button shows this label while in edit mode and isEdit compares against it, so
     * changing this text or the button label anywhere else changes the mode.
     */
    private String EDIT_TEXT_FINISH = "取消";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trolley);
        setTitleAndBackspace(TOOLBAR_TITLE);
        unbinder = ButterKnife.bind(this);
        new TrolleyPresenter(this);
        // Runs the sale check on an io thread and handles its result on the main thread; only a
        // true result loads the trolley, while false or null shows the empty view.
        saleCheckSubscription = Observable.create(LoginUtil.saleCheck()).compose(RxJavaHelper.io_main())
                .subscribe(success -> {
                    if(success != null && success){
                        mPresenter.start();
                    }else {
                        initEmptyTrolley();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled before unbind so a late sale-check result cannot reach views that unbind has
        // set to null.
        if (saleCheckSubscription != null)
            saleCheckSubscription.unsubscribe();
        unbinder.unbind();
        if (mPresenter != null)
            mPresenter.onDestroy();
    }

    @Override
    public void setPresenter(TrolleyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        DialogUtils.showLoadingDialog(this);
    }

    @Override
    public void closeLoading() {
        DialogUtils.disMissLoadingDialog();
    }

    @Override
    public void initView(List<Product> list, int countClass) {
        this.list = list;
        // Resets every selection flag to the buy-mode defaults, with every product selected, and
        // shows the full total; that is why the buy select-all box is checked next.
        allcheckcountMoney();
        //显示加入购物车课程总数
        text_view_trolley_course_count.setText("共" + countClass + "门课程");
        check_box_edit_all.setCheckedImmediately(false);
        check_box_all_trolley.setCheckedImmediately(true);
        check_box_all_trolley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all copies its new state into every product.checked and redraws; checked
                // shows the full total again, unchecked shows zero.
                int count = list.size(); //总课程数量
                for (int i = 0; i < count; i++) {
                    list.get(i).checked = check_box_all_trolley.isChecked();
                }
                mBaseExpandableAdapter.notifyDataSetChanged();
                if (check_box_all_trolley.isChecked()) {
                    allcheckcountMoney();
                } else {
                    text_view_price_count.setText("¥" + MathUtils.formatCommaAnd2Point(0));
                }
            }
        });

        button_edit_trolley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode builds a new edit adapter from the list and swaps the bottom
                // bars; leaving rebuilds the buy adapter, so the flags of each mode are kept as
                // they were left.
                if (!isEdit()) {
                    button_edit_trolley.setText(EDIT_TEXT_FINISH);
                    initEditAdapter(list);
                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_buy.setVisibility(View.INVISIBLE);
                } else {
                    button_edit_trolley.setText(EDIT_TEXT);
                    initAdapter(list);
                    ll_bottom.setVisibility(View.GONE);
                    ll_buy.setVisibility(View.VISIBLE);
                }
            }
        });
        //全选按钮
        check_box_edit_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit select-all marks every product and every class alike, so the count in
                // showDeleteDialog follows it.
                for (Product product : list) {
                    product.editChecked = check_box_edit_all.isChecked();
                    List<Classes> classesList = product.getChildItemList();
                    for (Classes classes : classesList) {
                        classes.checked = check_box_edit_all.isChecked();
                    }
                }
                mBaseExpandableEditAdapter.notifyDataSetChanged();
            }
        });

        button_edit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        // The screen always opens in buy mode.
        initAdapter(list);
    }

    /**
     * Sums the price of every class of every product, not only checked ones, because it also marks
     * every product checked; classes.checked is cleared so no deletion is pending. Example: one
     * class at 100 and another at 50.5 under two products show ¥ followed by 150.5 as formatted by
     * MathUtils.formatCommaAnd2Point.
     */
    private void allcheckcountMoney() {
        float price = 0l;
        for (Product product : list) {
            product.checked = true;
            product.editChecked = false;
            List<Classes> childList = product.getChildItemList();
            for (Classes classes : childList) {
                price += classes.getPrice();
                classes.checked = false;
            }
        }
        // The price view is null once unbind has run.
        if (text_view_price_count != null){
            text_view_price_count.setText("¥" + MathUtils.formatCommaAnd2Point(price));
        }
    }

    /**
     * Counts checked classes across all products; with none, a toast asks for a choice, otherwise
     * a confirm dialog shows the count and on confirm passes the whole list to the presenter's
     * deleteClasses.
     */
    public void showDeleteDialog() {
        int size = 0;
        for (Product product : list) {
            List<Classes> childList = product.getChildItemList();
            for (Classes classes : childList) {
                if (classes.checked) {
                    size++;
                }
            }
        }
        if (size == 0) {
            ToastUtils.showToast("请选择要删除的课程!");
        } else {
            DialogUtils.showDialog(getSupportFragmentManager(), "提示", "确认要删除这" + size + "门课程？", "确认", "取消", new DialogUtils.DialogListener() {
                @Override
                public void onPositiveActionClicked(SimpleDialog.Builder builder) {
                    mPresenter.deleteClasses(list);
                }

                @Override
                public void onNegativeActionClicked() {

                }
            }, R.style.PaySimpleDialogLight);

        }
    }


    @Override
    public void initEmptyTrolley() {
        view_trolley_empty.setVisibility(View.VISIBLE);
        Button button = (Button) findViewById(R.id.button_to_home);
    }

    /**
     * Called after deletion: sets the label back to EDIT_TEXT, which makes isEdit false, restores
     * the buy bars and asks the presenter to start again.
     */
    @Override
    public void deleteClassesResult() {
        ll_bottom.setVisibility(View.GONE);
        ll_buy.setVisibility(View.VISIBLE);
        button_edit_trolley.setText(EDIT_TEXT);
        mPresenter.start();
    }

    /**
     * Collects all classes of products checked in buy mode and opens the order screen with them,
     * then finishes this activity.
     */
    @OnClick(R.id.btn_pay)
    public void toPay() {
        //存放选中的课程（不包括父课程）
        List<Classes> checkedList = new ArrayList<>();
        // i counts checked products whose single class has parentId 0 and getProgramClass true; if
        // every collected class is such a class, buying is refused with a note. Example: two
        // checked products each with one such class give i = 2 and size 2, so buying is refused;
        // adding a product with two ordinary classes makes size 4 and the order screen opens.
        int i=0;
        for (Product product : list) {
            if (product.checked) {
                checkedList.addAll(product.getChildItemList());
                if(product.getChildItemList().size() == 1 && product.getChildItemList().get(0).getParentId() == 0
                        && product.getChildItemList().get(0).getProgramClass()){
                    i ++;
                }
            }
        }
        if (checkedList.size() == 0) {
            showToast("请选要购买的择课程!");
        } else if(i == checkedList.size()) {
            showToast(getString(R.string.no_buy_base_class_note));
        } else {
            Intent intent = new Intent(this, CreateOrderActivity.class);
            // ArrayList is Serializable, so this cast holds.
            intent.putExtra("class_list", (Serializable) checkedList);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Called by rows when a product box changes. In edit mode it sets that product's editChecked,
     * copies it to all its classes, recomputes edit select-all and pushes the list to the edit
     * adapter. In buy mode it sets product.checked and recomputes the total from scratch over all
     * checked products, e.g. checked products with classes at 30 and 20 give 50; select-all is
     * checked only if every product is.
     */
    @Override
    public void calculatePriceCount(long productId, boolean isChecked) {
        if (isEdit()) {
            boolean checked_all = true;
            for (Product product : list) {
                if (product.getId() == productId) {
                    product.editChecked = isChecked;
                    //同步子课程的选中状态
                    if (product.editChecked) {
                        for (Classes classes : product.getChildItemList()) {
                            classes.checked = true;
                        }
                    } else {
                        for (Classes classes : product.getChildItemList()) {
                            classes.checked = false;
                        }
                    }
                }
                //全选
                if (!product.editChecked) {
                    checked_all = false;
                }
            }
            check_box_edit_all.setCheckedImmediately(checked_all);
            //更新数据
            mBaseExpandableEditAdapter.updateData(list);
        } else {
            double price = 0;
            boolean all_checked = true;
            // 选中课程需要计算的金额
            for (Product product : list) {
                if (product.getId() == productId) {
                    product.checked = isChecked;
                }
                //勾选了就计算金额
                if (product.checked) {
                    List<Classes> classesList = product.getChildItemList();
                    for (Classes classes : classesList) {
                        price = MathUtils.add(price, classes.getPrice());
                    }
                } else {
                    all_checked = false;
                }
            }
            text_view_price_count.setText("¥" + MathUtils.formatCommaAnd2Point(price));
            // 全选
            check_box_all_trolley.setCheckedImmediately(all_checked);
        }
    }

    /**
     * Returns the flag for the current mode; false when no product has that id.
     */
    @Override
    public boolean getProductChecked(long productId) {
        //编辑模式返回编辑选中状态
        if (isEdit()) {
            for (Product product : list) {
                if (product.getId() == productId) {
                    return product.editChecked;
                }
            }
        } else {
            for (Product product : list) {
                if (product.getId() == productId) {
                    return product.checked;
                }
            }
        }
        return false;
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public boolean isEdit() {
        return button_edit_trolley.getText().toString().equals(EDIT_TEXT_FINISH);
    }

    /**
     * Returns the class's checked flag; only the first product with that id is searched, and false
     * comes back if the product or class is not found.
     */
    @Override
    public boolean getClassesChecked(long productId, long classesId) {
        for (Product product : list) {
            if (product.getId() == productId) {
                List<Classes> child = product.getChildItemList();
                for (Classes classes : child) {
                    if (classes.getId() == classesId) {
                        return classes.checked;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Sets one class's flag and derives its product's editChecked, true only when all of that
     * product's classes are checked, so a product with no classes becomes true. checked_old keeps
     * the previous flag so the product row is redrawn only when that flag flips.
     */
    @Override
    public void setClassesChecked(long productId, long classesId, boolean isChecked) {
        boolean checked_all = true;
        boolean checked_old = false;
        for (Product product : list) {
            if (product.getId() == productId) {
                boolean childAllchecked = true;
                for (Classes classes : product.getChildItemList()) {
                    if (classes.getId() == classesId) {
                        classes.checked = isChecked;
                    }
                    //如果有一个子课未选中，则改课程标记设为false
                    if (!classes.checked) {
                        childAllchecked = false;
                    }
                }
                checked_old = product.editChecked;
                product.editChecked = childAllchecked;
            }
            //如果有一个课程未选中，则全选框取消选择
            if (!product.editChecked) {
                checked_all = false;
            }
        }
        //全选框是否全选
        check_box_edit_all.setCheckedImmediately(checked_all);
        //更新选中状态的课程的List的Adapter
        int count = mBaseExpandableEditAdapter.getDataList().size();
        for (int i = 0; i < count; i++) {
            Object o = mBaseExpandableEditAdapter.getDataList().get(i);
            if (o instanceof Product) {
                Product product = (Product) o;
                if (product.getId() == productId) {
                    if (product.editChecked != checked_old) {
                        mBaseExpandableEditAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Clears the old buy adapter before replacing it, then builds the new one from the shared list
     * with vertical layout.
     */
    private void initAdapter(List<Product> list) {
        if (mBaseExpandableAdapter != null) {
            mBaseExpandableAdapter.clear();
            mBaseExpandableAdapter.notifyDataSetChanged();
        }
        mBaseExpandableAdapter = new BaseExpandableAdapter(list) {
            @Override
            public AbstractAdapterItem<Object> getItemView(Object o) {
                // o is the key returned by getItemViewType; a key with no case leaves item null.
                int type = (int) o;
                AbstractAdapterItem item = null;
                switch (type) {
                    case ITEM_TYPE_CLASS:
                        TrolleyClassItem trolleyClassItem = new TrolleyClassItem(TrolleyActivity.this);
                        item = trolleyClassItem;
                        break;
                    case ITEM_TYPE_COURSE:
                        TrolleyCourseItem item1 = new TrolleyCourseItem(R.layout.layout_trolley_course_item, TrolleyActivity.this);
                        item = item1;
                        break;
                }
                return item;
            }

            @Override
            public Object getItemViewType(Object t) {
                if (t instanceof Product) {
                    return ITEM_TYPE_CLASS;

                }
                if (t instanceof Classes) {
                    return ITEM_TYPE_COURSE;
                }
                // Rows of any other type get -1, which no case in getItemView handles.
                return -1;
            }
        };
        recycler_commodities.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_commodities.removeAllViews();
        recycler_commodities.setAdapter(mBaseExpandableAdapter);
    }

    /**
     * Same as initAdapter, except that child rows use the edit layout and the result is stored in
     * mBaseExpandableEditAdapter.
     */
    private void initEditAdapter(List<Product> list) {
        if (mBaseExpandableEditAdapter != null) {
            mBaseExpandableEditAdapter.clear();
            mBaseExpandableEditAdapter.notifyDataSetChanged();
        }
        mBaseExpandableEditAdapter = new BaseExpandableAdapter(list) {
            @Override
            public AbstractAdapterItem<Object> getItemView(Object o) {
                int type = (int) o;
                AbstractAdapterItem item = null;
                switch (type) {
                    case ITEM_TYPE_CLASS:
                        TrolleyClassItem trolleyClassItem = new TrolleyClassItem(TrolleyActivity.this);
                        item = trolleyClassItem;
                        break;
                    case ITEM_TYPE_COURSE:
                        TrolleyCourseItem item1 = new TrolleyCourseItem(R.layout.layout_trolley_course_edit_item, TrolleyActivity.this);
                        item = item1;
                        break;
                }
                return item;
            }

            @Override
            public Object getItemViewType(Object t) {
                if (t instanceof Product) {
                    return ITEM_TYPE_CLASS;

                }
                if (t instanceof Classes) {
                    return ITEM_TYPE_COURSE;
                }
                return -1;
            }
        };
        recycler_commodities.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_commodities.removeAllViews();
        recycler_commodities.setAdapter(mBaseExpandableEditAdapter);
    }
}
