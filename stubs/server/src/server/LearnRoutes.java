// Stands in for the learning service's server: endpoints of one group of jobs (see Routes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/**
 * Jobs 15-18: course detail and playback, full-set packages, my study centre, comments. Data in
 * stubs/server/data/learn-*.json.
 */
class LearnRoutes implements Routes {
    @Override
    public JsonObject answer(String name, Map<String, String> p, String img, StandInServer server) throws IOException {
        JsonObject user = server.userByToken(p.get("access_token"));
        switch (name) {
            case "get_detail.json": // CoursesManager/StudyManager.getCourseDetail → Course(JSONObject)
                return courseDetail(p, user, server);
            case "aliplaytoken.json": // LectureSetNewActivity.getAliPlayUrl(Just) → AliPlayUrlBean
                return playToken(p, user, server);
            case "getCwExpireInfo.json": { // LectureSetNewActivity.getCwExpireInfo → GetCwExpireInfoBean
                JsonObject learn = learn(server);
                if (user == null || !bought(learn, user, String.valueOf(p.get("courseId")))) {
                    return coded(null, user == null ? "101" : "102", user == null ? "未登录" : "未购买");
                }
                JsonObject expire = new JsonObject(); // type 1: days left to listen
                expire.addProperty("expire", 0);
                expire.addProperty("type", 1);
                expire.addProperty("value", 60);
                JsonObject result = new JsonObject();
                result.add("expireMap", expire);
                return StandInServer.coded(result);
            }
            case "findAppWeekPhb.json": { // WeeklyClassStarActivity.getWeekPhb → WeekPhbBean
                // this week's listeners of the college (domain 0: all), most minutes first
                JsonObject week = learn(server).getAsJsonObject("weekMinutes");
                String domain = p.getOrDefault("domain", "0");
                java.util.List<JsonObject> ranked = new java.util.ArrayList<>();
                for (JsonElement e : server.data("users.json").getAsJsonArray()) {
                    JsonObject u = e.getAsJsonObject();
                    if (week.has(u.get("account_id").getAsString())
                            && (domain.equals("0") || u.get("domain").getAsString().equals(domain))) {
                        ranked.add(u);
                    }
                }
                ranked.sort((a, b) -> week.get(b.get("account_id").getAsString()).getAsInt()
                        - week.get(a.get("account_id").getAsString()).getAsInt());
                JsonArray data = new JsonArray();
                for (JsonObject u : ranked) {
                    int minutes = week.get(u.get("account_id").getAsString()).getAsInt();
                    JsonObject o = new JsonObject();
                    o.addProperty("realName", u.get("realname").getAsString());
                    String photo = u.get("photo").getAsString();
                    o.addProperty("photoUrl", photo.isEmpty() ? "" : img + photo + ".png");
                    o.addProperty("orgName", "");
                    o.addProperty("totaltkl", minutes);
                    o.addProperty("totaltklStr", minutes + "分钟");
                    data.add(o);
                }
                JsonObject result = new JsonObject();
                result.addProperty("amount", data.size());
                result.addProperty("pageSize", Integer.parseInt(p.getOrDefault("pageSize", "100")));
                result.addProperty("totalPage", 1);
                result.add("data", data);
                return StandInServer.coded(result);
            }
            case "getPackageCatalog.json": // FullSetCourseDetailActivity.getPackageCourseData → FullsetMuLuCourseBean
                return packageCatalog(p, user, img, server);
            case "getPackageData.json": { // FullSetCourseDetailActivity.getPackageData → FullsetDetailDataBean
                JsonObject pack = pack(server, p.get("packageId"));
                if (pack == null) {
                    return coded(null, "104", "课程包不存在");
                }
                JsonObject result = new JsonObject();
                for (String k : new String[]{"stuNum", "likeNum", "commentNum"}) {
                    result.addProperty(k, pack.get(k).getAsInt());
                }
                result.addProperty("stuNumStr", pack.get("stuNum").getAsString());
                result.addProperty("likeNumStr", pack.get("likeNum").getAsString());
                result.addProperty("commentNumStr", pack.get("commentNum").getAsString());
                result.addProperty("likeStatus", "0");
                return StandInServer.coded(result);
            }
            case "verifyUserAmount.json": { // BuyFullSetCourseActivity.verifyUserAmount → BuyFullSetVerifyUserAmountBean
                if (user == null) {
                    return coded(null, "101", "未登录");
                }
                JsonObject wallet = server.data("buy-wallets.json").getAsJsonObject()
                        .getAsJsonObject(user.get("account_id").getAsString());
                double need = Double.parseDouble(p.getOrDefault("needAmount", "0"));
                double remain = wallet == null ? 0 : wallet.get("coins").getAsDouble();
                JsonObject result = new JsonObject();
                result.addProperty("needAmount", need);
                result.addProperty("remainAmount", remain);
                result.addProperty("shortAmount", Math.max(0, need - remain));
                result.addProperty("domain", Integer.parseInt(p.getOrDefault("domain", "0")));
                result.addProperty("userName", user.get("account").getAsString());
                return StandInServer.coded(result);
            }
            case "list_courses.json": // StudyManager.listCourses → StudyActivity: items of Course by listening state
                return studyList(p, user, server);
            case "getComment.json": // CommentMoreActivity.requestCommentList → CommentListBean
                return comments(p, user, img, server);
            case "saveCommentLike.json": // CommentMoreActivity.saveCommentLike → FsResultBooleanCommonBean
            case "delCommentLike.json": { // CommentMoreActivity.delCommentLike
                if (user == null) {
                    return coded(null, "101", "未登录");
                }
                String key = user.get("account_id").getAsString() + ":" + p.get("commentId");
                java.util.Set<String> liked = likes(server);
                boolean done = name.startsWith("save") ? liked.add(key) : liked.remove(key);
                if (!done) {
                    return coded(null, "102", name.startsWith("save") ? "已点赞" : "尚未点赞");
                }
                JsonObject r = StandInServer.coded(null);
                r.addProperty("result", true);
                return r;
            }
            default:
                return null;
        }
    }

    /** Likes given while a server runs: "account_id:commentId". */
    private static final Map<StandInServer, java.util.Set<String>> LIKES = new java.util.WeakHashMap<>();

    private static java.util.Set<String> likes(StandInServer server) {
        synchronized (LIKES) {
            return LIKES.computeIfAbsent(server, s -> java.util.Collections.synchronizedSet(new java.util.HashSet<>()));
        }
    }

    /** One page (pageNo, pageSize) of the comments of courseId and type, likes counted for the caller. */
    private static JsonObject comments(Map<String, String> p, JsonObject user, String img, StandInServer server) throws IOException {
        String course = String.valueOf(p.get("courseId"));
        String type = String.valueOf(p.get("type"));
        java.util.Set<String> liked = likes(server);
        JsonArray all = new JsonArray();
        for (JsonElement e : server.data("learn-comments.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("courseId").getAsString().equals(course) || !c.get("type").getAsString().equals(type)) {
                continue;
            }
            String id = c.get("commentId").getAsString();
            int likes = c.get("likeNum").getAsInt();
            synchronized (liked) {
                for (String k : liked) {
                    if (k.endsWith(":" + id)) {
                        likes++;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("commentId", c.get("commentId").getAsInt());
            o.addProperty("courseId", c.get("courseId").getAsInt());
            o.addProperty("type", c.get("type").getAsInt());
            o.addProperty("content", c.get("content").getAsString());
            o.addProperty("commentUsername", c.get("account").getAsString());
            o.addProperty("commentRealName", c.get("realname").getAsString());
            o.addProperty("commentPhoto", img + c.get("photo").getAsString() + ".png");
            o.addProperty("commentTimeString", c.get("time").getAsString());
            o.addProperty("likeNum", likes);
            o.addProperty("isLike", user != null && liked.contains(user.get("account_id").getAsString() + ":" + id) ? 1 : 0);
            o.addProperty("replyType", 0);
            o.addProperty("replyCount", 0);
            o.add("commentAttachments", new JsonArray());
            o.add("replyComments", new JsonArray());
            all.add(o);
        }
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            data.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", page);
        result.addProperty("pageSize", size);
        result.addProperty("totalCount", all.size());
        result.addProperty("totalPage", (all.size() + size - 1) / size);
        result.addProperty("totalcommentCount", all.size());
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /**
     * The signed-in user's bought courses in one state ("type"): 0 not started, 1 listening (some
     * courseware begun, not all finished), 2 listened (every courseware heard to its end); page
     * "pageno" of "pagesize".
     */
    private static JsonObject studyList(Map<String, String> p, JsonObject user, StandInServer server) throws IOException {
        if (user == null) {
            return ret(10008, "请先登录");
        }
        JsonObject learn = learn(server);
        String account = user.get("account_id").getAsString();
        JsonObject passed = learn.getAsJsonObject("passed").has(account)
                ? learn.getAsJsonObject("passed").getAsJsonObject(account) : new JsonObject();
        int type = Integer.parseInt(p.getOrDefault("type", "1"));
        JsonArray mine = new JsonArray();
        for (JsonElement e : learn.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!bought(learn, user, c.get("id").getAsString())) {
                continue;
            }
            int begun = 0;
            int finished = 0;
            for (JsonElement w : c.getAsJsonArray("items")) {
                String cw = w.getAsJsonObject().get("cw_id").getAsString();
                if (passed.has(cw)) {
                    begun++;
                    if (passed.get(cw).getAsDouble() >= w.getAsJsonObject().get("cw_duration").getAsDouble()) {
                        finished++;
                    }
                }
            }
            int state = begun == 0 ? 0 : finished == c.getAsJsonArray("items").size() ? 2 : 1;
            if (state == type) {
                JsonObject o = c.deepCopy();
                o.remove("items");
                o.remove("atta");
                o.addProperty("is_bought", "true");
                mine.add(o);
            }
        }
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pagesize", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageno", "1")));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            items.add(mine.get(i));
        }
        JsonObject r = ret(0, "");
        r.addProperty("total", String.valueOf(mine.size()));
        r.addProperty("count", mine.size());
        r.addProperty("onlineUsers", 0);
        r.add("items", items);
        return r;
    }

    private static JsonObject coded(JsonObject result, String code, String message) {
        JsonObject r = StandInServer.coded(result);
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject pack(StandInServer server, String id) throws IOException {
        for (JsonElement e : server.data("learn-packages.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("packId").getAsString().equals(String.valueOf(id))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The package's catalogue: its courses (from courses.json) with courseIsBuy for the signed-in
     * user, the course and teacher counts and total class hours; isbuy 1 when every course is bought.
     */
    private static JsonObject packageCatalog(Map<String, String> p, JsonObject user, String img, StandInServer server) throws IOException {
        JsonObject pack = pack(server, p.get("packageId"));
        if (pack == null) {
            return coded(null, "104", "课程包不存在");
        }
        JsonObject learn = learn(server);
        JsonArray courses = server.data("courses.json").getAsJsonArray();
        JsonArray list = new JsonArray();
        double ks = 0;
        boolean all = true;
        for (JsonElement e : pack.getAsJsonArray("courses")) {
            String id = e.getAsJsonObject().get("courseId").getAsString();
            for (JsonElement ce : courses) {
                JsonObject c = ce.getAsJsonObject();
                if (!c.get("courseId").getAsString().equals(id)) {
                    continue;
                }
                boolean bought = bought(learn, user, id);
                all &= bought;
                JsonObject o = new JsonObject();
                o.addProperty("courseId", c.get("courseId").getAsInt());
                o.addProperty("csName", c.get("csName").getAsString());
                o.addProperty("tchNames", c.get("tchNames").getAsString());
                o.addProperty("csKs", e.getAsJsonObject().get("csKs").getAsDouble());
                o.addProperty("csHour", c.get("csHour").getAsDouble());
                o.addProperty("csPrice", c.get("csPrice").getAsDouble());
                o.addProperty("payType", c.get("payType").getAsInt());
                o.addProperty("studyNumStr", c.get("csStudynum").getAsString());
                o.addProperty("likeNumStr", c.get("csLike").getAsString());
                o.addProperty("commentNumStr", c.get("csCommentnum").getAsString());
                o.addProperty("courseIsBuy", bought);
                o.addProperty("isBuy", bought ? 1 : 0);
                list.add(o);
                ks += e.getAsJsonObject().get("csKs").getAsDouble();
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("packId", pack.get("packId").getAsInt());
        result.addProperty("packName", pack.get("packName").getAsString());
        result.addProperty("packAdvertising", pack.get("packAdvertising").getAsString());
        result.addProperty("packInfo", pack.get("packInfo").getAsString());
        result.addProperty("packInfotwo", pack.get("packInfotwo").getAsString());
        result.addProperty("packAppImg", img + pack.get("packAppImg").getAsString() + ".png");
        result.addProperty("domain", pack.get("domain").getAsInt());
        result.addProperty("csNum", String.valueOf(list.size()));
        result.addProperty("tchNum", String.valueOf(pack.getAsJsonArray("teachers").size()));
        result.addProperty("ks", ks);
        result.addProperty("commentNum", pack.get("commentNum").getAsInt());
        result.addProperty("isbuy", user != null && all ? 1 : 0);
        result.addProperty("collectStatus", 0);
        result.addProperty("completeStatus", 0);
        result.add("courseList", list);
        result.add("teacherList", pack.getAsJsonArray("teachers"));
        result.add("commentGroup", new JsonArray());
        return StandInServer.coded(result);
    }

    private static JsonObject learn(StandInServer server) throws IOException {
        return server.data("learn-courses.json").getAsJsonObject();
    }

    private static JsonObject course(JsonObject learn, String id) {
        for (JsonElement e : learn.getAsJsonArray("courses")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean bought(JsonObject learn, JsonObject user, String courseId) {
        if (user == null) {
            return false;
        }
        JsonArray ids = learn.getAsJsonObject("bought").getAsJsonArray(user.get("account_id").getAsString());
        return ids != null && ids.contains(new com.google.gson.JsonPrimitive(courseId));
    }

    private static JsonObject ret(int ret, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("ret", ret);
        r.addProperty("msg", msg);
        return r;
    }

    /** The course with is_bought for the signed-in user and each courseware's passed minutes. */
    private static JsonObject courseDetail(Map<String, String> p, JsonObject user, StandInServer server) throws IOException {
        JsonObject learn = learn(server);
        JsonObject c = course(learn, String.valueOf(p.get("course_id")));
        if (c == null) {
            return ret(20101, "课程不存在");
        }
        boolean bought = bought(learn, user, c.get("id").getAsString());
        JsonObject r = c.deepCopy();
        r.addProperty("ret", 0);
        r.addProperty("msg", "");
        r.addProperty("islogin", user != null);
        r.addProperty("is_bought", String.valueOf(bought));
        r.addProperty("is_chosen", "false");
        r.addProperty("is_like", 0);
        JsonObject passed = user == null || !learn.getAsJsonObject("passed").has(user.get("account_id").getAsString())
                ? new JsonObject() : learn.getAsJsonObject("passed").getAsJsonObject(user.get("account_id").getAsString());
        for (JsonElement e : r.getAsJsonArray("items")) {
            JsonObject cw = e.getAsJsonObject();
            cw.addProperty("cw_passed", passed.has(cw.get("cw_id").getAsString())
                    ? passed.get(cw.get("cw_id").getAsString()).getAsString() : "0.0");
        }
        return r;
    }

    /**
     * The play address of a courseware: for a buyer any courseware, otherwise only the trial
     * courseware (free) of a course, and only when signed in.
     */
    private static JsonObject playToken(Map<String, String> p, JsonObject user, StandInServer server) throws IOException {
        JsonObject learn = learn(server);
        JsonObject c = course(learn, String.valueOf(p.get("courseId")));
        JsonObject cw = null;
        if (c != null) {
            for (JsonElement e : c.getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("cw_id").getAsString().equals(p.get("cwId"))) {
                    cw = e.getAsJsonObject();
                }
            }
        }
        JsonObject r = new JsonObject();
        if (cw == null || user == null || !(bought(learn, user, c.get("id").getAsString())
                || cw.has("free") && cw.get("free").getAsBoolean())) {
            r.addProperty("code", cw == null ? "104" : user == null ? "101" : "102");
            r.addProperty("message", cw == null ? "课件不存在" : user == null ? "未登录" : "未购买");
            return r;
        }
        JsonObject auth = new JsonObject();
        auth.addProperty("playUrl", "http://media.invalid/" + cw.get("cw_id").getAsString() + ".mp4");
        JsonObject result = new JsonObject();
        result.add("playAuth", auth);
        return StandInServer.coded(result);
    }
}
