// Stands in for the learning service's server: endpoints of one group of jobs (see Routes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Search, catalogue and course-selection centre (jobs 11-14), from courses.json and discover-packages.json. */
class DiscoverRoutes implements Routes {
    @Override
    public JsonObject answer(String name, Map<String, String> p, String img, StandInServer server) throws IOException {
        switch (name) {
            case "discoverFindMulti.json": // SySearchActivity: "discover" words → SearchDiscoverBean
            case "courseFindDiscover.json":
                return discover(server);
            case "autoMultiSearchHighway.json": // SsResultAllOptimizeFragment → AutoMutliSearchBean
                return search(p.getOrDefault("keyWord", ""), img, server);
            case "fuzzyMultiSearch2.json": // SySearchActivity.searchLenovo → SearchLenovBean
                return suggestions(p, server);
            case "packageAll.json": // SelCourseAllFragment → LectureSearchBean
                return packages(p, img, server);
            case "weekTop.json": // SelCourseHotcourseFragment: rankings → LectureSearchBean
                return ranking("week", p, server);
            case "monthTop.json":
                return ranking("month", p, server);
            case "yearTop.json":
                return ranking("year", p, server);
            case "hotTop.json":
                return ranking("all", p, server);
            case "lastCourse.json": // SelCourseLatestFragment: newest single courses first → LectureSearchBean
            case "tjCourse.json": // SelCourseRecommendFragment: the recommended ones
                return singles(name.equals("tjCourse.json"), p, img, server);
            case "getIndexCategory.json": // DsProfessionalClassifyActivity: the category tree → TkCategoryBean
                return categories(p.getOrDefault("cgId", "-10"), server);
            case "dklist.json": // SelCourseOrderClassFragment: requested classes → DotClassDataBean
                return requests(p, server);
            case "likedk.json": // ... a "me too" on a request, and taking it back
            case "unlikedk.json": {
                JsonObject u = server.userByToken(p.get("access_token"));
                if (u == null) {
                    JsonObject r = new JsonObject();
                    r.addProperty("code", "101");
                    r.addProperty("message", "未登录");
                    return r;
                }
                Set<String> liked = likes(server);
                String key = u.get("account").getAsString() + "/" + p.get("id");
                if (name.equals("likedk.json")) {
                    liked.add(key);
                } else {
                    liked.remove(key);
                }
                return StandInServer.coded(null);
            }
            case "dianke.json": { // SelCourseOrderClassFragment: a signed-in user asks for a class (multipart form)
                JsonObject u = server.userByToken(p.get("access_token"));
                JsonObject r = new JsonObject();
                if (u == null || p.getOrDefault("title", "").trim().isEmpty()) {
                    r.addProperty("code", u == null ? "101" : "102");
                    r.addProperty("message", u == null ? "未登录" : "请填写课程名称");
                    return r;
                }
                JsonObject d = new JsonObject();
                d.addProperty("account", u.get("account").getAsString());
                d.addProperty("id", 900 + asked(server).size());
                d.addProperty("status", 0);
                d.addProperty("showStatus", "0");
                d.addProperty("title", p.get("title"));
                d.addProperty("content", p.getOrDefault("content", ""));
                d.addProperty("teacher", p.getOrDefault("teacher", ""));
                d.addProperty("realname", p.getOrDefault("realname", u.get("realname").getAsString()));
                d.addProperty("likeNum", 0);
                asked(server).add(d);
                return StandInServer.coded(null);
            }
            case "by_category.json": // CoursesManager.getCoursesByCategory → "items" of Course
                return byCategory(p, img, server);
            case "get_category.json": // CoursesManager/ExpertManager.getCategory (MajorFind*, classify screens) → items
                return majors(p, img, server);
            default:
                return null;
        }
    }

    /** The most studied courses' names, most studied first (six at most). */
    private static JsonObject discover(StandInServer server) throws IOException {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : server.data("courses.json").getAsJsonArray()) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> b.get("csStudynum").getAsInt() - a.get("csStudynum").getAsInt());
        JsonArray data = new JsonArray();
        for (JsonObject c : all.subList(0, Math.min(6, all.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("csName", c.get("csName").getAsString());
            o.addProperty("unionType", 0);
            data.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** One group of courses (unionType 0) whose name or teacher holds the keyword; no group when none does. */
    private static JsonObject search(String keyWord, String img, StandInServer server) throws IOException {
        JsonArray items = new JsonArray();
        for (JsonElement e : server.data("courses.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (keyWord.isEmpty() || !(c.get("csName").getAsString().contains(keyWord)
                    || c.get("tchNames").getAsString().contains(keyWord))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("unionType", 0);
            o.addProperty("courseId", c.get("courseId").getAsString());
            o.addProperty("csName", c.get("csName").getAsString());
            o.addProperty("highlight", c.get("csName").getAsString());
            o.addProperty("tchNames", c.get("tchNames").getAsString());
            o.addProperty("csImg", img + c.get("img").getAsString() + ".png");
            o.addProperty("csPrice", c.get("csPrice").getAsString());
            o.addProperty("payType", c.get("payType").getAsString());
            o.addProperty("domain", c.get("domain").getAsString());
            o.addProperty("csHour", c.get("csHour").getAsString());
            o.addProperty("studyNumStr", c.get("csStudynum").getAsString());
            o.addProperty("isBuy", "0");
            items.add(o);
        }
        JsonArray data = new JsonArray();
        if (items.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("title", "网课");
            group.addProperty("unionType", 0);
            group.addProperty("page", 1);
            group.addProperty("pageSize", items.size());
            group.addProperty("totalPage", 1);
            group.addProperty("totalCount", items.size());
            group.add("data", items);
            data.add(group);
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", 1);
        result.addProperty("totalCount", data.size());
        result.addProperty("pageSize", 10);
        result.addProperty("totalPage", 1);
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** Courses whose name holds the typed words, page pageNo of pageSize. */
    private static JsonObject suggestions(Map<String, String> p, StandInServer server) throws IOException {
        String keyWord = p.getOrDefault("keyWord", "").trim();
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "7")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : server.data("courses.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (!keyWord.isEmpty() && c.get("csName").getAsString().contains(keyWord)) {
                JsonObject o = new JsonObject();
                o.addProperty("unionType", 0);
                o.addProperty("courseId", c.get("courseId").getAsString());
                o.addProperty("csName", c.get("csName").getAsString());
                o.addProperty("domain", c.get("domain").getAsString());
                hits.add(o);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            data.add(hits.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** The college's packages, page pageNo of pageSize. */
    private static JsonObject packages(Map<String, String> p, String img, StandInServer server) throws IOException {
        String domain = p.getOrDefault("domain", "-1");
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        JsonArray mine = new JsonArray();
        for (JsonElement e : server.data("discover-packages.json").getAsJsonArray()) {
            JsonObject k = e.getAsJsonObject().deepCopy();
            if (k.remove("domain").getAsString().equals(domain)) {
                k.remove("addTime");
                k.addProperty("packAppImg", img + k.remove("img").getAsString() + ".png");
                k.addProperty("domain", domain);
                k.addProperty("completeStatus", "1");
                k.addProperty("isBuy", "0");
                mine.add(k);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            data.add(mine.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", mine.size());
        result.addProperty("totalPage", (mine.size() + size - 1) / size);
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** The college's single courses, most studied in the period first; page pageNo of pageSize. */
    private static JsonObject ranking(String period, Map<String, String> p, StandInServer server) throws IOException {
        String domain = p.getOrDefault("domain", "-1");
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.data("discover-ranking.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("domain").getAsString().equals(domain)) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort((a, b) -> b.get(period).getAsInt() - a.get(period).getAsInt());
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JsonObject c = mine.get(i);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"courseId", "csName", "tchNames", "csPrice", "domain"}) {
                o.addProperty(k, c.get(k).getAsString());
            }
            o.addProperty("studyNumStr", c.get(period).getAsString());
            o.addProperty("isBuy", "0");
            data.add(o);
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", mine.size());
        result.addProperty("totalPage", (mine.size() + size - 1) / size);
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** The college's single courses (only the recommended ones if asked), newest first; page pageNo of pageSize. */
    private static JsonObject singles(boolean recommended, Map<String, String> p, String img, StandInServer server) throws IOException {
        String domain = p.getOrDefault("domain", "-1");
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.data("discover-ranking.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("domain").getAsString().equals(domain) && (!recommended || c.get("recommend").getAsBoolean())) {
                mine.add(c);
            }
        }
        mine.sort((a, b) -> b.get("addTime").getAsInt() - a.get("addTime").getAsInt());
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JsonObject c = mine.get(i);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"courseId", "csName", "tchNames", "csPrice", "domain"}) {
                o.addProperty(k, c.get(k).getAsString());
            }
            String t = c.get("addTime").getAsString();
            o.addProperty("transcribeTimeStr", t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6));
            o.addProperty("csImg", img + "course-" + c.get("courseId").getAsString() + ".png");
            o.addProperty("studyNumStr", c.get("all").getAsString());
            o.addProperty("isBuy", "0");
            data.add(o);
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", mine.size());
        result.addProperty("totalPage", (mine.size() + size - 1) / size);
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** The whole tree for the root (cgId -10 or unknown), else the sub-categories of that first level. */
    private static JsonObject categories(String cgId, StandInServer server) throws IOException {
        JsonArray tree = server.data("discover-categories.json").getAsJsonArray();
        JsonArray categorys = tree;
        for (JsonElement e : tree) {
            if (e.getAsJsonObject().get("cgId").getAsString().equals(cgId)) {
                categorys = e.getAsJsonObject().getAsJsonArray("categorys");
            }
        }
        JsonObject result = new JsonObject();
        result.add("categorys", categorys);
        return StandInServer.coded(result);
    }

    /** Who liked which request ("account/id"), per running server. */
    private static final Map<StandInServer, Set<String>> LIKES = new WeakHashMap<>();

    private static synchronized Set<String> likes(StandInServer server) {
        return LIKES.computeIfAbsent(server, s -> java.util.Collections.synchronizedSet(new HashSet<>()));
    }

    /** Classes asked for through dianke.json, per running server. */
    private static final Map<StandInServer, List<JsonObject>> ASKED = new WeakHashMap<>();

    private static synchronized List<JsonObject> asked(StandInServer server) {
        return ASKED.computeIfAbsent(server, s -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /**
     * Requests of the type (1 everyone's, 2 my own) and status asked (an empty status = all), page of size; likes count
     * the users'. Those asked for through dianke.json come first.
     */
    private static JsonObject requests(Map<String, String> p, StandInServer server) throws IOException {
        String type = p.getOrDefault("type", "1");
        String status = p.getOrDefault("status", "");
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("size", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        JsonObject u = server.userByToken(p.get("access_token"));
        Set<String> liked = likes(server);
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> hits = new ArrayList<>();
        JsonArray source = new JsonArray();
        synchronized (asked(server)) {
            for (int i = asked(server).size() - 1; i >= 0; i--) {
                JsonObject d = asked(server).get(i).deepCopy();
                boolean mine = u != null && d.remove("account").getAsString().equals(u.get("account").getAsString());
                d.addProperty("type", type.equals("2") && !mine ? "-" : type);
                source.add(d);
            }
        }
        source.addAll(server.data("discover-dianke.json").getAsJsonArray());
        for (JsonElement e : source) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            if (!d.remove("type").getAsString().equals(type)) {
                continue;
            }
            int likeNum = d.get("likeNum").getAsInt();
            synchronized (liked) {
                for (String k : liked) {
                    if (k.endsWith("/" + d.get("id").getAsString())) {
                        likeNum++;
                    }
                }
            }
            d.addProperty("likeNum", likeNum);
            d.addProperty("agree", u != null && liked.contains(u.get("account").getAsString() + "/" + d.get("id").getAsString()));
            all.add(d);
            if (status.isEmpty() || d.get("status").getAsString().equals(status)) {
                hits.add(d);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            data.add(hits.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalAmount", all.size());
        result.addProperty("amount", hits.size());
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** The college's majors of one kind (cg_belong; expert paths: 2), each with its number of courses. */
    private static JsonObject majors(Map<String, String> p, String img, StandInServer server) throws IOException {
        String belong = p.getOrDefault("_path", "").contains("/expert/") ? "2" : p.getOrDefault("cg_belong", "0");
        JsonArray items = new JsonArray();
        for (JsonElement e : server.data("discover-majors.json").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("domain").getAsString().equals(p.getOrDefault("domain", "-1"))
                    && m.get("cg_belong").getAsString().equals(belong)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", m.get("id").getAsString());
                o.addProperty("name", m.get("name").getAsString());
                o.addProperty("count", String.valueOf(m.getAsJsonArray("courses").size()));
                o.addProperty("dd_count", "0");
                o.addProperty("adUrl", img + "major-" + m.get("id").getAsString() + ".png");
                o.add("sub", new JsonArray());
                items.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("ret", 0);
        r.addProperty("msg", "");
        r.addProperty("itemsize", items.size());
        r.add("items", items);
        r.addProperty("bannersize", 0);
        r.add("banners", new JsonArray());
        return r;
    }

    /** The college's courses (of the major "id" when it names one) from row start, pagesize rows; count = all of them. */
    private static JsonObject byCategory(Map<String, String> p, String img, StandInServer server) throws IOException {
        String domain = p.getOrDefault("domain", "-1");
        int start = Math.max(0, Integer.parseInt(p.getOrDefault("start", "0")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pagesize", "10")));
        JsonArray major = null; // a chosen major's courses (id -1 or none: all of the college's)
        for (JsonElement e : server.data("discover-majors.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) {
                major = e.getAsJsonObject().getAsJsonArray("courses");
            }
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.data("courses.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("domain").getAsString().equals(domain)
                    && (major == null || major.contains(e.getAsJsonObject().get("courseId")))) {
                mine.add(e.getAsJsonObject());
            }
        }
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(mine.size(), start + size); i++) {
            JsonObject c = mine.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", c.get("courseId").getAsString());
            o.addProperty("name", c.get("csName").getAsString());
            o.addProperty("teacher_name", c.get("tchNames").getAsString());
            o.addProperty("price", c.get("csPrice").getAsDouble());
            o.addProperty("hour", c.get("csHour").getAsDouble());
            o.addProperty("like_num", c.get("csLike").getAsInt());
            o.addProperty("commentNum", c.get("csCommentnum").getAsString());
            o.addProperty("desc", c.get("csSummary").getAsString());
            o.addProperty("img", img + c.get("img").getAsString() + ".png");
            o.addProperty("small_img", img + c.get("img").getAsString() + ".png");
            items.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("ret", 0);
        r.addProperty("msg", "");
        r.addProperty("islogin", server.userByToken(p.get("access_token")) != null);
        r.addProperty("count", mine.size());
        r.add("items", items);
        return r;
    }
}
