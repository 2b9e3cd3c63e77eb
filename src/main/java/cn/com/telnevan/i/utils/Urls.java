/*
 * Central table of server endpoints. Most entries join the SERVER host to a module path such as
 * /cas, /lms, /sale, /cws or /live. Entries with %d or %s are templates that callers fill with
 * String.format, where each argument's type and order must match the specifiers. Fields declared
 * without final can be reassigned at runtime, so readers see whatever value was last stored.
 * getForServerUrl maps a module URL to that module's security-check address, getSaleImgPath builds
 * product image paths, and enterClass formats the class URL and sends the GET through OkGo.
 */
package cn.com.telnevan.i.utils;

import cn.com.telnevan.i.bean.EnterClassResult;
import cn.com.telnevan.i.okhttp.JsonCallback;

import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;

public class Urls {
    /**
     * Kept apart from the teacher URLs below, which write default_lms into their paths literally,
     * so changing this value does not change them.
     */
    public static final String TEACHER_HEAD = "default_lms";
    public static final String WEBSITE_CODE = "hx_b2c";
    public static final String TENANCY_NAME = "iedu";

    /**
     * Base for most endpoints and for the prefix tests in getForServerUrl; the final constants
     * concatenate it at compile time, so changing it changes them all together.
     */
    public static final String SERVER = "http://www.learnplatform.example";
    public static final String DOMAIN = "www.learnnews.example";
    public static final String URL_ARTICLE_EDU = "http://m." + DOMAIN + "/edu/editor/_detail/article_%d/index.html";          //教育快讯
    public static final String URL_ARTICLE_CAREER = "http://m." + DOMAIN + "/career/editor/_detail/article_%d/index.html";     //职业指导
    public static final String URL_CUSTOMER_SERVICE_MOBILE = "http://looyuoms2431.looyu.com/chat/chat/p.do?_server=0&c=YOUR_COMPANY_ID&f=YOUR_FORM_ID";  //移动客服入口
    public static final String URL_PRODUCT_HTML = SERVER + "/products/_detail/product_%s/index.html"; //商品详情HTML
    /**
     * Writes the same mobile host literally instead of building it from DOMAIN, so a change to
     * DOMAIN leaves this one unchanged.
     */
    public static final String URL_CEI_NEW = "http://m.www.learnnews.example/news/_detail/article_%d/index.html";   //新闻资讯
    public static final String URL_GET_HEAD_IMG = SERVER + "/cas/web/account/head";      //获取头像
    public static final String URL_GET_ST = SERVER + "/cas/client/get_st";      //获取ST
    public static final String URL_GET_TEACHER = SERVER + "/lms/public/teacher/userids/default_lms/json";   //获取老师列表
    public static final String URL_GET_TEACHER_HEARD = SERVER + "/lms/public/teacher/image/default_lms/small/photo.jpg";   //获取老师头像
    public static final String URL_LOGIN = SERVER + "/cas/client/get_tgt";   //登录
    /**
     * Not final, like the live and feedback templates further down, so it is an ordinary static
     * field rather than a compile-time constant and can be replaced at runtime; %s fills the last
     * path segment.
     */
    public static String URL_VIDEO_INFO = SERVER + "/cws/home/couresware/play/video/info/%s";   //网校商城视频信息
    public static String URL_RECORDS = SERVER + "/cws/home/couresware/runtime/sco/records";   //更新视频进度
    public static final String URL_LOGOUT = SERVER + "/cas/client/logout";   //退出
    public static final String URL_CLASS_LIST = SERVER + "/lms/home/my/clazzes/list";   //课程列表
    /**
     * Extends URL_CLASS_LIST with page 1 and pageCount=1000, so the closed-class list arrives in
     * one request of up to 1000 entries.
     */
    public static final String URL_FINISH_CLASS_LIST = URL_CLASS_LIST + "/1?__ajax=true&_closed=true&pageCount=1000";   //已结课列表
    /**
     * Ends with a slash so the caller appends its path segment directly; the record and restart
     * URLs below follow the same pattern.
     */
    public static final String URL_EXAM = SERVER + "/exam-admin/home/my/exam/start/json/";   //考试
    public static final String URL_EXAM_RECORD = SERVER + "/exam-admin/home/my/exam/view/result/json/";   //考试记录
    public static final String URL_EXAM_RESTART = SERVER + "/exam-admin/home/my/exam/restart/json/";

    public static final String URL_COURESWARE_CATALOG = SERVER + "/cws/home/couresware/runtime/manifest/xml";   //目录
    public static final String URL_GET_TOKEN = SERVER + "/cws/home/couresware/runtime/auth/token";   //获取令牌
    /**
     * The %s goes into the path before the existing ?credit=true query, so a formatted value
     * containing ? or & would change that query.
     */
    public static final String URL_INIT_COURSEWARE = SERVER + "/cws/home/couresware/play/json/%s?credit=true";   //初始化课件
    public static final String URL_EXAM_MODULE = SERVER + "/lms/home/my/app/exam/json/%d";   //考试，测试，作业
    public static final String URL_RESOURCE_MODULE = SERVER + "/lms/home/my/app/spaceresources/json/";   //空间资源
    public static final String URL_COURSEWARE_MODULE = SERVER + "/cws/home/my/app/coursewares/json/";   //课件
    public static final String URL_FINISH_CLASS_SCORE = SERVER + "/lms/home/my/clazz/%d/scores/json";   //总成绩
    public static final String URL_FINISH_CLASS_SCORE_DETAIL = SERVER + "/lms/home/my/clazz/%d/score/module/details/%r/json";   //总成绩详情
    public static final String URL_GET_CLASS = SERVER + "/lms/home/my/app/clazz/clazzes/json";   //获取课程列表(所有课程)
    public static final String URL_FINISH_CLASS_CHILD_LIST = SERVER + "/lms/home/my/clazzes/subclazzes/%d/json";//获取子课程列表（历史学期）

    public static final String URL_ACCOUNT_BALANCE = SERVER + "/sale/home/user/my/balance/view";//账户余额
    /**
     * Like the other list URLs with pageCount=1000, this fetches page 1 sized to cover the whole
     * list in one call.
     */
    public static final String URL_ACCOUNT_TRANSACTION_RECORD = SERVER + "/sale/home/user/my/balance/logs/list/1?pageCount=1000";//交易记录
    public static final String URL_DISCOUNT_LIST = SERVER + "/sale/home/user/my/coupons/list/1?pageCount=1000";//优惠券列表
    public static final String URL_CUSTOMER_SERVICE = SERVER + "/sale/public/customer_service";//客服聊天
    public static final String URL_CARD_USAGE = SERVER + "/sale/public/mobile_card_usage";//学习卡使用
    public static final String URL_COUPON_USAGE = SERVER + "/sale/public/mobile_coupon_usage";//优惠券使用
    public static final String URL_LEARN_CARD_LIST = SERVER + "/sale/home/user/my/cards/list/1?pageCount=1000"; //学习卡列表
    public static final String URL_LEARN_CARD_MONEY = SERVER + "/sale/home/user/my/cards/left/total"; //学习卡余额
    public static final String URL_ACTIVATE_COURSE_CARD = SERVER + "/lms/home/my/clazz/card/save";//激活课程卡
    public static final String URL_ACTIVATE_LEARN_CARD = SERVER + "/sale/home/user/my/cards/save?cardNo=%d&password=%p";//激活学习卡
    public static final String URL_ACTIVATE_COURSES = SERVER + "/lms/home/my/clazz/card/submit/open/";//课程卡 开通/补录 课程
    public static final String URL_ACTIVATE_DISCOUNT = SERVER + "/sale/home/user/my/coupons/save?couponNo=%d";//激活优惠卷
    public static final String URL_DISTRIBUTION_RULE = SERVER + "/sale/public/distribution/rule";//直销规则
    public static final String URL_DISTRIBUTION_JOIN = SERVER + "/sale/public/distribution/introduce";//直销加入页面
    public static final String URL_AUTO_JOIN_DISTRIBUTION = SERVER + "/sale/home/user/my/distribution/join/condition";//根据条件尝试申请分销商
    public static final String URL_DISTRIBUTION_SERVICE_PROTOCOL = SERVER + "/sale/public/distribution/protocol";//直销服务协议
    /**
     * Ends with ? so the caller appends its query parameters directly; URL_QA_Q_SAVE and
     * URL_QA_A_SAVE below do the same.
     */
    public static final String URL_INVITATION_CODE = SERVER + "/sale/home/user/my/distribution/save?";//填写邀请码
    /**
     * These three are profile codes sent as values, not URLs, so they carry no SERVER prefix.
     */
    public static final String IMAGE_PROFILE_CODE = "__focus_images_ztk";       //轮播图地址的CODE
    public static final String PROFILE_CODE = "__eplatform_all_product_list";   //所有商品的
    public static final String PRODUCT_GTOUPS_PROFILE_CODE = "__all_product_list";   //查看所有的分类转换成适当的

    public static String URL_CHANNEL_INFO = SERVER + "/live/api/channels";   //直播-房间号
    public static String LIVE_CHAT_SERVER_URL = SERVER + "/chatroom";   //直播-解析地址
    public static String LIVE_CHAT_MESSAGES = SERVER + "/live/api/chatroom/%s/messages"; //直播-发送聊天
    public static String LIVE_CHAT_PEOPLE = SERVER + "/live/api/chatroom/%s/connections"; //直播-在线连接
    public static String LIVE_CHAT_HEARTBEAT = SERVER + "/live/api/heartbeat"; //直播-发送聊天心跳包
    public static String LIVE_CHAT_STATUS = SERVER + "/live/api/channels/%s/status"; //获取直播状态

    /**
     * The two payment-method URLs differ only in the version query parameter: 1 here and 2 in the
     * next one.
     */
    public static final String URL_GET_PAY_TYPE = SERVER + "/sale/home/user/my/orders/pay/pattern/mobile?version=1"; //支付方式
    public static final String URL_GET_PAY_TYPE_OTHER = SERVER + "/sale/home/user/my/orders/pay/pattern/mobile?version=2"; //支付方式
    public static final String URL_GET_ORDER_ALI_PAY = SERVER + "/sale/home/user/my/pay/alipay/%s/json"; //生成支付宝订单

    /**
     * Both %d slots take integers in order; passing a String to %d makes String.format throw
     * IllegalFormatConversionException.
     */
    public static final String URL_HOT_SEARCH = SERVER + "/sale/public/products/search/hot/%d/%d/json"; //热搜

    public static final String URL_GET_TROLLEY = SERVER + "/sale/public/shop/cart/my/index/json";     //获取购物车
    public static final String URL_DELETE_TROLLEY = SERVER + "/sale/public/shop/cart/my/delete/%s";     //删除购物车
    public static final String URL_GET_TROLLEY_COUNT = SERVER + "/sale/public/shop/cart/my/count";      //查看购物车数量
    public static final String URL_GET_ORDER_CREATED = SERVER + "/sale/home/user/my/orders/submited/%s/json"; //生成订单成功后查询状态

    public static final String URL_GET_ORDER_WECHAT_PAY = SERVER + "/sale/home/user/my/pay/weixin/apppay/";//微信支付
    /**
     * For example, String.format(URL_ORDER_DETAIL, 42) yields SERVER +
     * "/sale/home/user/my/orders/detail/42/json".
     */
    public static final String URL_ORDER_DETAIL = SERVER + "/sale/home/user/my/orders/detail/%d/json";//订单详情
    public static final String URL_ORDER_LIST = SERVER + "/sale/home/user/my/orders/list/%d?pageCount=%p";//订单列表
    public static final String GET_DISTRIBUTION_EXCHANGE_RECORD = SERVER + "/sale/home/user/my/distribution/exchange/record/%d?pageCount=%d"; //分销兑换历史记录
    public static String URL_FEEDBACK_LIST = SERVER + "/survey/my/feedback?accountId=%s&source=Android";   //反馈列表
    public static final String URL_BANNER = SERVER + "/portal/app/website/widget/params/field/data/list/1/100";   //获取轮播图
    public static final String URL_TYPE_CLASS = SERVER + "/sale/app/module/products/";   //获取所有的分类
    public static final String URL_CLASS_DETAILS = SERVER + "/sale/app/module/products/product/%s/%s";   //商品详情
    public static final String URL_ADD_TROLLEY = SERVER + "/sale/public/shop/cart/my/add/%s/json";       //添加到购物车
    /**
     * Three %d slots, filled in the order given; every argument must be an integer type.
     */
    public static final String URL_LIKE = SERVER + "/sale/public/comments/counter/add/%d/%d/%d/json"; //点赞
    public static final String URL_BIND_WEIXIN = SERVER + "/cas/client/weixin/bind";   //客户端微信绑定账号
    public static final String URL_LOGIN_WEIXIN = SERVER + "/cas/client/weixin/get_tgt";   //客户端微信登录，获取凭据
    public static final String URL_BIND_WEIBO = SERVER + "/cas/client/weibo/bind";   //客户端微博绑定账号
    public static final String URL_LOGIN_WEIBO = SERVER + "/cas/client/weibo/get_tgt";   //客户端微博登录，获取凭据
    public static final String URL_BIND_QQ = SERVER + "/cas/client/qq/bind";   //客户端QQ绑定账号
    public static final String URL_LOGIN_QQ = SERVER + "/cas/client/qq/get_tgt";  //客户端QQ登录，获取凭据
    public static final String URL_UNPAID_ORDER_LIST = SERVER + "/sale/home/user/my/orders/list/1?status=1";  //未付款订单列表
    /**
     * Integer arguments fill the two path slots and then pageCount, e.g. (1, 2, 20) gives
     * .../coupons/data/1/2/json?pageCount=20.
     */
    public static final String URL_COUPONS = SERVER + "/sale/home/user/my/coupons/data/%d/%d/json?pageCount=%d"; //优惠券数据
    public static final String URL_EXPERIENCE = SERVER + "/sale/home/user/experience/json/";  //体验
    public static final String URL_BIND_PHONE = SERVER + "/cas/web/phone/bind/save/json";  //绑定手机号
    public static final String URL_REBIND_PHONE = SERVER + "/cas/web/phone/bind/edit/json";  //绑定手机号(修改绑定)
    public static final String URL_SEND_MESSAGE = SERVER + "/cas/web/message/send";  //发送短信验证码
    public static final String URL_PHONE_LOGIN = SERVER + "/cas/web/message/login";  //手机获取凭证
    public static final String URL_PHONE_REGISTER = SERVER + "/cas/web/register/save/json"; //手机注册
    public static final String URL_PHONE_FIND_PASSWORD = SERVER + "/cas/web/password/retrieve/json"; //重置密码
    public static final String URL_UPDATE = SERVER + "/_apps_update/android/iedu.json";//获取app版本号
    public static final String URL_CHECK_OLD_PHONE = SERVER + "/cas/web/phone/bind/verify/original/json"; //验证更换手机号
    public static final String URL_INVITATION_CODE_SUPERITOR_INFO = SERVER + "/sale/home/user/my/distribution/invitationCode/accountInfo"; //根据邀请码查询上级用户
    public static final String URL_SUGGESTION = SERVER + "/sale/public/suggestion/save"; //提交意见
    //获取信息
    public static final String URL_GET_ACCOUNT_INFO = SERVER + "/cas/home/my/account/view/1";  //获取账户信息
    public static final String URL_SAVE_BASE_INFO = SERVER + "/cas/home/my/baseinfo/save"; //设置基本信息
    public static final String URL_SAVE_INFO = SERVER + "/cas/home/my/account/save"; //修改个人信息
    public static final String URL_EDIT_PASSWORD_INFO = SERVER + "/cas/home/my/account/save?_cmd=cp"; //修改密码
    public static final String URL_UPLOAD_HEAD_IMG = SERVER + "/cas/home/my/account/upload/head/form"; //上传头像
    /**
     * Arguments go in order: a string path segment, the page, the page size, then the _which
     * value. String.format does not URL-encode, so text values must already be encoded by the
     * caller.
     */
    public static final String URL_QA_LIST = SERVER + "/lms/home/my/app/qa/json/%s?page=%d&pageCount=%d&_which=%s"; //答疑列表
    public static final String URL_QA_SEARCH = SERVER + "/lms/home/my/app/qa/json/%s?page=%d&pageCount=%d&keywords=%s&"; //答疑搜索
    /**
     * Two integer path slots come first, then productSystem, noproductSystem and keyword as
     * strings; the keyword is inserted exactly as given, without encoding.
     */
    public static final String URL_SEARCH_KEYWORD = SERVER + "/sale/public/products/search/content/byKeyword/%d/%d/json?productSystem=%s&noproductSystem=%s&keyword=%s"; //搜索关键字
    public static final String URL_KEYWORD_TITLE = SERVER + "/sale/public/products/search/title/byKeyword/%d/%d/json?productSystem=%s&noproductSystem=%s&keyword=%s";
    public static final String URL_SUBCLASS_LIST = SERVER + "/lms/home/my/app/clazz/subclazzes/%s/json"; //获取子课程列表
    public static final String URL_QA_IMAGE = SERVER + "/qa/home/room/attach/question/image/"; //问题图片上传接口
    public static final String URL_QA_KEYWORD_TIPS = SERVER + "/qa/home/room/questions/keywords?_keyword=%s&_roomId=%s"; //提问关键字提示
    public static final String URL_QA_Q_SAVE = SERVER + "/qa/home/room/question/new/save?"; //提问保存接口
    public static final String URL_QA_A_SAVE = SERVER + "/qa/home/room/question/answer/save?"; //回答保存接口
    /**
     * Seven %s slots fill coursewareId, accountId, coursewareName, source, appName, appVersion and
     * phoneModel in that order. Being non-final, this template can be replaced at runtime.
     */
    public static String URL_FEEDBACK_EVALUATION = SERVER + "/survey/surveys/0?coursewareId=%s&accountId=%s&coursewareName=%s&source=%s&appName=%s&appVersion=%s&phoneModel=%s";
    /**
     * The first two %s slots are path segments and the remaining five fill the query parameters,
     * in order.
     */
    public static String URL_FEEDBACK_ERROR = SERVER + "/survey/insert/correct/%s/%s?coursewareName=%s&source=%s&appName=%s&appVersion=%s&phoneModel=%s";
    public static final String URL_GET_ORDER_INFO = SERVER + "/sale/home/user/my/orders/preview/";
    public static final String URL_GET_SALE_HOME = SERVER + "/sale/home/index";
    public static final String URL_CREATE_ORDER = SERVER + "/sale/home/user/my/orders/submit";
    public static final String URL_COLLEGE_FILTER = SERVER + "/portal/app/website/widget/params/viewparam";
    public static final String URL_GET_COLLEGES2 = SERVER + "/pers/public/plans/majorcourse/dynamic/default/";//动态获取专业
    public static final String URL_EDIT_PAYMODE = SERVER + "/sale/home/user/my/orders/change/paytype?_orderId=%s&_paySettingId=%s";
    /**
     * Template formatted by enterClass, whose clazzId fills the %s.
     */
    public static final String URL_ENTER_CLAZZ=SERVER+"/lms/home/my/clazz/%s/score";//进入课程
    public static final String GET_ALIPAY_INFO=SERVER+"/sale/home/user/my/distribution/aliPayInfo";
    public static final String EDIT_ALIPAY=SERVER+"/sale/home/user/my/distribution/aliPayEdit?aliPayRealName=%s&aliPayAccountName=%s&idCardNo=%s";
    public static final String MY_DISTRIBUTION_ACCOUNT_INFO=SERVER+"/sale/home/user/my/distribution/myAccountInfo";
    public static final String MY_DISTRIBUTION_INCOME_INFO=SERVER+"/sale/home/user/my/distribution/myIncomeInfo";
    public static final String MY_DISTRIBUTION_TEAM=SERVER+"/sale/home/user/my/distribution/team/%p?level=%l&pageCount=10";
    public static final String MY_DISTRIBUTION_INCOME_RECENT=SERVER+"/sale/home/user/my/distribution//order/income/recent";
    public static final String MY_DISTRIBUTION_INCOME_TOP=SERVER+"/sale/home/user/my/distribution/subordinateCount/rank";
    public static final String APPLY_EXCHANGE=SERVER+"/sale/home/user/my/distribution/exchange/apply?money=%s";
    public static final String MY_ORDER_INCOME_DETAIL=SERVER+"/sale/home/user/my/distribution/order/income/detail/%d";
    public static final String MY_INCOME_LEVEL=SERVER+"/sale/home/user/my/distribution/order/income/%p?teamLevel=%l&pageCount=10";
    public static final String GET_MIN_EXCHANGE_MONEY=SERVER+"/sale/home/user/my/distribution/minExchangeMoney";

    /**
     * Non-final; the %s becomes the _clazzId query value.
     */
    public static String URL_STATUS_INFORMATION = SERVER + "/lms/home/my/userinfo/base/index?_clazzId=%s";//组织模式，大纲模式地址

    /**
     * 获取应用的版本信息
     */
    public static String getUpdateUrl() {
        String url = URL_UPDATE;
        // Each call writes one info line through Logger before returning, and the result always
        // equals URL_UPDATE.
        Logger.i("版本检测 URL：" + url);
        return url;
    }

    /**
     * 获取商品图片的地址 e.g：http://www.learnplatform.example/sale/public/product/image/{productClazzId}/{fliet}
     *
     * @param productClazzId
     * @param img
     * @return
     */
    private static final String URL_CLASS_IMG = SERVER + "/sale/public/product/image/";

    /**
     * Joins the base image path, the class id, a slash and the image name with no checks, so a
     * null argument is appended as the text "null". Example: ("12", "a.jpg") gives SERVER +
     * "/sale/public/product/image/12/a.jpg".
     */
    public static String getSaleImgPath(String productClazzId, String img) {
        return new StringBuilder(URL_CLASS_IMG).append(productClazzId).append("/").append(img).toString();
    }

    /**
     * Uses & when the URL already has a query and ? otherwise before the two mobile-client
     * parameters. URL_UNPAID_ORDER_LIST, which holds ?status=1, becomes
     * ...?status=1&site_preference=mobile&ct=client, while URL_GET_SALE_HOME becomes
     * .../sale/home/index?site_preference=mobile&ct=client.
     */
    private static String addPhoneEnd(String url) {
        return (url.contains("?") ? (url + "&") : (url + "?")) + "site_preference=mobile&ct=client";
    }

    private static final String SECURITY_CHECK = "/cas_security_check";

    /**
     * Tests the URL against each module prefix in turn and returns that module's security-check
     * address, dropping the rest of the path; e.g. URL_GET_ACCOUNT_INFO becomes SERVER +
     * "/cas/cas_security_check". URLs matching no prefix, such as /portal, /survey or /chatroom
     * addresses or another host, come back unchanged, and a null URL throws NullPointerException.
     */
    public static String getForServerUrl(String url) {
        // Matching is by plain prefix without a trailing slash. The result therefore still matches
        // its own branch, so a second call returns the same value.
        if (url.startsWith(SERVER + "/lms")) {
            url = SERVER + "/lms" + SECURITY_CHECK;
        } else if (url.startsWith(SERVER + "/cas")) {
            url = SERVER + "/cas" + SECURITY_CHECK;
        } else if (url.startsWith(SERVER + "/exam-admin")) {
            url = SERVER + "/exam-admin" + SECURITY_CHECK;
        } else if (url.startsWith(SERVER + "/cws")) {
            url = SERVER + "/cws" + SECURITY_CHECK;
        } else if (url.startsWith(SERVER + "/cms")) {
            url = SERVER + "/cms" + SECURITY_CHECK;
        } else if (url.startsWith(SERVER + "/qa")) {
            url = SERVER + "/qa" + SECURITY_CHECK;
        } else if (url.startsWith(SERVER + "/disk")) {
            url = SERVER + "/disk" + SECURITY_CHECK;
        } else if (url.startsWith(SERVER + "/sale")) {
            url = SERVER + "/sale" + SECURITY_CHECK;
        } else if (url.startsWith(SERVER + "/live")) {
            // Only the live module gets the extra /client segment after the check path.
            url = SERVER + "/live" + SECURITY_CHECK + "/client";
        }
        return url;
    }

    public static final String URL_ARTICLE_BASE = "http://m." + DOMAIN;
    public static final String URL_JXUT_NEW = URL_ARTICLE_BASE + "/%s/_detail/article_%s/index.html";
    public static final String URL_SNIE_NEW = URL_ARTICLE_BASE + "/news/_detail/article_%s/index.html";
    /**
     * The thumbnail uses the mobile host and URL_ARTICLE_IMAGE uses the plain DOMAIN host; both
     * take an integer article id and then an image name.
     */
    public static final String URL_ARTICLE_THUMBNAIL = "http://m." + DOMAIN + "/cms/public/article/%d/images/%s";
    public static final String URL_ARTICLE_IMAGE = "http://" + DOMAIN + "/cms/public/article/%d/images/%s";
    /**
     * Both %s slots go into the path under /includes/widgets, in order.
     */
    public static final String URL_BANNER_URL = SERVER + "/includes/widgets/%s/%s/_params/";

    /**
     * Formats URL_ENTER_CLAZZ with clazzId and starts an asynchronous OkGo GET; the response
     * reaches the supplied callback after this method has returned. A clazzId of "7" requests
     * SERVER + "/lms/home/my/clazz/7/score", and a null clazzId is formatted as "null".
     */
    public static void enterClass(String clazzId, JsonCallback<EnterClassResult> callback) {
        String url=String.format(Urls.URL_ENTER_CLAZZ,clazzId);
        OkGo.<EnterClassResult>get(url)
                .execute(callback);
    }
}
