/*
 * Shows the user's discount list and lets them activate another discount by typing its number.
 * onCreateView binds the layout, sets up the toolbar with a menu action that opens a rule page,
 * and attaches the list adapter. It then builds the presenter, which is only stored when
 * setPresenter is called. onResume asks the presenter for the list on every resume. The presenter
 * answers through setData, onLoadFail and onOpenSusses. onDestroyView releases the view bindings,
 * and onDestroy releases the adapter and the presenter.
 */
package cn.com.telnevan.i.fragment.my_account;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.WebRuleActivity;
import cn.com.telnevan.i.adapter.my_account.DiscountAdapter;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.my_account.Discount;
import cn.com.telnevan.i.contract.LearnCardAndDiscountContract;
import cn.com.telnevan.i.listener.OnBackListener;
import cn.com.telnevan.i.presenter.LearnCardAndDiscountPresenter;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MenuTextView;

import com.rey.material.widget.EditText;

import java.util.List;

public class DiscountFragment extends BaseBackFragment implements LearnCardAndDiscountContract.DiscountView {
    /**
     * Page title handed to WebRuleActivity.openRule when the toolbar's explanation action is
     * tapped.
     */
    private static final String USE_RULE = "使用说明";
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recycle_discount)
    public LoadMoreRecyclerView recycle_discount;
    @BindView(R.id.edit_discount_number)
    public EditText edit_discount_number;
    @BindView(R.id.text_discount_count)
    public TextView text_discount_count;

    /**
     * Created in onCreateView and released in onDestroy; setData replaces its contents.
     */
    private DiscountAdapter mAdapter;
    /**
     * Assigned only in setPresenter, so onResume and activateDiscount depend on that call having
     * happened after onCreateView built the presenter.
     */
    private LearnCardAndDiscountContract.Presenter mPresenter;
    /**
     * Kept from ButterKnife.bind so onDestroyView can clear the bound view fields.
     */
    private Unbinder unbinder;

    /**
     * Takes no parameters; the Bundle is attached empty.
     */
    public static DiscountFragment newInstance() {
        Bundle args = new Bundle();
        DiscountFragment fragment = new DiscountFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_discount, container, false);
        // Must run before toolbar is used on the next lines, since the @BindView fields stay null
        // until binding.
        unbinder = ButterKnife.bind(this, view);
        initToolbarNav(toolbar, "优惠券");
        toolbar.inflateMenu(R.menu.menu_item);
        // The cast assumes the menu_item action view is a MenuTextView; a different action view
        // type would throw ClassCastException here.
        MenuTextView icon_submit = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_item).getActionView();
        icon_submit.setMenuTextView(getString(R.string.icon_explain), new MenuTextView.MenuTextViewListener() {
            @Override
            public void onClickAnim(View v) {
                WebRuleActivity.openRule(getActivity(), USE_RULE, "https://www.learning-portal.example/sale/public/mobile_coupon_usage");
            }
        });
        // Back closes the whole host activity rather than returning to an earlier fragment.
        setBackCallback(new OnBackListener() {
            @Override
            public void onBackListener() {
                getActivity().finish();
            }
        });
        mAdapter = new DiscountAdapter(getContext());
        recycle_discount.setAdapter(mAdapter);
        recycle_discount.setLinearLayoutManager(false);
        // The instance is not kept here; mPresenter is filled in through setPresenter.
        new LearnCardAndDiscountPresenter(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list after returning from another screen.
        mPresenter.loadDiscountData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, so nothing may touch them until the
        // view is created again.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Null checks let onDestroy run even when onCreateView never created the adapter or
        // presenter.
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.button_activate_discount)
    public void activateDiscount() {
        // A blank or whitespace-only entry shows an error on the field; otherwise the trimmed text
        // is sent, e.g. "  AB12 " is sent as "AB12".
        if (edit_discount_number.getText().toString().trim().isEmpty()) {
            edit_discount_number.setHelper("不能有空格");
            edit_discount_number.setError("优惠券号不能为空");
        } else {
            mPresenter.activateDiscount(edit_discount_number.getText().toString().trim());
        }
    }

    @Override
    public void setData(List<Discount> list) {
        mAdapter.setData(list);
        // The count comes from list.size(), so list must not be null.
        text_discount_count.setText("共有 " + list.size() + " 张优惠券");
    }

    @Override
    public void onLoadFail() {
        showToast(R.string.load_error_msg);
    }

    @Override
    public void onOpenSusses() {
        // Clears the input once the presenter reports a successful activation.
        edit_discount_number.setText("");
    }

    @Override
    public void setPresenter(LearnCardAndDiscountContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
