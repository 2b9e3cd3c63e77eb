package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The past-paper bank ({success, errMsg, ...}): subjects, a subject's papers, starting a paper,
 * submitting answers (graded against the paper's keys), the score and per-question details,
 * wrong questions (from the wrong answers) and favourites per subject, exam history and the
 * subject report, and the bank's course list. The "home" paths need a signed-in account.
 * Seed data: stubserver/pastpaper.json (subjects, papers with keys and scores, course ids from
 * course-products.json).
 */
public class PastPaperHandler {

    private final JSONObject seed = JSON.parseObject(Store.resource("pastpaper.json"));
    private final JSONArray products = JSON.parseArray(Store.resource("course-products.json"));
    private final CasHandler cas;
    /** Question id → the question (a compound question's items too), its paper and its stem. */
    private final Map<String, JSONObject> questions = new HashMap<>();
    private final Map<String, JSONObject> paperOf = new HashMap<>();
    private final Map<String, String> parentTitle = new HashMap<>();
    /** User exam id → the sitting: account, paper, start, and once submitted answers and score. */
    private final Map<String, JSONObject> sittings = new LinkedHashMap<>();
    /** Account id → question id → the wrong answer given, newest last. */
    private final Map<String, LinkedHashMap<String, String>> errors = new HashMap<>();
    private final Map<String, LinkedHashMap<String, Boolean>> favorites = new HashMap<>();
    private int nextSitting = 1;

    PastPaperHandler(CasHandler cas) {
        this.cas = cas;
        for (Object p : seed.getJSONArray("papers")) {
            for (JSONObject q : leaves((JSONObject) p)) {
                questions.put(q.getString("id"), q);
                paperOf.put(q.getString("id"), (JSONObject) p);
            }
            for (Object t : ((JSONObject) p).getJSONArray("qTypeQs")) {
                for (Object q : ((JSONObject) t).getJSONArray("questions")) {
                    JSONArray items = ((JSONObject) q).getJSONArray("citems");
                    for (int i = 0; items != null && i < items.size(); i++) {
                        parentTitle.put(items.getJSONObject(i).getString("id"), ((JSONObject) q).getString("title"));
                    }
                }
            }
        }
    }

    static JSONObject ok() {
        JSONObject json = new JSONObject(true);
        json.put("success", true);
        return json;
    }

    static JSONObject fail(String msg) {
        JSONObject json = new JSONObject(true);
        json.put("success", false);
        json.put("errMsg", msg);
        return json;
    }

    /** GET /exam-admin/real/public/subjects/json: public and major subjects. */
    void subjects(Req req) throws IOException {
        JSONObject json = ok();
        json.put("subjectMap", seed.getJSONObject("subjects"));
        req.reply(json);
    }

    /** GET /exam-admin/real/public/subjects/{id or code}/json: code 1 when the subject exists. */
    void existSubject(Req req) throws IOException {
        JSONObject json = ok();
        json.put("code", subject(segment(req, "/exam-admin/real/public/subjects/", 0)) != null ? 1 : 0);
        req.reply(json);
    }

    /** GET /exam-admin/real/public/exams/json/{subjectId}?page&pageCount: the subject's papers. */
    void papers(Req req) throws IOException {
        JSONObject subject = subject(segment(req, "/exam-admin/real/public/exams/json/", 0));
        if (subject == null) {
            req.reply(fail("科目不存在"));
            return;
        }
        JSONArray all = new JSONArray();
        for (Object o : seed.getJSONArray("papers")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("subjectId").equals(subject.getString("id"))) {
                JSONObject item = new JSONObject(true);
                item.put("examId", p.getString("examId"));
                item.put("examTitle", p.getString("examTitle"));
                all.add(item);
            }
        }
        JSONObject json = ok();
        json.put("exams", page(req, all));
        req.reply(json);
    }

    /** GET /exam-admin/home/my/real/exam/startNew/json/{examId}: a new sitting, questions without keys. */
    void start(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject paper = paper(segment(req, "/exam-admin/home/my/real/exam/startNew/json/", 0));
        if (paper == null) {
            req.reply(fail("试卷不存在"));
            return;
        }
        String id = "ue" + nextSitting++;
        JSONObject sitting = new JSONObject(true);
        sitting.put("accountId", a.id);
        sitting.put("examId", paper.getString("examId"));
        sitting.put("beginTime", System.currentTimeMillis());
        sittings.put(id, sitting);
        JSONObject json = ok();
        json.put("userExamId", id);
        json.put("qTypeQs", view(paper, a, null, false));
        req.reply(json);
    }

    /** GET /exam-admin/home/my/real/exam/submit/{userExamId}?answers=qid:answer,...: grades the sitting. */
    void submit(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONObject sitting = sittings.get(segment(req, "/exam-admin/home/my/real/exam/submit/", 0));
        if (sitting == null || !sitting.getString("accountId").equals(a.id)) {
            req.reply(fail("考试不存在"));
            return;
        }
        if (sitting.containsKey("answers")) {
            req.reply(fail("试卷已提交"));
            return;
        }
        Map<String, String> answers = new HashMap<>();
        for (String pair : req.param("answers").split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0) {
                answers.put(pair.substring(0, colon), pair.substring(colon + 1));
            }
        }
        JSONObject paper = paper(sitting.getString("examId"));
        float score = 0;
        int answered = 0, count = 0;
        for (JSONObject q : leaves(paper)) {
            count++;
            String given = answers.get(q.getString("id"));
            if (given == null || given.isEmpty()) {
                continue;
            }
            answered++;
            if (right(q, given)) {
                score += q.getFloatValue("score");
            } else {
                LinkedHashMap<String, String> mine = errors.computeIfAbsent(a.id, k -> new LinkedHashMap<>());
                mine.remove(q.getString("id"));
                mine.put(q.getString("id"), given);
            }
        }
        sitting.put("answers", answers);
        sitting.put("score", score);
        sitting.put("questionCount", count);
        sitting.put("userQuestionNum", answered);
        sitting.put("submitTime", System.currentTimeMillis());
        req.reply(ok());
    }

    /** GET /exam-admin/home/my/real/exam/score/json/{userExamId}. */
    void score(Req req) throws IOException {
        JSONObject sitting = submitted(req, "/exam-admin/home/my/real/exam/score/json/");
        if (sitting != null) {
            JSONObject json = ok();
            json.put("score", sitting.getFloatValue("score"));
            req.reply(json);
        }
    }

    /** GET /exam-admin/home/my/real/exam/all/questions/detailsNew/json/{userExamId}: keys, answers, right or not. */
    @SuppressWarnings("unchecked")
    void details(Req req) throws IOException {
        JSONObject sitting = submitted(req, "/exam-admin/home/my/real/exam/all/questions/detailsNew/json/");
        if (sitting != null) {
            JSONObject paper = paper(sitting.getString("examId"));
            JSONObject json = ok();
            json.put("examId", paper.getString("examId"));
            json.put("qTypeQs", view(paper, cas.current(req), (Map<String, String>) sitting.get("answers"), true));
            req.reply(json);
        }
    }

    /** GET /exam-admin/home/user/real/favorite/questions/add/{questionId}/{examId}/json: toggles it. */
    void favorite(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String qid = segment(req, "/exam-admin/home/user/real/favorite/questions/add/", 0);
        if (!questions.containsKey(qid)) {
            req.reply(fail("题目不存在"));
            return;
        }
        LinkedHashMap<String, Boolean> mine = favorites.computeIfAbsent(a.id, k -> new LinkedHashMap<>());
        if (mine.remove(qid) == null) {
            mine.put(qid, true);
        }
        req.reply(ok());
    }

    /** GET /exam-admin/home/user/real/error/questions/list/{subjectId}/json?page&pageCount. */
    void errorList(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a != null) {
            userQuestions(req, a, "/exam-admin/home/user/real/error/questions/list/", "errorQuestions",
                    errors.getOrDefault(a.id, new LinkedHashMap<>()));
        }
    }

    /** GET /exam-admin/home/user/real/favorite/questions/list/{subjectId}/json?page&pageCount. */
    void favoriteList(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a != null) {
            userQuestions(req, a, "/exam-admin/home/user/real/favorite/questions/list/", "favoriteQuestions",
                    favorites.getOrDefault(a.id, new LinkedHashMap<>()));
        }
    }

    /** GET /exam-admin/home/user/real/error/questions/preview/{questionId}: one of the account's wrong questions. */
    void errorPreview(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a != null) {
            preview(req, a, "/exam-admin/home/user/real/error/questions/preview/", errors.getOrDefault(a.id, new LinkedHashMap<>()));
        }
    }

    /** GET /exam-admin/home/user/real/favorite/questions/preview/{questionId}: one of the account's favourites. */
    void favoritePreview(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a != null) {
            preview(req, a, "/exam-admin/home/user/real/favorite/questions/preview/", favorites.getOrDefault(a.id, new LinkedHashMap<>()));
        }
    }

    /** GET /exam-admin/home/my/real/exam/view/result/json/{subjectId}?page&pageCount: submitted sittings, newest first. */
    void history(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        JSONArray records = new JSONArray();
        for (Map.Entry<String, JSONObject> e : mySubmitted(a, segment(req, "/exam-admin/home/my/real/exam/view/result/json/", 0))) {
            JSONObject s = e.getValue();
            JSONObject r = new JSONObject(true);
            r.put("id", e.getKey());
            r.put("paperTitle", paper(s.getString("examId")).getString("examTitle"));
            r.put("beginTime", s.getLongValue("beginTime"));
            r.put("questionCount", s.getIntValue("questionCount"));
            r.put("userQuestionNum", s.getIntValue("userQuestionNum"));
            r.put("score", s.getFloatValue("score"));
            r.put("userTime", s.getLongValue("submitTime") - s.getLongValue("beginTime"));
            records.add(0, r);
        }
        JSONObject json = ok();
        json.put("records", page(req, records));
        req.reply(json);
    }

    /** GET /exam-admin/home/my/real/exam/subject/data/{subjectId}: days practised, total time (ms), sittings. */
    void report(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        Set<String> days = new HashSet<>();
        long sumTime = 0;
        List<Map.Entry<String, JSONObject>> mine = mySubmitted(a, segment(req, "/exam-admin/home/my/real/exam/subject/data/", 0));
        for (Map.Entry<String, JSONObject> e : mine) {
            JSONObject s = e.getValue();
            days.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.getLongValue("submitTime"))));
            sumTime += s.getLongValue("submitTime") - s.getLongValue("beginTime");
        }
        JSONObject json = ok();
        json.put("days", String.valueOf(days.size()));
        json.put("sumTime", sumTime);
        json.put("num", String.valueOf(mine.size()));
        req.reply(json);
    }

    /** GET /sale/app/module/products/ztk_app: the bank's courses, from the products seed. */
    void courses(Req req) throws IOException {
        JSONArray list = new JSONArray();
        for (Object o : products) {
            JSONObject p = (JSONObject) o;
            if (seed.getJSONArray("courseProductIds").contains(p.getJSONObject("product").getInteger("id"))) {
                JSONObject item = new JSONObject(true);
                item.put("product", p.get("product"));
                item.put("promotion", p.get("promotion"));
                item.put("counter", p.get("counter"));
                list.add(item);
            }
        }
        JSONObject json = ok();
        json.put("products", list);
        req.reply(json);
    }

    private void userQuestions(Req req, Account a, String prefix, String key, LinkedHashMap<String, ?> mine) throws IOException {
        String subjectId = segment(req, prefix, 0);
        JSONArray all = new JSONArray();
        List<String> ids = new ArrayList<>(mine.keySet());
        for (int i = ids.size() - 1; i >= 0; i--) {
            String qid = ids.get(i);
            JSONObject paper = paperOf.get(qid);
            if (!paper.getString("subjectId").equals(subjectId)) {
                continue;
            }
            all.add(userQuestion(a, qid, mine.get(qid)));
        }
        JSONObject json = ok();
        json.put(key, page(req, all));
        req.reply(json);
    }

    /** The question as one user question ({success, accountId, question, parentTitle}); 404 when it is not among the account's. */
    private void preview(Req req, Account a, String prefix, Map<String, ?> mine) throws IOException {
        String qid = segment(req, prefix, 0);
        if (!mine.containsKey(qid)) {
            req.reply(404, fail("题目不存在"));
            return;
        }
        JSONObject json = ok();
        json.putAll(userQuestion(a, qid, mine.get(qid)));
        req.reply(json);
    }

    /**
     * One user question {accountId, question, parentTitle}: the question with its paper's title and the user's
     * answer, a wrong answer or for a favourite the last sitting's answer to it.
     */
    @SuppressWarnings("unchecked")
    private JSONObject userQuestion(Account a, String qid, Object mine) {
        JSONObject q = (JSONObject) questions.get(qid).clone();
        q.put("examTitle", paperOf.get(qid).getString("examTitle"));
        if (mine instanceof String) {
            q.put("userAnswer", mine);
        } else {
            long last = -1;
            for (Map.Entry<String, JSONObject> e : mySubmitted(a, paperOf.get(qid).getString("subjectId"))) {
                String given = ((Map<String, String>) e.getValue().get("answers")).get(qid);
                if (given != null && e.getValue().getLongValue("submitTime") >= last) {
                    last = e.getValue().getLongValue("submitTime");
                    q.put("userAnswer", given);
                }
            }
        }
        JSONObject item = new JSONObject(true);
        item.put("accountId", Integer.parseInt(a.id));
        item.put("question", q);
        item.put("parentTitle", parentTitle.get(qid));
        return item;
    }

    /** The paper's sections for the app; without keys while sitting, with keys and answers after. */
    private JSONArray view(JSONObject paper, Account a, Map<String, String> answers, boolean withKeys) {
        JSONArray sections = (JSONArray) JSON.parse(paper.getJSONArray("qTypeQs").toJSONString());
        Map<String, Boolean> fav = a == null ? new HashMap<>() : favorites.getOrDefault(a.id, new LinkedHashMap<>());
        for (Object t : sections) {
            for (Object o : ((JSONObject) t).getJSONArray("questions")) {
                JSONObject q = (JSONObject) o;
                JSONArray items = q.getJSONArray("citems");
                for (Object leaf : items == null ? Arrays.asList(q) : items) {
                    JSONObject l = (JSONObject) leaf;
                    l.put("isFavorite", fav.containsKey(l.getString("id")));
                    l.put("examTitle", paper.getString("examTitle"));
                    if (withKeys) {
                        String given = answers.get(l.getString("id"));
                        l.put("userAnswer", given);
                        l.put("isRight", given != null && right(l, given));
                    } else {
                        l.remove("answer");
                        l.remove("hint");
                    }
                }
            }
        }
        return sections;
    }

    /** Right when the same choices were given, in any order. */
    private static boolean right(JSONObject q, String given) {
        char[] a = q.getString("answer").toLowerCase().toCharArray();
        char[] b = given.toLowerCase().toCharArray();
        Arrays.sort(a);
        Arrays.sort(b);
        return Arrays.equals(a, b);
    }

    private JSONObject submitted(Req req, String prefix) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return null;
        }
        JSONObject sitting = sittings.get(segment(req, prefix, 0));
        if (sitting == null || !sitting.getString("accountId").equals(a.id) || !sitting.containsKey("answers")) {
            req.reply(fail("考试记录不存在"));
            return null;
        }
        return sitting;
    }

    private List<Map.Entry<String, JSONObject>> mySubmitted(Account a, String subjectId) {
        List<Map.Entry<String, JSONObject>> list = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : sittings.entrySet()) {
            JSONObject s = e.getValue();
            if (s.getString("accountId").equals(a.id) && s.containsKey("answers")
                    && paper(s.getString("examId")).getString("subjectId").equals(subjectId)) {
                list.add(e);
            }
        }
        return list;
    }

    /** The questions that take an answer: plain ones and a compound question's items. */
    private static List<JSONObject> leaves(JSONObject paper) {
        List<JSONObject> list = new ArrayList<>();
        for (Object t : paper.getJSONArray("qTypeQs")) {
            for (Object o : ((JSONObject) t).getJSONArray("questions")) {
                JSONArray items = ((JSONObject) o).getJSONArray("citems");
                if (items == null) {
                    list.add((JSONObject) o);
                } else {
                    for (Object c : items) {
                        list.add((JSONObject) c);
                    }
                }
            }
        }
        return list;
    }

    private JSONObject subject(String idOrCode) {
        for (String group : new String[]{"Public", "major"}) {
            for (Object o : seed.getJSONObject("subjects").getJSONArray(group)) {
                JSONObject s = (JSONObject) o;
                if (s.getString("id").equals(idOrCode) || s.getString("code").equals(idOrCode)) {
                    return s;
                }
            }
        }
        return null;
    }

    private JSONObject paper(String examId) {
        for (Object o : seed.getJSONArray("papers")) {
            if (((JSONObject) o).getString("examId").equals(examId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The n-th path segment after the prefix ("" when missing). */
    private static String segment(Req req, String prefix, int n) {
        String[] parts = req.path.substring(prefix.length()).split("/");
        return n < parts.length ? parts[n] : "";
    }

    private static JSONArray page(Req req, JSONArray all) {
        int page = number(req.param("page"), 1);
        int count = number(req.param("pageCount"), 10);
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, (page - 1) * count); i < all.size() && i < page * count; i++) {
            list.add(all.get(i));
        }
        return list;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
