/*
 * Shows one short snackbar at a time: a still-visible previous one, kept in a static field, is
 * dismissed before the new one appears.
 */
package cn.com.telnevan.i.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackBarUtils {
  private static Snackbar mSnackBar;

  public static void showSnackBar(View target, String text) {
    if (mSnackBar != null && mSnackBar.isShown()) {
      mSnackBar.dismiss();
    }
    mSnackBar = Snackbar.make(target, text, Snackbar.LENGTH_SHORT);
    mSnackBar.show();
  }
}
