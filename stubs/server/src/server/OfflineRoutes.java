// Stands in for the learning service's server: endpoints of one group of jobs (see Routes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.Map;

/**
 * Offline teaching and organisations (jobs 32–39): classrooms, face-to-face courses, class swap
 * (点课), events and practice registration, institution approvals, the law-school alliance, expert
 * courses and cooperation forms, from stubs/server/data/offline-data.json.
 */
class OfflineRoutes implements Routes {
    @Override
    public JsonObject answer(String name, Map<String, String> p, String img, StandInServer server) throws IOException {
        JsonObject data = server.data("offline-data.json").getAsJsonObject();
        JsonObject user = server.userByToken(p.get("access_token"));
        JsonObject r = new JsonObject();
        JsonArray items = new JsonArray();
        switch (name) {
            case "classroom_list.json": { // ClassRoomManager.listClassrooms: type -1 = all, else that kind
                int type = Integer.parseInt(p.getOrDefault("type", "-1"));
                String domain = p.getOrDefault("domain", "0");
                for (JsonElement e : data.getAsJsonArray("classrooms")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    if (c.remove("domain").getAsString().equals(domain) && (type == -1 || c.get("type").getAsInt() == type)) {
                        c.addProperty("imageUrl", img + c.remove("img").getAsString() + ".png");
                        items.add(c);
                    }
                }
                return page(ok(r), items, p, "pageno", "pagesize");
            }
            case "class_list.json": { // ClassRoomManager.listClasses: a classroom's classes in one state
                for (JsonElement e : data.getAsJsonArray("classes")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    if (c.get("classroomId").getAsString().equals(p.get("classroomId"))
                            && c.get("status").getAsString().equals(p.get("status"))) {
                        mark(c, user);
                        c.add("issignedup", c.remove("signedup"));
                        c.add("ispaid", c.remove("paid"));
                        c.addProperty("imageUrl", img + "class-" + c.get("classId").getAsString() + ".png");
                        items.add(c);
                    }
                }
                return page(ok(r), items, p, "pageno", "pagesize");
            }
            case "findClassroomByKeywords.json": { // ClassRoomActivity.by_keywords: the college's classrooms named so
                String keywords = p.getOrDefault("keywords", "");
                for (JsonElement e : data.getAsJsonArray("classrooms")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    if (c.remove("domain").getAsString().equals(p.get("domain"))
                            && c.get("classroomName").getAsString().contains(keywords)) {
                        c.addProperty("imageUrl", img + c.remove("img").getAsString() + ".png");
                        items.add(c);
                    }
                }
                return page(ok(r), items, p, "pageno", "pagesize");
            }
            case "ftfHomePage.json": { // FaceTeachModel.getData → FaceTeachBean
                int type = Integer.parseInt(p.getOrDefault("type", "2"));
                String domain = p.getOrDefault("domain", "0");
                int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
                int no = Integer.parseInt(p.getOrDefault("pageNo", "1"));
                for (JsonElement e : data.getAsJsonArray("faceCourses")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    if (c.remove("domain").getAsString().equals(domain) && c.get("type").getAsInt() == type) {
                        c.addProperty("publicityImg", img + c.remove("img").getAsString() + ".png");
                        c.addProperty("type", String.valueOf(type));
                        items.add(c);
                    }
                }
                JsonObject page = new JsonObject();
                page.addProperty("totalCount", items.size());
                page.addProperty("pageSize", size);
                page.addProperty("totalPage", (items.size() + size - 1) / size);
                page.addProperty("page", no);
                page.add("data", slice(items, no, size));
                JsonArray banners = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("faceBanners")) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    if (b.get("domain").getAsString().equals(domain)) {
                        b.addProperty("adImg", img + b.remove("img").getAsString() + ".png");
                        banners.add(b);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("page", page);
                result.add("activityBanner", banners);
                return StandInServer.coded(result);
            }
            case "getDjActivitySignup.json": { // FaceGetSignUpModel: the sign-up form filled from the account
                if (user == null) {
                    r.addProperty("code", "101");
                    r.addProperty("message", "未登录");
                    return r;
                }
                JsonObject result = new JsonObject();
                result.addProperty("accountId", user.get("account_id").getAsLong());
                result.addProperty("realname", user.get("realname").getAsString());
                result.addProperty("mobile", user.get("account").getAsString().matches("1\\d{10}") ? user.get("account").getAsString() : "");
                result.addProperty("unit", "");
                return StandInServer.coded(result);
            }
            case "saveOrUpdateSignup.json": { // FaceSaveSignModel → FaceSaveSignErrorBean (result.message on refusal)
                JsonObject course = null;
                for (JsonElement e : data.getAsJsonArray("faceCourses")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(p.get("activityId"))) {
                        course = e.getAsJsonObject();
                    }
                }
                String refusal = user == null ? "请先登录" : course == null ? "活动不存在"
                        : course.get("statusStr").getAsString().equals("已结束") ? "活动已结束，不能报名"
                        : !p.getOrDefault("mobile", "").matches("1\\d{10}") ? "手机号格式不正确" : null;
                if (refusal == null) {
                    return StandInServer.coded(null);
                }
                JsonObject result = new JsonObject();
                result.addProperty("message", refusal);
                r.addProperty("code", "102");
                r.add("result", result);
                return r;
            }
            case "info_list.json": // TurnClassApi.getInfoList (type "9-n") or OfflineManager.listInfo (status, domain)
                return p.containsKey("type") ? dianke(data, p, user, r) : events(data, p, user, r);
            case "saveDianke.json": { // TurnClassApi.saveDianke: a request for a class (我要点课)
                if (user == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                } else if (!p.getOrDefault("mobile", "").matches("1\\d{10}")) {
                    r.addProperty("ret", 30201);
                    r.addProperty("msg", "联系方式格式不正确");
                } else {
                    ok(r).addProperty("id", 900 + data.getAsJsonArray("dianke").size() + 1);
                }
                return r;
            }
            case "getServiceTypes.json": // LisreaManager.getServiceTypes → PopupWindowBean list
                r = StandInServer.coded(null);
                for (JsonElement e : data.getAsJsonArray("serviceTypes")) {
                    if (e.getAsJsonObject().get("parentServiceId").getAsString().equals(p.get("parentId"))) {
                        items.add(e);
                    }
                }
                r.add("result", items);
                return r;
            case "getLisreaCourses.json": { // LisreaManager.getCourses: the institution's courses in one review state
                if (user == null) {
                    r.addProperty("code", "101");
                    r.addProperty("message", "未登录");
                    return r;
                }
                String status = p.get("lisreaStatus");
                Map<String, String> changed = changes(server);
                for (JsonElement e : data.getAsJsonArray("lisreaCourses")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    String id = c.get("courseId").getAsString();
                    if (changed.containsKey(id)) {
                        c.addProperty("lisreaStatus", Integer.parseInt(changed.get(id)));
                    }
                    if (c.get("domain").getAsString().equals(p.get("domain"))
                            && (status == null || c.get("lisreaStatus").getAsString().equals(status))) {
                        items.add(c);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("data", slice(items, Integer.parseInt(p.getOrDefault("pageNo", "1")),
                        Integer.parseInt(p.getOrDefault("pageSize", "10"))));
                return StandInServer.coded(result);
            }
            case "changeLisreaStatus.json": { // LisreaManager.changeStatus: comIds "12-15-" of the institution's courses
                if (user == null) {
                    r.addProperty("code", "101");
                    r.addProperty("message", "未登录");
                    return r;
                }
                Map<String, String> changed = changes(server);
                for (String id : p.getOrDefault("comIds", "").split("-")) {
                    for (JsonElement e : data.getAsJsonArray("lisreaCourses")) {
                        JsonObject c = e.getAsJsonObject();
                        if (c.get("courseId").getAsString().equals(id)
                                && c.get("domain").getAsInt() == user.get("domain").getAsInt()) {
                            changed.put(id, p.get("lisreaStatus"));
                        }
                    }
                }
                return StandInServer.coded(null);
            }
            case "getIntro.json": { // AllianceManager.getIntro → wqContentTxt.txt
                JsonObject txt = new JsonObject();
                txt.addProperty("txt", data.get("allianceIntro").getAsString());
                ok(r).add("wqContentTxt", txt);
                return r;
            }
            case "getCity.json": { // AllianceFragment3: the member cities ("citylist")
                for (JsonElement e : data.getAsJsonArray("allianceCities")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.remove("firms");
                    items.add(c);
                }
                ok(r).add("citylist", items);
                return r;
            }
            case "getLSByCity.json": { // AllianceManager.listByCity: a city's member firms ("orgList")
                for (JsonElement e : data.getAsJsonArray("allianceCities")) {
                    if (e.getAsJsonObject().get("cityId").getAsString().equals(p.get("cityId"))) {
                        for (JsonElement f : e.getAsJsonObject().getAsJsonArray("firms")) {
                            JsonObject firm = f.getAsJsonObject().deepCopy();
                            firm.addProperty("img", img + "firm-" + firm.get("orgId").getAsString() + ".png");
                            items.add(firm);
                        }
                    }
                }
                ok(r).add("orgList", slice(items, Integer.parseInt(p.getOrDefault("pageNo", "1")),
                        Integer.parseInt(p.getOrDefault("pageSize", "50"))));
                r.addProperty("count", items.size());
                return r;
            }
            case "applyMoney.json": { // ExpertManager.applyMoney: an expert cashes out part of the balance
                JsonElement balance = user == null ? null
                        : data.getAsJsonObject("expertBalances").get(user.get("account_id").getAsString());
                double money = Double.parseDouble(p.getOrDefault("money", "0"));
                if (user == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                } else if (balance == null) {
                    r.addProperty("ret", 30101);
                    r.addProperty("msg", "您不是专家讲师");
                } else if (money < 50 || money > balance.getAsDouble()) {
                    r.addProperty("ret", 30102);
                    r.addProperty("msg", "提现金额须在50元与余额之间");
                } else {
                    ok(r).addProperty("applyMoney", money);
                    r.addProperty("remainMoney", balance.getAsDouble() - money);
                }
                return r;
            }
            case "saveCooperate.json": { // CommitCooperationActivity.saveCooperate → FsResultStringCommonBean
                String tel = p.getOrDefault("aTel", "");
                String email = p.getOrDefault("aEmail", "");
                if (!tel.matches("1\\d{10}")) {
                    r.addProperty("code", "102");
                    r.addProperty("result", "请输入正确的手机号");
                } else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    r.addProperty("code", "103");
                    r.addProperty("result", "请输入正确的邮箱");
                } else {
                    r.addProperty("code", "100");
                    r.addProperty("result", "提交成功，" + p.get("adw") + "的合作意向已收到，我们会尽快与" + p.get("aContact") + "联系");
                }
                return r;
            }
            default:
                return null;
        }
    }

    /** Review states set through changeLisreaStatus.json, per running server (courseId → lisreaStatus). */
    private static final Map<StandInServer, Map<String, String>> CHANGES = new java.util.WeakHashMap<>();

    private static synchronized Map<String, String> changes(StandInServer server) {
        return CHANGES.computeIfAbsent(server, s -> new java.util.concurrent.ConcurrentHashMap<>());
    }

    /** 点课 list: "9-0" newest (gathering), "9-1" all, "9-2" about to open, "9-3" those the user signed up for. */
    private static JsonObject dianke(JsonObject data, Map<String, String> p, JsonObject user, JsonObject r) {
        String tab = p.get("type");
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("dianke")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            mark(d, user);
            int status = d.get("status").getAsInt();
            if (tab.equals("9-1") || (tab.equals("9-0") && status == 0) || (tab.equals("9-2") && status == 1)
                    || (tab.equals("9-3") && d.get("signedup").getAsBoolean())) {
                items.add(d);
            }
        }
        return page(ok(r), items, p, "pageno", "pagesize");
    }

    /**
     * Offline events of a college (OfflineManager.listInfo): "status" is the kind asked for
     * (-2 practice registration, 0 讲坛, 1 沙龙, 2 党课, 3 微课), -3 the user's own sign-ups.
     */
    private static JsonObject events(JsonObject data, Map<String, String> p, JsonObject user, JsonObject r) {
        int kind = Integer.parseInt(p.getOrDefault("status", "-2"));
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("events")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            mark(n, user);
            if (n.remove("domain").getAsString().equals(p.get("domain"))
                    && (kind == -3 ? n.get("signedup").getAsBoolean() : n.get("kind").getAsInt() == kind)) {
                items.add(n);
            }
        }
        return page(ok(r), items, p, "pageno", "pagesize");
    }

    /** Replaces the "signedup" and "paid" account lists by whether the user is in them. */
    private static void mark(JsonObject o, JsonObject user) {
        JsonPrimitive me = new JsonPrimitive(user == null ? -1 : user.get("account_id").getAsLong());
        o.addProperty("signedup", o.remove("signedup").getAsJsonArray().contains(me));
        o.addProperty("paid", o.remove("paid").getAsJsonArray().contains(me));
    }

    private static JsonObject ok(JsonObject r) {
        r.addProperty("ret", 0);
        r.addProperty("msg", "");
        return r;
    }

    /** Adds page pageNo (1-based) of the items and their total "count". */
    private static JsonObject page(JsonObject r, JsonArray all, Map<String, String> p, String noKey, String sizeKey) {
        r.add("items", slice(all, Integer.parseInt(p.getOrDefault(noKey, "1")), Integer.parseInt(p.getOrDefault(sizeKey, "10"))));
        r.addProperty("count", all.size());
        return r;
    }

    private static JsonArray slice(JsonArray all, int no, int size) {
        JsonArray part = new JsonArray();
        for (int i = (Math.max(1, no) - 1) * size; i < Math.min(all.size(), no * size); i++) {
            part.add(all.get(i));
        }
        return part;
    }
}
