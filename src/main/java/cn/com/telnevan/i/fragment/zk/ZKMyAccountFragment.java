/*
 * Shows the signed-in user's account screen: the avatar and nickname, a four-column menu grid, a
 * settings button and the trolley count. The model is created in onCreate, before onCreateView
 * calls initViewAndEvent to fill the header and menu from it. Login and logout events on the RxBus
 * rebuild the screen while a view exists. onResume and pull-to-refresh reload the trolley count.
 * Bound views become null after onDestroyView, so every late callback checks its view before
 * writing to it.
 */
package cn.com.telnevan.i.fragment.zk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.activity.WebViewActivity;
import cn.com.telnevan.i.activity.account.BindPhoneActivity;
import cn.com.telnevan.i.activity.account.PersonInfoActivity;
import cn.com.telnevan.i.activity.account.SettingActivity;
import cn.com.telnevan.i.activity.account.TrolleyActivity;
import cn.com.telnevan.i.adapter.my_account.MyAccountMenuAdapter;
import cn.com.telnevan.i.annotation.OnLogin;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseLazyMainFragment;
import cn.com.telnevan.i.bean.my_account.User;
import cn.com.telnevan.i.event.LoginEvent;
import cn.com.telnevan.i.event.LogoutEvent;
import cn.com.telnevan.i.listener.LoadObjectListener;
import cn.com.telnevan.i.listener.OnItemClickListener;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.model.TrolleyModel;
import cn.com.telnevan.i.model.zk.ZKMyAccountMenuModel;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.RxJavaHelper;
import cn.com.telnevan.i.utils.ScreenUtils;
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rey.material.widget.TextView;

import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ZKMyAccountFragment extends BaseLazyMainFragment {

	private View mView;
	private Unbinder unbinder;

	@BindView(R.id.portrait)
	SimpleDraweeView circleImageView; // 头像

	@BindView(R.id.recycle_view_menu)
	RecyclerView recycle_view_menu;

	@BindView(R.id.image_setting)
	ImageView image_setting;

	@BindView(R.id.txt_login)
	TextView txt_login;

	@BindView(R.id.layout_portrait)
	RelativeLayout layout_portrait;

	@BindView(R.id.text_view_trolley_count)
	TextView text_view_trolley_count;

	@BindView(R.id.refresh_layout)
	public VerticalSwipeRefreshLayout refresh_layout;

	private ZKMyAccountMenuModel model;

	@OnClick(R.id.ll_trolley)
	@OnLogin
	public void toTrolley() {
		// Bound by ButterKnife to the trolley row's click; it starts the trolley screen.
		Intent intent = new Intent(getActivity(),TrolleyActivity.class);
		startActivity(intent);
	}

	/**
	 * 未登录弹出登录框
	 */
	@OnClick(R.id.txt_login)
	@OnLogin
	public void toLoginOrRegister() {
			Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
			startActivity(intent);
	}

	/**
	 * 未登录弹出登录框
	 */
	@OnClick(R.id.portrait)
	@OnLogin
	public void toPersonInfo() {
		Intent intent = new Intent(getActivity(),PersonInfoActivity.class);
		startActivity(intent);
	}

	/**
	 * resultCode 为 null 时直接打开，否则以其为请求码打开
	 */
	@OnLogin
	private void openActivity(Class<?> clazz, Integer resultCode) {
		if (clazz != null) {
			// A null class makes this a no-op. A null code uses startActivity; any other value,
			// for example 5, is passed to startActivityForResult as the request code and comes
			// back in onActivityResult.
			Intent intent = new Intent(getActivity(), clazz);
			if (resultCode == null) {
				startActivity(intent);
			}else {
				startActivityForResult(intent, resultCode);
			}
		}
	}

	protected void openActivity(Class<?> clazz) {
		openActivity(clazz,null);
	}

	private void toSetting() {
		Intent intent = new Intent(getActivity(),SettingActivity.class);
		startActivity(intent);
	}

	@OnLogin
	public void toFeedBack() {
		Intent intent = new Intent(getContext(), WebViewActivity.class);
		User userData = BaseApplication.getInstance().getUserData();
		// The page gets its address through the "url" extra, with the current user's id put in at
		// %s.
		intent.putExtra("url", String.format("http://www.study-portal.example/survey/my/feedback/real?accountId=%s&source=Android", userData.id));
		startActivity(intent);
	}

	private void toService() {
		BaseApplication.getInstance().callService(getActivity());
	}

	public static ZKMyAccountFragment newInstance() {
		// The arguments are set to an empty Bundle, so getArguments() is non-null even though
		// nothing is stored in it.
		Bundle args = new Bundle();
		ZKMyAccountFragment fragment = new ZKMyAccountFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Events are delivered on the main thread. The null check skips events that arrive while
		// no view is bound, such as before onCreateView or after unbind.
		Subscription subscription = RxBus.getDefault().toObserverable(LoginEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<LoginEvent>() {
			@Override
			public void call(LoginEvent loginEvent) {
				if (refresh_layout != null)
					initViewAndEvent();
			}
		});
		// The subscription is registered against this fragment so that unSubscribe(this) in
		// onDestroy cancels both listeners.
		RxBus.getDefault().addSubscription(this, subscription);

		Subscription subscription1 = RxBus.getDefault().toObserverable(LogoutEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<LogoutEvent>() {
			@Override
			public void call(LogoutEvent logoutEvent) {
				if (refresh_layout != null)
					initViewAndEvent();
			}
		});
		RxBus.getDefault().addSubscription(this, subscription1);

		// This must run before onCreateView, because initViewAndEvent reads the menu items from
		// the model.
		model = new ZKMyAccountMenuModel();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.zk_fragment_my_account, container, false);
		unbinder = ButterKnife.bind(this, mView);
		initViewAndEvent();
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The count is reloaded each time the fragment resumes, so changes made on other screens
		// show up when the user comes back.
		loadAccountInfo();
	}

	private void loadAccountInfo() {
		if (LoginUtil.isLogin()) {
			// saleCheck runs on an IO thread and its result comes back on the main thread. Only a
			// non-null true result loads the real count; false or null shows "0".
			Observable.create(LoginUtil.saleCheck()).compose(RxJavaHelper.<Boolean>io_main()).subscribe(success -> {
				if (text_view_trolley_count != null) {
					if (success != null && success) {
						loadTrolleyCount();
					} else {
						text_view_trolley_count.setText("0");
					}
				}
			});
		}else{
			text_view_trolley_count.setText("0");
		}

		// This stops the refresh spinner straight away, before the async check or count request
		// has returned.
		refresh_layout.setRefreshing(false);
	}

	private void loadTrolleyCount() {
		TrolleyModel.loadTrolleyCount(new LoadObjectListener<Integer>() {
			@Override
			public void onSuccess(Integer trolleyCount, Object... objects) {
				if (text_view_trolley_count != null) {
					if (trolleyCount == null) {
						text_view_trolley_count.setText("0");
					}else {
						// A count of 3 is shown as "3". A null count or a failed request shows
						// "0".
						text_view_trolley_count.setText(trolleyCount + "");
					}
				}
			}

			@Override
			public void onFail(Response response, Object... objects) {
				if (text_view_trolley_count != null) {
					text_view_trolley_count.setText("0");
				}
			}
		});
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		ScreenUtils.resetHeight(layout_portrait,3.5f);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this, the bound view fields are null, which is why the async callbacks above check
		// them.
		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		// The model is released and cleared, then the bus subscriptions are dropped, all before
		// the superclass teardown.
		if (model != null) {
			model.onDestroy();
			model = null;
		}
		RxBus.getDefault().unSubscribe(this);
		super.onDestroy();
	}

	public void initViewAndEvent() {

		// This runs on each view creation and on each login or logout event, so the listeners and
		// the adapter are rebuilt every time.
		adapterToolbar(layout_portrait);

		refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
			@Override
			public void onRefresh() {
				loadAccountInfo();
			}

		});

		image_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toSetting();
			}
		});

		recycle_view_menu.setLayoutManager(new GridLayoutManager(getContext(), 4));
		MyAccountMenuAdapter adapter = new MyAccountMenuAdapter(getContext());
		recycle_view_menu.setAdapter(adapter);
		adapter.setData(model.loadMenuItems());
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
				// The customer-service label calls toService. The second test's else branch opens
				// the item's class c for every item whose label is not the feedback one.
				if ("联系客服".equals(model.loadMenuItems().get(position).a))
					toService();
				if ("我的反馈".equals(model.loadMenuItems().get(position).a))
					toFeedBack();
				else
					openActivity(model.loadMenuItems().get(position).c);
			}
		});

		if (LoginUtil.isLogin()) {
			BaseApplication.getInstance().clearHeadCache();
			User user = BaseApplication.getInstance().getUserData();
			// A null user returns here, which also skips the phone-binding check at the end.
			if (user == null)
				return;
			if (!TextUtils.isEmpty(user.nick)) {
				txt_login.setText(user.nick);
			}
			if (!TextUtils.isEmpty(user.headImg)) {
				// The avatar is only replaced when headImg is non-empty, and it is drawn as a
				// circle.
				RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
				roundingParams.setRoundAsCircle(true);
				circleImageView.getHierarchy().setRoundingParams(roundingParams);
				circleImageView.setImageURI(Uri.parse(user.headImg));
			}
		} else {
			txt_login.setText(getString(R.string.login_register));
			circleImageView.setImageURI(Uri.parse("res:///2131558442"));
		}
		// A signed-in user with an empty phone is sent to BindPhoneActivity each time this method
		// runs.
		if (LoginUtil.isLogin() && BaseApplication.getInstance().getUserData() != null
				&& TextUtils.isEmpty(BaseApplication.getInstance().getUserData().phone)) {
			getActivity().startActivity(new Intent(getActivity(), BindPhoneActivity.class));
		}
	}

}
