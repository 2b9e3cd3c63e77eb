/*
 * Shows the user's learning cards and a form for activating a new one, acting as the view half of
 * LearnCardAndDiscountContract. onCreateView builds the views, the usage-rules menu and the
 * adapter, then constructs the presenter. The presenter is stored only through setPresenter.
 * onResume asks the presenter to load cards, and the presenter answers through setDatas. The
 * activate button checks both fields before handing them to the presenter, and onOpenSusses clears
 * them after a success. onDestroy releases the adapter and the presenter.
 */
package cn.com.telnevan.i.fragment.my_account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.WebRuleActivity;
import cn.com.telnevan.i.adapter.my_account.LearningCardAdapter;
import cn.com.telnevan.i.base.BaseBackFragment;
import cn.com.telnevan.i.bean.my_account.LearnCard;
import cn.com.telnevan.i.contract.LearnCardAndDiscountContract;
import cn.com.telnevan.i.listener.OnBackListener;
import cn.com.telnevan.i.presenter.LearnCardAndDiscountPresenter;
import cn.com.telnevan.i.view.LoadMoreRecyclerView;
import cn.com.telnevan.i.view.MenuTextView;

import com.rey.material.widget.EditText;

import java.util.List;

/**
 * 类ID:学习卡界面
 */
public class LearnCardFragment extends BaseBackFragment implements LearnCardAndDiscountContract.LearningCardView {

    /**
     * Title passed to the rule page opened from the toolbar menu.
     */
    private static final String USE_RULE = "使用说明";

    /**
     * Assigned only in setPresenter. onResume and activateLearnCard call it without a null check.
     */
    private LearnCardAndDiscountContract.Presenter mPresenter;

    private LearningCardAdapter mAdapter;

    private Toolbar toolbar;

    private LoadMoreRecyclerView recycle_learn_card;

    private TextView text_learn_card_count;

    private EditText edit_learn_card_number, edit_learn_card_password;

    private View mButtonActivateLearnCard;

    public static LearnCardFragment newInstance() {
        Bundle args = new Bundle();
        LearnCardFragment fragment = new LearnCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_learning_card, container, false);
        bindView(rootView);
        adapterToolbar(rootView.findViewById(R.id.include_toolbar));
        initToolbarNav(toolbar, "学习卡");
        // The inflated menu item's action view is a MenuTextView, and tapping it opens the usage
        // rules page.
        toolbar.inflateMenu(R.menu.menu_item);
        MenuTextView menuWeatherView = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_item).getActionView();
        menuWeatherView.setMenuTextView(getString(R.string.icon_explain), new MenuTextView.MenuTextViewListener() {
            @Override
            public void onClickAnim(View view) {
                WebRuleActivity.openRule(getActivity(), USE_RULE, "https://student.campus.example/Static/mobile_card_usage.html");
            }
        });
        // Back closes the hosting activity instead of popping this fragment.
        setBackCallback(new OnBackListener() {
            @Override
            public void onBackListener() {
                getActivity().finish();
            }
        });

        // The adapter is attached before any data arrives. setDatas later fills it.
        mAdapter = new LearningCardAdapter(getContext());
        recycle_learn_card.setAdapter(mAdapter);
        recycle_learn_card.setLinearLayoutManager(false);

        //初始化Presenter
        new LearnCardAndDiscountPresenter(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the card list on every resume, so the list refreshes after returning to this
        // screen.
        mPresenter.loadLearnCardData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Both are released before super.onDestroy. The null checks cover the case where either
        // was never set.
        if (mAdapter != null)
            mAdapter.onDestroy();
        if (mPresenter != null)
            mPresenter.onDestroy();
        super.onDestroy();
    }

    //激活学习卡
    private void activateLearnCard() {
        // The card number is checked first, so only one field shows an error at a time. Input made
        // only of spaces counts as empty.
        if (edit_learn_card_number.getText().toString().trim().isEmpty()) {
            edit_learn_card_number.setHelper("不能有空格");
            edit_learn_card_number.setError("卡号不能为空");
            return;
        }
        if (edit_learn_card_password.getText().toString().trim().isEmpty()) {
            edit_learn_card_password.setHelper("不能有空格");
            edit_learn_card_password.setError("密码不能为空");
            return;
        }
        // Both values are trimmed again, so the presenter never receives surrounding spaces.
        mPresenter.activateLearnCard(edit_learn_card_number.getText().toString().trim(), edit_learn_card_password.getText().toString().trim());
    }

    @Override
    public void setDatas(List<LearnCard> list) {
        mAdapter.setData(list);
        // The count label shows the size of the list just passed to the adapter.
        text_learn_card_count.setText("共有 " + list.size() + " 张学习卡");
    }

    @Override
    public void onOpenSusses() {
        // Clears the form after a successful activation so the same card is not re-entered.
        edit_learn_card_number.setText("");
        edit_learn_card_password.setText("");
    }

    @Override
    public void onLoadFail() {

    }

    @Override
    public void setPresenter(LearnCardAndDiscountContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void bindView(View v) {
        toolbar = v.findViewById(R.id.toolbar);
        recycle_learn_card = v.findViewById(R.id.recycle_learn_card);
        edit_learn_card_number = v.findViewById(R.id.edit_learn_card_number);
        edit_learn_card_password = v.findViewById(R.id.edit_learn_card_password);
        text_learn_card_count = v.findViewById(R.id.text_learn_card_count);
        mButtonActivateLearnCard = v.findViewById(R.id.button_activate_learn_card);
        // The lambda's parameter is named view because bindView's own parameter is v.
        mButtonActivateLearnCard.setOnClickListener(view -> activateLearnCard());
    }
}
