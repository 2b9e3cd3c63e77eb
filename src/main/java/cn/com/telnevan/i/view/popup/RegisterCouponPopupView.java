/*
 * Centered popup that lists the RegisterCouponBean entries given at construction and closes when
 * its button is tapped. It makes no selection and has no callback. The list is held until
 * onCreate, where the adapter is built and attached.
 */
package cn.com.telnevan.i.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.adapter.popup.RegisterCouponAdapter;
import cn.com.telnevan.i.bean.RegisterCouponBean;

import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class RegisterCouponPopupView extends CenterPopupView {
    private Button btn;
    private RecyclerView recyclerView;
    List<RegisterCouponBean> list;


    public RegisterCouponPopupView(@NonNull Context context, List<RegisterCouponBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        btn = findViewById(R.id.btn);
        recyclerView = findViewById(R.id.recyclerView);

        // The adapter is built from whatever list the field holds when onCreate runs.
        RegisterCouponAdapter registerCouponAdapter = new RegisterCouponAdapter(list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(registerCouponAdapter);
        // The button only closes the popup; nothing is reported back to the caller.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_register_coupon;
    }
}
