package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A class's exams (the exam plugin of the class page) and the exam server they open on: the
 * list by module, starting (or continuing) an exam, the paper, saving answers, submitting
 * (graded against the keys), the finished result, the score, the keys after submitting, and the
 * records. Only exams of the account's own classes; the exam server's context is
 * http://{host}/exam. Seed data: stubserver/class-exams.json (class id → modules → exams with
 * question groups, keys and scores).
 */
public class ClassExamHandler {

    private static final String EXAM = "/exam/student/exam/";

    private final JSONObject seed = JSON.parseObject(Store.resource("class-exams.json"));
    private final CasHandler cas;
    private final ClassPageHandler classPage;
    /** Every attempt, in start order, by its user-exam id. */
    private final Map<String, Attempt> attempts = new LinkedHashMap<>();

    private static final class Attempt {
        String id;
        String accountId;
        JSONObject exam;
        final Map<String, String> answers = new LinkedHashMap<>();
        long beginTime = System.currentTimeMillis();
        long submitTime;
        double score;
    }

    ClassExamHandler(CasHandler cas, ClassPageHandler classPage) {
        this.cas = cas;
        this.classPage = classPage;
    }

    /** GET /lms/home/my/app/exam/json/{classId}[?page=]: the class's exam modules ({success, modules}); later pages are empty. */
    void list(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String classId = req.path.substring("/lms/home/my/app/exam/json/".length());
        if (!classPage.isOwnClass(a, classId)) {
            req.reply(CasHandler.fail("您没有加入该课程"));
            return;
        }
        JSONArray modules = new JSONArray();
        if (req.param("page").isEmpty() || "1".equals(req.param("page"))) {
            for (Object o : seed.getJSONArray(classId) == null ? new JSONArray() : seed.getJSONArray(classId)) {
                JSONObject module = (JSONObject) ((JSONObject) o).clone();
                JSONArray exams = new JSONArray();
                for (Object e : module.getJSONArray("exams")) {
                    JSONObject exam = (JSONObject) e;
                    JSONObject bean = new JSONObject(true);
                    for (String key : new String[]{"examId", "examTitle", "beginTime", "endTime", "maxExamNum", "scoreSecret", "allowSeeResult"}) {
                        bean.put(key, exam.get(key));
                    }
                    bean.put("leftExamNum", left(a, exam));
                    bean.put("canExam", left(a, exam) > 0 && open(exam));
                    exams.add(bean);
                }
                module.put("exams", exams);
                module.put("examCount", exams.size());
                modules.add(module);
            }
        }
        JSONObject json = CasHandler.ok();
        json.put("modules", modules);
        req.reply(json);
    }

    /** GET /exam-admin/home/my/exam/start/json/{examId}: starts an attempt, or continues the unsubmitted one ({success, url, context}). */
    void start(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject exam = ownExam(a, req.path.substring(req.path.lastIndexOf('/') + 1));
        if (exam == null) {
            req.reply(CasHandler.fail("考试不存在"));
            return;
        }
        Attempt attempt = null;
        for (Attempt t : attempts.values()) {
            if (t.accountId.equals(a.id) && t.exam == exam && t.submitTime == 0) {
                attempt = t;
            }
        }
        if (attempt == null) {
            if (!open(exam)) {
                req.reply(CasHandler.fail("不在考试时间内"));
                return;
            }
            if (left(a, exam) <= 0) {
                req.reply(CasHandler.fail("考试次数已用完"));
                return;
            }
            attempt = new Attempt();
            attempt.id = "ue" + (attempts.size() + 1);
            attempt.accountId = a.id;
            attempt.exam = exam;
            attempts.put(attempt.id, attempt);
        }
        JSONObject json = CasHandler.ok();
        json.put("url", context(req) + "/student/exam/paper/json/" + attempt.id);
        json.put("context", context(req));
        json.put("examId", exam.get("examId"));
        req.reply(json);
    }

    /** GET /exam-admin/home/my/exam/view/result/json/{examId}: the account's attempts at the exam ({success, records}). */
    void records(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject exam = ownExam(a, req.path.substring(req.path.lastIndexOf('/') + 1));
        if (exam == null) {
            req.reply(CasHandler.fail("考试不存在"));
            return;
        }
        JSONArray records = new JSONArray();
        for (Attempt t : attempts.values()) {
            if (t.accountId.equals(a.id) && t.exam == exam) {
                JSONObject r = new JSONObject(true);
                r.put("examTitle", exam.get("examTitle"));
                r.put("beginTime", t.beginTime);
                r.put("submitTime", t.submitTime);
                r.put("submited", t.submitTime > 0);
                r.put("score", t.score);
                r.put("suspendContinue", t.submitTime == 0);
                r.put("continueExamUrl", context(req) + "/student/exam/paper/json/" + t.id);
                r.put("viewPaperUrl", context(req) + "/student/exam/result/json/" + t.id);
                records.add(r);
            }
        }
        JSONObject json = CasHandler.ok();
        json.put("viewResult", exam.getBooleanValue("allowSeeResult"));
        json.put("viewScore", !exam.getBooleanValue("scoreSecret"));
        json.put("records", records);
        req.reply(json);
    }

    /** The exam server: /exam/student/exam/{action}/.../{userExamId}. */
    void examServer(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String[] parts = req.path.substring(EXAM.length()).split("/");
        // myanswer/newSave/{userExamId}/{questionId}; every other action ends with the user-exam id
        boolean save = req.path.contains("/myanswer/newSave/") && parts.length == 4;
        String action = save ? "myanswer/newSave" : String.join("/", java.util.Arrays.copyOf(parts, parts.length - 1));
        String id = save ? parts[2] : parts[parts.length - 1];
        Attempt t = attempts.get(id);
        if (t == null || !t.accountId.equals(a.id)) {
            req.reply(404, CasHandler.fail("考试记录不存在"));
            return;
        }
        JSONObject json = CasHandler.ok();
        switch (action) {
            case "paper/json":
                if (t.submitTime > 0) {
                    req.reply(CasHandler.fail("试卷已提交"));
                    return;
                }
                json.put("context", context(req));
                json.put("url", context(req) + "/student/exam/paper/html/" + t.id);
                json.put("userExam", userExam(t));
                break;
            case "paper/html":
                CoursewareHandler.text(req, 200, "text/html", paperHtml(t.exam));
                return;
            case "myanswer/list":
                JSONArray answers = new JSONArray();
                for (Map.Entry<String, String> e : t.answers.entrySet()) {
                    JSONObject ans = new JSONObject(true);
                    ans.put("id", Long.parseLong(e.getKey()));
                    ans.put("answer", e.getValue());
                    ans.put("file", "");
                    ans.put("right", e.getValue().equals(question(t.exam, e.getKey()).getString("answer")));
                    answers.add(ans);
                }
                json.put("answers", answers);
                break;
            case "myanswer/newSave":
                if (t.submitTime > 0 || question(t.exam, parts[3]) == null) {
                    req.reply(CasHandler.fail(t.submitTime > 0 ? "试卷已提交" : "试题不存在"));
                    return;
                }
                t.answers.put(parts[3], req.param("answer"));
                break;
            case "submit":
                if (t.submitTime > 0) {
                    req.reply(CasHandler.fail("试卷已提交"));
                    return;
                }
                t.submitTime = System.currentTimeMillis();
                t.score = grade(t);
                break;
            case "finished/json":
            case "score/json":
                if (t.submitTime == 0) {
                    req.reply(CasHandler.fail("试卷未提交"));
                    return;
                }
                json.put("resultUrl", "/student/exam/result/json/" + t.id);
                json.put("scoreUrl", "/student/exam/score/json/" + t.id);
                json.put("userExam", userExam(t));
                break;
            case "result/json":
            case "answer":
                if (t.submitTime == 0) {
                    req.reply(CasHandler.fail("试卷未提交"));
                    return;
                }
                if ("answer".equals(action)) {
                    json.put("answers", keys(t.exam));
                } else {
                    json.put("context", context(req));
                    json.put("url", context(req) + "/student/exam/paper/html/" + t.id);
                    json.put("allowSeeAnswer", false);
                    JSONObject ue = userExam(t);
                    ue.put("id", t.id);
                    ue.put("submited", true);
                    json.put("userExam", ue);
                }
                break;
            default:
                req.reply(404, CasHandler.fail("no stub for " + req.path));
                return;
        }
        req.reply(json);
    }

    /** A single choice scores when equal to the key; a multiple choice when it has the key's letters, in any order. */
    private static double grade(Attempt t) {
        double score = 0;
        for (Object q : questions(t.exam)) {
            JSONObject question = (JSONObject) q;
            String given = t.answers.getOrDefault(question.getString("id"), "");
            String key = question.getString("answer");
            boolean right = question.getIntValue("type") == 1 ? key.equals(given)
                    : given.length() == key.length() && sorted(given).equals(sorted(key));
            score += right ? question.getDoubleValue("score") : 0;
        }
        return score;
    }

    private static String sorted(String s) {
        char[] c = s.toCharArray();
        java.util.Arrays.sort(c);
        return new String(c);
    }

    private static JSONArray keys(JSONObject exam) {
        JSONArray keys = new JSONArray();
        for (Object q : questions(exam)) {
            JSONObject question = (JSONObject) q;
            JSONObject key = new JSONObject(true);
            key.put("questionId", question.getLongValue("id"));
            key.put("type", question.getIntValue("type"));
            key.put("answer", question.getString("answer"));
            key.put("score", question.getDoubleValue("score"));
            key.put("hint", question.getString("hint"));
            keys.add(key);
        }
        return keys;
    }

    /** The paper as the exam screens parse it: groups of independent questions "q_{id}". */
    private static String paperHtml(JSONObject exam) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(exam.getString("examTitle")).append("</title></head><body><div class=\"ui-paper-wrapper\">");
        int no = 1;
        for (Object g : exam.getJSONArray("groups")) {
            JSONObject group = (JSONObject) g;
            html.append("<div class=\"ui-question-group\"><div class=\"ui-question-group-title\">").append(group.getString("title")).append("</div>");
            for (Object q : group.getJSONArray("questions")) {
                JSONObject question = (JSONObject) q;
                String input = question.getIntValue("type") == 1 ? "radio" : "checkbox";
                html.append("<div class=\"ui-question ui-question-independency ui-question-").append(question.get("type"))
                        .append("\" id=\"q_").append(question.get("id")).append("\" data-psqid=\"").append(question.get("psqId"))
                        .append("\"><div class=\"ui-question-title\"><span class=\"ui-question-serial-no\">").append(no++)
                        .append(".</span>").append(question.getString("title")).append("</div>");
                for (Map.Entry<String, Object> option : question.getJSONObject("options").entrySet()) {
                    html.append("<label><input type=\"").append(input).append("\" name=\"q_").append(question.get("id"))
                            .append("\" value=\"").append(option.getKey()).append("\">").append(option.getKey()).append(". ")
                            .append(option.getValue()).append("</label>");
                }
                html.append("</div>");
            }
            html.append("</div>");
        }
        return html.append("</div></body></html>").toString();
    }

    private JSONObject userExam(Attempt t) {
        JSONObject ue = new JSONObject(true);
        ue.put("userExamId", t.id);
        ue.put("examId", t.exam.get("examId"));
        ue.put("userId", t.accountId);
        ue.put("beginTime", t.beginTime);
        ue.put("limitTime", 0);
        ue.put("clientJudge", false);
        ue.put("suspendContinue", true);
        ue.put("scoreSecret", t.exam.getBooleanValue("scoreSecret"));
        ue.put("allowSeeResult", t.exam.getBooleanValue("allowSeeResult"));
        ue.put("submit", t.submitTime > 0);
        ue.put("submitTime", t.submitTime);
        ue.put("score", t.submitTime > 0 ? t.score : -1);
        return ue;
    }

    private static List<Object> questions(JSONObject exam) {
        List<Object> all = new ArrayList<>();
        for (Object g : exam.getJSONArray("groups")) {
            all.addAll(((JSONObject) g).getJSONArray("questions"));
        }
        return all;
    }

    private static JSONObject question(JSONObject exam, String id) {
        for (Object q : questions(exam)) {
            if (id.equals(((JSONObject) q).getString("id"))) {
                return (JSONObject) q;
            }
        }
        return null;
    }

    /** The exam of one of the account's classes with this id; null when none. */
    private JSONObject ownExam(Account a, String examId) {
        for (String classId : seed.keySet()) {
            if (!classPage.isOwnClass(a, classId)) {
                continue;
            }
            for (Object m : seed.getJSONArray(classId)) {
                for (Object e : ((JSONObject) m).getJSONArray("exams")) {
                    if (examId.equals(((JSONObject) e).getString("examId"))) {
                        return (JSONObject) e;
                    }
                }
            }
        }
        return null;
    }

    private int left(Account a, JSONObject exam) {
        int used = 0;
        for (Attempt t : attempts.values()) {
            if (t.accountId.equals(a.id) && t.exam == exam && t.submitTime > 0) {
                used++;
            }
        }
        return exam.getIntValue("maxExamNum") - used;
    }

    private static boolean open(JSONObject exam) {
        long now = System.currentTimeMillis();
        return exam.getLongValue("beginTime") <= now && now <= exam.getLongValue("endTime");
    }

    private static String context(Req req) {
        return "http://" + req.exchange.getRequestHeaders().getFirst("Host") + "/exam";
    }
}
