/*
 * Shows the coupons passed in the intent's "data" extra in a vertical list. If a "select" extra is
 * present, every coupon with the same couponNo is pre-marked as checked. Tapping a row checks it
 * in the adapter and shows its tick icon. The tapped coupon is returned as the "data" result with
 * RESULT_OK, and the screen finishes half a second later.
 */
package cn.com.telnevan.i.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.my_account.SelectCouponAdapter;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.bean.my_account.Discount;
import cn.com.telnevan.i.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.List;

/**
 * 选择优惠券
 */
public class SelectCouponActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SelectCouponAdapter adapter;
    public List<Discount> list_yhq;
    /**
     * Coupon chosen earlier, read from the "select" extra; when it is non-null, the matching list
     * entries start out checked.
     */
    public Discount discount;//如果不为空，则是修改

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon);
        setTitleAndBackspace("选择优惠券");
        initView();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_coupon);
        adapter = new SelectCouponAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The caller must supply the list under "data" whenever "select" is given, because the
        // loop below iterates it without a null check.
        list_yhq = (List<Discount>) getIntent().getSerializableExtra("data");
        discount  = (Discount) getIntent().getSerializableExtra("select");
        if(discount!=null){
            int i=0;
            // Matching is by couponNo value, so any duplicates of the selected coupon are all
            // checked; i tracks the index so set() writes each item back at its own position.
            for(Discount discount_item:list_yhq){
                if(discount_item.couponNo.equals(discount.couponNo)){
                    discount_item.isCheck=true;
                    list_yhq.set(i,discount_item);
                }
                i++;
            }
        }
        adapter.setData(list_yhq);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                adapter.check(position);
                // Shows the tick on the tapped row right away instead of waiting for the adapter
                // to rebind it.
                v.findViewById(R.id.iv).setVisibility(View.VISIBLE);
                setResult(RESULT_OK, new Intent().putExtra("data", (Serializable) adapter.getItemData(position)));
                // The 500 ms delay keeps the screen open long enough for the tick to be seen; the
                // result is already set, so finishing early would still deliver it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500l);
            }
        });
    }


}
