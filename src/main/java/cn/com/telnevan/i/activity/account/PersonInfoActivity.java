/*
 * Shows and edits the signed-in user's profile. onCreate binds the views and puts the toolbar item
 * in its edit state. It then fills the account fields from the application's cached user data and
 * asks the server for the extended profile. Tapping edit sets editEnable and unlocks the items.
 * Confirming validates and posts the account fields, then posts the base profile only if the first
 * post succeeds; after both succeed, it refreshes the cached user, broadcasts a LoginEvent and
 * closes. The avatar can be changed only while editing: the picked, cropped image is uploaded at
 * once, and the temporary name the server returns is sent as head on save.
 */
package cn.com.telnevan.i.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.base.BaseApplication;
import cn.com.telnevan.i.base.BaseBean;
import cn.com.telnevan.i.bean.my_account.UploadImg;
import cn.com.telnevan.i.bean.my_account.Userinfo;
import cn.com.telnevan.i.event.LoginEvent;
import cn.com.telnevan.i.listener.OnPickerListener;
import cn.com.telnevan.i.login.LoginUtil;
import cn.com.telnevan.i.okhttp.JsonCallback;
import cn.com.telnevan.i.utils.AppUtils;
import cn.com.telnevan.i.utils.DialogUtils;
import cn.com.telnevan.i.utils.EduSharedPreferences;
import cn.com.telnevan.i.utils.GlideImageLoader;
import cn.com.telnevan.i.utils.RxBus;
import cn.com.telnevan.i.utils.ToastUtils;
import cn.com.telnevan.i.view.MenuTextView;
import cn.com.telnevan.i.view.PersonInfoItemView;
import cn.com.telnevan.i.view.piker.DatePickerDialog;
import cn.com.telnevan.i.view.piker.GenderDialog;
import cn.com.telnevan.i.view.piker.PickerDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.rey.material.app.SimpleDialog;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人基本信息
 */
public class PersonInfoActivity extends BaseActivity {

	@BindView(R.id.img_head)
	SimpleDraweeView img_head;
	@BindView(R.id.personal_data_account)
	PersonInfoItemView personal_data_account;
	@BindView(R.id.personal_data_nike_name)
	PersonInfoItemView personal_data_nike_name;
	@BindView(R.id.personal_data_phone)
	PersonInfoItemView personal_data_phone;
	@BindView(R.id.personal_data_mail)
	PersonInfoItemView personal_data_mail;

	@BindView(R.id.personal_data_name)
	PersonInfoItemView personal_data_name;
	@BindView(R.id.personal_data_gender)
	PersonInfoItemView personal_data_gender;
	@BindView(R.id.personal_data_location)
	PersonInfoItemView personal_data_location;
	@BindView(R.id.personal_data_birthday)
	PersonInfoItemView personal_data_birthday;
	@BindView(R.id.personal_data_career)
	PersonInfoItemView personal_data_career;
	@BindView(R.id.personal_data_resume)
	EditText personal_data_resume;

	private Unbinder unbinder;

	private String TOOLBAR_TITLE = "个人信息";

	/**
	 * True while the toolbar shows the submit action. It gates avatar taps, and setAllItemEnable
	 * passes it to each editable item.
	 */
	private boolean editEnable = false;

	/**
	 * Set from the picker result just before uploadHead reads it to build the upload file.
	 */
	private String newHeadPath; //裁剪生成后的新头像路径
	/**
	 * Stays null until an upload succeeds, so saving sends the current head's name instead.
	 */
	private String tmpHeadImageName;//上传成功后的用户头像临时文件名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		setTitleAndBackspace(TOOLBAR_TITLE);
		// Binding has to follow setContentView; the unbinder is released in onDestroy.
		unbinder = ButterKnife.bind(this);

		// The menu must be inflated before buildEditBtn looks up the action view of
		// R.id.menu_item.
		iniToolbar();
		initUserInfo();
		loadAccountInfo();
	}

	@Override
	protected void onDestroy() {
		// Unbinding before super.onDestroy nulls the bound view fields while the activity still
		// exists.
		unbinder.unbind();
		super.onDestroy();
	}

	private void iniToolbar() {
		toolbar.inflateMenu(R.menu.menu_item);
		buildEditBtn();
	}

	/**
	 * 确认按钮
	 */
	private void buildSubmitBtn() {
		// The flag is raised here, but the items only become editable when the caller then runs
		// setAllItemEnable.
		editEnable = true;
		MenuTextView icon_submit = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_item).getActionView();
		icon_submit.setMenuTextView(getString(R.string.icon_submit), new MenuTextView.MenuTextViewListener() {
			@Override
			public void onClickAnim(View v) {
				//编辑已确认
				DialogUtils.showDialog(getSupportFragmentManager(), null, "是否保存个人信息的修改？", null, null, new DialogUtils.DialogListener() {
					@Override
					public void onPositiveActionClicked(SimpleDialog.Builder builder) {
						// If reading the cached head throws, headName stays null and saveInfo
						// leaves the head parameter out. For example, a head of "a1/b.jpg" splits
						// to "a1".
						String headName = null;
						try {
							if (TextUtils.isEmpty(tmpHeadImageName)) {
								//未改上传头像,保存原有头像名
								headName = BaseApplication.getInstance().getUserData().head.split("/")[0];
							} else {
								//已经有过头像上传,覆盖过原有头像.保存新头像名
								headName = tmpHeadImageName;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						saveInfo(personal_data_nike_name.getContent(), personal_data_mail.getContent(), headName);
					}

					@Override
					public void onNegativeActionClicked() {
						// Cancelling returns to edit mode with editEnable false, locks the items
						// and reloads from the cache and the server, which discards the typed
						// changes.
						buildEditBtn();
						setAllItemEnable();
						//重新加载原始数据
						initUserInfo();
						loadAccountInfo();
					}
				});
			}
		});
	}

	/**
	 * 编辑按钮
	 */
	private void buildEditBtn() {
		editEnable = false;
		MenuTextView icon_submit = (MenuTextView) toolbar.getMenu().findItem(R.id.menu_item).getActionView();
		icon_submit.setMenuTextView("编辑", new MenuTextView.MenuTextViewListener() {
			@Override
			public void onClickAnim(View v) {
				buildSubmitBtn();
				setAllItemEnable();
			}
		});
	}

	private void loadAccountInfo() {
		// Each of the two callbacks dismisses this dialog.
		DialogUtils.showLoadingDialog(this);
		OkGo.get("http://www.learning-portal.example/cas/home/my/app/userinfo/view")
				.execute(new JsonCallback<Userinfo>() {
					@Override
					public void onSuccess(Userinfo userinfo, Call call, Response response) {
						DialogUtils.disMissLoadingDialog();
						// If UserBaseInfo is null, the items keep whatever they last showed.
						if (userinfo.UserBaseInfo != null) {
							personal_data_name.setContent(userinfo.UserBaseInfo.name);
							// A gendar of 1 shows 男 and any other value shows 女; saveBaseInfo maps
							// 女 back to 2 and everything else to 1.
							personal_data_gender.setContent(userinfo.UserBaseInfo.gendar == 1 ? "男" : "女");
							personal_data_location.setContent(userinfo.UserBaseInfo.location);
							personal_data_birthday.setContent(userinfo.UserBaseInfo.birthday);
							personal_data_career.setContent(userinfo.UserBaseInfo.career);
							personal_data_resume.setText(userinfo.UserBaseInfo.introduce);
						}
					}

					@Override
					public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
						super.onError(call, response, e);
						DialogUtils.disMissLoadingDialog();
					}
				});
	}

	private void initUserInfo() {
		// Everything in this method comes from the cached user data, not the network. It also
		// installs fresh pickers and a new phone handler each time it runs, replacing the earlier
		// ones.
		img_head.setImageURI(Uri.parse(BaseApplication.getInstance().getUserData().headImg));
		personal_data_account.setContent(EduSharedPreferences.getValue("user_name"));
		personal_data_nike_name.setContent(BaseApplication.getInstance().getUserData().nick);
		personal_data_phone.setContent(BaseApplication.getInstance().getUserData().phone);
		// The phone item is always editable, and setAllItemEnable never touches it, so changing
		// the phone works outside edit mode.
		personal_data_phone.setEditEnable(true);
		personal_data_mail.setContent(BaseApplication.getInstance().getUserData().email);

		personal_data_gender.setPickerDialog(new GenderDialog(new OnPickerListener() {
			@Override
			public void onPositiveActionClicked(PickerDialog picker) {
				// The picker's text is stored exactly as shown; for gender, saveBaseInfo later
				// compares it with 女.
				personal_data_gender.setContent(picker.getPickerValue());
			}

			@Override
			public void onNegativeActionClicked(PickerDialog picker) {

			}
		}), getSupportFragmentManager());

		personal_data_birthday.setPickerDialog(new DatePickerDialog(new OnPickerListener() {
			@Override
			public void onPositiveActionClicked(PickerDialog picker) {
				personal_data_birthday.setContent(picker.getPickerValue());
			}

			@Override
			public void onNegativeActionClicked(PickerDialog picker) {

			}
		}), getSupportFragmentManager());

		personal_data_phone.setEditPhone(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modifyPhone();
			}
		});
	}

	@OnClick(R.id.img_head)
	public void modifyAvatar() {
		//修改头像
		if (editEnable) showAvatar();
	}

	private void modifyPhone() {
		//修改手机号
		Intent intent_modify_phone = new Intent(this, ModifyPhoneActivity.class);
		// The code 666 is matched in onActivityResult to refresh the user after a phone change.
		startActivityForResult(intent_modify_phone, 666);
	}

	private void showAvatar() {
		// ImagePicker is a shared instance, so it is configured again before every launch. The
		// settings ask for one image, cropped with a 500 by 500 rectangular frame.
		ImagePicker imgPicker = ImagePicker.getInstance();
		imgPicker.setImageLoader(new GlideImageLoader());
		imgPicker.setShowCamera(true);
		imgPicker.setCrop(true);
		imgPicker.setMultiMode(false);
		imgPicker.setSaveRectangle(true);
		imgPicker.setSelectLimit(1);
		imgPicker.setStyle(CropImageView.Style.RECTANGLE);
		imgPicker.setFocusWidth(500);
		imgPicker.setFocusHeight(500);
		imgPicker.setOutPutX(100);
		imgPicker.setOutPutY(100);
		Intent intent_show_head = new Intent(this, ImageGridActivity.class);
		startActivityForResult(intent_show_head, 111);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//数据是使用Intent返回
		if (resultCode == 1004 && data != null) {
			if (requestCode == 111) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
				ImageItem imageItem = images.get(0);
				newHeadPath = imageItem.path;

				uploadHead();
			}
		}
		if (requestCode == 666 && resultCode == RESULT_OK) {
			//手机号修改返回,刷新用户信息
			toolbar.getMenu().findItem(R.id.menu_item).setVisible(false);
			LoginUtil.getUserInfo(new LoginUtil.LoginCallback() {
				@Override
				public void loginSuccess() {
					initUserInfo();
				}

				@Override
				public void newUser() {

				}

				@Override
				public void loginFailed() {

				}
			});
		}
	}

	//上传头像图片
	private void uploadHead() {
		// The upload runs as soon as an image is picked, before the user confirms the save.
		OkGo.post("http://www.learning-portal.example/cas/home/my/account/upload/head/form")
				.params("file", new File(newHeadPath))
				.execute(new JsonCallback<UploadImg>() {

					@Override
					public void onSuccess(UploadImg baseBean, Call call, Response response) {
						// On failure, tmpHeadImageName keeps its previous value, so a save sends
						// the earlier upload or the original head.
						if (baseBean != null && baseBean.success) {
							img_head.setImageURI(Uri.parse("file:///" + newHeadPath));
							tmpHeadImageName = baseBean.tmpFileName;
							toolbar.getMenu().getItem(0).setVisible(true);
						} else {
							showToast(R.string.head_upload_error);
						}
					}

					@Override
					public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
						super.onError(call, response, e);
						showToast(R.string.head_upload_error);
					}
				});
	}

	//保存基本信息
	private void saveInfo(String nick, String email, String headImg) {
		// The checks run in order: empty email, email format, a name over 10 characters, then an
		// empty nick. The first one that fails hides the dialog, shows a toast and stops; an
		// 11-character name, for example, stops before any request is sent.
		DialogUtils.showLoadingDialog(this);
		if (TextUtils.isEmpty(email)) {
			DialogUtils.disMissLoadingDialog();
			showToast("邮箱不允许为空");
		} else if (!AppUtils.isEmail(email)) {
			DialogUtils.disMissLoadingDialog();
			showToast("邮箱格式不正确");
		} else if (personal_data_name.getContent().length() > 10) {
			DialogUtils.disMissLoadingDialog();
			showToast("姓名长度不能超过10个字符");
		} else if (TextUtils.isEmpty(nick)) {
			DialogUtils.disMissLoadingDialog();
			showToast("昵称不允许为空");
		} else {
			BaseRequest baseRequest = OkGo.post("http://www.learning-portal.example/cas/home/my/account/save")
					.params("id", "1")
					.params("nick", nick).params("email", email);
			// The head parameter is left out when headName is null or empty.
			if (!TextUtils.isEmpty(headImg)) {
				baseRequest.params("head", headImg);
			}
			// The base profile is posted only after this request reports success.
			baseRequest.execute(new JsonCallback<BaseBean>() {
				@Override
				public void onSuccess(BaseBean baseBean, Call call, Response response) {
					DialogUtils.disMissLoadingDialog();
					if (baseBean.success) {
						saveBaseInfo(personal_data_name.getContent(),
								personal_data_gender.getContent(),
								personal_data_birthday.getContent(),
								personal_data_location.getContent(),
								personal_data_career.getContent(),
								personal_data_resume.getText().toString());
					} else {
						if (TextUtils.isEmpty(baseBean.errMsg)) {
							showToast(R.string.save_info_error);
						} else {
							showToast(baseBean.errMsg);
						}
					}
				}

				@Override
				public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
					super.onError(call, response, e);
					DialogUtils.disMissLoadingDialog();
					ToastUtils.showToast(PersonInfoActivity.this, R.string.save_info_error);
				}
			});
		}
	}

	//保存个人信息基本资料
	private void saveBaseInfo(String name, String gendar, String birthday, String location, String career, String introduce) {
		BaseRequest baseRequest = OkGo.post("http://www.learning-portal.example/cas/home/my/baseinfo/save")
				.params("id", "1")
				.params("name", name)
				.params("gendar", gendar.equals("女") ? 2 : 1)
				.params("birthday", birthday)
				.params("location", location)
				.params("career", career)
				.params("introduce", introduce);
		baseRequest.execute(new JsonCallback<BaseBean>() {
			@Override
			public void onSuccess(BaseBean baseBean, Call call, Response response) {
				DialogUtils.disMissLoadingDialog();
				// On success: hide the first menu item, return to the edit button, lock the items
				// and show the saved toast.
				if (baseBean.success) toolbar.getMenu().getItem(0).setVisible(false);
				if (baseBean.success) {
					buildEditBtn();
					setAllItemEnable();
					ToastUtils.showToast(PersonInfoActivity.this, R.string.save_info_ok);
					//重新获取用户信息
					LoginUtil.getUserInfo(new LoginUtil.LoginCallback() {
						@Override
						public void loginSuccess() {
							//刷新mine数据
							RxBus.getDefault().post(new LoginEvent(true));
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							PersonInfoActivity.this.finish();
						}

						@Override
						public void newUser() {

						}

						@Override
						public void loginFailed() {

						}
					});
				} else {
					if (TextUtils.isEmpty(baseBean.errMsg)) {
						showToast(R.string.save_info_error);
					} else {
						showToast(baseBean.errMsg);
					}
				}
			}

			@Override
			public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
				super.onError(call, response, e);
				DialogUtils.disMissLoadingDialog();
				showToast("基本信息保存失败!");
			}
		});
	}

	/**
	 * Applies the current editEnable to every editable item, so callers must set the flag first
	 * through buildEditBtn or buildSubmitBtn. The phone item and the avatar are not included.
	 */
	public void setAllItemEnable() {
		personal_data_nike_name.setEditEnable(editEnable);
		personal_data_mail.setEditEnable(editEnable);

		personal_data_name.setEditEnable(editEnable);
		personal_data_gender.setEditEnable(editEnable);
		personal_data_location.setEditEnable(editEnable);
		personal_data_birthday.setEditEnable(editEnable);
		personal_data_career.setEditEnable(editEnable);
		personal_data_resume.setEnabled(editEnable);
	}
}
