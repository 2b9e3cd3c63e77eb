/*
 * Keeps the most recently shown permission popup in a shared companion field, so that dismiss can
 * close the popup that showPermissionPopup built and showed.
 */
package cn.com.telnevan.newpage.permission

import android.content.Context

import cn.com.telnevan.i.base.BaseApplication

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * Description : 显示和销毁权限弹窗
 */
class PermissionPopupUtils {
    companion object instance {
        var basePopupView: BasePopupView?= null

        /**
         * 显示权限弹窗
         */
        fun showPermissionPopup(context: Context, message: String) {
            // Each call replaces the stored reference without closing any earlier popup, so
            // dismiss reaches only the latest one.
            basePopupView = XPopup.Builder(BaseApplication.getInstance())
                .isDestroyOnDismiss(true)
                .isCenterHorizontal(true)
                .hasShadowBg(false)
                .offsetY(150)
                .asCustom(
                    PermissionMessagePopup(
                        context,
                        message
                    )
                )
                .show()
        }

        /**
         * 隐藏权限弹窗
         */
        fun dismiss() {
            // Does nothing if no popup has been shown yet.
            basePopupView?.dismiss()
        }
    }
}
