// Stands in for the learning service's server: endpoints of one group of jobs (see Routes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.Map;

/**
 * Offline teaching and organisations: classrooms, face-to-face courses, class swap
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
            case "getMySpeciality.json": { // ClassRoomManager.listSpecialtyClasses → StudySpeListFragment: "items" of SpecialtyClass
                // the classes the user signed up for (the data set's and those signed up here)
                if (user == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                    return r;
                }
                JsonObject signups = memory(server).getAsJsonObject("classSignups");
                for (JsonElement e : data.getAsJsonArray("classes")) {
                    JsonObject c = e.getAsJsonObject();
                    String id = c.get("classId").getAsString();
                    if (c.getAsJsonArray("signedup").contains(user.get("account_id"))
                            || signups.has(id) && signups.getAsJsonArray(id).contains(user.get("account_id"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("classId", id);
                        o.addProperty("className", c.get("className").getAsString());
                        items.add(o);
                    }
                }
                ok(r).add("items", items);
                return r;
            }
            case "class_list.json": { // ClassRoomManager.listClasses: a classroom's classes in one state
                for (JsonElement e : data.getAsJsonArray("classes")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    if (c.get("classroomId").getAsString().equals(p.get("classroomId"))
                            && c.get("status").getAsString().equals(p.get("status"))) {
                        mark(c, user);
                        c.add("issignedup", c.remove("signedup"));
                        c.add("ispaid", c.remove("paid"));
                        c.addProperty("group_id", "g" + c.get("classId").getAsString()); // its class group, as class_detail.json names it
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
                    JsonObject c = faceCourse(e.getAsJsonObject(), img);
                    if (c.remove("domain").getAsString().equals(domain) && c.get("type").getAsInt() == type) {
                        items.add(c);
                    }
                }
                JsonObject page = new JsonObject();
                page.addProperty("totalCount", items.size());
                page.addProperty("pageSize", size);
                page.addProperty("totalPage", (items.size() + size - 1) / size);
                page.addProperty("page", no);
                page.add("data", StandInServer.slice(items, no, size));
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
            case "getOrderReady.json": { // FaceGetDianBiModel → FacePayforActivity (a course paid in cash and 点币): whether the user's coins cover its 点币 part, and the balance
                if (user == null) {
                    r.addProperty("code", "101");
                    r.addProperty("message", "未登录");
                    return r;
                }
                JsonObject course = find(data.getAsJsonArray("faceCourses"), "id", p.getOrDefault("activityId", ""));
                if (course == null) {
                    r.addProperty("code", "104");
                    r.addProperty("message", "活动不存在");
                    return r;
                }
                double coins = BuyRoutes.coins(server, user); // the coin wallet the payment centre keeps
                JsonObject result = new JsonObject();
                result.addProperty("isEnough", coins >= course.get("mixEcPrice").getAsDouble());
                result.addProperty("remainAmount", coins);
                return StandInServer.coded(result);
            }
            case "saveOrUpdateSignup.json": { // FaceSaveSignModel → FaceSaveSignErrorBean (result.message on refusal)
                JsonObject course = null;
                for (JsonElement e : data.getAsJsonArray("faceCourses")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(p.get("activityId"))) {
                        course = e.getAsJsonObject();
                    }
                }
                // not a face-to-face course: a 点课 (a class of the data set or a user's request) or an event, as getActivityDetail.json answers them
                JsonObject d = find(data.getAsJsonArray("dianke"), "id", p.get("activityId"));
                JsonObject q = find(memory(server).getAsJsonArray("diankeRequests"), "id", p.get("activityId"));
                JsonObject n = find(data.getAsJsonArray("events"), "id", p.get("activityId"));
                String refusal = user == null ? "请先登录" : course == null && d == null && q == null && n == null ? "活动不存在"
                        : (course != null ? course.get("statusStr").getAsString().equals("已结束") : n != null && n.get("status").getAsInt() > 1)
                        ? "活动已结束，不能报名"
                        : !p.getOrDefault("mobile", "").matches("1\\d{10}") ? "手机号格式不正确" : null;
                if (refusal == null && course == null) { // a 点课's sign-up is kept; an event's is the user's order to pay, as signup.json keeps it
                    if (n == null) {
                        JsonObject signups = memory(server).getAsJsonObject("diankeSignups");
                        if (!signups.has(p.get("activityId"))) {
                            signups.add(p.get("activityId"), new JsonArray());
                        }
                        if (!signups.getAsJsonArray(p.get("activityId")).contains(user.get("account_id"))) {
                            signups.getAsJsonArray(p.get("activityId")).add(user.get("account_id"));
                        }
                    } else if (!withSignups(data, n, server).getAsJsonArray("signedup").contains(user.get("account_id"))) {
                        memory(server).getAsJsonArray("eventOrders").add(eventOrder(data, n, user));
                    }
                    return StandInServer.coded(null);
                }
                if (refusal == null) { // the sign-up is the user's order, kept if one is open (free: bought, else to pay)
                    int id = course.get("id").getAsInt();
                    if (faceOrderOf(data, server, user, id, 0) == null && faceOrderOf(data, server, user, id, 1) == null) {
                        int money = course.get("cashPrice").getAsInt() + course.get("mixRealPrice").getAsInt();
                        JsonObject o = new JsonObject();
                        o.addProperty("orderId", String.format("MS%d%04d", id, orders(data, server, "faceOrders").size() + 1));
                        o.add("accountId", user.get("account_id"));
                        o.addProperty("activityId", id);
                        o.add("domain", course.get("domain"));
                        o.addProperty("status", money == 0 ? 1 : 0);
                        o.add("payType", course.get("payType"));
                        o.addProperty("orderMoney", money);
                        o.add("ecPrice", course.get("mixEcPrice"));
                        o.addProperty("totalprice", money);
                        o.addProperty("totalrealprice", money);
                        o.add("type", course.get("type"));
                        o.addProperty("userName", p.getOrDefault("realName", ""));
                        o.addProperty("paymentWay", "");
                        memory(server).getAsJsonArray("faceOrders").add(o);
                    }
                    return StandInServer.coded(null);
                }
                JsonObject result = new JsonObject();
                result.addProperty("message", refusal);
                r.addProperty("code", "102");
                r.add("result", result);
                return r;
            }
            case "info_list.json": // TurnClassApi.getInfoList (type "9-n") or OfflineManager.listInfo (status, domain)
                return p.containsKey("type") ? dianke(data, p, user, r, server) : events(data, p, user, r, server);
            case "saveDianke.json": { // TurnClassApi.saveDianke: a request for a class (我要点课)
                if (user == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                } else if (!p.getOrDefault("mobile", "").matches("1\\d{10}")) {
                    r.addProperty("ret", 30201);
                    r.addProperty("msg", "联系方式格式不正确");
                } else { // kept for the user's 历史 (historyDianke.json, getDiankeDetail.json)
                    JsonArray requests = memory(server).getAsJsonArray("diankeRequests");
                    JsonObject q = new JsonObject();
                    q.addProperty("id", 900 + data.getAsJsonArray("dianke").size() + requests.size() + 1);
                    q.add("accountId", user.get("account_id"));
                    for (String k : new String[] {"title", "content", "teacher", "realname", "mobile", "note"}) {
                        q.addProperty(k, p.getOrDefault(k, ""));
                    }
                    q.addProperty("begin_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                    requests.add(q);
                    ok(r).add("id", q.get("id"));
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
                String service = p.getOrDefault("serviceId", "24");
                if (service.equals("33") || service.equals("38")) { // the institution's activities (33) or notices (38) in one state
                    for (JsonElement e : data.getAsJsonArray(service.equals("33") ? "lisreaActivities" : "lisreaNotices")) {
                        JsonObject o = e.getAsJsonObject().deepCopy(); // in the state changeLisreaStatus.json set
                        String set = changes(server).get(service + "-" + o.get(service.equals("33") ? "activityId" : "id").getAsString());
                        if (set != null) {
                            o.addProperty("state", Integer.parseInt(set));
                        }
                        if (o.get("domain").getAsString().equals(p.get("domain")) && o.get("state").getAsString().equals(status)) {
                            items.add(o);
                        }
                    }
                    JsonObject result = new JsonObject();
                    result.add("data", StandInServer.slice(items, Integer.parseInt(p.getOrDefault("pageNo", "1")),
                            Integer.parseInt(p.getOrDefault("pageSize", "10"))));
                    return StandInServer.coded(result);
                }
                for (JsonElement e : data.getAsJsonArray("lisreaCourses")) {
                    JsonObject c = lisreaCourse(e.getAsJsonObject(), server);
                    if (c.get("domain").getAsString().equals(p.get("domain"))
                            && (status == null || c.get("lisreaStatus").getAsString().equals(status))) {
                        items.add(c);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("data", StandInServer.slice(items, Integer.parseInt(p.getOrDefault("pageNo", "1")),
                        Integer.parseInt(p.getOrDefault("pageSize", "10"))));
                return StandInServer.coded(result);
            }
            case "changeLisreaStatus.json": { // LisreaManager.changeStatus: comIds "12-15-" of the institution's courses, activities (serviceId 33) or notices (38)
                if (user == null) {
                    r.addProperty("code", "101");
                    r.addProperty("message", "未登录");
                    return r;
                }
                Map<String, String> changed = changes(server);
                String service = p.getOrDefault("serviceId", "24");
                String key = service.equals("33") ? "activityId" : service.equals("38") ? "id" : "courseId";
                for (String id : p.getOrDefault("comIds", "").split("-")) {
                    for (JsonElement e : data.getAsJsonArray(key.equals("activityId") ? "lisreaActivities" : key.equals("id") ? "lisreaNotices" : "lisreaCourses")) {
                        JsonObject c = e.getAsJsonObject();
                        if (c.get(key).getAsString().equals(id) && c.get("domain").getAsInt() == user.get("domain").getAsInt()
                                && (key.equals("courseId") || !"5".equals(p.get("lisreaStatus")))) { // a recommendation (5) leaves an activity's or notice's state: the 推荐 filter lists them as passed
                            changed.put((key.equals("courseId") ? "" : service + "-") + id, p.get("lisreaStatus"));
                        }
                    }
                }
                return StandInServer.coded(null);
            }
            case "updateLisreaCourse.json": { // LisreaManager.updateCourse → ReviewDatailActivity: one of the institution's courses renamed and repriced, passed when lisreaStatus comes
                if (user == null) {
                    r.addProperty("code", "101");
                    r.addProperty("message", "未登录");
                    return r;
                }
                JsonObject c = find(data.getAsJsonArray("lisreaCourses"), "courseId", p.getOrDefault("courseId", ""));
                if (c == null || c.get("domain").getAsInt() != user.get("domain").getAsInt()) {
                    r.addProperty("code", "104");
                    r.addProperty("message", "课程不存在");
                    return r;
                }
                if (p.containsKey("lisreaStatus")) { // kept as changeLisreaStatus.json keeps it: the approvals list shows it
                    changes(server).put(c.get("courseId").getAsString(), p.get("lisreaStatus"));
                }
                synchronized (OfflineRoutes.class) { // the name and price as corrected (what is left empty stays)
                    JsonObject edits = memory(server).getAsJsonObject("lisreaEdits");
                    String id = c.get("courseId").getAsString();
                    if (!edits.has(id)) {
                        edits.add(id, new JsonObject());
                    }
                    if (!p.getOrDefault("csName", "").trim().isEmpty()) {
                        edits.getAsJsonObject(id).addProperty("csName", p.get("csName").trim());
                    }
                    if (p.getOrDefault("originalprice", "").trim().matches("\\d+")) {
                        edits.getAsJsonObject(id).addProperty("csPrice", Integer.parseInt(p.get("originalprice").trim()));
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
                ok(r).add("orgList", StandInServer.slice(items, Integer.parseInt(p.getOrDefault("pageNo", "1")),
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
            case "getStudyCourse.json": { // ExpertManager.listCourses → StudyActivity's 专家教室: the user's courses (as list_courses.json lists them in one listening state) of the college's expert majors
                if (user == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                    return r;
                }
                Map<String, String> all = new java.util.HashMap<>(p);
                all.put("pageno", "1");
                all.put("pagesize", String.valueOf(Integer.MAX_VALUE));
                JsonArray experts = expertCourses(server, p.getOrDefault("domain", ""));
                for (JsonElement e : new LearnRoutes().answer("list_courses.json", all, img, server).getAsJsonArray("items")) {
                    if (experts.contains(new JsonPrimitive(e.getAsJsonObject().get("id").getAsLong()))) {
                        items.add(e);
                    }
                }
                page(ok(r), items, p, "pageno", "pagesize").addProperty("total", String.valueOf(items.size()));
                r.addProperty("onlineUsers", 0);
                return r;
            }
            case "getStudyCourseDetail.json": { // ExpertManager.getStudyDetail → ExpertLectureDetailActivity from the 专家教室: an expert course the user has, as get_detail.json gives it
                if (user == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                    return r;
                }
                Map<String, String> all = new java.util.HashMap<>(p); // the user's courses, in any listening state
                all.put("type", "-1");
                all.put("pageno", "1");
                all.put("pagesize", String.valueOf(Integer.MAX_VALUE));
                String id = p.getOrDefault("course_id", "");
                if (find(new LearnRoutes().answer("list_courses.json", all, img, server).getAsJsonArray("items"), "id", id) == null
                        || !expertCourses(server, null).contains(new JsonPrimitive(Long.parseLong(id)))) {
                    r.addProperty("ret", 20101);
                    r.addProperty("msg", "课程不存在");
                    return r;
                }
                return new LearnRoutes().answer("get_detail.json", p, img, server);
            }
            case "cw_m_url_noexpire.json": { // StudyManager.getCwMediaUrlNoExpire → ExpertLectureDetailActivity: the lesson's media, for a user who may hear it (aliplaytoken.json's address)
                JsonObject course = null;
                for (JsonElement e : server.data("learn-courses.json").getAsJsonObject().getAsJsonArray("courses")) {
                    if (find(e.getAsJsonObject().getAsJsonArray("items"), "cw_id", p.getOrDefault("cw_id", "")) != null) {
                        course = e.getAsJsonObject();
                    }
                }
                Map<String, String> asked = new java.util.HashMap<>(p);
                asked.put("courseId", course == null ? "" : course.get("id").getAsString());
                asked.put("cwId", p.getOrDefault("cw_id", ""));
                JsonObject play = new LearnRoutes().answer("aliplaytoken.json", asked, img, server);
                String code = play.get("code").getAsString();
                if (code.equals("100")) {
                    ok(r).addProperty("mp4_url", play.getAsJsonObject("result").getAsJsonObject("playAuth").get("playUrl").getAsString()
                            + "?cw_id=" + p.get("cw_id"));
                } else {
                    r.addProperty("ret", code.equals("101") ? 10008 : code.equals("102") ? 30105 : 20404);
                    r.addProperty("msg", code.equals("101") ? "请先登录" : play.get("message").getAsString());
                }
                return r;
            }
            case "saveCooperate.json": { // CommitCooperationActivity / ZhengFuFormActivity (waits for "保存成功") → code and result text
                String tel = p.getOrDefault("aTel", "");
                String email = p.getOrDefault("aEmail", "");
                // CommitCooperationActivity (aIdentity 2, its 备注 required, so aNote always sent, never aNumber) reads a refusal from
                // its code; the forms (ZhengFuFormActivity, CommitFormActivity: aIdentity 4, 2 or 1, 人数 and 备注 optional) show one
                // only as code 100 with its text. An association's form with a 备注 and no 人数 asks as CommitCooperationActivity does.
                boolean coded = "2".equals(p.get("aIdentity")) && p.containsKey("aNote") && !p.containsKey("aNumber");
                if (p.getOrDefault("adw", "").trim().isEmpty() || p.getOrDefault("aContact", "").trim().isEmpty()) {
                    r.addProperty("code", coded ? "101" : "100");
                    r.addProperty("result", "信息不完整，请填写单位和联系人");
                } else if (!tel.matches("1\\d{10}")) {
                    r.addProperty("code", coded ? "102" : "100");
                    r.addProperty("result", "请输入正确的手机号");
                } else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    r.addProperty("code", coded ? "103" : "100");
                    r.addProperty("result", "请输入正确的邮箱");
                } else {
                    r.addProperty("code", "100");
                    r.addProperty("result", "保存成功");
                }
                return r;
            }
            case "class_detail.json": { // ClassRoomManager.getClassDetail → ClassDetail (ClassDetailActivity, ClassInfoActivity)
                JsonObject c = find(data.getAsJsonArray("classes"), "classId", p.get("classId"));
                JsonObject detail = c == null ? null : data.getAsJsonObject("classDetails").getAsJsonObject(p.get("classId"));
                if (detail == null) {
                    r.addProperty("ret", 20404);
                    r.addProperty("msg", "班级不存在");
                    return r;
                }
                c = c.deepCopy();
                JsonArray signedup = c.remove("signedup").getAsJsonArray();
                JsonArray added = memory(server).getAsJsonObject("classSignups").getAsJsonArray(p.get("classId"));
                signedup.addAll(added == null ? new JsonArray() : added);
                JsonPrimitive me = new JsonPrimitive(user == null ? -1 : user.get("account_id").getAsLong());
                ok(r).add("classId", c.get("classId"));
                r.add("name", c.get("className"));
                r.add("begin_time", c.get("beginTime"));
                r.add("end_time", c.get("endTime"));
                r.addProperty("remain_time", String.valueOf(Math.max(0, c.get("beginTime").getAsLong() - System.currentTimeMillis())));
                r.add("status", c.get("status"));
                r.addProperty("real_person", c.get("realPerson").getAsInt() + (added == null ? 0 : added.size()));
                r.addProperty("issignedup", signedup.contains(me));
                r.addProperty("ispaid", c.getAsJsonArray("paid").contains(me));
                r.addProperty("group_id", "g" + c.get("classId").getAsString());
                for (Map.Entry<String, JsonElement> e : detail.entrySet()) {
                    r.add(e.getKey(), e.getValue().deepCopy());
                }
                for (JsonElement e : r.getAsJsonArray("items_online")) { // each course's cover, the path the rows put after their site
                    JsonObject course = find(server.data("courses.json").getAsJsonArray(), "courseId", e.getAsJsonObject().get("course_id").getAsString());
                    e.getAsJsonObject().addProperty("image_url", course == null ? "" : "/img/" + course.get("img").getAsString() + ".png");
                }
                JsonArray plans = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("msPlans")) {
                    if (e.getAsJsonObject().get("classId").getAsString().equals(p.get("classId"))) {
                        plans.add(e);
                    }
                }
                r.add("items_ms", plans);
                return r;
            }
            case "ms_detail.json": { // ClassRoomManager.getOfflineDetail → ClassOfflineDetailActivity: address, telephone, ms_items
                JsonObject plan = find(data.getAsJsonArray("msPlans"), "planId", p.get("planId"));
                if (plan == null) {
                    r.addProperty("ret", 20404);
                    r.addProperty("msg", "面授课不存在");
                    return r;
                }
                JsonArray same = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("msPlans")) {
                    if (e.getAsJsonObject().get("classId").equals(plan.get("classId"))) {
                        same.add(e);
                    }
                }
                ok(r).add("address", plan.get("address"));
                r.add("telephone", plan.get("telephone"));
                r.add("ms_items", same);
                return r;
            }
            case "signup.json": { // ClassRoomManager.signUpClass (classroom/, classId) or OfflineManager.signUp (activity/, id: an event, or a class from SignupOnlineActivity): "orderid" for SignSubmitActivity
                boolean activity = p.getOrDefault("_path", "").endsWith("/activity/signup.json");
                if (!activity && !p.getOrDefault("_path", "").endsWith("/classroom/signup.json")) {
                    return null;
                }
                JsonObject n = activity ? find(data.getAsJsonArray("events"), "id", p.get("id")) : null;
                if (n != null) { // an event: the sign-up is the user's order, to pay
                    n = withSignups(data, n, server);
                    if (user == null) {
                        r.addProperty("ret", 10008);
                        r.addProperty("msg", "请先登录");
                    } else if (n.get("status").getAsInt() > 1) {
                        r.addProperty("ret", 30301);
                        r.addProperty("msg", "该活动报名已结束");
                    } else if (p.get("realname") == null || !p.getOrDefault("mobile", "").matches("1\\d{10}")) {
                        r.addProperty("ret", 30302);
                        r.addProperty("msg", "请填写姓名和正确的手机号");
                    } else if (n.getAsJsonArray("signedup").contains(user.get("account_id"))) {
                        r.addProperty("ret", 30303);
                        r.addProperty("msg", "您已报名该活动");
                    } else {
                        JsonObject o = eventOrder(data, n, user);
                        memory(server).getAsJsonArray("eventOrders").add(o);
                        ok(r).add("orderid", o.get("no"));
                    }
                    return r;
                }
                String classId = activity ? p.get("id") : p.get("classId");
                JsonObject c = find(data.getAsJsonArray("classes"), "classId", classId);
                JsonObject signups = memory(server).getAsJsonObject("classSignups");
                if (user == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                } else if (c == null || c.get("status").getAsInt() != 0) {
                    r.addProperty("ret", 30301);
                    r.addProperty("msg", "该班级不在报名中");
                } else if (p.get("realname") == null || !p.getOrDefault("mobile", "").matches("1\\d{10}")) {
                    r.addProperty("ret", 30302);
                    r.addProperty("msg", "请填写姓名和正确的手机号");
                } else if (c.getAsJsonArray("signedup").contains(user.get("account_id"))
                        || (signups.has(classId) && signups.getAsJsonArray(classId).contains(user.get("account_id")))) {
                    r.addProperty("ret", 30303);
                    r.addProperty("msg", "您已报名该班级");
                } else {
                    if (!signups.has(classId)) {
                        signups.add(classId, new JsonArray());
                    }
                    signups.getAsJsonArray(classId).add(user.get("account_id"));
                    ok(r).addProperty("orderid", "CL" + classId + "-" + user.get("account_id").getAsString());
                }
                return r;
            }
            case "verifyInviteCode.json": { // ClassRoomManager.verifyInviteCode → SignSubmitActivity (a class's pay page, a class invite link's code kept): the code is its sender's account, signed up for the class
                if (user == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                    return r;
                }
                JsonObject c = find(data.getAsJsonArray("classes"), "classId", p.getOrDefault("classId", ""));
                String code = p.getOrDefault("inviteCode", "");
                JsonArray signedup = c == null ? new JsonArray() : c.getAsJsonArray("signedup").deepCopy();
                JsonArray added = memory(server).getAsJsonObject("classSignups").getAsJsonArray(p.getOrDefault("classId", ""));
                signedup.addAll(added == null ? new JsonArray() : added);
                if (!code.matches("\\d{1,18}") || code.equals(user.get("account_id").getAsString())
                        || !signedup.contains(new JsonPrimitive(Long.parseLong(code)))) {
                    r.addProperty("ret", 20103);
                    r.addProperty("msg", "邀请码无效");
                    return r;
                }
                return ok(r);
            }
            case "getActivitySearch.json": { // FaceSeachModel → FaceSearchBean: the college's courses named so, else open ones to try
                String word = p.getOrDefault("activityName", "").trim();
                JsonArray tj = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("faceCourses")) {
                    JsonObject c = faceCourse(e.getAsJsonObject(), img);
                    if (c.remove("domain").getAsString().equals(p.get("domain"))) {
                        if (!word.isEmpty() && c.get("name").getAsString().contains(word)) {
                            items.add(c);
                        } else if (c.get("statusStr").getAsString().equals("报名中")) {
                            tj.add(c);
                        }
                    }
                }
                if (user != null && !word.isEmpty()) { // the user's search history, newest first
                    JsonArray mine = searches(server, user);
                    mine.remove(new JsonPrimitive(word));
                    JsonArray again = new JsonArray();
                    again.add(word);
                    again.addAll(mine);
                    memory(server).getAsJsonObject("faceSearches").add(user.get("account_id").getAsString(), again);
                }
                int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
                JsonObject page = new JsonObject();
                page.addProperty("totalCount", items.size());
                page.addProperty("pageSize", size);
                page.addProperty("totalPage", (items.size() + size - 1) / size);
                page.addProperty("page", Integer.parseInt(p.getOrDefault("pageNo", "1")));
                page.add("data", StandInServer.slice(items, Integer.parseInt(p.getOrDefault("pageNo", "1")), size));
                JsonObject result = new JsonObject();
                result.add("page", page);
                result.add("tjList", items.size() == 0 ? tj : new JsonArray());
                return StandInServer.coded(result);
            }
            case "getSearchRecord.json": { // FaceHistoryRecordModel → FaceHistoryRecordBean: result.data of historyQuestion
                if (user == null) {
                    r.addProperty("code", "101");
                    r.addProperty("message", "未登录");
                    return r;
                }
                for (JsonElement e : searches(server, user)) {
                    JsonObject o = new JsonObject();
                    o.add("historyQuestion", e);
                    items.add(o);
                }
                JsonObject result = new JsonObject();
                result.add("data", StandInServer.slice(items, 1, Integer.parseInt(p.getOrDefault("pageSize", "10"))));
                return StandInServer.coded(result);
            }
            case "delSearchRecord.json": // FaceHistoryClearModel: the user's history emptied
                if (user == null) {
                    r.addProperty("code", "101");
                    r.addProperty("message", "未登录");
                    return r;
                }
                memory(server).getAsJsonObject("faceSearches").add(user.get("account_id").getAsString(), new JsonArray());
                return StandInServer.coded(null);
            case "getActivityDetail.json": { // FaceDeatilModel → FaceDetailBean (FaceTeachDetailActivity)
                JsonObject c = find(data.getAsJsonArray("faceCourses"), "id", p.get("activityId"));
                // a 点课 or an event (TurnClassActivity's, 历史's and the event list's rows open it by its id): a class of the data set,
                // a user's request or an event; bought once signed up for (saveOrUpdateSignup.json's sign-ups count)
                JsonObject d = find(data.getAsJsonArray("dianke"), "id", p.get("activityId"));
                JsonObject q = find(memory(server).getAsJsonArray("diankeRequests"), "id", p.get("activityId"));
                JsonObject n = find(data.getAsJsonArray("events"), "id", p.get("activityId"));
                // the page FaceTeachDetailActivity's WebView shows (activityPage.html below), at this server
                String h5Url = img.replace("/img/", "/v3/facetoface/activityPage.html?activityId=") + p.get("activityId");
                if (c == null && (d != null || q != null || n != null)) {
                    JsonObject o = n != null ? withSignups(data, n, server) : withDiankeSignups(d != null ? d : q, server);
                    mark(o, user);
                    JsonObject result = new JsonObject();
                    result.addProperty("activityId", Integer.parseInt(p.get("activityId")));
                    result.add("activityName", o.get(d == null && n == null ? "title" : "name"));
                    result.add("beginTimeStr", o.get(d != null ? "time" : "begin_time"));
                    result.addProperty("isBuy", o.get("signedup").getAsBoolean());
                    result.addProperty("h5Url", h5Url);
                    return StandInServer.coded(result);
                }
                if (c == null) {
                    r.addProperty("code", "104");
                    r.addProperty("message", "活动不存在");
                    return r;
                }
                JsonObject result = new JsonObject();
                result.add("activityId", c.get("id"));
                result.add("activityName", c.get("name"));
                result.add("addr", c.get("addr"));
                result.addProperty("beginTimeStr", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(c.get("beginTime").getAsLong())));
                for (String k : new String[] {"cashPrice", "mixRealPrice", "mixEcPrice", "payType", "mobile", "type", "typeStr"}) {
                    result.add(k, c.get(k));
                }
                result.addProperty("status", c.get("statusStr").getAsString().equals("报名中") ? 1 : 2);
                result.addProperty("isBuy", user != null && faceOrderOf(data, server, user, c.get("id").getAsInt(), 1) != null);
                result.addProperty("h5Url", h5Url);
                return StandInServer.coded(result);
            }
            case "activityPage.html": { // getActivityDetail.json's h5Url: a plain page of that detail's fields
                JsonObject detail = answer("getActivityDetail.json", p, img, server).getAsJsonObject("result");
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
                if (detail == null) {
                    html.append("<p>活动不存在</p>");
                } else {
                    html.append("<h2>").append(escape(detail.get("activityName").getAsString())).append("</h2>");
                    String[][] rows = {{"typeStr", "类型"}, {"beginTimeStr", "时间"}, {"addr", "地点"}, {"mobile", "咨询电话"}};
                    for (String[] row : rows) {
                        if (detail.has(row[0]) && !detail.get(row[0]).isJsonNull()) {
                            html.append("<p>").append(row[1]).append("：").append(escape(detail.get(row[0]).getAsString())).append("</p>");
                        }
                    }
                    if (detail.has("cashPrice")) {
                        int cash = detail.get("cashPrice").getAsInt() + detail.get("mixRealPrice").getAsInt();
                        int coins = detail.get("mixEcPrice").getAsInt();
                        html.append("<p>费用：").append(cash == 0 && coins == 0 ? "免费" : cash + "元" + (coins > 0 ? " + " + coins + "点币" : "")).append("</p>");
                    }
                }
                r.addProperty("_html", html.append("</body></html>").toString());
                return r;
            }
            case "getOrders.json": { // FaceGetOrdersModel / FaceOrdersCanceledModel: the user's orders in one state (0 to pay, 1 paid, 2 cancelled)
                if (user == null) {
                    r.addProperty("code", "101");
                    r.addProperty("message", "未登录");
                    return r;
                }
                for (JsonElement e : orders(data, server, "faceOrders")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("status", faceOrderStatus(server, o));
                    if (o.get("accountId").getAsLong() == user.get("account_id").getAsLong()
                            && o.get("domain").getAsString().equals(p.get("domain"))
                            && o.get("status").getAsString().equals(p.get("orderStatus"))) {
                        JsonObject vo = faceCourse(find(data.getAsJsonArray("faceCourses"), "id", o.get("activityId").getAsString()), img);
                        vo.add("activityId", vo.remove("id"));
                        vo.add("activityName", vo.get("name"));
                        vo.add("originalPrice", vo.get("cashPrice")); // what FaceOrdersWaitAdapter's pay button passes on
                        vo.add("realPrice", vo.get("mixRealPrice"));
                        vo.add("ecPrice", vo.get("mixEcPrice")); // the 点币 part FaceOrdersBoughtAdapter shows for a mixed price
                        o.add("activityName", vo.get("name"));
                        o.add("facetofaceVo", vo);
                        items.add(o);
                    }
                }
                int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
                JsonObject result = new JsonObject();
                result.addProperty("totalCount", items.size());
                result.addProperty("page", Integer.parseInt(p.getOrDefault("pageNo", "1")));
                result.addProperty("pageSize", size);
                result.addProperty("totalPage", (items.size() + size - 1) / size);
                result.add("data", StandInServer.slice(items, Integer.parseInt(p.getOrDefault("pageNo", "1")), size));
                return StandInServer.coded(result);
            }
            case "cancelActivityOrder.json": { // FaceCancelModel → FaceCancelOrderBean: result true when the user's unpaid order is cancelled
                JsonObject order = find(orders(data, server, "faceOrders"), "orderId", p.get("orderId"));
                boolean done = user != null && order != null && order.get("accountId").getAsLong() == user.get("account_id").getAsLong()
                        && faceOrderStatus(server, order) == 0;
                if (done) {
                    memory(server).getAsJsonObject("faceOrderStatus").addProperty(p.get("orderId"), 2);
                }
                r = StandInServer.coded(null);
                r.addProperty("result", done);
                return r;
            }
            case "historyDianke.json": { // TurnClassApi.getHistoryList (type 1) → TurnHistoryAtivity: the user's requests, newest first, then the classes the user asked for
                if (user == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                    return r;
                }
                JsonArray requests = memory(server).getAsJsonArray("diankeRequests");
                for (int i = requests.size() - 1; i >= 0; i--) {
                    if (requests.get(i).getAsJsonObject().get("accountId").equals(user.get("account_id"))) {
                        items.add(requests.get(i));
                    }
                }
                for (JsonElement e : data.getAsJsonArray("dianke")) {
                    JsonObject d = withDiankeSignups(e.getAsJsonObject(), server);
                    boolean asked = d.remove("askedBy").getAsJsonArray().contains(user.get("account_id"));
                    mark(d, user);
                    d.add("title", d.get("name")); // a row shows the title asked for
                    if (asked) {
                        items.add(d);
                    }
                }
                // the first page is asked as pageno 0, the next as 2, 3... (LoadMoreView counts from 1)
                ok(r).add("items", StandInServer.slice(items, Math.max(1, Integer.parseInt(p.getOrDefault("pageno", "1"))),
                        Integer.parseInt(p.getOrDefault("pagesize", "10"))));
                r.addProperty("count", items.size());
                return r;
            }
            case "historyList.json": { // TurnClassApi.getHistoryList (type 2) → 历史's 进行中 tab (PartyInfoAdapter rows of OfflineSummary)
                if (user == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                    return r;
                }
                // the user's requests, newest first, still gathering (status 0, 报名中), then the 点课 classes the user signed up or asked for
                JsonArray requests = memory(server).getAsJsonArray("diankeRequests");
                for (int i = requests.size() - 1; i >= 0; i--) {
                    JsonObject q = requests.get(i).getAsJsonObject();
                    if (q.get("accountId").equals(user.get("account_id"))) {
                        JsonObject o = new JsonObject();
                        o.add("id", q.get("id"));
                        o.add("name", q.get("title"));
                        o.add("creator", q.get("teacher"));
                        o.add("time", q.get("begin_time"));
                        o.add("create_time", q.get("begin_time"));
                        o.add("begin_time", q.get("begin_time"));
                        o.addProperty("status", "0");
                        o.addProperty("type", 5); // a 点课 (its class group opens with ISFROMTURN)
                        items.add(o);
                    }
                }
                for (JsonElement e : data.getAsJsonArray("dianke")) {
                    JsonObject d = withDiankeSignups(e.getAsJsonObject(), server);
                    boolean asked = d.remove("askedBy").getAsJsonArray().contains(user.get("account_id"));
                    mark(d, user);
                    if (asked || d.get("signedup").getAsBoolean()) {
                        d.add("create_time", d.get("time"));
                        d.addProperty("type", 5);
                        items.add(d);
                    }
                }
                // paged as historyDianke.json: the first page is asked as pageno 0
                ok(r).add("items", StandInServer.slice(items, Math.max(1, Integer.parseInt(p.getOrDefault("pageno", "1"))),
                        Integer.parseInt(p.getOrDefault("pagesize", "10"))));
                r.addProperty("count", items.size());
                return r;
            }
            case "getDiankeDetail.json": { // TurnClassApi.getDiankeDetail → TurnWantActivity from 历史: the request's fields
                JsonObject q = find(memory(server).getAsJsonArray("diankeRequests"), "id", p.get("id"));
                JsonObject d = find(data.getAsJsonArray("dianke"), "id", p.get("id"));
                if (user != null && q == null && d != null && d.getAsJsonArray("askedBy").contains(user.get("account_id"))) {
                    q = new JsonObject(); // a class the user asked for: its name and teacher
                    q.add("accountId", user.get("account_id"));
                    q.add("title", d.get("name"));
                    q.add("teacher", d.get("creator"));
                }
                if (user == null || q == null || !q.get("accountId").equals(user.get("account_id"))) {
                    r.addProperty("ret", 20404);
                    r.addProperty("msg", "点课记录不存在");
                    return r;
                }
                ok(r);
                for (Map.Entry<String, JsonElement> e : q.entrySet()) {
                    r.add(e.getKey(), e.getValue());
                }
                return r;
            }
            case "info_detail.json": { // OfflineManager.getInfoDetail → OfflineInfo (ApplyNoticeDetailActivity, InformationDetailActivity)
                JsonObject n = find(data.getAsJsonArray("events"), "id", p.get("id"));
                if (n == null) {
                    r.addProperty("ret", 20404);
                    r.addProperty("msg", "活动不存在");
                    return r;
                }
                n = withSignups(data, n, server);
                mark(n, user);
                n.remove("domain");
                if (n.get("signedup").getAsBoolean()) { // the user's order: 0 to pay, 1 paid
                    n.addProperty("order_status", n.get("paid").getAsBoolean() ? 1 : 0);
                    for (JsonElement e : orders(data, server, "eventOrders")) {
                        if (e.getAsJsonObject().get("item_id").equals(n.get("id")) && e.getAsJsonObject().get("accountId").equals(user.get("account_id"))) {
                            n.add("order_id", e.getAsJsonObject().get("no"));
                        }
                    }
                }
                ok(r);
                for (Map.Entry<String, JsonElement> e : n.entrySet()) {
                    r.add(e.getKey(), e.getValue());
                }
                JsonObject more = data.getAsJsonObject("eventDetails").getAsJsonObject(p.get("id"));
                for (Map.Entry<String, JsonElement> e : (more == null ? new JsonObject() : more).entrySet()) {
                    r.add(e.getKey(), e.getValue());
                }
                if (more != null) { // its sign-up fee as the price items (OfflineInfo.items_price, whose last one the detail charges)
                    JsonObject fee = new JsonObject();
                    fee.add("price", more.get("price"));
                    fee.addProperty("valid", true);
                    JsonArray fees = new JsonArray();
                    fees.add(fee);
                    r.add("items_price", fees);
                }
                return r;
            }
            case "list.json": {
                String path = p.getOrDefault("_path", "");
                if (path.endsWith("/activity/discuss/list.json")) { // OfflineManager.listDiscuss → Discuss rows (ApplyFragment3, ApplyAskActivity)
                    for (JsonElement e : data.getAsJsonArray("discussions")) {
                        if (e.getAsJsonObject().get("eventId").getAsString().equals(p.get("id"))) {
                            items.add(e);
                        }
                    }
                    return page(ok(r), items, p, "pageno", "pagesize");
                }
                if (!path.endsWith("/activity/ticket/list.json") && !path.endsWith("/activity/order/list.json")) {
                    return null;
                }
                if (user == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                    return r;
                }
                boolean tickets = path.endsWith("/ticket/list.json");
                // tickets: state 0 not yet taken, 1 taken; orders: type 0 to pay, 1 paid, 2 cancelled
                String state = tickets ? p.getOrDefault("state", "0") : p.getOrDefault("type", "0");
                for (JsonElement e : tickets ? data.getAsJsonArray("eventTickets") : orders(data, server, "eventOrders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("accountId").getAsLong() == user.get("account_id").getAsLong() && o.get("state").getAsString().equals(state)) {
                        items.add(o);
                    }
                }
                return page(ok(r), items, p, "pageno", "pagesize");
            }
            case "detail.json": { // OfflineManager.getOrderDetail → Order (OrderDetailActivity)
                if (p.getOrDefault("_path", "").endsWith("/activity/ticket/detail.json")) { // OfflineManager.getTicketDetail → Ticket (TicketDetailActivity): the user's ticket joined to its event
                    JsonObject t = find(data.getAsJsonArray("eventTickets"), "no", p.get("id"));
                    if (user == null || t == null || t.get("accountId").getAsLong() != user.get("account_id").getAsLong()) {
                        r.addProperty("ret", 20404);
                        r.addProperty("msg", "门票不存在");
                        return r;
                    }
                    JsonObject n = find(data.getAsJsonArray("events"), "id", t.get("item_id").getAsString());
                    JsonObject more = data.getAsJsonObject("eventDetails").getAsJsonObject(t.get("item_id").getAsString());
                    ok(r).add("no", t.get("no"));
                    r.add("name", t.get("name"));
                    r.add("addr", more.get("addr"));
                    r.addProperty("begin_time", n.get("begin_time").getAsString() + ":00"); // the ticket reads its times with seconds
                    for (String k : new String[] {"end_time", "checkin_begin_time", "checkin_end_time"}) {
                        r.addProperty(k, more.get(k).getAsString() + ":00");
                    }
                    r.addProperty("qrcode_url", "/img/qrcode-" + t.get("no").getAsString() + ".png"); // the ticket's code, a picture the stand-in draws
                    return r;
                }
                if (!p.getOrDefault("_path", "").endsWith("/activity/order/detail.json")) {
                    return null;
                }
                JsonObject o = find(orders(data, server, "eventOrders"), "no", p.get("no"));
                if (user == null || o == null || o.get("accountId").getAsLong() != user.get("account_id").getAsLong()) {
                    r.addProperty("ret", 20404);
                    r.addProperty("msg", "订单不存在");
                    return r;
                }
                ok(r);
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    r.add(e.getKey(), e.getValue());
                }
                return r;
            }
            case "verify.json": { // OfflineManager.verifyInviteCode → SignSubmitActivity: the code of an invite link (get.json) is its sender's account, signed up for the event
                if (!p.getOrDefault("_path", "").endsWith("/activity/invite_code/verify.json")) {
                    return null;
                }
                if (user == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                    return r;
                }
                JsonObject n = find(data.getAsJsonArray("events"), "id", p.getOrDefault("id", ""));
                String code = p.getOrDefault("invite_code", "");
                if (n == null || !code.matches("\\d{1,18}") || code.equals(user.get("account_id").getAsString())
                        || !withSignups(data, n, server).getAsJsonArray("signedup").contains(new JsonPrimitive(Long.parseLong(code)))) {
                    r.addProperty("ret", 20103);
                    r.addProperty("msg", "邀请码无效");
                    return r;
                }
                ok(r).addProperty("no", eventOrder(data, n, user).get("no").getAsString());
                return r;
            }
            case "get.json": { // OfflineManager.getInviteCode → SignShareActivity: the event's name and price, the reward per friend it signs up, the user's invite link
                if (!p.getOrDefault("_path", "").endsWith("/activity/invite_code/get.json")) {
                    return null;
                }
                if (user == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                    return r;
                }
                JsonObject n = find(data.getAsJsonArray("events"), "id", p.getOrDefault("id", ""));
                if (n == null) {
                    r.addProperty("ret", 20404);
                    r.addProperty("msg", "活动不存在");
                    return r;
                }
                JsonObject more = data.getAsJsonObject("eventDetails").getAsJsonObject(p.get("id"));
                more = more == null ? new JsonObject() : more;
                ok(r).add("activity_name", n.get("name"));
                r.addProperty("price", more.has("price") ? more.get("price").getAsDouble() : 0);
                r.addProperty("invite_back_price", more.has("invite_back_price") ? more.get("invite_back_price").getAsInt() : 0);
                // the link opens the sign-up as zfwx://sign does: the event, the inviter's code and account
                r.addProperty("url", "http://short.example/share/sign?signid=" + p.get("id") + "&code=" + user.get("account_id").getAsString()
                        + "&username=" + user.get("account").getAsString());
                return r;
            }
            case "find.json": { // OfflineManager.findGroup → DianGroupActivity: the groups of what the user signed up for
                if (!p.getOrDefault("_path", "").endsWith("/group/find.json")) {
                    return null;
                }
                if (user == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                    return r;
                }
                for (JsonElement e : groups(data, server)) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    JsonArray members = g.remove("members").getAsJsonArray();
                    if (members.contains(user.get("account_id"))
                            && g.get("name").getAsString().contains(p.getOrDefault("keywords", ""))
                            && (p.get("state") == null || g.get("state").getAsString().equals(p.get("state")))) {
                        // the members' photos under /photo/, each ended by ':' as DianGroup splits them (":a:b:" gives "", a, b)
                        StringBuilder icon = new StringBuilder(":");
                        for (JsonElement u : server.data("users.json").getAsJsonArray()) {
                            if (members.contains(u.getAsJsonObject().get("account_id"))) {
                                String photo = u.getAsJsonObject().get("photo").getAsString();
                                icon.append(photo.isEmpty() ? "" : photo + ".png").append(':');
                            }
                        }
                        g.addProperty("icon", icon.toString());
                        g.remove("messages");
                        JsonArray said = said(server, e.getAsJsonObject()); // the row shows the group's last message
                        JsonObject last = said.size() == 0 ? new JsonObject() : said.get(said.size() - 1).getAsJsonObject();
                        g.addProperty("new_content", last.has("msg") ? last.get("msg").getAsString() : "");
                        g.addProperty("new_member", last.has("realname") ? last.get("realname").getAsString() : "");
                        g.addProperty("new_time", last.has("time") ? last.get("time").getAsString() : "");
                        items.add(g);
                    }
                }
                return page(ok(r), items, p, "pageno", "pagesize");
            }
            case "members.json": // OfflineManager.getGroupMembers → DianDetailActivity: the group's members (name, photo)
            case "messages.json": { // OfflineManager.getGroupMessages → DianDetailActivity: the group's messages, newest first
                if (!p.getOrDefault("_path", "").endsWith("/group/" + name)) {
                    return null;
                }
                JsonObject g = find(groups(data, server), "group_id", p.getOrDefault("id", ""));
                if (g == null) {
                    r.addProperty("ret", 20404);
                    r.addProperty("msg", "群不存在");
                    return r;
                }
                if (name.equals("messages.json")) {
                    JsonArray said = said(server, g);
                    for (int i = said.size() - 1; i >= 0; i--) {
                        items.add(said.get(i));
                    }
                    return page(ok(r), items, p, "pageno", "pagesize");
                }
                for (JsonElement u : server.data("users.json").getAsJsonArray()) {
                    if (g.getAsJsonArray("members").contains(u.getAsJsonObject().get("account_id"))) {
                        JsonObject m = new JsonObject();
                        m.add("name", u.getAsJsonObject().get("realname"));
                        String photo = u.getAsJsonObject().get("photo").getAsString();
                        m.addProperty("icon", photo.isEmpty() ? "" : photo + ".png");
                        m.addProperty("role", "");
                        items.add(m);
                    }
                }
                ok(r).add("items", items);
                return r;
            }
            case "info.json": { // OfflineManager.getGroupInfo → DianInfoActivity: the group's 班长 and 班主任 (members' names) and 老师
                if (!p.getOrDefault("_path", "").endsWith("/group/info.json")) {
                    return null;
                }
                JsonObject g = find(groups(data, server), "group_id", p.getOrDefault("id", ""));
                if (g == null) {
                    r.addProperty("ret", 20404);
                    r.addProperty("msg", "群不存在");
                    return r;
                }
                JsonObject roles = data.getAsJsonObject("groupRoles").getAsJsonObject(g.get("group_id").getAsString());
                roles = roles == null ? new JsonObject() : roles;
                ok(r).addProperty("laoshi", roles.has("laoshi") ? roles.get("laoshi").getAsString() : "");
                for (String role : new String[] {"banzhang", "banzhuren"}) {
                    r.addProperty(role, "");
                    for (JsonElement u : server.data("users.json").getAsJsonArray()) {
                        JsonElement id = u.getAsJsonObject().get("account_id");
                        if (id.equals(roles.get(role)) && g.getAsJsonArray("members").contains(id)) {
                            r.add(role, u.getAsJsonObject().get("realname"));
                        }
                    }
                }
                return r;
            }
            case "post.json": { // OfflineManager.postMessage → DianDetailActivity: a member's message joins the group's messages
                if (!p.getOrDefault("_path", "").endsWith("/group/message/post.json")) {
                    return null;
                }
                if (user == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                    return r;
                }
                JsonObject g = find(groups(data, server), "group_id", p.getOrDefault("id", ""));
                if (g == null) {
                    r.addProperty("ret", 20404);
                    r.addProperty("msg", "群不存在");
                    return r;
                }
                if (!g.getAsJsonArray("members").contains(user.get("account_id"))) { // the app's "not a member" dialog
                    r.addProperty("ret", 60001);
                    r.addProperty("msg", "您还不是本群成员");
                    return r;
                }
                JsonObject m = new JsonObject();
                m.addProperty("id", g.get("group_id").getAsString() + "-" + said(server, g).size());
                m.add("username", user.get("account"));
                m.add("realname", user.get("realname"));
                m.addProperty("msg", p.getOrDefault("content", ""));
                m.addProperty("time", String.valueOf(System.currentTimeMillis()));
                synchronized (OfflineRoutes.class) {
                    JsonObject posted = memory(server).getAsJsonObject("groupMessages");
                    if (!posted.has(g.get("group_id").getAsString())) {
                        posted.add(g.get("group_id").getAsString(), new JsonArray());
                    }
                    posted.getAsJsonArray(g.get("group_id").getAsString()).add(m);
                }
                return ok(r);
            }
            case "getActivityDetial.json": // LisreaManager.getActivityDetail → PresentParty: result.djActivity as OfflineInfo
            case "getNoticeDetial.json": { // LisreaManager.getNoticeDetail → DynamicActivity: result.djNotice
                boolean activity = name.startsWith("getActivity");
                JsonObject o = find(data.getAsJsonArray(activity ? "lisreaActivities" : "lisreaNotices"),
                        activity ? "activityId" : "id", p.get(activity ? "activityId" : "noticeId"));
                if (user == null || o == null || o.get("domain").getAsInt() != user.get("domain").getAsInt()) {
                    r.addProperty("code", "104");
                    r.addProperty("message", "内容不存在");
                    return r;
                }
                JsonObject result = new JsonObject();
                result.add(activity ? "djActivity" : "djNotice", o);
                if (activity) { // its picture, the path ReviewPartyFragment puts after its site
                    o.addProperty("publicityImg", "img/" + o.remove("img").getAsString() + ".png");
                }
                return StandInServer.coded(result);
            }
            case "getConstitution.json": // AllianceManager.getConstitution → AllianceFragment2: wqContentTxt.txt
            case "getOrgIntro.json": // AllianceManager.getOrgIntroduction: a firm's page of one channel (lmlvjj intro, lmlvyw business, lmlvkh contact)
            case "getContentTxt.json": { // AllianceManager.getNewsDetail → AllianceNewsDetailActivity: a news item's body
                JsonObject org = data.getAsJsonObject("allianceOrgs").getAsJsonObject(p.getOrDefault("orgId", ""));
                JsonElement txt = name.equals("getConstitution.json") ? data.get("allianceConstitution")
                        : name.equals("getContentTxt.json") ? data.getAsJsonObject("allianceNewsTexts").get(p.getOrDefault("contentId", ""))
                        : org == null ? null : org.get(p.getOrDefault("channelName", ""));
                if (txt == null) {
                    r.addProperty("ret", 20404);
                    r.addProperty("msg", "暂无内容");
                    return r;
                }
                JsonObject content = new JsonObject();
                content.add("txt", txt);
                ok(r).add("wqContentTxt", content);
                return r;
            }
            case "getOrgLowyer.json": // AllianceManager.getOrgMembers → AllianceLsFragment2: lawyerList
            case "getContentExtByOrgId.json": { // AllianceManager.listOrgNews → AllianceLsFragment5: wqContentTxtList
                JsonObject org = data.getAsJsonObject("allianceOrgs").getAsJsonObject(p.getOrDefault("orgId", ""));
                boolean lawyers = name.equals("getOrgLowyer.json");
                JsonArray all = org == null ? new JsonArray() : org.getAsJsonArray(lawyers ? "lawyers" : "news");
                ok(r).add(lawyers ? "lawyerList" : "wqContentTxtList",
                        StandInServer.slice(all, Integer.parseInt(p.getOrDefault("pageNo", "1")), Integer.parseInt(p.getOrDefault("pageSize", "10"))));
                r.addProperty("count", all.size());
                return r;
            }
            case "getContentExtList.json": // AllianceManager.listNews → AllianceFragment5: the site's news, wqContentExtList
            case "queryAnnouncementList.json": { // AllianceManager.listAnnouncements → AllianceAnnounceActivity: wqAnnouncementList
                boolean news = name.equals("getContentExtList.json");
                for (JsonElement e : data.getAsJsonArray(news ? "allianceNews" : "allianceAnnouncements")) {
                    if (!news || e.getAsJsonObject().get("siteId").getAsString().equals(p.get("siteId"))) {
                        items.add(e);
                    }
                }
                ok(r).add(news ? "wqContentExtList" : "wqAnnouncementList", StandInServer.slice(items,
                        Integer.parseInt(p.getOrDefault("pageNo", "1")), Integer.parseInt(p.getOrDefault("pageSize", "10"))));
                r.addProperty("count", items.size());
                return r;
            }
            case "applyAlliance.json": { // AllianceManager.applyAlliance → AllianceFragment4: ret 0 when the application is taken
                String mobile = p.getOrDefault("applyMobile", "");
                JsonArray applied = memory(server).getAsJsonArray("allianceApplications");
                if (!mobile.matches("1\\d{10}")) {
                    r.addProperty("ret", 30401);
                    r.addProperty("msg", "请输入正确的手机号");
                } else if (!p.getOrDefault("applyEmail", "").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    r.addProperty("ret", 30402);
                    r.addProperty("msg", "请输入正确的邮箱");
                } else if (applied.contains(new JsonPrimitive(mobile))) {
                    r.addProperty("ret", 30403);
                    r.addProperty("msg", "该手机号已提交过申请");
                } else {
                    applied.add(mobile);
                    ok(r);
                }
                return r;
            }
            case "findCooperatesub.json": { // XieHuiActivity.getXieHui → FindCSubBean: the associations under pid
                for (JsonElement e : data.getAsJsonArray("cooperateOrgs")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    if (o.remove("pid").getAsString().equals(p.get("pid"))) {
                        items.add(o);
                    }
                }
                r = StandInServer.coded(null);
                r.add("result", items);
                return r;
            }
            default:
                return null;
        }
    }

    /** One of the institution's courses as its review left it: the state changeLisreaStatus.json set, a name and price corrected in updateLisreaCourse.json. */
    private static JsonObject lisreaCourse(JsonObject record, StandInServer server) {
        JsonObject c = record.deepCopy();
        String id = c.get("courseId").getAsString();
        if (changes(server).containsKey(id)) {
            c.addProperty("lisreaStatus", Integer.parseInt(changes(server).get(id)));
        }
        JsonObject edited = memory(server).getAsJsonObject("lisreaEdits").getAsJsonObject(id);
        for (Map.Entry<String, JsonElement> f : (edited == null ? new JsonObject() : edited).entrySet()) {
            c.add(f.getKey(), f.getValue());
        }
        return c;
    }

    /** The institution's course under review (getLisreaCourses.json's record) for its own reviewer, or null: get_detail.json's answer for ReviewDatailActivity. */
    static JsonObject lisreaCourse(String courseId, JsonObject user, StandInServer server) throws IOException {
        JsonObject c = find(server.data("offline-data.json").getAsJsonObject().getAsJsonArray("lisreaCourses"), "courseId", courseId);
        return c == null || user == null || c.get("domain").getAsInt() != user.get("domain").getAsInt() ? null : lisreaCourse(c, server);
    }

    /** Review states set through changeLisreaStatus.json, per running server (courseId → lisreaStatus, "33-activityId" / "38-id" → state). */
    private static final Map<StandInServer, Map<String, String>> CHANGES = new java.util.WeakHashMap<>();

    private static synchronized Map<String, String> changes(StandInServer server) {
        return CHANGES.computeIfAbsent(server, s -> new java.util.concurrent.ConcurrentHashMap<>());
    }

    /** What the stand-in's users changed, per running server: sign-ups and their orders, class requests, searches, order states, alliance applications, group messages, courses corrected in review. */
    private static final Map<StandInServer, JsonObject> MEMORY = new java.util.WeakHashMap<>();

    private static synchronized JsonObject memory(StandInServer server) {
        return MEMORY.computeIfAbsent(server, s -> {
            JsonObject m = new JsonObject();
            for (String k : new String[] {"classSignups", "faceSearches", "faceOrderStatus", "diankeSignups", "groupMessages", "lisreaEdits"}) {
                m.add(k, new JsonObject());
            }
            for (String k : new String[] {"allianceApplications", "faceOrders", "eventOrders", "diankeRequests"}) {
                m.add(k, new JsonArray());
            }
            return m;
        });
    }

    /** A group's messages, oldest first: the data set's and those posted here. */
    private static synchronized JsonArray said(StandInServer server, JsonObject group) {
        JsonArray all = group.getAsJsonArray("messages").deepCopy();
        JsonArray posted = memory(server).getAsJsonObject("groupMessages").getAsJsonArray(group.get("group_id").getAsString());
        if (posted != null) {
            all.addAll(posted);
        }
        return all;
    }

    /**
     * The class groups: the data set's, then one for each 点课, event and class the data set gives none, named after it,
     * its members those who signed up (sign-ups made here count), with no messages yet.
     */
    private static JsonArray groups(JsonObject data, StandInServer server) {
        JsonArray all = data.getAsJsonArray("groups").deepCopy();
        for (JsonElement e : data.getAsJsonArray("dianke")) {
            JsonObject d = withDiankeSignups(e.getAsJsonObject(), server);
            group(all, d.get("group_id").getAsString(), d, "name");
        }
        for (JsonElement e : data.getAsJsonArray("events")) {
            JsonObject n = withSignups(data, e.getAsJsonObject(), server);
            group(all, "g" + n.get("id").getAsString(), n, "name");
        }
        for (JsonElement e : data.getAsJsonArray("classes")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonArray added = memory(server).getAsJsonObject("classSignups").getAsJsonArray(c.get("classId").getAsString());
            c.getAsJsonArray("signedup").addAll(added == null ? new JsonArray() : added);
            group(all, "g" + c.get("classId").getAsString(), c, "className");
        }
        return all;
    }

    /** Adds to all, unless it holds the group already, the group of o: o's name with 群, its members those in o's "signedup". */
    private static void group(JsonArray all, String id, JsonObject o, String nameKey) {
        if (find(all, "group_id", id) == null) {
            JsonObject g = new JsonObject();
            g.addProperty("group_id", id);
            g.addProperty("name", o.get(nameKey).getAsString() + "群");
            g.addProperty("unread", 0);
            g.addProperty("state", 1);
            g.add("members", o.get("signedup"));
            g.add("messages", new JsonArray());
            all.add(g);
        }
    }

    /** The courses of the expert majors (cg_belong 2) of a college, or of all colleges (domain null). */
    private static JsonArray expertCourses(StandInServer server, String domain) throws IOException {
        JsonArray all = new JsonArray();
        for (JsonElement e : server.data("discover-majors.json").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("cg_belong").getAsInt() == 2 && (domain == null || m.get("domain").getAsString().equals(domain))) {
                all.addAll(m.getAsJsonArray("courses"));
            }
        }
        return all;
    }

    /** Text as HTML shows it (a user's 点课 request names itself). */
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The entry of all whose key reads value, or null. */
    private static JsonObject find(JsonArray all, String key, String value) {
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A face-to-face course as the lists show it (FaceSearchBean / FacetofaceVo), with its picture's address. */
    private static JsonObject faceCourse(JsonObject course, String img) {
        JsonObject c = course.deepCopy();
        c.addProperty("publicityImg", img + c.remove("img").getAsString() + ".png");
        c.addProperty("type", c.get("type").getAsString());
        c.addProperty("beginTimeStr", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(c.get("beginTime").getAsLong())));
        c.addProperty("status", c.get("statusStr").getAsString().equals("报名中") ? 0 : 2); // the rows' icon: 0 招生中, 2 已结束
        return c;
    }

    /** The user's face-to-face search words, newest first. */
    private static JsonArray searches(StandInServer server, JsonObject user) {
        JsonArray mine = memory(server).getAsJsonObject("faceSearches").getAsJsonArray(user.get("account_id").getAsString());
        return mine == null ? new JsonArray() : mine;
    }

    /** The orders of key (faceOrders, eventOrders): the data set's and those signed up for here. */
    private static JsonArray orders(JsonObject data, StandInServer server, String key) {
        JsonArray all = data.getAsJsonArray(key).deepCopy();
        all.addAll(memory(server).getAsJsonArray(key));
        return all;
    }

    /** A face-to-face order's state: 0 to pay, 1 paid, 2 cancelled (a cancel made here counts). */
    private static int faceOrderStatus(StandInServer server, JsonObject order) {
        JsonElement changed = memory(server).getAsJsonObject("faceOrderStatus").get(order.get("orderId").getAsString());
        return changed != null ? changed.getAsInt() : order.get("status").getAsInt();
    }

    /** The user's order for the course in that state, or null. */
    private static JsonObject faceOrderOf(JsonObject data, StandInServer server, JsonObject user, int activityId, int status) {
        for (JsonElement e : orders(data, server, "faceOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("accountId").getAsLong() == user.get("account_id").getAsLong() && o.get("activityId").getAsInt() == activityId
                    && faceOrderStatus(server, o) == status) {
                return o;
            }
        }
        return null;
    }

    /** 点课 list: "9-0" newest (gathering), "9-1" all, "9-2" about to open, "9-3" those the user signed up for. */
    private static JsonObject dianke(JsonObject data, Map<String, String> p, JsonObject user, JsonObject r, StandInServer server) {
        String tab = p.get("type");
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("dianke")) {
            JsonObject d = withDiankeSignups(e.getAsJsonObject(), server);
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
    private static JsonObject events(JsonObject data, Map<String, String> p, JsonObject user, JsonObject r, StandInServer server) {
        int kind = Integer.parseInt(p.getOrDefault("status", "-2"));
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("events")) {
            JsonObject n = withSignups(data, e.getAsJsonObject(), server);
            mark(n, user);
            n.addProperty("time", n.get("begin_time").getAsString()); // the event list's rows read "time"
            n.addProperty("group_id", "g" + n.get("id").getAsString()); // its class group (班群), as groups() names it
            if (n.remove("domain").getAsString().equals(p.get("domain"))
                    && (kind == -3 ? n.get("signedup").getAsBoolean() : n.get("kind").getAsInt() == kind)) {
                items.add(n);
            }
        }
        return page(ok(r), items, p, "pageno", "pagesize");
    }

    /** The user's order for the event, to pay (signup.json, saveOrUpdateSignup.json). */
    private static JsonObject eventOrder(JsonObject data, JsonObject n, JsonObject user) {
        JsonObject more = data.getAsJsonObject("eventDetails").getAsJsonObject(n.get("id").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("no", "OD" + n.get("id").getAsString() + user.get("account_id").getAsString());
        o.add("accountId", user.get("account_id"));
        o.add("item_id", n.get("id"));
        o.add("item_name", n.get("name"));
        o.addProperty("money", more == null ? "0" : more.get("price").getAsString());
        o.add("realmoney", o.get("money"));
        o.addProperty("state", 0);
        o.addProperty("payment_time", "");
        o.addProperty("payment_way", "");
        return o;
    }

    /** A copy of the 点课 (a class of the data set, or a user's request with no one in it) whose "signedup" also holds those who signed up here (saveOrUpdateSignup.json), all of them "paid". */
    private static JsonObject withDiankeSignups(JsonObject dianke, StandInServer server) {
        JsonObject d = dianke.deepCopy();
        if (!d.has("signedup")) {
            d.add("signedup", new JsonArray());
        }
        JsonArray here = memory(server).getAsJsonObject("diankeSignups").getAsJsonArray(d.get("id").getAsString());
        if (here != null) {
            d.getAsJsonArray("signedup").addAll(here);
        }
        d.add("paid", d.get("signedup").deepCopy()); // a 点课 is free (its detail asks no price): signed up is paid
        return d;
    }

    /** A copy of the event whose "signedup" and "paid" are the accounts of its orders (the data set's and signup.json's): not cancelled, paid. */
    private static JsonObject withSignups(JsonObject data, JsonObject event, StandInServer server) {
        JsonObject n = event.deepCopy();
        n.add("signedup", new JsonArray());
        n.add("paid", new JsonArray());
        for (JsonElement e : orders(data, server, "eventOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("item_id").equals(n.get("id")) && o.get("state").getAsInt() != 2) {
                n.getAsJsonArray(o.get("state").getAsInt() == 1 ? "paid" : "signedup").add(o.get("accountId"));
            }
        }
        n.getAsJsonArray("signedup").addAll(n.getAsJsonArray("paid"));
        return n;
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
        r.add("items", StandInServer.slice(all, Integer.parseInt(p.getOrDefault(noKey, "1")), Integer.parseInt(p.getOrDefault(sizeKey, "10"))));
        r.addProperty("count", all.size());
        return r;
    }

}
