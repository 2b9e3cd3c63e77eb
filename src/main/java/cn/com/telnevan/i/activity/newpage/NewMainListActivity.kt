/*
 * An activity that lists exam papers for one exam type, with a banner strip above the list.
 * onCreate reads the exam type and both titles from the launching Intent, subscribes to ExamEvent
 * on RxBus, builds the list, and then fires the list request and the banner request.
 * Pull-to-refresh repeats both requests, while the retry button repeats only the list request.
 * Each ExamEvent is routed by its type: fetch an answering URL, fetch a record URL, or open the
 * course presentation. Both fetched URLs open in WebViewActivity, and the RxBus subscription is
 * keyed on this activity so onDestroy can remove it.
 */
package cn.com.telnevan.i.activity.newpage

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.telnevan.i.R
import cn.com.telnevan.i.activity.CoursePresentationActivity
import cn.com.telnevan.i.activity.WebViewActivity
import cn.com.telnevan.i.activity.newpage.bean.NewMainListBean
import cn.com.telnevan.i.base.BaseActivity
import cn.com.telnevan.i.base.NewBaseBean
import cn.com.telnevan.i.bean.BannerData
import cn.com.telnevan.i.bean.new_course.BannerBean
import cn.com.telnevan.i.event.ExamEvent
import cn.com.telnevan.i.holder.BannerImageHolderView
import cn.com.telnevan.i.okhttp.JsonCallback
import cn.com.telnevan.i.utils.DialogUtils
import cn.com.telnevan.i.utils.EduSharedPreferences
import cn.com.telnevan.i.utils.RxBus
import cn.com.telnevan.i.utils.StatusBarUtil
import cn.com.telnevan.i.utils.ToastUtils
import cn.com.telnevan.i.view.LoadMoreRecyclerView
import cn.com.telnevan.i.view.MultiStatusLayout
import cn.com.telnevan.i.view.VerticalSwipeRefreshLayout
import cn.com.telnevan.i.view.ratiolayout.RatioFrameLayout
import cn.com.telnevan.newpage.select.MMkvUtils
import cn.com.telnevan.newpage.utils.BannerClickUtils

import com.alibaba.fastjson.TypeReference
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.google.android.material.appbar.AppBarLayout
import com.lzy.okgo.OkGo

import okhttp3.Call

import rx.functions.Action1

/**
 * 新题库主页-列表
 * */
class NewMainListActivity : BaseActivity() {

    /**
     * Read from the Intent with a default of 0, it picks three things: the title icon, the banner
     * ShowPosition, and the ExamType query parameter. For example, 2 gives new_exam_title2 and
     * position 15.
     */
    var examType = 0

    private var mAdapter: NewMainListAdapter? = null

    //中间标题
    var centerTitle: String = "历年真题"

    //列表左侧标题
    var listTitle: String = ""

    /**
     * Holds the last non-empty banner data; the click listener indexes into this list by position,
     * so it is assigned before setPages.
     */
    var list_banner: List<BannerData> = emptyList()    //中间Banner数据


    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 23 and above the activity makes the status bar transparent itself, and
        // needSetStatusBar is cleared before super.onCreate so the flag is already false when the
        // base onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            needSetStatusBar = false
            StatusBarUtil.setTransparentForWindow(this)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_main_list)

        adapterToolbar(findViewById<AppBarLayout>(R.id.appbar))
        setTitleAndBackspace("")
        examType = intent.getIntExtra("examType", 0)
        // Kotlin's toString() on a null String? returns the text "null", so a missing extra
        // becomes that text rather than the field's default.
        centerTitle = intent.getStringExtra("centerTitle").toString()
        listTitle = intent.getStringExtra("listTitle").toString()
        findViewById<TextView>(R.id.toolbar_title).text = centerTitle   //中间标题
        findViewById<TextView>(R.id.list_title).text = listTitle    //左侧标题

        // The subscription is registered before any list data is requested, so it is already in
        // place when events arrive for the listed items.
        addSubscription()

        initView()
        loadData()
        getCenterBanner()
    }

    fun addSubscription() {
        // Any exception thrown while handling an event is caught here, so a failing event shows a
        // toast instead of reaching the Rx stream.
        val subscription = RxBus.getDefault().toObserverable(ExamEvent::class.java)
            .subscribe(object : Action1<ExamEvent> {
                override fun call(baseEvent: ExamEvent) {
                    try {
                        onPermissions(baseEvent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showToast("打开异常,请退出重试!")
                    }
                }
            })
        // Registered under this activity as the key, so the unSubscribe(this) call in onDestroy
        // removes exactly this subscription.
        RxBus.getDefault().addSubscription(this, subscription)
    }


    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unSubscribe(this)
    }

    fun initView() {
        // Only types 2 and 3 have their own icons; 0, 1 and every other value fall back to
        // new_exam_title.
        val iconTitle = when (examType) {
            2 -> R.mipmap.new_exam_title2
            3 -> R.mipmap.new_exam_title3
            else -> R.mipmap.new_exam_title
        }

        //列表
        mAdapter = NewMainListAdapter(this, true, iconTitle)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<LoadMoreRecyclerView>(R.id.recycle_view_exam).layoutManager =
            linearLayoutManager
        findViewById<LoadMoreRecyclerView>(R.id.recycle_view_exam).adapter = mAdapter

        // The spinner is cleared at once rather than when the requests finish, and both the list
        // and the banner are reloaded.
        findViewById<VerticalSwipeRefreshLayout>(R.id.multi_status_layout_content_view).setOnRefreshListener {
            findViewById<VerticalSwipeRefreshLayout>(R.id.multi_status_layout_content_view).isRefreshing =
                false
            loadData()
            getCenterBanner()
        }

        // Retry reloads only the list, so a hidden banner stays hidden until a pull-to-refresh.
        findViewById<MultiStatusLayout>(R.id.multi_status_layout).setOnRetryClickListener {
            loadData()
        }
    }

    fun loadData() {
        // The anonymous TypeReference subclass keeps the full generic type, so fastjson can parse
        // the nested NewBaseBean<NewMainListBean>.
        val respBeanType = object : TypeReference<NewBaseBean<NewMainListBean>>() {}
        OkGo.get("https://api.example/App_Study/App_Study/GetQuestionListNew")
            .params("ClassGradeId", MMkvUtils.getCurrentSubjectID())
            .params("UserId", EduSharedPreferences.getUserId())
            .params("UserName", EduSharedPreferences.getValue("user_name"))
            .params("ExamType", examType)
            .execute(object : JsonCallback<NewBaseBean<NewMainListBean>>(respBeanType) {
                /**
                 * 成功时回调
                 * */
                override fun onSuccess(
                    listBean: NewBaseBean<NewMainListBean>,
                    call: Call,
                    response: okhttp3.Response,
                ) {
                    // There are three outcomes: Success with at least one item shows the content,
                    // Success with null Data or null or empty Infos shows the empty state, and a
                    // failed response shows the error state plus the server's Msg.
                    if (listBean.Success) {
                        if (listBean.Data != null && listBean.Data.Infos != null && listBean.Data.Infos.size > 0) {
                            findViewById<MultiStatusLayout>(R.id.multi_status_layout).showContent()
                            mAdapter?.setData(listBean.Data.Infos)
                        } else {
                            findViewById<MultiStatusLayout>(R.id.multi_status_layout).showEmpty()
                        }

                    } else {
                        findViewById<MultiStatusLayout>(R.id.multi_status_layout).showError()
                        ToastUtils.showToast(listBean.Msg)
                    }
                }

                /**
                 * 失败时回调
                 * */
                override fun onError(call: Call, response: okhttp3.Response?, e: Exception?) {
                    // The base error handling runs first, then the list switches to its error
                    // state.
                    super.onError(call, response, e)
                    findViewById<MultiStatusLayout>(R.id.multi_status_layout).showError()
                }
            })
    }

    /*
     中间Banner
    */
    fun getCenterBanner() {
        // 按题型选择广告位
        val showPosition = when (examType) {
            // The banner slot depends on the exam type: type 1 maps to 14, 2 to 15, 3 to 16, and 0
            // or any other value to 12.
            1 -> 14
            2 -> 15
            3 -> 16
            else -> 12
        }

        val baseRequest = OkGo.get("https://api.example/APP/HomePage/GetPic")
            .params("projectId", "1410159079392808960")
            .params("ShowPosition", showPosition)
        baseRequest.execute(object : JsonCallback<BannerBean>() {
            override fun onSuccess(bannerBean: BannerBean, call: Call, response: okhttp3.Response) {
                // Pages are set only for a successful, non-empty response; any other result hides
                // the banner container.
                if (bannerBean.Success && bannerBean.Data != null && bannerBean.Data.size > 0) {
                    list_banner = bannerBean.Data
                    findViewById<ConvenientBanner>(R.id.convenientBanner_center).setPages(
                        CBViewHolderCreator { BannerImageHolderView(false) },
                        list_banner
                    ).setOnItemClickListener { position ->
                        //点击Banner
                        val itemData = list_banner[position]
                        // The position comes from the banner and indexes list_banner, which holds
                        // the same list that was passed to setPages.
                        BannerClickUtils.click(this@NewMainListActivity, itemData)
                    }
                } else {
                    // The whole ratio frame is hidden, not just the banner, so no empty space is
                    // left above the list.
                    findViewById<RatioFrameLayout>(R.id.layout_ratio_frame_center).visibility =
                        View.GONE
                }
            }

            override fun onError(call: Call, response: okhttp3.Response?, e: Exception?) {
                super.onError(call, response, e)
                findViewById<RatioFrameLayout>(R.id.layout_ratio_frame_center).visibility =
                    View.GONE
            }
        })
    }

    private fun onPermissions(baseEvent: ExamEvent) {
        // Type 0 fetches an answering URL, 1 fetches a record URL, and 2 opens the course
        // presentation; type 3 and any other value do nothing.
        if (0 == baseEvent.type) { //做题
            getExam(baseEvent)
        } else if (1 == baseEvent.type) {    //查看记录
            getExamRecord(baseEvent)
        } else if (2 == baseEvent.type) {
            // For type 2 the event's examUrl is passed as the room type id, with the fixed type
            // "5" and the current subject id.
            startActivity(
                Intent(
                    this,
                    CoursePresentationActivity::class.java
                ).putExtra(
                    "EXTRA_CLASS_GRADE_ID",
                    MMkvUtils.getCurrentSubjectID()
                ).putExtra("EXTRA_ROOM_TYPE_ID", baseEvent.examUrl)
                    .putExtra("EXTRA_TYPE", "5")
            )
        } else if (3 == baseEvent.type) {

        }


    }

    /**
     * 获取答题地址
     * */
    private fun getExam(baseEvent: ExamEvent) {
        // The loading dialog shown here is dismissed at the start of both onSuccess and onError,
        // so every completed request closes it.
        DialogUtils.showLoadingDialog(this)
        val typeToken: TypeReference<NewBaseBean<String>> =
            object : TypeReference<NewBaseBean<String>>() {}

        // The request's course and paper parameters are all taken from the event's newListBean,
        // with Title sent as PaperName.
        OkGo.get("https://api.example/APP/HomePage/GetExamQuestionUrl")
            .params("CourseName", baseEvent.newListBean.CourseName)
            .params("CourseCode", baseEvent.newListBean.CourseCode)
            .params("CourseNumber", baseEvent.newListBean.CourseNumber)
            .params("PaperId", baseEvent.newListBean.PaperId)
            .params("PaperName", baseEvent.newListBean.Title)
            .params("PlanCode", baseEvent.newListBean.PlanCode)

            .execute(object : JsonCallback<NewBaseBean<String>>(typeToken) {
                override fun onSuccess(
                    t: NewBaseBean<String>?,
                    call: Call?,
                    response: okhttp3.Response?,
                ) {
                    DialogUtils.disMissLoadingDialog()

                    if (null != t) {
                        // A response that succeeds but carries a null or empty URL shows the
                        // server's Msg instead of opening a page.
                        if (t.Success && !TextUtils.isEmpty(t.Data)) {
                            //获取到 跳转地址
                            openNewExamPage(t.Data, baseEvent.newListBean.Title)
                        } else {
                            ToastUtils.showToast(t.Msg)
                        }
                    } else {
                        ToastUtils.showToast("获取跳转地址失败,返回数据空")
                    }
                }

                override fun onError(call: Call, response: okhttp3.Response?, e: Exception?) {
                    super.onError(call, response, e)
                    DialogUtils.disMissLoadingDialog()
                    ToastUtils.showToast("获取跳转地址失败：${e!!.message}")
                }
            })
    }


    /**
     * 打开答题页
     */
    private fun openNewExamPage(url: String, title: String) {
        // Both the answering flow and the record flow end here, passing the fetched URL and the
        // paper title to WebViewActivity as extras.
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        startActivity(intent)

    }

    /**
     * 查看做题记录
     * */
    private fun getExamRecord(baseEvent: ExamEvent) {
        // The request sends the same parameters and handles the result the same way as getExam;
        // only the endpoint differs.
        DialogUtils.showLoadingDialog(this)
        val typeToken: TypeReference<NewBaseBean<String>> =
            object : TypeReference<NewBaseBean<String>>() {}

        OkGo.get("https://api.example/APP/HomePage/GetExamRecordUrl")
            .params("CourseName", baseEvent.newListBean.CourseName)
            .params("CourseCode", baseEvent.newListBean.CourseCode)
            .params("CourseNumber", baseEvent.newListBean.CourseNumber)
            .params("PaperId", baseEvent.newListBean.PaperId)
            .params("PaperName", baseEvent.newListBean.Title)
            .params("PlanCode", baseEvent.newListBean.PlanCode)
            .execute(object : JsonCallback<NewBaseBean<String>>(typeToken) {
                override fun onSuccess(
                    t: NewBaseBean<String>?,
                    call: Call?,
                    response: okhttp3.Response?,
                ) {
                    DialogUtils.disMissLoadingDialog()

                    // A null parsed body gets its own fixed toast, kept apart from the case where
                    // the server reports failure.
                    if (null != t) {
                        if (t.Success && !TextUtils.isEmpty(t.Data)) {
                            //获取到 跳转地址
                            openNewExamPage(t.Data, baseEvent.newListBean.Title)
                        } else {
                            ToastUtils.showToast(t.Msg)
                        }
                    } else {
                        ToastUtils.showToast("获取跳转地址失败,返回数据空")
                    }
                }

                override fun onError(call: Call, response: okhttp3.Response?, e: Exception?) {
                    super.onError(call, response, e)
                    DialogUtils.disMissLoadingDialog()
                    ToastUtils.showToast("获取跳转地址失败：${e!!.message}")
                }
            })
    }
}
