package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A class's documents (document/DocumentActivity): one folder's folders and files, and a file's
 * download. Only the signed-in account's own classes (stubserver/study-classes.json) answer.
 * Seed: stubserver/documents.json (class id → entries, each with its ParentId; a file has its
 * file name and its text content).
 */
public class DocumentHandler {

    static final String FILE_PATH = "/App_Study/Material/";

    private final JSONObject classes = JSON.parseObject(Store.resource("study-classes.json"));
    private final JSONObject documents = JSON.parseObject(Store.resource("documents.json"));
    private final CasHandler cas;

    DocumentHandler(CasHandler cas) {
        this.cas = cas;
    }

    /** GET /App_Study/App_Study/MaterialList?clazzId=&parentId= (none: the top folder): {Success, Msg, Data}. */
    void list(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String classId = req.param("clazzId");
        if (!isOwnClass(a, classId)) {
            req.reply(AppHandler.failN("您没有加入该课程"));
            return;
        }
        JSONArray entries = entries(classId);
        JSONArray data = new JSONArray();
        for (Object o : entries) {
            JSONObject e = (JSONObject) o;
            if (!req.param("parentId").equals(e.getString("ParentId"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("Id", e.getString("Id"));
            row.put("Name", e.getString("Name"));
            row.put("IsFolder", e.getBooleanValue("IsFolder"));
            if (e.getBooleanValue("IsFolder")) {
                int count = 0;
                for (Object child : entries) {
                    count += e.getString("Id").equals(((JSONObject) child).getString("ParentId")) ? 1 : 0;
                }
                row.put("FileCount", count);
            } else {
                int size = e.getString("Content").getBytes(StandardCharsets.UTF_8).length;
                row.put("FileSizeName", size < 1024 ? size + "B" : String.format("%.1fKB", size / 1024.0));
                row.put("Format", e.getString("Format"));
                row.put("Url", "https://api.learning-site.example" + FILE_PATH + classId + "/" + e.getString("Id") + "/" + e.getString("File"));
            }
            data.add(row);
        }
        req.reply(AppHandler.okN(data));
    }

    /** GET /App_Study/Material/{classId}/{id}/{file}: the file's content. */
    void file(Req req) throws IOException {
        Account a = cas.requireLogin(req);
        if (a == null) {
            return;
        }
        String[] parts = req.path.substring(FILE_PATH.length()).split("/");
        if (parts.length == 3 && isOwnClass(a, parts[0])) {
            for (Object o : entries(parts[0])) {
                JSONObject e = (JSONObject) o;
                if (e.getString("Id").equals(parts[1]) && parts[2].equals(e.getString("File"))) {
                    byte[] bytes = e.getString("Content").getBytes(StandardCharsets.UTF_8);
                    req.exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=utf-8");
                    req.exchange.sendResponseHeaders(200, bytes.length);
                    try (OutputStream out = req.exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                    return;
                }
            }
        }
        req.reply(404, AppHandler.failN("文件不存在"));
    }

    private JSONArray entries(String classId) {
        JSONArray list = documents.getJSONArray(classId);
        return list == null ? new JSONArray() : list;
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
}
