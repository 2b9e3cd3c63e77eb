/*
 * Shows a web page in this activity: it reads "url" and "title" from the launching intent, sets up
 * the toolbar title and back button, then loads the URL into an AgentWeb view placed inside the
 * layout container.
 */
package cn.com.telnevan.i.activity.newpage

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar

import cn.com.telnevan.i.R
import cn.com.telnevan.i.base.BaseActivity
import cn.com.telnevan.i.utils.StatusBarUtil

import com.google.android.material.appbar.AppBarLayout
import com.just.agentweb.AgentWeb

class LiveWebViewActivity : BaseActivity() {
    private var url:String? = null
    var titles:String? = ""
    private var mAgentWeb:AgentWeb? = null
    private var linearLayout:LinearLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so on API 23 and up needSetStatusBar is already false
        // when the base class setup runs.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            needSetStatusBar = false
            StatusBarUtil.setTransparentForWindow(this)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_webview)

        adapterToolbar(findViewById<AppBarLayout>(R.id.appbar))
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        linearLayout = findViewById(R.id.layout)
        // A zero start inset puts the title right beside the navigation icon.
        toolbar!!.setContentInsetStartWithNavigation(0)   //设置inset，改变

        // The title starts empty and is replaced below only when the intent supplies a non-empty
        // one.
        setTitleAndBackspace("")
        toolbar?.setNavigationOnClickListener(View.OnClickListener {
            finish()
        })

        url = intent.getStringExtra("url")
        titles = intent.getStringExtra("title")
        // TextUtils.isEmpty is true for both null and "", so titles!! cannot throw here.
        if(!TextUtils.isEmpty(titles)){
            setTitleAndBackspace(titles!!)
        }
        // The web view fills the layout container with the default progress indicator, and go(url)
        // starts loading.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayout!!, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url)

    }
}
