/*
 * Shows the user-agreement dialog through the activity's fragment manager only while the stored
 * KEY_USER_AGREEMENT value is 0; any other value skips it.
 */
package cn.com.telnevan.i.utils;

import cn.com.telnevan.i.fragment.UserAgreementDialogFragment;

import me.yokeyword.fragmentation.SupportActivity;

public class UserAgreementUtils {
  public static void showDialog(SupportActivity activity){
    if (EduSharedPreferences.getValueInt("KEY_USER_AGREEMENT")==0){
      new UserAgreementDialogFragment().show(activity.getFragmentManager(),null);
    }
  }
}
