/*
 * Connects the views on the profile screen to fields of PersonInfoActivity and sends avatar clicks
 * to modifyAvatar. unbind clears each field and the single listener, and it may be called only
 * once.
 */
package cn.com.telnevan.i.activity.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.view.PersonInfoItemView;

import com.facebook.drawee.view.SimpleDraweeView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  /**
   * Holds the img_head view so that unbind can remove the click listener set on it.
   */
  private View view2131296640;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Searches from the window's decor view, so setContentView has to run before binding or every
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the quoted description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'modifyAvatar'");
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    view2131296640 = view;
    // The debouncing listener ignores a rapid second tap, so a double tap reaches modifyAvatar
    // once; modifyAvatar itself still checks editEnable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyAvatar();
      }
    });
    // The remaining views are found and cast in one step and get no listeners, so unbind only
    // clears these fields.
    target.personal_data_account = Utils.findRequiredViewAsType(source, R.id.personal_data_account, "field 'personal_data_account'", PersonInfoItemView.class);
    target.personal_data_nike_name = Utils.findRequiredViewAsType(source, R.id.personal_data_nike_name, "field 'personal_data_nike_name'", PersonInfoItemView.class);
    target.personal_data_phone = Utils.findRequiredViewAsType(source, R.id.personal_data_phone, "field 'personal_data_phone'", PersonInfoItemView.class);
    target.personal_data_mail = Utils.findRequiredViewAsType(source, R.id.personal_data_mail, "field 'personal_data_mail'", PersonInfoItemView.class);
    target.personal_data_name = Utils.findRequiredViewAsType(source, R.id.personal_data_name, "field 'personal_data_name'", PersonInfoItemView.class);
    target.personal_data_gender = Utils.findRequiredViewAsType(source, R.id.personal_data_gender, "field 'personal_data_gender'", PersonInfoItemView.class);
    target.personal_data_location = Utils.findRequiredViewAsType(source, R.id.personal_data_location, "field 'personal_data_location'", PersonInfoItemView.class);
    target.personal_data_birthday = Utils.findRequiredViewAsType(source, R.id.personal_data_birthday, "field 'personal_data_birthday'", PersonInfoItemView.class);
    target.personal_data_career = Utils.findRequiredViewAsType(source, R.id.personal_data_career, "field 'personal_data_career'", PersonInfoItemView.class);
    target.personal_data_resume = Utils.findRequiredViewAsType(source, R.id.personal_data_resume, "field 'personal_data_resume'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.personal_data_account = null;
    target.personal_data_nike_name = null;
    target.personal_data_phone = null;
    target.personal_data_mail = null;
    target.personal_data_name = null;
    target.personal_data_gender = null;
    target.personal_data_location = null;
    target.personal_data_birthday = null;
    target.personal_data_career = null;
    target.personal_data_resume = null;

    // Clearing the listener drops the anonymous callback, which holds a reference to the activity.
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
  }
}
