package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's HTTP servers, on 127.0.0.1. Requests are routed by path only (the app
 * sends every request here with its path and query kept). State is in memory; seed data comes
 * from stubserver/*.json on the class path.
 */
public class StubServer {

    interface Route {
        void handle(Req req) throws IOException;
    }

    private final HttpServer server;
    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        CasHandler cas = new CasHandler(store);
        AppHandler app = new AppHandler(store, cas);

        routes.put("/_apps_update/android/iedu.json", app::update);
        routes.put("/_apps_update/android/zk.json", app::update);
        routes.put("/download/iedu.apk", app::download);
        routes.put("/b2c-static/ckztkapp/app/treaty.json", app::treaty);
        routes.put("/BaseUser/BaseUser/GetUserInfo", app::getUserInfo);
        routes.put("/BaseUser/Login/GetValidityCode2", app::getValidityCode);
        routes.put("/BaseUser/Login/BindMobileNumber", app::bindMobileNumber);
        routes.put("/BaseUser/Login/WechatLogin", app::wechatLogin);

        routes.put("/cas/client/get_tgt", cas::getTgt);
        routes.put("/cas/client/get_st", cas::getSt);
        routes.put("/cas/client/logout", cas::logout);
        for (String platform : new String[]{"weixin", "qq", "weibo"}) {
            routes.put("/cas/client/" + platform + "/get_tgt", cas::thirdPartyTgt);
            routes.put("/cas/client/" + platform + "/bind", cas::thirdPartyBind);
        }
        routes.put("/cas/web/message/send", cas::sendMessage);
        routes.put("/cas/web/message/login", cas::messageLogin);
        routes.put("/cas/web/register/save/json", cas::register);
        routes.put("/cas/web/password/retrieve/json", cas::retrievePassword);
        routes.put("/cas/web/phone/bind/save/json", cas::bindPhone);
        routes.put("/cas/web/phone/bind/verify/original/json", cas::verifyOriginalPhone);
        routes.put("/cas/web/phone/bind/edit/json", cas::editPhone);
        routes.put("/cas/home/my/account/view/1", cas::accountView);
        routes.put("/cas/home/my/account/save", cas::accountSave);

        CourseCenterHandler courses = new CourseCenterHandler();
        routes.put("/APP/QuestionBankCenter/GetCombinedParameter", courses::combinedParameter);
        routes.put("/APP/CourseCentres/GetMajorParameter", courses::majorParameter);
        routes.put("/APP/HomePage/GetPic", courses::pictures);
        routes.put("/APP/CourseCentres/GetVideoCoureseListByPlanId", courses::videoCourses);
        routes.put("/APP/QuestionBankCenter/GetByPlanId", courses::questionBanks);
        routes.put("/APP/PlanCenter/GetProvinceList", courses::provinces);
        routes.put("/APP/PlanCenter/GetPlanList", courses::plans);
        routes.put("/APP/PlanCenter/GetPlanCosList", courses::planCourses);
        routes.put("/App_Study/App_Study/GetQuestionListNew", courses::questionList);
        routes.put("/APP/HomePage/GetExamQuestionUrl", courses::examQuestionUrl);
        routes.put("/APP/HomePage/GetExamRecordUrl", courses::examRecordUrl);
        routes.put("/h5/exam", courses::examPage);
        routes.put("/h5/record", courses::recordPage);
        routes.put("/APP/CourseCentres/GetHandoverParamByLevel", courses::majorsByArea);
        routes.put("/APP/CourseCentres/GetClassProjects", courses::projectCourses);

        StudyHandler study = new StudyHandler(cas);
        routes.put("/App_Study/App_Study/GetStudyAllList", study::allList);
        routes.put("/App_Study/App_Study/GetStudyMajorList", study::majorList);
        routes.put("/lms/home/my/app/clazz/clazzes/json/*", study::lmsClazzes);
        routes.put("/App_Study/App_Study/GetLiveList", new LiveHandler(cas)::list);
        FinishedClassHandler finished = new FinishedClassHandler(cas);
        routes.put("/lms/home/my/clazzes/list/*", finished::list);
        routes.put("/lms/home/my/clazzes/subclazzes/*", finished::subClasses);
        // below ClassPageHandler's /lms/home/my/clazz/*: a key per seeded class is the more specific match
        for (String id : finished.classIds()) {
            routes.put("/lms/home/my/clazz/" + id + "/scores/*", finished::scores);
            routes.put("/lms/home/my/clazz/" + id + "/score/module/*", finished::scoreDetails);
        }
        ClassPageHandler classPage = new ClassPageHandler(cas);
        routes.put("/lms/home/my/clazz/*", classPage::enterClass);
        routes.put("/lms/home/my/app/cws/json/*", classPage::coursewareModules);
        routes.put("/lms/home/my/app/clazz/subclazzes/*", classPage::subClasses);
        CoursewareHandler cws = new CoursewareHandler(cas, classPage);
        routes.put("/cws/home/couresware/play/json/*", cws::play);
        routes.put("/cws/home/couresware/runtime/manifest/xml", cws::manifest);
        routes.put("/cws/home/couresware/play/video/info/*", cws::videoInfo);
        routes.put("/cws/home/couresware/runtime/record/save", cws::saveRecord);
        routes.put("/cws/public/courseware/*", cws::page);
        routes.put("/cws/home/couresware/runtime/quiz/*", cws::quiz);
        routes.put("/exam-admin/remote/question/answer/*", cws::answer);
        routes.put("/exam-admin/remote/question/preview/*", cws::preview);
        ClassExamHandler classExams = new ClassExamHandler(cas, classPage);
        routes.put("/lms/home/my/app/exam/json/*", classExams::list);
        routes.put("/exam-admin/home/my/exam/start/json/*", classExams::start);
        routes.put("/exam-admin/home/my/exam/view/result/json/*", classExams::records);
        routes.put("/exam/student/exam/*", classExams::examServer);
        QaHandler qa = new QaHandler(cas);
        routes.put("/lms/home/my/app/qa/json/*", qa::list);
        routes.put("/qa/home/room/questions/keywords", qa::keywordTips);
        routes.put("/qa/home/room/questions/del/*", qa::delete);
        routes.put("/qa/home/room/question/*", qa::question);
        routes.put("/qa/home/room/question/new/sames/json", qa::sames);
        routes.put("/qa/home/room/question/new/save", qa::saveQuestion);
        routes.put("/qa/home/room/question/new/upload/file/form", qa::uploadQuestionFile);
        routes.put("/qa/home/room/question/answer/upload/attachFileList/form", qa::uploadAnswerFile);
        routes.put("/qa/home/room/attach/question/image/*", qa::questionFile);
        routes.put("/qa/home/room/question/answer/list/*", qa::answers);
        routes.put("/qa/home/room/question/answer/save", qa::saveAnswer);
        routes.put("/qa/home/room/question/answer/replys/save", qa::saveReply);
        routes.put("/qa//home/room/question/answer/vote/*", qa::vote);
        routes.put("/qa/home/room/question/choice/users/*", qa::voters);
        DocumentHandler documents = new DocumentHandler(cas);
        routes.put("/App_Study/App_Study/MaterialList", documents::list);
        routes.put(DocumentHandler.FILE_PATH + "*", documents::file);

        HomeHandler home = new HomeHandler();
        routes.put("/APP/HomePage/GetProjectList", home::projectList);
        routes.put("/App/HomePage/GetPicTryCourseTimeNote", home::homePage);
        routes.put("/APP/HomePage/ExistProduct", home::existProduct);
        routes.put("/cms/cms/GetPageNews", home::news);
        routes.put("/cms/news", home::newsPage);
        routes.put("/sale/public/products/search/hot/*", home::hotSearch);
        routes.put("/sale/public/products/search/title/byKeyword/*", home::keywordTitle);
        routes.put("/sale/public/products/search/content/byKeyword/*", home::keywordSearch);

        // coupons, learning cards and balances are shared: AccountHandler activates them, OrderHandler spends them
        AccountStore wallet = new AccountStore();
        AccountHandler account = new AccountHandler(store, cas, wallet);
        routes.put("/cas/home/my/app/userinfo/view", account::userInfoView);
        routes.put("/cas/home/my/baseinfo/save", account::saveBaseInfo);
        routes.put("/cas/home/my/account/upload/head/form", account::uploadHead);
        routes.put("/sale/public/suggestion/save", account::suggestion);
        routes.put("/Basic/ExamOfficeInfo/GetExamOfficeInfo", account::examOfficeInfo);
        routes.put("/sale/home/user/my/coupons/list/1", account::couponList);
        routes.put("/sale/home/user/my/coupons/data/*", account::couponList);
        routes.put("/sale/home/user/my/coupons/save", account::activateCoupon);
        routes.put("/sale/home/user/my/cards/list/1", account::learnCardList);
        routes.put("/sale/home/user/my/cards/save", account::activateLearnCard);
        routes.put("/BaseUser/BaseUser/BalanceList", account::balanceList);
        routes.put("/lms/home/my/clazz/card/save", account::courseCard);
        routes.put("/lms/home/my/clazz/card/submit/open/*", account::openCourses);

        // the cart is shared: CourseHandler adds to it, the cart and order handlers read it
        CartStore cart = new CartStore();
        CourseHandler course = new CourseHandler(cas, cart);
        routes.put("/sale/app/module/products/product/*", course::productDetail);
        routes.put("/lms/public/teacher/userids/default_lms/json", course::teachers);
        routes.put("/portal/app/website/widget/params/viewparam", course::collegeFilter);
        routes.put("/pers/public/plans/majorcourse/dynamic/default/*", course::colleges);
        routes.put("/sale/public/comments/counter/add/*", course::like);
        routes.put("/sale/home/user/experience/json/*", course::experience);
        routes.put("/sale/public/shop/cart/my/add/*", course::addTrolley);
        routes.put("/sale/public/shop/cart/my/count", course::trolleyCount);
        routes.put("/sale/home/index", course::saleHome);
        routes.put("/APP/CourseDetail/GetCosPeriodInfo", course::periodInfo);
        routes.put("/APP/CourseDetail/GetCosPeriodInfoByWhere", course::periodInfoByWhere);
        routes.put("/App/CourseDetail/GetPlayUrl", course::playUrl);

        OrderHandler order = new OrderHandler(cas, cart, wallet);
        routes.put("/sale/public/shop/cart/my/index/json", order::cartIndex);
        routes.put("/sale/public/shop/cart/my/delete/*", order::cartDelete);
        routes.put("/sale/home/user/my/orders/preview/*", order::preview);
        routes.put("/sale/home/user/my/orders/submit", order::submit);
        routes.put("/sale/home/user/my/orders/submited/*", order::orderDetail);
        routes.put("/sale/home/user/my/orders/detail/*", order::orderDetail);
        routes.put("/sale/home/user/my/orders/list/*", order::orderList);
        routes.put("/sale/home/user/my/orders/cancel/*", order::cancel);
        routes.put("/sale/home/user/my/orders/pay/pattern/mobile", order::payTypes);
        routes.put("/sale/home/user/my/orders/change/paytype", order::changePayType);
        routes.put("/sale/home/user/my/pay/alipay/*", order::aliPay);
        routes.put("/sale/home/user/my/pay/weixin/apppay/*", order::weChatPay);
        routes.put("/sale/home/user/my/balance/view", order::balance);
        routes.put("/sale/home/user/my/cards/left/total", order::cardsLeft);

        PastPaperHandler pastPaper = new PastPaperHandler(cas);
        routes.put("/exam-admin/real/public/subjects/json", pastPaper::subjects);
        routes.put("/exam-admin/real/public/subjects/*", pastPaper::existSubject);
        routes.put("/exam-admin/real/public/exams/json/*", pastPaper::papers);
        routes.put("/exam-admin/home/my/real/exam/startNew/json/*", pastPaper::start);
        routes.put("/exam-admin/home/my/real/exam/submit/*", pastPaper::submit);
        routes.put("/exam-admin/home/my/real/exam/score/json/*", pastPaper::score);
        routes.put("/exam-admin/home/my/real/exam/all/questions/detailsNew/json/*", pastPaper::details);
        routes.put("/exam-admin/home/user/real/favorite/questions/add/*", pastPaper::favorite);
        routes.put("/exam-admin/home/user/real/error/questions/list/*", pastPaper::errorList);
        routes.put("/exam-admin/home/user/real/favorite/questions/list/*", pastPaper::favoriteList);
        routes.put("/exam-admin/home/user/real/error/questions/preview/*", pastPaper::errorPreview);
        routes.put("/exam-admin/home/user/real/favorite/questions/preview/*", pastPaper::favoritePreview);
        routes.put("/exam-admin/home/my/real/exam/view/result/json/*", pastPaper::history);
        routes.put("/exam-admin/home/my/real/exam/subject/data/*", pastPaper::report);
        routes.put("/sale/app/module/products/ztk_app", pastPaper::courses);

        routes.put(DistributionHandler.PREFIX + "*", new DistributionHandler(cas)::handle);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not listen on 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to the phone (the code is never in a reply); null when none. */
    public String lastSmsCode(String phone) {
        return store.lastCodes.get(phone);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req(exchange);
            // CAS service-ticket check: any URL called with ?st= opens a session for the ticket's
            // account (the JSESSIONID cookie) and is then answered as usual.
            String st = req.params.get("st");
            if (st != null) {
                Store.Ticket ticket = store.sts.remove(st);
                if (ticket == null) {
                    req.reply(CasHandler.fail("票据无效或已过期"));
                    return;
                }
                req.setCookie(store.openSession(ticket.accountId, ticket.tgt));
            }
            Route route = routes.get(req.path);
            // A key ending in "/*" takes every path below it (ids and page numbers in the path).
            for (String p = req.path; route == null && p.lastIndexOf('/') > 0; ) {
                p = p.substring(0, p.lastIndexOf('/'));
                route = routes.get(p + "/*");
            }
            if (route != null) {
                route.handle(req);
            } else if (req.path.endsWith("/cas_security_check")) {
                req.reply(CasHandler.ok());
            } else {
                req.reply(404, CasHandler.fail("no stub for " + req.path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // the reply was already under way
            }
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8780"));
        StubServer server = start(port);
        System.out.println("Stub server listening on http://127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }
}
