package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The video course tab, the question-bank tab, the province/plan picker and the new past-paper
 * list: filter parameters, banners and the product lists, filtered by province, level, major,
 * type and plan and cut into pages. Replies are {Success, Msg, Data}. Seed data:
 * stubserver/coursecenter-*.json.
 */
public class CourseCenterHandler {

    private final JSONObject params = JSON.parseObject(Store.resource("coursecenter-params.json"));
    private final JSONArray majors = JSON.parseArray(Store.resource("coursecenter-majors.json"));
    private final JSONArray schools = JSON.parseArray(Store.resource("coursecenter-plans.json"));
    private final JSONObject planCourses = JSON.parseObject(Store.resource("coursecenter-plancos.json"));
    private final JSONArray videos = JSON.parseArray(Store.resource("coursecenter-videos.json"));
    private final JSONArray questionBanks = JSON.parseArray(Store.resource("coursecenter-questionbanks.json"));
    private final JSONArray banners = JSON.parseArray(Store.resource("coursecenter-banners.json"));
    private final JSONArray papers = JSON.parseArray(Store.resource("coursecenter-papers.json"));

    /** GET /APP/QuestionBankCenter/GetCombinedParameter: areas, class types, levels, question types, course types. */
    void combinedParameter(Req req) throws IOException {
        req.reply(AppHandler.okN(params));
    }

    /** GET /APP/CourseCentres/GetMajorParameter (area, level): the majors offered in the area, of the level when given. */
    void majorParameter(Req req) throws IOException {
        String area = req.param("area");
        String level = req.param("level");
        JSONArray data = new JSONArray();
        for (Object o : majors) {
            JSONObject major = (JSONObject) o;
            if (!major.getJSONArray("Areas").contains(area) || !matches(level, major.getString("LevelId"))) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("keyValue", major.getString("Id"));
            item.put("Id", major.getString("Id"));
            item.put("Title", major.getString("Title"));
            item.put("LevelId", major.getString("LevelId"));
            data.add(item);
        }
        req.reply(AppHandler.okN(data));
    }

    /** GET /APP/CourseCentres/GetHandoverParamByLevel (areaCode): the majors offered in the area, of every level. */
    void majorsByArea(Req req) throws IOException {
        String area = req.param("areaCode");
        JSONArray data = new JSONArray();
        for (Object o : majors) {
            JSONObject major = (JSONObject) o;
            if (major.getJSONArray("Areas").contains(area)) {
                JSONObject item = new JSONObject(true);
                item.put("keyValue", major.getString("Id"));
                item.put("Id", major.getString("Id"));
                item.put("Title", major.getString("Title"));
                item.put("LevelId", major.getString("LevelId"));
                data.add(item);
            }
        }
        req.reply(AppHandler.okN(data));
    }

    /** GET /APP/CourseCentres/GetClassProjects (projectId, page, limit): the video products of an exam project. */
    void projectCourses(Req req) throws IOException {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : videos) {
            JSONObject course = (JSONObject) o;
            if (req.param("projectId").equals(course.getString("ProjectId"))) {
                found.add(course);
            }
        }
        req.reply(AppHandler.okN(page(found, req)));
    }

    /**
     * GET /APP/HomePage/GetPic (projectId, ShowPosition): the banners of a position. DefaultPic is
     * answered as an address on this server.
     */
    void pictures(Req req) throws IOException {
        String position = req.param("ShowPosition");
        String host = req.exchange.getRequestHeaders().getFirst("Host");
        JSONArray data = new JSONArray();
        for (Object o : banners) {
            JSONObject banner = (JSONObject) o;
            if (position.equals(banner.getString("ShowPosition"))) {
                JSONObject copy = (JSONObject) banner.clone();
                copy.put("DefaultPic", "http://" + host + banner.getString("DefaultPic"));
                data.add(copy);
            }
        }
        req.reply(AppHandler.okN(data));
    }

    /**
     * GET /APP/CourseCentres/GetVideoCoureseListByPlanId (Area, Type, Level, CourseType, MajorId,
     * page, limit): video products of the province; Type, Level, CourseType and MajorId narrow
     * the list when set and not "0".
     */
    void videoCourses(Req req) throws IOException {
        String area = req.param("Area");
        if (area.isEmpty()) {
            req.reply(AppHandler.failN("请先选择省份"));
            return;
        }
        List<JSONObject> found = new ArrayList<>();
        for (Object o : videos) {
            JSONObject course = (JSONObject) o;
            if (course.getJSONArray("Areas").contains(area)
                    && matches(req.param("Type"), course.getString("Type"))
                    && matches(req.param("Level"), course.getString("Level"))
                    && matches(req.param("CourseType"), course.getString("CourseType"))
                    && matches(req.param("MajorId"), course.getString("MajorId"))) {
                found.add(course);
            }
        }
        req.reply(AppHandler.okN(page(found, req)));
    }

    /**
     * GET /APP/QuestionBankCenter/GetByPlanId: question-bank products of the plan (planId) in the
     * area, narrowed by Level, CourseType and QuestionClassType. The course-selection screen
     * sends areaId and levelId instead.
     */
    void questionBanks(Req req) throws IOException {
        String area = req.param("Area").isEmpty() ? req.param("areaId") : req.param("Area");
        String level = req.param("Level").isEmpty() ? req.param("levelId") : req.param("Level");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : questionBanks) {
            JSONObject product = (JSONObject) o;
            if ((area.isEmpty() || product.getJSONArray("Areas").contains(area))
                    && matches(req.param("planId"), product.getString("PlanId"))
                    && matches(level, product.getString("Level"))
                    && matches(req.param("CourseType"), product.getString("CourseType"))
                    && matches(req.param("QuestionClassType"), product.getString("QuestionClassType"))) {
                found.add(product);
            }
        }
        req.reply(AppHandler.okN(page(found, req)));
    }

    /** GET /APP/PlanCenter/GetProvinceList: the provinces to choose from, as {proId, proName}. */
    void provinces(Req req) throws IOException {
        JSONArray data = new JSONArray();
        for (Object o : params.getJSONArray("Areas")) {
            JSONObject area = (JSONObject) o;
            JSONObject province = new JSONObject(true);
            province.put("proId", area.getString("Id"));
            province.put("proName", area.getString("Title"));
            data.add(province);
        }
        req.reply(AppHandler.okN(data));
    }

    /** GET /APP/PlanCenter/GetPlanList (area): the schools of the province, each with its majors (plans). */
    void plans(Req req) throws IOException {
        String area = req.param("area");
        JSONArray data = new JSONArray();
        for (Object o : schools) {
            JSONObject school = (JSONObject) o;
            if (area.equals(school.getString("area"))) {
                data.add(school);
            }
        }
        req.reply(AppHandler.okN(data));
    }

    /** GET /APP/PlanCenter/GetPlanCosList (planId): the courses (subjects) of a plan. */
    void planCourses(Req req) throws IOException {
        JSONArray data = planCourses.getJSONArray(req.param("planId"));
        if (data == null) {
            req.reply(AppHandler.failN("备考计划不存在"));
            return;
        }
        req.reply(AppHandler.okN(data));
    }

    /**
     * GET /App_Study/App_Study/GetQuestionListNew (ClassGradeId, ExamType): the papers of the
     * subject and exam type, as {TypeName, Infos}.
     */
    void questionList(Req req) throws IOException {
        String type = req.param("ExamType");
        JSONObject data = new JSONObject(true);
        JSONArray infos = new JSONArray();
        for (Object o : papers) {
            JSONObject paper = (JSONObject) o;
            if (req.param("ClassGradeId").equals(paper.getString("ClassGradeId")) && matches(type, paper.getString("ExamType"))) {
                data.put("TypeName", paper.getString("TypeName"));
                infos.add(paper);
            }
        }
        data.put("Infos", infos);
        req.reply(AppHandler.okN(data));
    }

    /** GET /APP/HomePage/GetExamQuestionUrl (PaperId...): the H5 page of the paper's exam. */
    void examQuestionUrl(Req req) throws IOException {
        paperUrl(req, "exam");
    }

    /** GET /APP/HomePage/GetExamRecordUrl (PaperId...): the H5 page of the paper's records. */
    void examRecordUrl(Req req) throws IOException {
        paperUrl(req, "record");
    }

    private void paperUrl(Req req, String page) throws IOException {
        String paperId = req.param("PaperId");
        for (Object o : papers) {
            if (paperId.equals(((JSONObject) o).getString("PaperId"))) {
                String host = req.exchange.getRequestHeaders().getFirst("Host");
                req.reply(AppHandler.okN("http://" + host + "/h5/" + page + "?paperId=" + paperId));
                return;
            }
        }
        req.reply(AppHandler.failN("试卷不存在"));
    }

    /** GET /h5/exam?paperId=: the paper's exam page (its title, course and type), as paperUrl hands it out. */
    void examPage(Req req) throws IOException {
        paperPage(req, "开始做题");
    }

    /** GET /h5/record?paperId=: the paper's record page; no answers are kept for these papers. */
    void recordPage(Req req) throws IOException {
        paperPage(req, "做题记录：暂无");
    }

    private void paperPage(Req req, String line) throws IOException {
        for (Object o : papers) {
            JSONObject paper = (JSONObject) o;
            if (req.param("paperId").equals(paper.getString("PaperId"))) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + paper.getString("Title")
                        + "</title></head><body><h3>" + paper.getString("Title") + "</h3><p>" + paper.getString("CourseName")
                        + "（" + paper.getString("CourseCode") + "） " + paper.getString("TypeName") + "</p><p>" + line + "</p></body></html>";
                byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
                req.exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
                req.exchange.sendResponseHeaders(200, bytes.length);
                req.exchange.getResponseBody().write(bytes);
                return;
            }
        }
        req.reply(404, AppHandler.failN("试卷不存在"));
    }

    /** An empty or "0" filter matches everything. */
    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || "0".equals(filter) || filter.equals(value);
    }

    /** page is 1-based; limit defaults to 10. */
    private static List<JSONObject> page(List<JSONObject> all, Req req) {
        int page = Math.max(1, parseInt(req.param("page"), 1));
        int limit = Math.max(1, parseInt(req.param("limit"), 10));
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
