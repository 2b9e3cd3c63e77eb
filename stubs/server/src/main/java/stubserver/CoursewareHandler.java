package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Playing a courseware of the account's own classes (/cws): the play data, which also makes the
 * courseware the account's current one; its catalog (runtime manifest XML), a video's address,
 * learning-time saves; a web lesson's page; the in-video quiz, its answer key and its analysis.
 * Seed data: stubserver/cws-catalogs.json (courseware id → chapters of videos, a video's quiz;
 * or a web lesson's page) and stubserver/cws-quizzes.json (quiz id → question, options, key).
 */
public class CoursewareHandler {

    private final JSONObject catalogs = JSON.parseObject(Store.resource("cws-catalogs.json"));
    private final JSONObject quizzes = JSON.parseObject(Store.resource("cws-quizzes.json"));
    private final CasHandler cas;
    private final ClassPageHandler classPage;
    /** The courseware last opened, by account id. */
    private final Map<String, String> current = new HashMap<>();

    CoursewareHandler(CasHandler cas, ClassPageHandler classPage) {
        this.cas = cas;
        this.classPage = classPage;
    }

    /** GET /cws/home/couresware/play/json/{id}: the play data ({success, ctx}). */
    void play(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String id = req.path.substring(req.path.lastIndexOf('/') + 1);
        JSONObject cw = classPage.ownCourseware(a, id);
        if (cw == null) {
            req.reply(CasHandler.fail("您没有权限学习该课件"));
            return;
        }
        current.put(a.id, id);
        JSONObject ctx = new JSONObject(true);
        ctx.put("coursewareId", cw.get("coursewareId"));
        ctx.put("coursewareName", cw.get("tenantCoursewareName"));
        ctx.put("coursewareType", cw.get("coursewareType"));
        ctx.put("teacherName", cw.get("teacherName"));
        ctx.put("coursewareHtmlUrl", cw.get("coursewareHtmlUrl"));
        ctx.put("baseServiceUrl", "http://" + req.exchange.getRequestHeaders().getFirst("Host") + "/cws");
        ctx.put("credit", "true".equals(req.param("credit")));
        ctx.put("mobile", true);
        JSONObject json = CasHandler.ok();
        json.put("ctx", ctx);
        req.reply(json);
    }

    /** GET /cws/home/couresware/runtime/manifest/xml: the current courseware's catalog. */
    void manifest(Req req) throws IOException {
        JSONObject catalog = currentCatalog(req);
        if (catalog == null) {
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><manifest><organization>");
        JSONArray chapters = catalog.getJSONArray("chapters");
        for (int c = 0; chapters != null && c < chapters.size(); c++) {
            JSONObject chapter = chapters.getJSONObject(c);
            xml.append("<item identifier=\"c").append(c).append("\"><title>").append(chapter.getString("title")).append("</title>");
            for (Object o : chapter.getJSONArray("items")) {
                JSONObject item = (JSONObject) o;
                xml.append("<item identifier=\"m").append(item.get("mediaId")).append("\" mediaId=\"").append(item.get("mediaId")).append('"');
                if (item.containsKey("quizId")) {
                    xml.append(" quizId=\"").append(item.get("quizId")).append("\" quizTime=\"").append(item.get("quizTime")).append('"');
                }
                xml.append("><title>").append(item.getString("title")).append("</title></item>");
            }
            xml.append("</item>");
        }
        text(req, 200, "text/xml", xml.append("</organization></manifest>").toString());
    }

    /** GET /cws/home/couresware/play/video/info/{mediaId}: a video of the current courseware ({success, url}). */
    void videoInfo(Req req) throws IOException {
        JSONObject catalog = currentCatalog(req);
        if (catalog == null) {
            return;
        }
        String mediaId = req.path.substring(req.path.lastIndexOf('/') + 1);
        if (findItem(catalog, "mediaId", mediaId) == null) {
            req.reply(CasHandler.fail("视频不存在"));
            return;
        }
        JSONObject url = new JSONObject(true);
        url.put("protocol", 2);
        url.put("defaultHost", req.exchange.getRequestHeaders().getFirst("Host"));
        url.put("url", "http://" + req.exchange.getRequestHeaders().getFirst("Host") + "/cws/public/video/" + mediaId + ".m3u8");
        JSONObject json = CasHandler.ok();
        json.put("url", url);
        req.reply(json);
    }

    /** POST /cws/home/couresware/runtime/record/save: adds a session time (_key session.time) to the current courseware. */
    void saveRecord(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String id = current.get(a.id);
        int seconds;
        try {
            seconds = Integer.parseInt(req.param("_value"));
        } catch (NumberFormatException e) {
            seconds = -1;
        }
        if (id == null || seconds < 0) {
            req.reply(CasHandler.fail(id == null ? "课件未初始化" : "学习记录无效"));
            return;
        }
        if ("session.time".equals(req.param("_key"))) {
            classPage.learnt.merge(a.id + ":" + id, seconds, Integer::sum);
        }
        JSONObject json = CasHandler.ok();
        json.put("sequenceToken", 0);
        req.reply(json);
    }

    /** GET /cws/public/courseware/{id}/index.html: a web lesson's page. */
    void page(Req req) throws IOException {
        String id = req.path.substring("/cws/public/courseware/".length()).split("/")[0];
        JSONObject catalog = catalogs.getJSONObject(id);
        if (catalog == null || catalog.getString("page") == null) {
            text(req, 404, "text/html", "<html><body>课件不存在</body></html>");
            return;
        }
        text(req, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + catalog.getString("page") + "</body></html>");
    }

    /**
     * GET /cws/home/couresware/runtime/quiz/{id}: the quiz page of a video of the current
     * courseware; its getQTypeAndUserAnswer() hands "qType_answer" to the app's _RTE object.
     */
    void quiz(Req req) throws IOException {
        JSONObject catalog = currentCatalog(req);
        if (catalog == null) {
            return;
        }
        String id = req.path.substring(req.path.lastIndexOf('/') + 1);
        JSONObject quiz = quizzes.getJSONObject(id);
        if (quiz == null || findItem(catalog, "quizId", id) == null) {
            text(req, 404, "text/html", "<html><body>试题不存在</body></html>");
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>")
                .append(quiz.getString("title")).append("</p>");
        for (Map.Entry<String, Object> option : quiz.getJSONObject("options").entrySet()) {
            html.append("<label><input type=\"radio\" name=\"q\" value=\"").append(option.getKey()).append("\">")
                    .append(option.getKey()).append(". ").append(option.getValue()).append("</label><br>");
        }
        html.append("<script>function getQTypeAndUserAnswer(){var c=document.querySelector('input[name=q]:checked');")
                .append("_RTE.setQTypeAndUserAnswer('1_'+(c?c.value:''));}</script></body></html>");
        text(req, 200, "text/html", html.toString());
    }

    /** GET /exam-admin/remote/question/answer/{id}: the quiz's key ({success, answer}). */
    void answer(Req req) throws IOException {
        JSONObject quiz = quizzes.getJSONObject(req.path.substring(req.path.lastIndexOf('/') + 1));
        if (quiz == null) {
            req.reply(CasHandler.fail("试题不存在"));
            return;
        }
        JSONObject json = CasHandler.ok();
        json.put("answer", quiz.getString("answer"));
        req.reply(json);
    }

    /** GET /exam-admin/remote/question/preview/{id}?answer=: the analysis page, the given answer marked against the key. */
    void preview(Req req) throws IOException {
        JSONObject quiz = quizzes.getJSONObject(req.path.substring(req.path.lastIndexOf('/') + 1));
        if (quiz == null) {
            text(req, 404, "text/html", "<html><body>试题不存在</body></html>");
            return;
        }
        String given = req.param("answer");
        text(req, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>" + quiz.getString("title")
                + "</p><p>你的答案：" + (given.isEmpty() ? "未作答" : given) + (given.equals(quiz.getString("answer")) ? "（正确）" : "（错误）")
                + "</p><p>正确答案：" + quiz.getString("answer") + "</p><p>解析：" + quiz.getString("analysis") + "</p></body></html>");
    }

    /** The catalog of the account's current courseware; answers 401 or a failure and gives null when none. */
    private JSONObject currentCatalog(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return null;
        }
        String id = current.get(a.id);
        JSONObject catalog = id == null ? null : catalogs.getJSONObject(id);
        if (catalog == null) {
            req.reply(CasHandler.fail("课件未初始化"));
        }
        return catalog;
    }

    private static JSONObject findItem(JSONObject catalog, String key, String value) {
        JSONArray chapters = catalog.getJSONArray("chapters");
        for (int c = 0; chapters != null && c < chapters.size(); c++) {
            for (Object o : chapters.getJSONObject(c).getJSONArray("items")) {
                if (value.equals(((JSONObject) o).getString(key))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    static void text(Req req, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        req.exchange.getResponseHeaders().set("Content-Type", type + ";charset=utf-8");
        req.exchange.sendResponseHeaders(status, bytes.length);
        req.exchange.getResponseBody().write(bytes);
    }
}
