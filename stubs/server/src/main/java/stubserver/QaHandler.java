package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A class's Q&A room (互动答疑): the room with its questions in pages (filtered or searched),
 * keyword tips, a question's detail, its answers and follow-ups, asking, answering, replying,
 * voting and deleting one's own question, attachments uploaded and fetched. Only rooms of the signed-in account's own classes
 * (stubserver/study-classes.json) answer. Seed: stubserver/qa.json (class id → room; questions
 * with their answers, vote choices and votes by account id); new ones are kept in memory.
 */
public class QaHandler {

    private final JSONObject classes = JSON.parseObject(Store.resource("study-classes.json"));
    private final JSONObject rooms;
    private final List<JSONObject> questions = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);
    /** Voters' names by account id (the seeded voters are the questions' seeded creators). */
    private final Map<String, String> voterNames = new ConcurrentHashMap<>();
    /** Uploaded attachments by their temporary name ("tmpFileName/fileName" names one in a question). */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final CasHandler cas;

    QaHandler(CasHandler cas) {
        this.cas = cas;
        JSONObject seed = JSON.parseObject(Store.resource("qa.json"));
        rooms = seed.getJSONObject("rooms");
        for (Object q : seed.getJSONArray("questions")) {
            questions.add((JSONObject) q);
        }
    }

    /** GET /lms/home/my/app/qa/json/{classId}?page=&pageCount=&_which= or &keywords=: {success, rooms}. */
    void list(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String classId = req.path.substring("/lms/home/my/app/qa/json/".length());
        if (!isOwnClass(a, classId)) {
            req.reply(CasHandler.fail("您没有加入该课程"));
            return;
        }
        JSONObject json = CasHandler.ok();
        JSONArray list = new JSONArray();
        JSONObject room = rooms.getJSONObject(classId);
        if (room != null) {
            String which = req.param("_which");
            String keywords = req.param("keywords");
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject q : questions) {
                if (q.getString("parentId") == null && room.getString("roomId").equals(q.getString("roomId"))
                        && matches(q, keywords)
                        && (!"my".equals(which) || a.id.equals(q.getString("creatorId")))
                        && (!"classic".equals(which) || q.getBooleanValue("isClassic"))
                        && (!"noanswer".equals(which) || answerNum(q) == 0)) {
                    shown.add(q);
                }
            }
            shown.sort((x, y) -> Long.compare(y.getLongValue("createTime"), x.getLongValue("createTime")));
            int page = number(req.param("page"), 1);
            int count = number(req.param("pageCount"), 10);
            JSONArray rows = new JSONArray();
            for (int i = (page - 1) * count; i < shown.size() && i < page * count; i++) {
                rows.add(view(shown.get(i)));
            }
            JSONObject r = new JSONObject(true);
            r.putAll(room);
            r.put("userType", 0);
            r.put("userStatus", 1);
            r.put("roomStatus", 0);
            r.put("questions", rows);
            list.add(r);
        }
        json.put("rooms", list);
        req.reply(json);
    }

    /** GET /qa/home/room/questions/keywords?_keyword=&_roomId=: {success, options: [{label, value}]}. */
    void keywordTips(Req req) throws IOException {
        Account a = roomAccount(req, req.param("_roomId"));
        if (a == null) {
            return;
        }
        JSONArray options = new JSONArray();
        for (JSONObject q : roomQuestions(req.param("_roomId"), req.param("_keyword"))) {
            JSONObject o = new JSONObject(true);
            o.put("label", "提问内容：" + q.getString("title"));
            o.put("value", q.getString("title"));
            options.add(o);
        }
        JSONObject json = CasHandler.ok();
        json.put("options", options);
        req.reply(json);
    }

    /** POST /qa/home/room/question/new/sames/json (_roomId, _keyword): the room's similar questions. */
    void sames(Req req) throws IOException {
        Account a = roomAccount(req, req.param("_roomId"));
        if (a == null) {
            return;
        }
        JSONArray rows = new JSONArray();
        for (JSONObject q : roomQuestions(req.param("_roomId"), req.param("_keyword"))) {
            rows.add(view(q));
        }
        JSONObject json = CasHandler.ok();
        json.put("questions", rows);
        req.reply(json);
    }

    /** GET /qa/home/room/question/{id}/json (detail) and .../{id}/appendquestions/list/{page} (follow-ups). */
    void question(Req req) throws IOException {
        String[] parts = req.path.substring("/qa/home/room/question/".length()).split("/");
        JSONObject q = questionOf(req, parts[0]);
        if (q == null) {
            return;
        }
        Account a = cas.current(req);
        if (parts.length == 2 && "json".equals(parts[1])) {
            req.reply(detail(q, a));
        } else if (parts.length >= 3 && "appendquestions".equals(parts[1])) {
            JSONArray rows = new JSONArray();
            for (JSONObject append : appends(q)) {
                rows.add(view(append));
            }
            JSONObject json = CasHandler.ok();
            json.put("appendQuestions", page(rows, parts.length > 3 ? parts[3] : "1", req.param("pageCount")));
            req.reply(json);
        } else {
            req.reply(404, CasHandler.fail("no stub for " + req.path));
        }
    }

    /** GET /qa/home/room/question/answer/list/{page}?pageCount=&_questionId=: {success, answers}. */
    void answers(Req req) throws IOException {
        JSONObject q = questionOf(req, req.param("_questionId"));
        if (q == null) {
            return;
        }
        JSONObject json = CasHandler.ok();
        json.put("answers", page(answersOf(q), OrderHandler.segment(req, "/qa/home/room/question/answer/list/"),
                req.param("pageCount")));
        req.reply(json);
    }

    /** POST /qa/home/room/question/new/save?_roomId=[&_pid=] (title[, file]): asks a question or a follow-up. */
    void saveQuestion(Req req) throws IOException {
        Account a = roomAccount(req, req.param("_roomId"));
        if (a == null) {
            return;
        }
        String title = req.param("title");
        String pid = req.param("_pid");
        if (title.isEmpty()) {
            req.reply(CasHandler.fail("问题内容不能为空"));
            return;
        }
        if (!pid.isEmpty() && find(pid) == null) {
            req.reply(CasHandler.fail("该问题不存在"));
            return;
        }
        String file = req.param("file");
        if (!file.isEmpty() && !uploads.containsKey(file.split("/")[0])) {
            req.reply(CasHandler.fail("附件不存在"));
            return;
        }
        JSONObject q = new JSONObject(true);
        q.put("id", String.valueOf(nextId.incrementAndGet()));
        q.put("roomId", req.param("_roomId"));
        q.put("type", 1);
        q.put("title", title);
        q.put("content", title);
        q.put("creatorId", a.id);
        q.put("creatorAlias", a.nick);
        q.put("createTime", System.currentTimeMillis());
        q.put("file", file);
        q.put("fileName", file.substring(file.indexOf('/') + 1));
        if (!pid.isEmpty()) {
            q.put("parentId", pid);
        }
        q.put("answers", new JSONArray());
        questions.add(q);
        req.reply(CasHandler.ok());
    }

    /** POST /qa/home/room/question/answer/save?_questionId= (content[, stuFile]): answers a question. */
    void saveAnswer(Req req) throws IOException {
        JSONObject q = questionOf(req, req.param("_questionId"));
        if (q == null) {
            return;
        }
        if (req.param("content").isEmpty()) {
            req.reply(CasHandler.fail("回答内容不能为空"));
            return;
        }
        Account a = cas.current(req);
        JSONObject answer = new JSONObject(true);
        answer.put("id", String.valueOf(nextId.incrementAndGet()));
        answer.put("content", req.param("content"));
        answer.put("stuFile", req.param("stuFile"));
        answer.put("creatorId", a.id);
        answer.put("creatorAlias", a.nick);
        answer.put("createTime", now());
        answersOf(q).add(answer);
        req.reply(CasHandler.ok());
    }

    /** POST /qa/home/room/question/answer/replys/save (replyId, content): replies to an answer. */
    void saveReply(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        for (JSONObject q : questions) {
            for (Object o : answersOf(q)) {
                JSONObject answer = (JSONObject) o;
                if (answer.getString("id").equals(req.param("replyId")) && isOwnRoom(a, q.getString("roomId"))) {
                    if (req.param("content").isEmpty()) {
                        req.reply(CasHandler.fail("回复内容不能为空"));
                        return;
                    }
                    JSONObject reply = new JSONObject(true);
                    reply.put("content", req.param("content"));
                    reply.put("creatorId", a.id);
                    reply.put("creatorAlias", a.nick);
                    reply.put("replyAccountAlias", req.param("replyAccountAlias"));
                    reply.put("createTime", now());
                    answer.computeIfAbsent("replys", k -> new JSONArray());
                    answer.getJSONArray("replys").add(reply);
                    req.reply(CasHandler.ok());
                    return;
                }
            }
        }
        req.reply(CasHandler.fail("该回答不存在"));
    }

    /** POST /qa//home/room/question/answer/vote/{id} (_choices: choice ids, comma separated). */
    void vote(Req req) throws IOException {
        JSONObject q = questionOf(req, req.path.substring(req.path.lastIndexOf('/') + 1));
        if (q == null) {
            return;
        }
        Account a = cas.current(req);
        JSONObject votes = votesOf(q);
        String[] chosen = req.param("_choices").split(",");
        String error = null;
        if (q.getIntValue("type") != 0) {
            error = "该问题不是投票";
        } else if (a.id.equals(q.getString("creatorId"))) {
            error = "不能给自己发起的投票投票";
        } else if (votes.containsKey(a.id)) {
            error = "您已经投过票了";
        } else if (chosen.length > 1 && !q.getBooleanValue("multiSelect")
                || q.getIntValue("checkNum") > 0 && chosen.length > q.getIntValue("checkNum")) {
            error = "选择的选项太多";
        }
        for (String id : chosen) {
            if (error == null && choice(q, id) == null) {
                error = "请选择投票选项";
            }
        }
        if (error != null) {
            req.reply(CasHandler.fail(error));
            return;
        }
        votes.put(a.id, req.param("_choices"));
        voterNames.put(a.id, a.nick);
        req.reply(CasHandler.ok());
    }

    /** GET /qa/home/room/question/choice/users/{questionId}/{choiceId}/json: {success, userInfo: names}. */
    void voters(Req req) throws IOException {
        String[] parts = req.path.substring("/qa/home/room/question/choice/users/".length()).split("/");
        JSONObject q = questionOf(req, parts[0]);
        if (q == null) {
            return;
        }
        JSONArray names = new JSONArray();
        for (Map.Entry<String, Object> v : votesOf(q).entrySet()) {
            if (parts.length > 1 && ("," + v.getValue() + ",").contains("," + parts[1] + ",")) {
                names.add(alias(v.getKey()));
            }
        }
        JSONObject json = CasHandler.ok();
        json.put("userInfo", names);
        req.reply(json);
    }

    /** GET /qa/home/room/questions/del/{id}?_roomId=: deletes one's own question while it has no answer or follow-up. */
    void delete(Req req) throws IOException {
        JSONObject q = questionOf(req, req.path.substring(req.path.lastIndexOf('/') + 1));
        if (q == null) {
            return;
        }
        Account a = cas.current(req);
        if (!a.id.equals(q.getString("creatorId"))) {
            req.reply(CasHandler.fail("只能删除自己的问题"));
        } else if (answerNum(q) > 0 || !appends(q).isEmpty()) {
            req.reply(CasHandler.fail("问题已有回答或追问，不能删除"));
        } else {
            questions.remove(q);
            req.reply(CasHandler.ok());
        }
    }

    /** POST /qa/home/room/question/new/upload/file/form (_roomId, file part): keeps the file. */
    void uploadQuestionFile(Req req) throws IOException {
        if (roomAccount(req, req.param("_roomId")) != null) {
            keepUpload(req);
        }
    }

    /** POST /qa/home/room/question/answer/upload/attachFileList/form (_questionId, file part): keeps the file. */
    void uploadAnswerFile(Req req) throws IOException {
        if (questionOf(req, req.param("_questionId")) != null) {
            keepUpload(req);
        }
    }

    /** {success, field, fileName, tmpFileName}: the app saves "tmpFileName/fileName" with its question or answer. */
    private void keepUpload(Req req) throws IOException {
        byte[] data = req.files.get("file");
        if (data == null) {
            req.reply(CasHandler.fail("请选择附件"));
            return;
        }
        String tmp = "tmp" + nextId.incrementAndGet();
        uploads.put(tmp, data);
        JSONObject json = CasHandler.ok();
        json.put("field", "file");
        json.put("fileName", req.param("file"));
        json.put("tmpFileName", tmp);
        req.reply(json);
    }

    /** GET /qa/home/room/attach/question/image/{id}: the question's attachment. */
    void questionFile(Req req) throws IOException {
        JSONObject q = questionOf(req, req.path.substring(req.path.lastIndexOf('/') + 1));
        if (q == null) {
            return;
        }
        byte[] data = uploads.get(q.getString("file") == null ? "" : q.getString("file").split("/")[0]);
        if (data == null) {
            req.reply(404, CasHandler.fail("附件不存在"));
            return;
        }
        req.exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = req.exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** The question as the app's Question bean reads it. */
    private JSONObject view(JSONObject q) {
        JSONObject v = new JSONObject(true);
        String title = q.getString("title");
        String content = q.getString("content");
        v.put("id", q.getString("id"));
        v.put("questionId", q.getString("id"));
        v.put("roomId", q.getString("roomId"));
        v.put("type", q.getIntValue("type"));
        v.put("title", title);
        v.put("questionTitle", title);
        v.put("shortTitle", title);
        v.put("questionshortTitle", title);
        v.put("content", content);
        v.put("questionContent", content);
        v.put("shortContent", content);
        v.put("creatorId", q.getString("creatorId"));
        v.put("ownerUserid", q.getString("creatorId"));
        v.put("createTime", q.getLongValue("createTime"));
        v.put("lastUpdateTime", q.getLongValue("createTime"));
        v.put("isClassic", q.getBooleanValue("isClassic"));
        v.put("multiSelect", q.getBooleanValue("multiSelect"));
        v.put("checkNum", q.getIntValue("checkNum"));
        v.put("viewResults", q.getBooleanValue("viewResults"));
        v.put("answerNum", answerNum(q));
        v.put("questionAnswerNum", answerNum(q));
        String fileName = q.getString("fileName");
        v.put("fileName", fileName == null ? "" : fileName);
        v.put("file", q.getString("file") == null ? v.getString("fileName") : q.getString("file"));
        v.put("fileExtension", fileName == null || !fileName.contains(".") ? "" : fileName.substring(fileName.lastIndexOf('.') + 1));
        v.put("parentId", q.getString("parentId") == null ? "" : q.getString("parentId"));
        return v;
    }

    /** The question's detail as CommonQuestion reads it. */
    private JSONObject detail(JSONObject q, Account a) {
        JSONObject json = CasHandler.ok();
        JSONObject votes = votesOf(q);
        boolean creator = a.id.equals(q.getString("creatorId"));
        json.put("isCreater", creator);
        json.put("userType", 0);
        json.put("shortTitle", q.getString("title"));
        json.put("question", view(q));
        json.put("appendQuestionsCount", appends(q).size());
        String parentId = q.getString("parentId");
        json.put("parentQuestion", parentId == null || find(parentId) == null ? null : view(find(parentId)));
        if (q.getIntValue("type") == 0) {
            json.put("questionChoice", q.getJSONArray("choices"));
            json.put("isVote", votes.containsKey(a.id));
            if (votes.containsKey(a.id)) {
                JSONObject answer = new JSONObject();
                answer.put("content", votes.getString(a.id));
                json.put("answer", answer);
            }
            if (votes.containsKey(a.id) || creator || q.getBooleanValue("viewResults")) {
                JSONArray result = new JSONArray();
                for (Object o : q.getJSONArray("choices")) {
                    String id = ((JSONObject) o).getString("id");
                    int count = 0;
                    for (Object chosen : votes.values()) {
                        count += ("," + chosen + ",").contains("," + id + ",") ? 1 : 0;
                    }
                    JSONObject r = new JSONObject(true);
                    r.put("id", id);
                    r.put("count", count);
                    result.add(r);
                }
                json.put("voteResult", result);
            }
        }
        return json;
    }

    /** The question when the signed-in account may see it; otherwise replies (401, or not found) and gives null. */
    private JSONObject questionOf(Req req, String id) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return null;
        }
        JSONObject q = find(id);
        if (q == null || !isOwnRoom(a, q.getString("roomId"))) {
            req.reply(CasHandler.fail("该问题不存在"));
            return null;
        }
        return q;
    }

    /** The signed-in account when the room is one of its classes' rooms; otherwise replies and gives null. */
    private Account roomAccount(Req req, String roomId) throws IOException {
        Account a = cas.requireLogin(req);
        if (a != null && !isOwnRoom(a, roomId)) {
            req.reply(CasHandler.fail("暂无权限进入答疑室"));
            return null;
        }
        return a;
    }

    private List<JSONObject> roomQuestions(String roomId, String keyword) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject q : questions) {
            if (roomId.equals(q.getString("roomId")) && q.getString("parentId") == null && !keyword.isEmpty() && matches(q, keyword)) {
                found.add(q);
            }
        }
        return found;
    }

    private static boolean matches(JSONObject q, String keyword) {
        return keyword.isEmpty() || q.getString("title").contains(keyword) || q.getString("content").contains(keyword);
    }

    private JSONObject find(String id) {
        for (JSONObject q : questions) {
            if (q.getString("id").equals(id)) {
                return q;
            }
        }
        return null;
    }

    private List<JSONObject> appends(JSONObject q) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject other : questions) {
            if (q.getString("id").equals(other.getString("parentId"))) {
                found.add(other);
            }
        }
        return found;
    }

    /** An answer's or a reply's time: text, in the form the question list shows. */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static JSONArray answersOf(JSONObject q) {
        if (q.getJSONArray("answers") == null) {
            q.put("answers", new JSONArray());
        }
        return q.getJSONArray("answers");
    }

    private static JSONObject votesOf(JSONObject q) {
        if (q.getJSONObject("votes") == null) {
            q.put("votes", new JSONObject());
        }
        return q.getJSONObject("votes");
    }

    /** Answers of a question, or voters of a vote. */
    private static int answerNum(JSONObject q) {
        return q.getIntValue("type") == 0 ? votesOf(q).size() : answersOf(q).size();
    }

    private static JSONObject choice(JSONObject q, String id) {
        for (Object o : q.getJSONArray("choices")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private String alias(String accountId) {
        if (voterNames.containsKey(accountId)) {
            return voterNames.get(accountId);
        }
        for (JSONObject q : questions) {
            if (accountId.equals(q.getString("creatorId"))) {
                return q.getString("creatorAlias");
            }
        }
        return "学员" + accountId;
    }

    private static JSONArray page(JSONArray rows, String page, String pageCount) {
        int p = number(page, 1);
        int count = number(pageCount, 10);
        JSONArray out = new JSONArray();
        for (int i = (p - 1) * count; i < rows.size() && i < p * count; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private boolean isOwnRoom(Account a, String roomId) {
        for (Map.Entry<String, Object> room : rooms.entrySet()) {
            if (((JSONObject) room.getValue()).getString("roomId").equals(roomId) && isOwnClass(a, room.getKey())) {
                return true;
            }
        }
        return false;
    }

    private boolean isOwnClass(Account a, String classId) {
        JSONArray list = classes.getJSONArray(a.id);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (classId.equals(list.getJSONObject(i).getString("clazzId"))) {
                return true;
            }
        }
        return false;
    }

    private static int number(String s, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
