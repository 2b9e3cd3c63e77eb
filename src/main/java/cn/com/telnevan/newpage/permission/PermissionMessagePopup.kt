/*
 * Shows the message given at construction in an XPopup positioned popup built from
 * popup_permission_message, with the popup's width tied to the app width.
 */
package cn.com.telnevan.newpage.permission

import android.content.Context
import android.widget.TextView

import cn.com.telnevan.i.R

import com.lxj.xpopup.core.PositionPopupView
import com.lxj.xpopup.util.XPopupUtils

/**
 *  Description : 权限弹窗
 */
class PermissionMessagePopup constructor(context: Context, var message: String) : PositionPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        val tvMessage = findViewById<TextView>(R.id.tv_message)
        tvMessage.text = message
    }

    override fun getMaxWidth(): Int {
        // The maximum width and the actual width both use 85% of the app width; for example, 1080
        // px gives 918.
        return (XPopupUtils.getAppWidth(context) * 0.85).toInt()
    }

    override fun getPopupWidth(): Int {
        return (XPopupUtils.getAppWidth(context) * 0.85).toInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_permission_message
    }
}
