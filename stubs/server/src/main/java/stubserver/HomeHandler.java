package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The home page (banners, trial courses, notice line), the exam choice, the news list and its
 * pages, and the course search (hot words, title suggestions, results). Seed data:
 * stubserver/home-*.json. Picture and page addresses in the seed that start with "/" are answered
 * as addresses on this server.
 */
public class HomeHandler {

    private final JSONArray projects = JSON.parseArray(Store.resource("home-projects.json"));
    private final JSONObject notes = JSON.parseObject(Store.resource("home-notes.json"));
    private final JSONArray banners = JSON.parseArray(Store.resource("home-banners.json"));
    private final JSONArray products = JSON.parseArray(Store.resource("home-products.json"));
    private final JSONArray news = JSON.parseArray(Store.resource("home-news.json"));
    private final JSONArray hotWords = JSON.parseArray(Store.resource("home-hot.json"));
    private final JSONArray courses = JSON.parseArray(Store.resource("course-products.json"));

    /** GET /APP/HomePage/GetProjectList: the exam projects in groups {Name, lstAPPProject}. */
    void projectList(Req req) throws IOException {
        req.reply(AppHandler.okN(projects));
    }

    /**
     * GET /App/HomePage/GetPicTryCourseTimeNote (projectId, ShowPosition): the project's banners
     * of the position (Pic), its trial courses (tryCourse) and its notice line (timeData).
     */
    void homePage(Req req) throws IOException {
        String projectId = req.param("projectId");
        if (projectId.isEmpty()) {
            req.reply(AppHandler.failN("请先选择考试"));
            return;
        }
        JSONArray pics = new JSONArray();
        for (Object o : banners) {
            JSONObject banner = (JSONObject) o;
            if (projectId.equals(banner.getString("ProjectId")) && req.param("ShowPosition").equals(banner.getString("ShowPosition"))) {
                JSONObject copy = (JSONObject) banner.clone();
                copy.put("DefaultPic", address(req, banner.getString("DefaultPic")));
                copy.put("LinkUrl", address(req, banner.getString("LinkUrl")));
                pics.add(copy);
            }
        }
        JSONArray tryCourse = new JSONArray();
        for (Object o : products) {
            JSONObject product = (JSONObject) o;
            if (projectId.equals(product.getString("ProjectId")) && product.getBooleanValue("Try")) {
                JSONObject item = new JSONObject(true);
                item.put("ClassGradeId", product.getString("ClassGradeId"));
                item.put("ClassTypeID", product.getString("RoomTypeId"));
                item.put("Type", product.getIntValue("Type"));
                item.put("CourseName", product.getString("Title"));
                item.put("CatalogName", product.getString("CatalogName"));
                item.put("CoverUrl", address(req, product.getString("CoverUrl")));
                tryCourse.add(item);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("Pic", pics);
        data.put("tryCourse", tryCourse);
        data.put("timeData", notes.getString(projectId));
        req.reply(AppHandler.okN(data));
    }

    /**
     * GET /APP/HomePage/ExistProduct (classGradeId, classTypeId, type...): whether a product of
     * that class and room type exists (Data true), else Data false with the reason in Msg.
     */
    void existProduct(Req req) throws IOException {
        for (Object o : products) {
            JSONObject product = (JSONObject) o;
            if (req.param("classGradeId").equals(product.getString("ClassGradeId"))
                    && req.param("classTypeId").equals(product.getString("RoomTypeId"))) {
                req.reply(AppHandler.okN(true));
                return;
            }
        }
        JSONObject json = AppHandler.okN(false);
        json.put("Msg", "该课程暂未开放");
        req.reply(json);
    }

    /**
     * GET /cms/cms/GetPageNews (classId, pageIndex from 1, pageSize): the news of the class, newest
     * first, as {Data: {Data: [...]}}; FileName is the item's page on this server.
     */
    void news(Req req) throws IOException {
        String classId = req.param("classId");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : news) {
            JSONObject item = (JSONObject) o;
            if (classId.equals(item.getString("ClassId"))) {
                JSONObject copy = new JSONObject(true);
                copy.put("Title", item.getString("Title"));
                copy.put("AddDate", item.getString("AddDate"));
                copy.put("FileName", address(req, "/cms/news?id=" + item.getString("Id")));
                found.add(copy);
            }
        }
        found.sort((a, b) -> b.getString("AddDate").compareTo(a.getString("AddDate")));
        int pageIndex = Math.max(1, parseInt(req.param("pageIndex"), 1));
        int pageSize = Math.max(1, parseInt(req.param("pageSize"), 10));
        JSONObject data = new JSONObject(true);
        data.put("Data", slice(found, (pageIndex - 1) * pageSize, pageSize));
        data.put("Total", found.size());
        req.reply(AppHandler.okN(data));
    }

    /** GET /cms/news?id=: the page of one news item. */
    void newsPage(Req req) throws IOException {
        for (Object o : news) {
            JSONObject item = (JSONObject) o;
            if (req.param("id").equals(item.getString("Id"))) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + item.getString("Title")
                        + "</title></head><body><h3>" + item.getString("Title") + "</h3><p>" + item.getString("AddDate")
                        + "</p>" + item.getString("Content") + "</body></html>";
                byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
                req.exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
                req.exchange.sendResponseHeaders(200, bytes.length);
                req.exchange.getResponseBody().write(bytes);
                return;
            }
        }
        req.reply(404, AppHandler.failN("资讯不存在"));
    }

    /** GET /sale/public/products/search/hot/{page}/{count}/json: hot keywords as {Data: [{Keyword}]}. */
    void hotSearch(Req req) throws IOException {
        int[] n = numbers(req.path);
        List<JSONObject> words = new ArrayList<>();
        for (Object word : hotWords) {
            JSONObject item = new JSONObject(true);
            item.put("Keyword", word);
            words.add(item);
        }
        req.reply(AppHandler.okN(slice(words, n[0] * n[1], n[1])));
    }

    /**
     * GET /sale/public/products/search/title/byKeyword/{page}/{count}/json?keyword=: titles of
     * the products that contain the keyword, as {products: [{name}]}.
     */
    void keywordTitle(Req req) throws IOException {
        int[] n = numbers(req.path);
        List<JSONObject> names = new ArrayList<>();
        for (JSONObject product : search(req.param("keyword"))) {
            JSONObject item = new JSONObject(true);
            item.put("name", product.getString("Title"));
            names.add(item);
        }
        JSONObject json = AppHandler.okN(null);
        json.put("products", slice(names, n[0] * n[1], n[1]));
        req.reply(json);
    }

    /**
     * GET /sale/public/products/search/content/byKeyword/{offset}/{count}/json?keyword=: the
     * products whose titles contain the keyword, from offset on.
     */
    void keywordSearch(Req req) throws IOException {
        int[] n = numbers(req.path);
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject product : search(req.param("keyword"))) {
            JSONObject course = (JSONObject) product.clone();
            course.remove("ProjectId");
            course.remove("Try");
            course.remove("CatalogName");
            course.remove("CoverUrl");
            found.add(course);
            for (Object o : courses) {
                if (product.getString("ClassGradeId").equals(((JSONObject) o).getString("classGradeId"))) {
                    items.add((JSONObject) o);
                }
            }
        }
        JSONObject json = AppHandler.okN(slice(found, n[0], n[1]));
        // the bank's course tab reads {success, products: [{product, promotion, counter}]}
        json.put("success", true);
        json.put("products", slice(items, n[0], n[1]));
        req.reply(json);
    }

    private List<JSONObject> search(String keyword) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : products) {
            JSONObject product = (JSONObject) o;
            if (!keyword.isEmpty() && product.getString("Title").contains(keyword)) {
                found.add(product);
            }
        }
        return found;
    }

    /** The numbers in the path's segments, in order. */
    private static int[] numbers(String path) {
        List<Integer> list = new ArrayList<>();
        for (String part : path.split("/")) {
            if (part.matches("\\d+")) {
                list.add(Integer.parseInt(part));
            }
        }
        int[] n = new int[list.size()];
        for (int i = 0; i < n.length; i++) {
            n[i] = list.get(i);
        }
        return n;
    }

    private static String address(Req req, String path) {
        if (path == null || !path.startsWith("/")) {
            return path;
        }
        return "http://" + req.exchange.getRequestHeaders().getFirst("Host") + path;
    }

    private static List<JSONObject> slice(List<JSONObject> all, int from, int count) {
        from = Math.min(all.size(), Math.max(0, from));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(0, count))));
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
