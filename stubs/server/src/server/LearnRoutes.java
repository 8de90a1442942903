// Stands in for the learning service's server: endpoints of one group of jobs (see Routes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/**
 * Course detail and playback (and its discussion, see Discussion), full-set packages,
 * my study centre and study report, comments. Data in stubs/server/data/learn-*.json.
 */
class LearnRoutes implements Routes {
    @Override
    public JsonObject answer(String name, Map<String, String> p, String img, StandInServer server) throws IOException {
        JsonObject user = server.userByToken(p.get("access_token"));
        switch (name) {
            case "get_detail.json": { // CoursesManager/StudyManager.getCourseDetail → Course(JSONObject)
                JsonObject detail = courseDetail(p, user, server);
                if (p.getOrDefault("_path", "").matches(".*/expert/(get_detail|getStudyCourseDetail)\\.json") && detail.has("price")) { // ExpertManager.get_detail, getStudyDetail → ExpertLectureDetailActivity's 购买 part, 点赞 count, 学习人数 and 讨论 count
                    detail.add("ori_price", detail.get("price"));
                    detail.add("dis_price", detail.get("disprice"));
                    detail.add("studynum", detail.get("studyNumStr"));
                    int talks = talks(server, detail.get("id").getAsString()); // its 讨论 (count, commentnum)
                    detail.addProperty("count", talks);
                    detail.addProperty("commentnum", String.valueOf(talks));
                }
                if (detail.has("id")) { // a live room's course also carries its live fields
                    MediaRoutes.liveDetail(detail, img, server);
                }
                return detail;
            }
            case "aliplaytoken.json": // LectureSetNewActivity.getAliPlayUrl(Just) → AliPlayUrlBean
                return playToken(p, user, server);
            case "timing.json": { // StudyManager.reportPlayTiming ← LectureSetNewActivity.timing, each minute a lesson plays: current, the second reached
                if (user == null) {
                    return ret(10008, "请先登录");
                }
                String courseId = null;
                for (JsonElement e : learn(server).getAsJsonArray("courses")) {
                    for (JsonElement w : e.getAsJsonObject().getAsJsonArray("items")) {
                        if (w.getAsJsonObject().get("cw_id").getAsString().equals(p.get("cw_id"))) {
                            courseId = e.getAsJsonObject().get("id").getAsString();
                        }
                    }
                }
                double second;
                try {
                    second = Double.parseDouble(p.get("current"));
                } catch (RuntimeException e) {
                    second = -1;
                }
                if (courseId == null || second < 0) {
                    return ret(20101, "课件不存在");
                }
                // kept as the lesson's minutes heard (passed), when its course was last heard and, first heard, its round's end, where the study routes read them
                heard(server, user.get("account_id").getAsString(), p.get("cw_id"), courseId, second / 60);
                return ret(0, "");
            }
            case "topUserRanking.json": { // LectureSetNewActivity.gettopUserRank, on leaving a course page → FsResultStringCommonBean (the page reads nothing more)
                // the user's place among the course's listeners by minutes heard (passed), "未上榜" when she has heard none
                JsonObject learn = learn(server);
                JsonObject c = course(learn, String.valueOf(p.get("courseId")));
                if (user == null || c == null) {
                    return coded(null, user == null ? "101" : "104", user == null ? "未登录" : "课程不存在");
                }
                JsonObject one = new JsonObject(); // the course as a package of one, for packMinutes
                JsonArray courses = new JsonArray();
                JsonObject entry = new JsonObject();
                entry.addProperty("courseId", c.get("id").getAsString());
                courses.add(entry);
                one.add("courses", courses);
                double mine = packMinutes(learn, one, user.get("account_id").getAsString());
                int place = 1;
                for (String account : learn.getAsJsonObject("passed").keySet()) {
                    place += packMinutes(learn, one, account) > mine ? 1 : 0;
                }
                JsonObject r = StandInServer.coded(null);
                r.addProperty("result", mine > 0 ? String.valueOf(place) : "未上榜");
                return r;
            }
            case "getCwExpireInfo.json": { // LectureSetNewActivity.getCwExpireInfo → GetCwExpireInfoBean
                JsonObject learn = learn(server);
                if (user == null || !bought(server, learn, user, String.valueOf(p.get("courseId")))) {
                    return coded(null, user == null ? "101" : "102", user == null ? "未登录" : "未购买");
                }
                JsonObject result = new JsonObject();
                long left = daysLeft(server, learn, user, String.valueOf(p.get("courseId")), String.valueOf(p.get("cwId")));
                if (left >= 0) { // none for a lesson without a time limit
                    JsonObject expire = new JsonObject(); // type 1: the days left to listen (expire 1: none left)
                    expire.addProperty("expire", left == 0 ? 1 : 0);
                    expire.addProperty("type", 1);
                    expire.addProperty("value", left);
                    result.add("expireMap", expire);
                }
                return StandInServer.coded(result);
            }
            case "findAppWeekPhb.json": { // WeeklyClassStarActivity.getWeekPhb → WeekPhbBean
                JsonArray data = weekStars(p.getOrDefault("domain", "0"), img, server);
                JsonObject result = new JsonObject();
                result.addProperty("amount", data.size());
                result.addProperty("pageSize", Integer.parseInt(p.getOrDefault("pageSize", "100")));
                result.addProperty("totalPage", 1);
                result.add("data", data);
                return StandInServer.coded(result);
            }
            case "findAppWeekFamousTeacher.json": { // WeeklyFamousTeacherActivity.getWeekFamousTeacher (the college home's 周热课名师) → WeekFamousTeacherBean
                JsonArray data = weekTeachers(p.getOrDefault("domain", "0"), server);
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
                int likes = pack.get("likeNum").getAsInt();
                synchronized (marks(server)) {
                    for (String k : marks(server)) {
                        likes += k.startsWith("like:") && k.endsWith(":" + pack.get("packId").getAsString()) ? 1 : 0;
                    }
                }
                boolean liked = user != null && marks(server).contains("like:" + user.get("account_id").getAsString() + ":" + pack.get("packId").getAsString());
                result.addProperty("likeNum", likes);
                result.addProperty("stuNumStr", pack.get("stuNum").getAsString());
                result.addProperty("likeNumStr", String.valueOf(likes));
                result.addProperty("commentNumStr", pack.get("commentNum").getAsString());
                result.addProperty("likeStatus", liked ? "1" : "0");
                return StandInServer.coded(result);
            }
            case "getPackageCategory.json": { // FullSetCourseDetailActivity.getPackageNavigation → FullsetNavigationBean
                // the package's level, its place in the catalogue's tree and the levels of its category
                JsonObject pack = pack(server, p.get("packageId"));
                if (pack == null) {
                    return coded(null, "104", "课程包不存在");
                }
                JsonArray path = new JsonArray();
                for (JsonElement e : server.data("discover-categories.json").getAsJsonArray()) {
                    for (JsonElement s : e.getAsJsonObject().getAsJsonArray("categorys")) {
                        if (s.getAsJsonObject().get("cgId").getAsString().equals(pack.get("cgId").getAsString())) {
                            path.add(navigation(e.getAsJsonObject(), 0, 1));
                            path.add(navigation(s.getAsJsonObject(), e.getAsJsonObject().get("cgId").getAsInt(), 2));
                        }
                    }
                }
                JsonArray levels = new JsonArray();
                for (JsonElement e : server.data("learn-packages.json").getAsJsonArray()) {
                    if (e.getAsJsonObject().get("cgId").getAsString().equals(pack.get("cgId").getAsString())) {
                        JsonObject o = new JsonObject();
                        o.addProperty("packId", e.getAsJsonObject().get("packId").getAsInt());
                        o.addProperty("packLevel", e.getAsJsonObject().get("packLevel").getAsString());
                        levels.add(o);
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("packId", pack.get("packId").getAsInt());
                result.addProperty("packName", pack.get("packName").getAsString());
                result.addProperty("packLevel", pack.get("packLevel").getAsString());
                result.add("categoryList", path);
                result.add("levelPackList", levels);
                return StandInServer.coded(result);
            }
            case "getRelevantDjPackage.json": { // FullSetCourseDetailActivity.getRelevantDjPackage → FullsetRelevantDjPackageBean
                // the college's other packages
                JsonObject pack = pack(server, p.get("packageId"));
                if (pack == null) {
                    return coded(null, "104", "课程包不存在");
                }
                JsonObject r = StandInServer.coded(null);
                JsonArray others = new JsonArray();
                for (JsonElement e : server.data("learn-packages.json").getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("domain").getAsInt() == pack.get("domain").getAsInt() && o.get("packId").getAsInt() != pack.get("packId").getAsInt()) {
                        JsonObject b = new JsonObject();
                        for (String k : new String[]{"packName", "packInfo", "packAdvertising", "packLevel"}) {
                            b.addProperty(k, o.get(k).getAsString());
                        }
                        b.addProperty("packId", o.get("packId").getAsInt());
                        b.addProperty("packAppImg", img + o.get("packAppImg").getAsString() + ".png");
                        others.add(b);
                    }
                }
                r.add("result", others);
                return r;
            }
            case "getSelectKs.json": { // FullSetCourseDetailActivity / MyCollectionSingleLessonActivity → FsCommonGetSelectKsBean
                // the hours of the courses the user chose in the college's study year ("" hides the line)
                JsonObject report = user == null ? null : studyReport(p.get("domain"), user, server);
                JsonObject plan = report == null ? null : report.getAsJsonObject("plan");
                JsonObject r = StandInServer.coded(null);
                r.addProperty("result", plan == null ? "" : "本年度已选" + dbformat(report.get("chosen").getAsDouble())
                        + "学时，需" + dbformat(plan.get("mustHours").getAsDouble()) + "学时");
                return r;
            }
            case "packMonthStudyTop.json": { // FullSetCourseDetailActivity.getPackageRank (its 评论 tab) → FsDetailRankBean
                // the package's listeners by the minutes they heard of its courses, and the signed-in user's place
                JsonObject pack = pack(server, p.get("packId"));
                if (pack == null) {
                    return coded(null, "104", "课程包不存在");
                }
                JsonObject learn = learn(server);
                java.util.List<JsonObject> ranked = new java.util.ArrayList<>();
                Map<String, Double> minutes = new java.util.HashMap<>();
                for (JsonElement e : server.data("users.json").getAsJsonArray()) {
                    double heard = packMinutes(learn, pack, e.getAsJsonObject().get("account_id").getAsString());
                    if (heard > 0) {
                        ranked.add(e.getAsJsonObject());
                        minutes.put(e.getAsJsonObject().get("account_id").getAsString(), heard);
                    }
                }
                ranked.sort((a, b) -> Double.compare(minutes.get(b.get("account_id").getAsString()), minutes.get(a.get("account_id").getAsString())));
                JsonArray top = new JsonArray();
                for (JsonObject u : ranked) {
                    JsonObject o = new JsonObject();
                    o.addProperty("accountId", u.get("account_id").getAsInt());
                    o.addProperty("realName", u.get("realname").getAsString());
                    o.addProperty("photoUrl", u.get("photo").getAsString().isEmpty() ? "" : img + u.get("photo").getAsString() + ".png");
                    o.addProperty("topNum", top.size() + 1);
                    o.addProperty("historyTopNum", top.size() + 1);
                    o.addProperty("learningTime", minutes.get(u.get("account_id").getAsString()));
                    top.add(o);
                }
                JsonObject result = new JsonObject();
                result.addProperty("packId", pack.get("packId").getAsInt());
                result.addProperty("packName", pack.get("packName").getAsString());
                result.addProperty("needup", 0);
                result.addProperty("realName", user == null ? "" : user.get("realname").getAsString());
                result.addProperty("photoUrl", user == null || user.get("photo").getAsString().isEmpty() ? "" : img + user.get("photo").getAsString() + ".png");
                int place = 0;
                for (int i = 0; user != null && i < ranked.size(); i++) {
                    place = ranked.get(i).get("account_id").equals(user.get("account_id")) ? i + 1 : place;
                }
                result.addProperty("learningTime", user == null ? 0 : packMinutes(learn, pack, user.get("account_id").getAsString()));
                if (place > 0) {
                    result.addProperty("topNum", place);
                    result.addProperty("historyTopNum", place);
                }
                result.addProperty("topNumText", place > 0 ? String.valueOf(place) : "未上榜");
                result.add("topRanks", top);
                return StandInServer.coded(result);
            }
            case "getDjPackageAttaByPackId.json": { // FullSetCourseDetailActivity.getFsDownloadData (its 下载 tab) → FsDownloadDataBean
                // attaType 1 (讲义): the handouts of the package's courses, a buyer's for a course bought; attaType 2 (合同): the market's
                // contract templates related to its courses (contractGoods), isBuy the user's (buy-contracts.json bought); the courses carry no other kind
                JsonObject pack = pack(server, p.get("packId"));
                if (pack == null) {
                    return coded(null, "104", "课程包不存在");
                }
                JsonObject learn = learn(server);
                JsonArray list = new JsonArray();
                boolean all = user != null;
                boolean allContracts = user != null;
                JsonObject market = contracts(server);
                JsonArray mine = user == null ? null : market.getAsJsonObject("bought").getAsJsonArray(user.get("account_id").getAsString());
                for (JsonElement e : pack.getAsJsonArray("courses")) {
                    String id = e.getAsJsonObject().get("courseId").getAsString();
                    boolean bought = bought(server, learn, user, id);
                    all &= bought;
                    JsonObject c = course(learn, id);
                    JsonArray related = learn.getAsJsonObject("contractGoods").getAsJsonArray(id);
                    for (JsonElement g : c != null && related != null && "2".equals(p.get("attaType")) ? market.getAsJsonArray("goods") : new JsonArray()) {
                        JsonObject goods = g.getAsJsonObject();
                        if (related.contains(goods.get("goodsId"))) {
                            boolean owned = mine != null && mine.contains(goods.get("goodsId"));
                            double price = goods.get("price").getAsDouble();
                            allContracts &= owned || price == 0;
                            JsonObject o = new JsonObject();
                            o.addProperty("goodsId", goods.get("goodsId").getAsInt());
                            o.addProperty("goodsName", goods.get("goodsName").getAsString());
                            o.addProperty("highlight", goods.get("highlight").getAsString());
                            o.addProperty("realName", goods.get("author").getAsString());
                            o.addProperty("photoUrl", "");
                            o.addProperty("useNum", goods.get("useNum").getAsString());
                            o.addProperty("price", price);
                            o.addProperty("applyPrice", goods.get("applyPrice").getAsDouble());
                            o.addProperty("isfree", price > 0 ? 1 : 0); // 0: free to download
                            o.addProperty("isBuy", owned ? 1 : 0);
                            o.addProperty("fileName", goods.get("goodsName").getAsString() + ".doc");
                            o.addProperty("mobileType", 0);
                            list.add(o);
                        }
                    }
                    if (c == null || !"1".equals(p.get("attaType"))) {
                        continue;
                    }
                    for (JsonElement a : c.getAsJsonArray("atta")) {
                        JsonObject atta = a.getAsJsonObject();
                        JsonObject o = attaRow(atta, c);
                        o.addProperty("fileName", atta.get("file_name").getAsString());
                        o.addProperty("attaSize", atta.get("atta_size").getAsInt());
                        o.addProperty("fileSize", atta.get("atta_size").getAsInt());
                        o.addProperty("attaIsbuy", bought);
                        o.addProperty("courseIsbuy", bought);
                        o.addProperty("attaDownNum", "0");
                        o.addProperty("useNum", "0");
                        list.add(o);
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("count", list.size());
                result.addProperty("isAllBuy", "2".equals(p.get("attaType")) ? allContracts : all);
                result.add("list", list);
                return StandInServer.coded(result);
            }
            case "getVipInfo.json": { // OpenDtbVipPayActivity.getDtbInfo (the package's 合同 → 开通点同宝) → OpenDtbInfoBean: the market's first DTB VIP plan and the user
                if (user == null) {
                    return coded(null, "101", "未登录");
                }
                JsonObject market = server.data("buy-contracts.json").getAsJsonObject();
                JsonObject vip = market.getAsJsonArray("vipList").get(0).getAsJsonObject().deepCopy();
                vip.addProperty("downNum", market.get("vipDownloadsPerDay").getAsInt());
                JsonObject cas = new JsonObject();
                cas.addProperty("realname", user.get("realname").getAsString());
                cas.addProperty("photoUrl", user.get("photo").getAsString().isEmpty() ? "" : img + user.get("photo").getAsString() + ".png");
                JsonObject result = new JsonObject();
                result.add("vipInfo", vip);
                result.add("casUser", cas);
                return StandInServer.coded(result);
            }
            case "useTemplate.json": { // OpenDtbVipPayActivity.useTemplate, once its DTB VIP is paid → FsResultStringCommonBean: the market's templates
                // chosen on the package's 合同 tab (goodsIds joined with "_") become the user's, among his bought (see contracts)
                if (user == null) {
                    return coded(null, "101", "未登录");
                }
                java.util.List<String> chosen = java.util.Arrays.asList(p.getOrDefault("goodsIds", "").split("_"));
                JsonArray mine = new JsonArray();
                for (JsonElement g : server.data("buy-contracts.json").getAsJsonObject().getAsJsonArray("goods")) {
                    if (chosen.contains(g.getAsJsonObject().get("goodsId").getAsString())) {
                        mine.add(g.getAsJsonObject().get("goodsId"));
                    }
                }
                synchronized (USED) {
                    JsonObject used = USED.computeIfAbsent(server, s -> new JsonObject());
                    if (used.has(user.get("account_id").getAsString())) {
                        mine.addAll(used.getAsJsonArray(user.get("account_id").getAsString()));
                    }
                    used.add(user.get("account_id").getAsString(), mine);
                }
                return StandInServer.coded(null);
            }
            case "checkAttaCourseCalculation.json": { // FullSetCourseDetailActivity.checkXzJyBelongCourseIsBuy (下载's 确定) → FsXzJyCheckBelongCourseIsBuyBean
                // of the handouts chosen (attaIds) whose course the user lacks: those with a price are sold alone (attaList),
                // the others need their course bought first (isBuyCourse, courseList)
                JsonObject pack = pack(server, p.get("packId"));
                if (user == null || pack == null) {
                    return coded(null, user == null ? "104" : "105", user == null ? "未登录" : "课程包不存在");
                }
                java.util.List<String> chosen = java.util.Arrays.asList(p.getOrDefault("attaIds", "").split(","));
                JsonObject learn = learn(server);
                JsonArray attas = new JsonArray();
                JsonArray courses = new JsonArray();
                for (JsonElement e : pack.getAsJsonArray("courses")) {
                    String id = e.getAsJsonObject().get("courseId").getAsString();
                    JsonObject c = course(learn, id);
                    if (c == null || bought(server, learn, user, id)) {
                        continue;
                    }
                    boolean needCourse = false;
                    for (JsonElement a : c.getAsJsonArray("atta")) {
                        JsonObject atta = a.getAsJsonObject();
                        if (!chosen.contains(atta.get("atta_id").getAsString())) {
                            continue;
                        }
                        if (atta.get("atta_price").getAsDouble() > 0) {
                            JsonObject o = attaRow(atta, c);
                            o.addProperty("standardPrice", atta.get("atta_price").getAsDouble());
                            attas.add(o);
                        } else {
                            needCourse = true;
                        }
                    }
                    if (needCourse) {
                        JsonObject o = new JsonObject();
                        o.addProperty("courseId", Integer.parseInt(id));
                        o.addProperty("csName", c.get("name").getAsString());
                        o.addProperty("tchNames", c.get("teacher_name").getAsString());
                        o.addProperty("csKs", e.getAsJsonObject().get("csKs").getAsDouble());
                        o.addProperty("csPrice", c.get("price").getAsDouble());
                        courses.add(o);
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("isBuyCourse", courses.size() > 0);
                result.add("courseList", courses);
                result.add("attaList", attas);
                return StandInServer.coded(result);
            }
            case "getNote.json": { // PayFullSetXzJyActivity (the handouts' pay screen) → PayXzJymportantNoteBean: the refund note of importantNotes
                JsonObject note = learn(server).getAsJsonArray("importantNotes").get(0).getAsJsonObject();
                JsonObject result = new JsonObject();
                result.addProperty("imgPath", img + note.get("img").getAsString() + ".png");
                result.addProperty("note", note.get("note").getAsString());
                return StandInServer.coded(result);
            }
            case "getImportantNote.json": { // BuyFullSetCourseActivity, FsXzJyNeedBuyCourseActivity → BuyFullSetImportantNoteBean
                JsonObject r = StandInServer.coded(null);
                JsonArray notes = new JsonArray();
                for (JsonElement e : learn(server).getAsJsonArray("importantNotes")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("imgPath", img + e.getAsJsonObject().get("img").getAsString() + ".png");
                    o.addProperty("note", e.getAsJsonObject().get("note").getAsString());
                    notes.add(o);
                }
                r.add("result", notes);
                return r;
            }
            case "onlineusers.json": { // StudyManager.getOnlineUsers (lecture pages, study centre): "num" signed in now
                JsonObject r = ret(0, "");
                r.addProperty("num", server.signedIn());
                return r;
            }
            case "getLibraryList.json": { // lecture_templetlist (LectureSet*Activity) → "model_library_list" of Templet, count
                // the college's document templates, isBuy for the signed-in user
                JsonArray all = new JsonArray();
                JsonArray mine = user == null ? null : learn(server).getAsJsonObject("libraryBought").getAsJsonArray(user.get("account_id").getAsString());
                for (JsonElement e : learn(server).getAsJsonArray("libraries")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    if (o.remove("domain").getAsString().equals(p.getOrDefault("domain", "0"))) {
                        o.addProperty("isBuy", o.get("libraryPrice").getAsDouble() == 0 || mine != null && mine.contains(o.get("libraryId")));
                        all.add(o);
                    }
                }
                JsonObject r = ret(0, "");
                r.addProperty("count", all.size());
                r.add("model_library_list", page(all, p.get("pageno"), p.get("pagesize")));
                return r;
            }
            case "getGoodsList.json": { // LectureSetNewActivity.getGoodsListData → LectureGoodsListBean
                // type 2: the course's related contract templates; type 1: the market's recommended ones; buy for the signed-in user
                JsonObject market = contracts(server);
                JsonArray related = learn(server).getAsJsonObject("contractGoods").getAsJsonArray(String.valueOf(p.get("course_id")));
                JsonArray mine = user == null ? null : market.getAsJsonObject("bought").getAsJsonArray(user.get("account_id").getAsString());
                JsonArray all = new JsonArray();
                for (JsonElement e : market.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if ("2".equals(p.get("type")) ? related != null && related.contains(g.get("goodsId")) : g.get("recommended").getAsBoolean()) {
                        JsonObject o = new JsonObject();
                        o.addProperty("goodsId", g.get("goodsId").getAsInt());
                        o.addProperty("goodsName", g.get("goodsName").getAsString());
                        o.addProperty("price", (int) g.get("price").getAsDouble()); // whole yuan: the bean reads an Integer
                        o.addProperty("isfree", g.get("isfree").getAsInt());
                        o.addProperty("catId", g.get("catId").getAsInt());
                        o.addProperty("createTime", g.get("createTime").getAsString() + "T00:00:00");
                        o.addProperty("fileString", g.get("fileString").getAsString()); // its file and format, as the market's rows send them
                        o.addProperty("goodsForm", g.get("goodsForm").getAsString());
                        BuyRoutes.counts(o, g);
                        o.addProperty("buy", mine != null && mine.contains(g.get("goodsId")));
                        all.add(o);
                    }
                }
                JsonObject r = ret(0, "");
                r.addProperty("count", all.size());
                r.add("list", page(all, p.get("pageno"), p.get("pagesize")));
                return r;
            }
            case "list_specialty.json": { // StudyManager.listSpecialties → StudySpeListFragment: "items" of Specialty
                // the college's (0: every college's) majors that hold a course the user bought
                if (user == null) {
                    return ret(10008, "请先登录");
                }
                JsonArray items = new JsonArray();
                for (JsonElement e : server.data("discover-majors.json").getAsJsonArray()) {
                    JsonObject m = e.getAsJsonObject();
                    boolean has = false;
                    for (JsonElement c : m.getAsJsonArray("courses")) {
                        has |= bought(server, learn(server), user, c.getAsString());
                    }
                    String domain = p.getOrDefault("domain", "0");
                    if (has && m.get("cg_belong").getAsInt() == 0 && (domain.equals("0") || m.get("domain").getAsString().equals(domain))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("specialty_id", m.get("id").getAsString());
                        o.addProperty("specialty_name", m.get("name").getAsString());
                        items.add(o);
                    }
                }
                JsonObject r = ret(0, "");
                r.add("items", items);
                return r;
            }
            case "list_spe_courses.json": { // StudyManager.listSpecialtyCourses → StudyActivity: "items" of Course, a major's courses bought
                if (user == null) {
                    return ret(10008, "请先登录");
                }
                JsonArray items = new JsonArray();
                for (JsonElement e : server.data("discover-majors.json").getAsJsonArray()) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(p.get("specialty_id"))) {
                        for (JsonElement id : e.getAsJsonObject().getAsJsonArray("courses")) {
                            JsonObject c = course(learn(server), id.getAsString());
                            if (c != null && bought(server, learn(server), user, id.getAsString())) {
                                JsonObject o = c.deepCopy();
                                o.remove("items");
                                o.remove("atta");
                                o.addProperty("is_bought", "true");
                                items.add(o);
                            }
                        }
                    }
                }
                JsonObject r = ret(0, "");
                r.addProperty("count", items.size());
                r.add("items", items);
                return r;
            }
            case "verifyUserAmount.json": { // BuyFullSetCourseActivity.verifyUserAmount → BuyFullSetVerifyUserAmountBean
                if (user == null) {
                    return coded(null, "101", "未登录");
                }
                double need = Double.parseDouble(p.getOrDefault("needAmount", "0"));
                double remain = BuyRoutes.coins(server, user); // the balance as paying here left it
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
            case "getMyCommentByUser.json": { // MyCommentActivity.getMyComment (the mine tab's 我的评论) → CommentBean: my comments and my replies to others', newest first
                if (user == null) {
                    return coded(null, "101", "未登录");
                }
                java.util.Set<String> liked = likes(server);
                JsonArray all = new JsonArray();
                java.util.List<JsonObject> store = new java.util.ArrayList<>(posted(server)); // those posted here, replies among them, then the data set's
                for (JsonElement e : server.data("learn-comments.json").getAsJsonArray()) {
                    store.add(e.getAsJsonObject());
                }
                for (JsonObject c : store) {
                    JsonObject answered = null; // a reply of mine to another's comment: a row of its own (replyType 1) with the comment it answers
                    for (JsonObject a : store) {
                        answered = c.has("answeredId") && a.get("commentId").getAsString().equals(c.get("answeredId").getAsString()) ? a : answered;
                    }
                    if (!c.get("account").getAsString().equals(user.get("account").getAsString()) || c.has("parentId")
                            && (answered == null || answered.get("account").getAsString().equals(c.get("account").getAsString()))) {
                        continue;
                    }
                    String course = "";
                    for (JsonElement e : server.data("courses.json").getAsJsonArray()) {
                        course = e.getAsJsonObject().get("courseId").getAsString().equals(c.get("courseId").getAsString())
                                ? e.getAsJsonObject().get("csName").getAsString() : course;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("commentId", c.get("commentId").getAsInt());
                    o.addProperty("courseId", c.get("courseId").getAsInt());
                    o.addProperty("courseName", c.get("type").getAsInt() == 6 || c.get("type").getAsInt() == 7 // a voice lesson's or a letter's: its own name
                            ? MediaRoutes.name(server, c.get("type").getAsInt(), c.get("courseId").getAsString()) : course);
                    o.addProperty("type", c.get("type").getAsInt());
                    o.addProperty("content", c.get("content").getAsString());
                    o.addProperty("commentUsername", c.get("account").getAsString());
                    o.addProperty("memName", c.get("realname").getAsString());
                    o.addProperty("memPhoto", c.get("photo").getAsString().isEmpty() ? "" : img + c.get("photo").getAsString() + ".png");
                    o.addProperty("commentTimeString", c.get("time").getAsString());
                    o.addProperty("likeCount", likeCount(c, liked));
                    o.addProperty("isLike", liked.contains(user.get("account_id").getAsString() + ":" + c.get("commentId").getAsString()) ? 1 : 0);
                    o.addProperty("replyType", answered == null ? 0 : 1);
                    if (answered != null) {
                        o.addProperty("commentedName", answered.get("realname").getAsString());
                        o.addProperty("commentedContent", answered.get("content").getAsString());
                    }
                    o.add("replyComments", replies(server, c.get("commentId").getAsString(), user, img));
                    all.add(o);
                }
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
                JsonObject result = new JsonObject();
                result.addProperty("totalCount", all.size());
                result.addProperty("totalPage", (all.size() + size - 1) / size);
                result.add("data", StandInServer.slice(all, Integer.parseInt(p.getOrDefault("pageNo", "1")), size));
                return StandInServer.coded(result);
            }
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
            case "param.json": { // StudyManager.getSystemParam, LectureSetNewActivity.renewalParams → RenewalParamBean
                // a course's renewal: coins (price), cash (money, cashPrice), days and its rule
                JsonObject c = course(learn(server), String.valueOf(p.get("course_id")));
                JsonObject renew = c == null ? null : learn(server).getAsJsonObject("renewal").getAsJsonObject(c.get("id").getAsString());
                if (renew == null) {
                    return ret(20101, "课程不存在");
                }
                JsonObject r = ret(0, "");
                r.addProperty("price", renew.get("coins").getAsDouble());
                r.addProperty("money", renew.get("cash").getAsDouble());
                r.addProperty("cashPrice", renew.get("cash").getAsDouble());
                r.addProperty("days", renew.get("days").getAsInt());
                r.addProperty("rule", "续期" + renew.get("days").getAsInt() + "天，需" + renew.get("coins").getAsInt()
                        + "点币或" + renew.get("cash").getAsInt() + "元");
                return r;
            }
            case "continue.json": { // StudyManager.continueStudy ← StudyActivity's 去续期 → 确认购买 (type 1), LectureSetNewActivity.dianbiContinue → ret, msg
                // a new listening round of a course bought, for its renewal coins (param.json's price): from the end of its round, or today once it ended
                if (user == null) {
                    return ret(10008, "请先登录");
                }
                JsonObject learn = learn(server);
                String id = String.valueOf(p.get("course_id"));
                JsonObject c = course(learn, id);
                JsonObject renew = learn.getAsJsonObject("renewal").getAsJsonObject(id);
                if (c == null || renew == null || !bought(server, learn, user, id)) {
                    return ret(20101, "课程不存在");
                }
                if (BuyRoutes.coins(server, user) < renew.get("coins").getAsDouble()) {
                    return ret(20303, "账户余额不足");
                }
                // the coins are paid as the payment centre (which keeps the wallet) takes a renewal: product_type 14, at the course's renewal coins
                Map<String, String> order = new java.util.HashMap<>();
                order.put("access_token", p.get("access_token"));
                order.put("product_type", "14");
                order.put("product_id", c.getAsJsonArray("items").get(0).getAsJsonObject().get("cw_id").getAsString());
                order.put("pay_mode", "13");
                JsonObject paid = new BuyRoutes().answer("pay", order, img, server);
                if (!paid.get("ret").getAsString().equals("0")) {
                    return ret(20303, paid.get("msg").getAsString());
                }
                JsonObject ends = learn.getAsJsonObject("roundEnds").has(user.get("account_id").getAsString())
                        ? learn.getAsJsonObject("roundEnds").getAsJsonObject(user.get("account_id").getAsString()) : new JsonObject();
                java.time.LocalDate from = ends.has(id) ? java.time.LocalDate.parse(ends.get(id).getAsString()) : java.time.LocalDate.now();
                synchronized (HEARD) {
                    mine(server, user.get("account_id").getAsString()).getAsJsonObject("roundEnds").addProperty(id,
                            (from.isBefore(java.time.LocalDate.now()) ? java.time.LocalDate.now() : from).plusDays(renew.get("days").getAsInt()).toString());
                }
                return ret(0, "续期成功");
            }
            case "saveDjLike.json": // FullSetCourseDetailActivity.savePackageDjLike → FsCommonBean
            case "cancelDjLike.json": // cancelPackageDjLike: courseId is the package
            case "userCollect.json": // savePackageDjCollect: goodsId is the package
            case "userCancelCollect.json": { // cancelPackageDjCollect
                if (user == null) {
                    return coded(null, "101", "未登录");
                }
                boolean like = name.contains("Like");
                String id = like ? p.get("courseId") : p.get("goodsId");
                if (pack(server, id) == null) {
                    return coded(null, "104", "课程包不存在");
                }
                String key = (like ? "like:" : "collect:") + user.get("account_id").getAsString() + ":" + id;
                boolean on = name.startsWith("save") || name.equals("userCollect.json");
                if (!(on ? marks(server).add(key) : marks(server).remove(key))) {
                    return coded(null, "102", on ? (like ? "已点赞" : "已收藏") : (like ? "尚未点赞" : "尚未收藏"));
                }
                return StandInServer.coded(null);
            }
            case "getNextPackageId.json": { // BuyFullSetCouSuccessActivity.getQxkNextPackId (去选课) → FsCommonResultIntBean
                // the next package of the bought one's category (learn-packages.json order) with a course the user lacks; none: no result
                JsonObject bought = pack(server, p.get("packageId"));
                if (user == null || bought == null) {
                    return coded(null, user == null ? "101" : "104", user == null ? "未登录" : "课程包不存在");
                }
                JsonObject learn = learn(server);
                JsonObject r = StandInServer.coded(null);
                boolean after = false;
                for (JsonElement e : server.data("learn-packages.json").getAsJsonArray()) {
                    JsonObject next = e.getAsJsonObject();
                    if (after && next.get("cgId").equals(bought.get("cgId")) && !r.has("result")) {
                        for (JsonElement c : next.getAsJsonArray("courses")) {
                            if (!bought(server, learn, user, c.getAsJsonObject().get("courseId").getAsString()) && !r.has("result")) {
                                r.addProperty("result", next.get("packId").getAsInt());
                            }
                        }
                    }
                    after |= next.get("packId").equals(bought.get("packId"));
                }
                return r;
            }
            case "getDjStudyReportVo.json": { // BuyFullSetCouSuccessActivity → BuyFullSetDjStudyReportVoBean
                if (user == null) {
                    return coded(null, "101", "未登录");
                }
                JsonObject report = studyReport(p.get("domain"), user, server);
                JsonObject plan = report.getAsJsonObject("plan");
                JsonObject result = new JsonObject();
                result.addProperty("accountId", user.get("account_id").getAsLong());
                result.addProperty("userName", user.get("account").getAsString());
                result.addProperty("realName", user.get("realname").getAsString());
                result.addProperty("orgSetId", plan == null ? 0 : plan.get("orgSetId").getAsLong());
                double must = plan == null ? 0 : plan.get("mustHours").getAsDouble();
                double chosen = report.get("chosen").getAsDouble();
                double heard = report.get("heard").getAsDouble();
                result.addProperty("orgsetCstime", must); // hours the plan asks for
                result.addProperty("selectCstime", chosen); // hours of the courses bought
                result.addProperty("needSelectTotaltime", Math.max(0, must - chosen));
                result.addProperty("allLearnTotaltime", heard); // hours heard
                result.addProperty("needLearnTotaltime", Math.max(0, chosen - heard));
                if (plan != null) {
                    result.addProperty("orgSetYear", plan.get("year").getAsInt());
                    result.addProperty("orgsetDateBegin", plan.get("begin").getAsString());
                    result.addProperty("orgsetDateEnd", plan.get("end").getAsString());
                    result.addProperty("trainingCycle", plan.get("begin").getAsString() + "至" + plan.get("end").getAsString());
                }
                return StandInServer.coded(result);
            }
            case "getSpeOrgsetId.json": { // ProgressStatisticsActivity.getSpeOrgsetId → DelSearchRecordBean: 100 new report
                JsonObject plan = user == null ? null : studyReport(p.get("domain"), user, server).getAsJsonObject("plan");
                return plan == null ? coded(null, "104", "没有学时要求") : StandInServer.coded(null);
            }
            case "studyReport.json": { // ProgressStatisticsActivity.getJsStudyReport → JsStudyReportBean
                if (user == null) {
                    return coded(null, "101", "未登录");
                }
                JsonObject report = studyReport(p.get("domain"), user, server);
                JsonObject plan = report.getAsJsonObject("plan");
                if (plan == null) {
                    return coded(null, "104", "没有学时要求");
                }
                return StandInServer.coded(jsReport(plan, report, img));
            }
            case "summary.json": { // ProgressStatisticsActivity.getProgressSummary → ProgressSummaryBean
                if (user == null) {
                    return ret(10008, "请先登录");
                }
                JsonObject report = studyReport(p.get("domain"), user, server);
                JsonObject plan = report.getAsJsonObject("plan");
                JsonObject r = ret(0, "");
                r.addProperty("realname", user.get("realname").getAsString());
                r.addProperty("potoUrl", user.get("photo").getAsString().isEmpty() ? "" : user.get("photo").getAsString() + ".png");
                r.addProperty("user_hour", report.get("heard").getAsDouble());
                r.addProperty("user_money", BuyRoutes.coins(server, user));
                JsonArray items = new JsonArray();
                if (plan != null) {
                    double must = plan.get("mustHours").getAsDouble();
                    double heard = report.get("heard").getAsDouble();
                    JsonObject item = new JsonObject();
                    item.addProperty("org_name", plan.get("institutionName").getAsString());
                    item.addProperty("check_year", plan.get("year").getAsInt());
                    item.addProperty("check_period", must);
                    item.addProperty("studied_period", heard);
                    item.addProperty("needTotalks", Math.max(0, must - heard));
                    item.addProperty("bxTotalks", report.get("requiredHeard").getAsDouble());
                    item.addProperty("xxTotalks", report.get("electiveHeard").getAsDouble());
                    item.addProperty("ztTotalks", 0);
                    item.addProperty("msTotalks", 0);
                    item.addProperty("is_finish", heard >= must);
                    item.addProperty("percentComplete", (int) Math.min(100, heard * 100 / must));
                    item.addProperty("begin_date", plan.get("begin").getAsString());
                    item.addProperty("end_date", plan.get("end").getAsString());
                    item.addProperty("remain_day", Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                            java.time.LocalDate.parse(plan.get("end").getAsString()))));
                    item.addProperty("speInclude", 0);
                    items.add(item);
                    r.addProperty("reminder", "还需" + dbformat(Math.max(0, must - heard)) + "学时");
                    r.addProperty("reminderAmount", dbformat(Math.max(0, must - heard)));
                }
                r.add("items", items);
                r.add("speOrgSets", new JsonArray());
                r.add("domains", new JsonArray());
                return r;
            }
            case "getStudyInfo.json": { // SzZjStudyActivity.getStudyInfo → SzzjStudyinfoBean: counts of the bought courses
                if (user == null) {
                    return ret(10008, "请先登录");
                }
                JsonObject report = studyReport(p.get("domain"), user, server);
                JsonObject data = new JsonObject();
                int all = report.get("courses").getAsInt();
                int notBegun = report.get("notBegun").getAsInt();
                data.addProperty("numAll", all);
                data.addProperty("toStudyNum", notBegun);
                data.addProperty("toStudyBegin", notBegun < all);
                data.addProperty("toStudyAll", all > 0 && notBegun == all);
                data.addProperty("choose", report.get("electives").getAsInt() > 0);
                data.addProperty("studyMustNum", report.get("requireds").getAsInt());
                data.addProperty("toStudyMustNum", report.get("requiredsNotBegun").getAsInt());
                data.addProperty("endStudyMustNum", report.get("requiredsHeard").getAsInt());
                data.addProperty("zjsx", false);
                JsonObject r = ret(0, "");
                r.add("data", data);
                return r;
            }
            case "getCommentSwitch.json": { // CommentMoreActivity.getCommentSwitch → FsResultStringCommonBean: "0" no rewards
                JsonObject r = StandInServer.coded(null);
                r.addProperty("result", server.data("learn-comments-rules.json").getAsJsonObject().get("commentSwitch").getAsString());
                return r;
            }
            case "getCommentRule.json": { // FullSetCourseDetailActivity.getCommentRules (精选说明) → FsResultStringCommonBean: the rules of featured comments
                JsonObject rules = server.data("learn-comments-rules.json").getAsJsonObject();
                JsonObject r = StandInServer.coded(null);
                r.addProperty("result", "精选评论每条奖励" + rules.get("rewardCoins").getAsInt() + "点币，每人每天最多"
                        + rules.get("rewardsPerDay").getAsInt() + "条获奖励。" + (rules.get("commentSwitch").getAsString().equals("0") ? "奖励暂停。" : ""));
                return r;
            }
            case "saveUserComment.json": { // CommentMoreActivity.savePackageUserComment (multipart) → FsSaveUserCommentBean; v3/lisrea: CoursesManager.saveUserComment
                if (user == null) {
                    return coded(null, "101", "未登录");
                }
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) {
                    return coded(null, "102", "评论内容不能为空");
                }
                JsonObject c = newComment(server, user, p.getOrDefault("courseId", "0"), Integer.parseInt(p.getOrDefault("type", "1")), content);
                String answered = p.getOrDefault("commentId", p.get("replyId"));
                String parent = answered; // a reply: kept under the comment it answers, or under the one that comment answers
                for (JsonObject o : posted(server)) {
                    parent = o.has("parentId") && o.get("commentId").getAsString().equals(parent) ? o.get("parentId").getAsString() : parent;
                }
                if (parent != null) {
                    c.addProperty("parentId", parent);
                    c.addProperty("answeredId", answered);
                    c.addProperty("commentedName", server.user(p.get("commentedUsername")).get("realname").getAsString());
                }
                posted(server).add(0, c); // newest first
                if (p.getOrDefault("_path", "").endsWith("/v3/lisrea/saveUserComment.json")) { // → the first page (pageNo, pageSize) of the course's comments of this type, and their count
                    return comments(p, user, img, server);
                }
                int mine = 0;
                for (JsonObject o : posted(server)) {
                    mine += o.get("account").getAsString().equals(user.get("account").getAsString()) ? 1 : 0;
                }
                JsonObject rules = server.data("learn-comments-rules.json").getAsJsonObject();
                JsonObject result = new JsonObject();
                result.addProperty("flag", true);
                result.addProperty("commentSwitch", rules.get("commentSwitch").getAsInt());
                result.addProperty("coummentRemainder", Math.max(0, rules.get("rewardsPerDay").getAsInt() - mine));
                if (parent != null) { // MyCommentActivity.saveComment → SaveCommentBean: the answered comment's replies, this one among them
                    result.add("replyComments", replies(server, parent, user, img));
                }
                return StandInServer.coded(result);
            }
            case "review_submit.json": { // CoursesManager.submitCourseReview ← ReplyActivity's 发布: a comment on the course (course_id, msg), newest first
                if (user == null) {
                    return ret(10008, "请先登录");
                }
                posted(server).add(0, newComment(server, user, p.getOrDefault("course_id", "0"), 1, p.getOrDefault("msg", "").trim()));
                return ret(0, "");
            }
            case "get_review.json": { // CoursesManager.getReviews → ReplyActivity: "reviews" of Discuss, count
                JsonArray all = new JsonArray();
                for (JsonObject c : allComments(server)) {
                    if (c.get("courseId").getAsString().equals(String.valueOf(p.get("course_id")))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("id", c.get("commentId").getAsString());
                        o.addProperty("username", c.get("account").getAsString());
                        o.addProperty("realname", c.get("realname").getAsString());
                        o.addProperty("icon", c.get("photo").getAsString().isEmpty() ? "" : c.get("photo").getAsString() + ".png"); // under photo/ (ReplyAdapter)
                        o.addProperty("msg", c.get("content").getAsString());
                        o.addProperty("time", c.get("time").getAsString() + ":00"); // Discuss.time with its seconds, which ReplyAdapter cuts off
                        o.addProperty("liked", false);
                        all.add(o);
                    }
                }
                JsonObject r = ret(0, "");
                r.addProperty("count", all.size());
                r.add("reviews", page(all, p.get("pageno"), p.get("pagesize")));
                return r;
            }
            case "list.json": { // UserApi.getMyDiscussList → UserDiscussActivity: my messages on face-to-face activities
                if (!p.getOrDefault("_path", "").endsWith("/mydiscuss/list.json")) {
                    return null;
                }
                if (user == null) {
                    return ret(10008, "请先登录");
                }
                JsonArray activities = server.data("offline-data.json").getAsJsonObject().getAsJsonArray("faceCourses");
                JsonArray mine = new JsonArray();
                for (JsonElement e : server.data("learn-discussions.json").getAsJsonArray()) {
                    JsonObject d = e.getAsJsonObject();
                    if (d.get("account").getAsString().equals(user.get("account").getAsString())) {
                        String title = "";
                        for (JsonElement a : activities) {
                            title = a.getAsJsonObject().get("id").getAsString().equals(d.get("activityId").getAsString())
                                    ? a.getAsJsonObject().get("name").getAsString() : title;
                        }
                        JsonObject o = new JsonObject();
                        o.addProperty("activity_id", d.get("activityId").getAsString());
                        o.addProperty("activity_name", title);
                        o.addProperty("msg", d.get("msg").getAsString());
                        o.addProperty("time", d.get("time").getAsString());
                        mine.add(o);
                    }
                }
                JsonObject r = ret(0, "");
                r.addProperty("count", mine.size());
                r.add("items", page(mine, p.get("pageno"), p.get("pagesize")));
                return r;
            }
            case "appDetail.json": { // CheckKsDetailActivity.getJsCmxDetail → JsCheckKsDetailBean: the hours of each course
                if (user == null) {
                    return coded(null, "101", "未登录");
                }
                JsonObject report = studyReport(p.get("domain"), user, server);
                JsonObject plan = report.getAsJsonObject("plan");
                if (plan == null) {
                    return coded(null, "104", "没有学时要求");
                }
                boolean passed = report.get("heard").getAsDouble() >= plan.get("mustHours").getAsDouble();
                JsonArray items = new JsonArray();
                for (JsonElement e : report.getAsJsonArray("items")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("scOrg", plan.get("institutionName").getAsString());
                    items.add(o);
                }
                JsonObject result = new JsonObject();
                result.addProperty("detailTitle", plan.get("className").getAsString() + "课时明细表");
                result.addProperty("realName", user.get("realname").getAsString());
                result.addProperty("userName", user.get("account").getAsString());
                result.addProperty("className", plan.get("className").getAsString());
                result.addProperty("institutionName", plan.get("institutionName").getAsString());
                result.addProperty("workUnit", "");
                result.addProperty("zyzh", "");
                result.addProperty("orgsetDateBegin", plan.get("begin").getAsString());
                result.addProperty("orgsetDateEnd", plan.get("end").getAsString());
                result.addProperty("trainingCycle", plan.get("begin").getAsString() + "至" + plan.get("end").getAsString());
                result.addProperty("selectTotaltime", report.get("chosen").getAsDouble());
                result.addProperty("allTotaltime", report.get("heard").getAsDouble());
                result.addProperty("selectLearnTotalks", report.get("electiveHeard").getAsDouble());
                result.addProperty("mustLearnTotalks", report.get("requiredHeard").getAsDouble());
                result.addProperty("allTotalks", report.get("heard").getAsDouble());
                result.addProperty("passResult", passed ? "合格" : "未合格");
                result.addProperty("studyResult", passed ? "已完成" : "未完成");
                result.add("djStuStatisItems", items);
                return StandInServer.coded(result);
            }
            case "download_detail.json": // CheckKsDetailActivity: the hours table as a file
            case "newshow.json": // DownloadCertificateActivity: the certificate's picture
            case "download_new.json": { // DownloadCertificateActivity: the certificate as a file
                if (user == null) {
                    return coded(null, "101", "未登录");
                }
                JsonObject report = studyReport(p.get("domain"), user, server);
                JsonObject plan = report.getAsJsonObject("plan");
                boolean certified = plan != null && report.get("heard").getAsDouble() >= plan.get("mustHours").getAsDouble()
                        && report.get("examStatus").getAsInt() == 1;
                if (plan == null || !name.startsWith("download_detail") && !certified) {
                    return null; // no such file: the screens treat the missing file as a failed download
                }
                String title = plan.get("className").getAsString() + (name.startsWith("download_detail") ? "课时明细表" : "结业证书");
                JsonObject r = new JsonObject();
                r.addProperty("_name", title + (name.startsWith("newshow") ? ".png" : ".pdf"));
                r.addProperty("_file", name.startsWith("newshow") ? certificatePicture()
                        : new String(("%PDF-1.4\n% " + title + " " + user.get("realname").getAsString() + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8),
                        java.nio.charset.StandardCharsets.ISO_8859_1));
                return r;
            }
            default: // a handout or document template by its path (LectureSetActivity, ExpertLectureDetailActivity download it raw)
                return String.valueOf(p.get("_path")).startsWith("/atta/") ? handout(p.get("_path"), server) : null;
        }
    }

    /** The file at a course handout's atta_path or a template's libraryPath: a header naming it, padded to atta_size bytes. */
    private static JsonObject handout(String path, StandInServer server) throws IOException {
        JsonArray files = new JsonArray();
        for (JsonElement c : learn(server).getAsJsonArray("courses")) {
            files.addAll(c.getAsJsonObject().getAsJsonArray("atta"));
        }
        files.addAll(learn(server).getAsJsonArray("libraries"));
        for (JsonElement e : files) {
            JsonObject f = e.getAsJsonObject();
            if (path.equals(f.has("atta_path") ? f.get("atta_path").getAsString() : f.get("libraryPath").getAsString())) {
                String title = f.has("atta_name") ? f.get("atta_name").getAsString() : f.get("libraryName").getAsString();
                StringBuilder body = new StringBuilder(new String(("%PDF-1.4\n% " + title + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8),
                        java.nio.charset.StandardCharsets.ISO_8859_1));
                while (body.length() < (f.has("atta_size") ? f.get("atta_size").getAsInt() : 0)) {
                    body.append(body.length() % 64 == 63 ? '\n' : ' ');
                }
                JsonObject r = new JsonObject();
                r.addProperty("_name", path.substring(path.lastIndexOf('/') + 1));
                r.addProperty("_file", body.toString());
                return r;
            }
        }
        return null;
    }

    /** The file of handout attaId (download.do) for a user who may have it: a free one, or one of a course he bought; else null. */
    static JsonObject handout(String attaId, JsonObject user, StandInServer server) throws IOException {
        JsonObject learn = learn(server);
        for (JsonElement c : learn.getAsJsonArray("courses")) {
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("atta")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("atta_id").getAsString().equals(attaId) && (f.get("atta_isfree").getAsInt() == 0
                        || bought(server, learn, user, c.getAsJsonObject().get("id").getAsString()))) {
                    return handout(f.get("atta_path").getAsString(), server);
                }
            }
        }
        return null;
    }

    /** A plain picture of a certificate (a bordered white card), as PNG bytes in ISO-8859-1 text. */
    private static String certificatePicture() throws IOException {
        System.setProperty("java.awt.headless", "true");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(370, 500, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xC8, 0x3A, 0x2E));
        g.fillRect(0, 0, 370, 500);
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(12, 12, 346, 476);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return new String(out.toByteArray(), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The market's templates put to use (useTemplate.json) while a server runs: account_id → goodsIds. */
    private static final Map<StandInServer, JsonObject> USED = new java.util.WeakHashMap<>();

    /** The market (buy-contracts.json) with the templates put to use here among each account's bought. */
    static JsonObject contracts(StandInServer server) throws IOException {
        JsonObject market = server.data("buy-contracts.json").getAsJsonObject();
        synchronized (USED) {
            for (Map.Entry<String, JsonElement> e : USED.getOrDefault(server, new JsonObject()).entrySet()) {
                if (!market.getAsJsonObject("bought").has(e.getKey())) {
                    market.getAsJsonObject("bought").add(e.getKey(), new JsonArray());
                }
                market.getAsJsonObject("bought").getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        }
        return market;
    }

    /** Package likes and collections given while a server runs: "like:account_id:packId", "collect:...". */
    private static final Map<StandInServer, java.util.Set<String>> MARKS = new java.util.WeakHashMap<>();

    private static java.util.Set<String> marks(StandInServer server) {
        synchronized (MARKS) {
            return MARKS.computeIfAbsent(server, s -> java.util.Collections.synchronizedSet(new java.util.HashSet<>()));
        }
    }

    /** Comments posted while a server runs, newest first. */
    private static final Map<StandInServer, java.util.List<JsonObject>> POSTED = new java.util.WeakHashMap<>();

    private static java.util.List<JsonObject> posted(StandInServer server) {
        synchronized (POSTED) {
            return POSTED.computeIfAbsent(server, s -> new java.util.concurrent.CopyOnWriteArrayList<>());
        }
    }

    /** A comment the user posts now on a course, numbered after those posted here. */
    private static JsonObject newComment(StandInServer server, JsonObject user, String courseId, int type, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("commentId", 9000 + posted(server).size() + 1);
        c.addProperty("courseId", Integer.parseInt(courseId));
        c.addProperty("type", type);
        c.addProperty("account", user.get("account").getAsString());
        c.addProperty("realname", user.get("realname").getAsString());
        c.addProperty("photo", user.get("photo").getAsString());
        c.addProperty("content", content);
        c.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        c.addProperty("likeNum", 0);
        return c;
    }

    /** The comments posted here, newest first, then those of the data set; replies stay under their comment (replies). */
    private static java.util.List<JsonObject> allComments(StandInServer server) throws IOException {
        java.util.List<JsonObject> all = new java.util.ArrayList<>(posted(server));
        all.removeIf(c -> c.has("parentId"));
        for (JsonElement e : server.data("learn-comments.json").getAsJsonArray()) {
            all.add(e.getAsJsonObject());
        }
        return all;
    }

    /** The comments on the course that get_review.json lists. */
    static int talks(StandInServer server, String courseId) throws IOException {
        int talks = 0;
        for (JsonObject c : allComments(server)) {
            talks += c.get("courseId").getAsString().equals(courseId) ? 1 : 0;
        }
        return talks;
    }

    /** Page pageno (from 1) of pagesize entries. */
    private static JsonArray page(JsonArray all, String pageno, String pagesize) {
        int size = Math.max(1, Integer.parseInt(pagesize == null ? "10" : pagesize));
        int page = Math.max(1, Integer.parseInt(pageno == null ? "1" : pageno));
        return StandInServer.slice(all, page, size);
    }

    private static String dbformat(double d) {
        return new java.text.DecimalFormat("0.00").format(d);
    }

    /**
     * The user's study against the plan of the college (domain; 0 or none: the user's own): the
     * plan (null when the college sets none), the class hours of the courses bought ("chosen"), the
     * hours heard (each course's hours times the share of its minutes heard), split into required
     * and elective, and how many courses are bought and not yet begun.
     */
    private static JsonObject studyReport(String domain, JsonObject user, StandInServer server) throws IOException {
        JsonObject study = server.data("learn-study.json").getAsJsonObject();
        String d = domain == null || domain.equals("0") || domain.equals("-1") ? user.get("domain").getAsString() : domain;
        JsonObject learn = learn(server);
        String account = user.get("account_id").getAsString();
        JsonObject passed = learn.getAsJsonObject("passed").has(account) ? learn.getAsJsonObject("passed").getAsJsonObject(account) : new JsonObject();
        JsonObject lastHeard = learn.getAsJsonObject("lastHeard").has(account) ? learn.getAsJsonObject("lastHeard").getAsJsonObject(account) : new JsonObject();
        double chosen = 0;
        double required = 0;
        double elective = 0;
        int courses = 0;
        int notBegun = 0;
        int requireds = 0;
        int requiredsNotBegun = 0;
        int requiredsHeard = 0;
        int electives = 0;
        JsonArray items = new JsonArray(); // each bought course's hours heard
        for (Map.Entry<String, JsonElement> e : study.getAsJsonObject("courses").entrySet()) {
            if (!bought(server, learn, user, e.getKey())) {
                continue;
            }
            double hours = e.getValue().getAsJsonObject().get("hours").getAsDouble();
            boolean isRequired = e.getValue().getAsJsonObject().get("kind").getAsString().equals("required");
            JsonObject c = course(learn, e.getKey());
            double total = 0;
            double heard = 0;
            for (JsonElement w : c == null ? new JsonArray() : c.getAsJsonArray("items")) {
                double length = w.getAsJsonObject().get("cw_duration").getAsDouble();
                String cw = w.getAsJsonObject().get("cw_id").getAsString();
                total += length;
                heard += passed.has(cw) ? Math.min(length, passed.get(cw).getAsDouble()) : 0;
            }
            double heardHours = total == 0 ? 0 : hours * heard / total;
            JsonObject item = new JsonObject();
            item.addProperty("courseName", c != null ? c.get("name").getAsString() : e.getKey());
            item.addProperty("tchName", c != null ? c.get("teacher_name").getAsString() : "");
            item.addProperty("learnKs", heardHours);
            item.addProperty("learnTime", heard);
            item.addProperty("scLasttime", lastHeard.has(e.getKey()) // when it was last heard (ms), 0 for a course not begun
                    ? java.sql.Timestamp.valueOf(lastHeard.get(e.getKey()).getAsString() + ":00").getTime() : 0);
            items.add(item);
            chosen += hours;
            courses++;
            notBegun += heard == 0 ? 1 : 0;
            if (isRequired) {
                required += heardHours;
                requireds++;
                requiredsNotBegun += heard == 0 ? 1 : 0;
                requiredsHeard += total > 0 && heard >= total ? 1 : 0;
            } else {
                elective += heardHours;
                electives++;
            }
        }
        JsonObject r = new JsonObject();
        if (study.getAsJsonObject("plans").has(d)) { // none: a college without a plan (getAsJsonObject gives null)
            JsonObject plan = study.getAsJsonObject("plans").getAsJsonObject(d).deepCopy(); // the plan of the year the server runs in
            java.time.LocalDate today = java.time.LocalDate.now();
            plan.addProperty("year", today.getYear());
            plan.addProperty("begin", today.withDayOfYear(1).toString());
            plan.addProperty("end", today.withDayOfYear(today.lengthOfYear()).toString());
            plan.addProperty("className", today.getYear() + "年度" + plan.get("className").getAsString());
            r.add("plan", plan);
        }
        r.addProperty("chosen", chosen);
        r.addProperty("heard", required + elective);
        r.addProperty("requiredHeard", required);
        r.addProperty("electiveHeard", elective);
        r.addProperty("courses", courses);
        r.addProperty("notBegun", notBegun);
        r.addProperty("requireds", requireds);
        r.addProperty("requiredsNotBegun", requiredsNotBegun);
        r.addProperty("requiredsHeard", requiredsHeard);
        r.addProperty("electives", electives);
        r.add("items", items);
        JsonElement exam = study.getAsJsonObject("exams").get(account);
        r.addProperty("examStatus", exam == null ? -1 : exam.getAsInt());
        return r;
    }

    /** The study report of a plan: the required and elective parts and the whole, each heard against what the plan asks. */
    private static JsonObject jsReport(JsonObject plan, JsonObject report, String img) {
        double must = plan.get("mustHours").getAsDouble();
        double heard = report.get("heard").getAsDouble();
        JsonObject result = new JsonObject();
        result.addProperty("institutionName", plan.get("institutionName").getAsString());
        result.addProperty("className", plan.get("className").getAsString());
        result.addProperty("bzrPhoto", img + plan.get("bzrPhoto").getAsString() + ".png");
        result.addProperty("year", plan.get("year").getAsInt());
        result.addProperty("domain", plan.get("domain").getAsInt());
        result.addProperty("orgsetDateBegin", plan.get("begin").getAsString());
        result.addProperty("orgsetDateEnd", plan.get("end").getAsString());
        result.addProperty("trainingCycle", plan.get("begin").getAsString() + "至" + plan.get("end").getAsString());
        result.addProperty("appTrainingCycle", plan.get("begin").getAsString() + "至" + plan.get("end").getAsString());
        result.addProperty("currentProgress", (int) Math.min(100, heard * 100 / must) + "%");
        result.addProperty("allneedLearnTime", Math.max(0, must - heard));
        result.addProperty("allfinishStatus", heard >= must ? 1 : 0);
        result.addProperty("examStatus", report.get("examStatus").getAsInt());
        JsonArray parts = new JsonArray();
        String[][] kinds = {{"必修课", "requiredHours", "requiredHeard", "1"}, {"选修课", "electiveHours", "electiveHeard", "2"}};
        for (String[] k : kinds) {
            double need = plan.get(k[1]).getAsDouble();
            double done = report.get(k[2]).getAsDouble();
            parts.add(reportRow(k[0], Integer.parseInt(k[3]), need, done));
            result.addProperty(k[3].equals("1") ? "bxneedLearnTime" : "xxneedLearnTime", Math.max(0, need - done));
            result.addProperty(k[3].equals("1") ? "bxfinishStatus" : "xxfinishStatus", done >= need ? 1 : 0);
        }
        // the third row the report reads: all hours, against the plan's
        parts.add(reportRow("总课时", 3, must, heard));
        result.add("djStuStudyItemList", parts);
        // the plan's days: today, all of them and those left (-1: over)
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.LocalDate begin = java.time.LocalDate.parse(plan.get("begin").getAsString());
        java.time.LocalDate end = java.time.LocalDate.parse(plan.get("end").getAsString());
        result.addProperty("currentDay", today.toString());
        result.addProperty("studyTotalDay", String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(begin, end) + 1));
        result.addProperty("countdown", today.isAfter(end) ? "-1" : String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(today, end)));
        JsonArray prompts = new JsonArray();
        prompts.add("距完成还需" + dbformat(Math.max(0, must - heard)) + "学时");
        result.add("toastPromptList", prompts);
        result.add("domainInfoList", new JsonArray());
        return result;
    }

    /** One row of the study report's table: hours needed and heard, and how far that is. */
    private static JsonObject reportRow(String name, int type, double need, double done) {
        JsonObject item = new JsonObject();
        item.addProperty("itemName", name);
        item.addProperty("type", type);
        item.addProperty("mustLearnKs", need);
        item.addProperty("mustLearnTime", need);
        item.addProperty("finishLearnKs", done);
        item.addProperty("finishLearnTime", done);
        item.addProperty("needLearnKs", Math.max(0, need - done));
        item.addProperty("needLearnTime", Math.max(0, need - done));
        item.addProperty("completionProgress", (int) Math.min(100, done * 100 / need));
        item.addProperty("completionProgressInfo", (int) Math.min(100, done * 100 / need) + "%");
        item.addProperty("resultStatus", done >= need ? 1 : 0);
        item.addProperty("result", done >= need ? "已完成" : "未完成");
        return item;
    }

    /** Likes given while a server runs: "account_id:commentId". */
    private static final Map<StandInServer, java.util.Set<String>> LIKES = new java.util.WeakHashMap<>();

    private static java.util.Set<String> likes(StandInServer server) {
        synchronized (LIKES) {
            return LIKES.computeIfAbsent(server, s -> java.util.Collections.synchronizedSet(new java.util.HashSet<>()));
        }
    }

    /** A comment's likes: those of the data set and those given while the server runs. */
    private static int likeCount(JsonObject c, java.util.Set<String> liked) {
        int likes = c.get("likeNum").getAsInt();
        synchronized (liked) {
            for (String k : liked) {
                if (k.endsWith(":" + c.get("commentId").getAsString())) {
                    likes++;
                }
            }
        }
        return likes;
    }

    /**
     * The replies kept under comment id, newest first: memName, commentedName as 我的评论 (CommentBean, SaveCommentBean)
     * reads them, commentRealName, commentedRealName, commentPhoto, commentTimeString, likeNum, isLike as the comment
     * lists' reply rows (CommentListBean) do.
     */
    private static JsonArray replies(StandInServer server, String id, JsonObject user, String img) {
        java.util.Set<String> liked = likes(server);
        JsonArray all = new JsonArray();
        for (JsonObject c : posted(server)) {
            if (c.has("parentId") && c.get("parentId").getAsString().equals(id)) {
                JsonObject o = new JsonObject();
                o.addProperty("commentId", c.get("commentId").getAsInt());
                o.addProperty("content", c.get("content").getAsString());
                o.addProperty("commentUsername", c.get("account").getAsString());
                o.addProperty("memName", c.get("realname").getAsString());
                o.addProperty("commentedName", c.get("commentedName").getAsString());
                o.addProperty("commentRealName", c.get("realname").getAsString());
                o.addProperty("commentedRealName", c.get("commentedName").getAsString());
                o.addProperty("commentPhoto", img + c.get("photo").getAsString() + ".png");
                o.addProperty("commentTimeString", c.get("time").getAsString());
                o.addProperty("likeNum", likeCount(c, liked));
                o.addProperty("isLike", user != null && liked.contains(user.get("account_id").getAsString() + ":" + c.get("commentId").getAsString()) ? 1 : 0);
                all.add(o);
            }
        }
        return all;
    }

    /** One page (pageNo, pageSize) of the comments of courseId and type, likes counted for the caller. */
    static JsonObject comments(Map<String, String> p, JsonObject user, String img, StandInServer server) throws IOException {
        String course = String.valueOf(p.get("courseId"));
        String type = String.valueOf(p.get("type"));
        java.util.Set<String> liked = likes(server);
        JsonArray all = new JsonArray();
        for (JsonObject c : allComments(server)) {
            if (!c.get("courseId").getAsString().equals(course) || !c.get("type").getAsString().equals(type)) {
                continue;
            }
            String id = c.get("commentId").getAsString();
            int likes = likeCount(c, liked);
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
            o.add("replyComments", replies(server, id, user, img));
            all.add(o);
        }
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        JsonArray data = StandInServer.slice(all, page, size);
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
     * courseware begun, not all finished), 2 listened (every courseware heard to its end), -1 all;
     * with courseAttr only the required (1) or elective (2) ones; page "pageno" of "pagesize".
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
        JsonObject study = server.data("learn-study.json").getAsJsonObject();
        JsonArray mine = new JsonArray();
        for (JsonElement e : learn.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!bought(server, learn, user, c.get("id").getAsString())) {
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
            // type -1: every state (the study centre's 全部/必修 tabs); courseAttr 1 required, 2 elective (learn-study.json)
            JsonElement kind = study.getAsJsonObject("courses").get(c.get("id").getAsString());
            int attr = kind == null ? 0 : kind.getAsJsonObject().get("kind").getAsString().equals("required") ? 1 : 2;
            if ((type == -1 || state == type) && (!p.containsKey("courseAttr") || p.get("courseAttr").equals(String.valueOf(attr)))) {
                JsonObject o = c.deepCopy();
                o.addProperty("courseAttr", attr);
                o.remove("items");
                o.remove("atta");
                o.addProperty("is_bought", "true");
                // a course begun: the days left of its listening round (0: over, to renew)
                JsonObject ends = learn.getAsJsonObject("roundEnds").has(account)
                        ? learn.getAsJsonObject("roundEnds").getAsJsonObject(account) : new JsonObject();
                if (state > 0 && ends.has(c.get("id").getAsString())) {
                    o.addProperty("remain_days", Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                            java.time.LocalDate.parse(ends.get(c.get("id").getAsString()).getAsString()))));
                }
                mine.add(o);
            }
        }
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pagesize", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageno", "1")));
        JsonArray items = StandInServer.slice(mine, page, size);
        JsonObject r = ret(0, "");
        r.addProperty("total", String.valueOf(mine.size()));
        r.addProperty("count", mine.size());
        r.addProperty("onlineUsers", 0);
        r.add("items", items);
        return r;
    }

    /** A catalogue category as the package's navigation shows it (type 1 first level, 2 second). */
    private static JsonObject navigation(JsonObject category, int parent, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("cgId", category.get("cgId").getAsInt());
        o.addProperty("cgName", category.get("cgName").getAsString());
        o.addProperty("cgPcategory", parent);
        o.addProperty("type", type);
        return o;
    }

    private static JsonObject coded(JsonObject result, String code, String message) {
        JsonObject r = StandInServer.coded(result);
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }

    /** The minutes an account heard of a package's courses (passed, each lesson at most its length). */
    private static double packMinutes(JsonObject learn, JsonObject pack, String account) {
        JsonObject passed = learn.getAsJsonObject("passed").has(account) ? learn.getAsJsonObject("passed").getAsJsonObject(account) : new JsonObject();
        double heard = 0;
        for (JsonElement e : pack.getAsJsonArray("courses")) {
            JsonObject c = course(learn, e.getAsJsonObject().get("courseId").getAsString());
            for (JsonElement w : c == null ? new JsonArray() : c.getAsJsonArray("items")) {
                String cw = w.getAsJsonObject().get("cw_id").getAsString();
                heard += passed.has(cw) ? Math.min(w.getAsJsonObject().get("cw_duration").getAsDouble(), passed.get(cw).getAsDouble()) : 0;
            }
        }
        return heard;
    }

    static JsonObject pack(StandInServer server, String id) throws IOException {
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
                boolean bought = bought(server, learn, user, id);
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
                o.addProperty("likeNumStr", String.valueOf(DiscoverRoutes.likeCount(c, server)));
                o.addProperty("commentNumStr", c.get("csCommentnum").getAsString());
                o.addProperty("courseIsBuy", bought);
                o.addProperty("isBuy", bought ? 1 : 0);
                JsonArray wares = new JsonArray(); // its lessons (learn-courses.json items): name and length
                JsonObject lc = course(learn, id);
                for (JsonElement w : lc == null ? new JsonArray() : lc.getAsJsonArray("items")) {
                    JsonObject cw = new JsonObject();
                    cw.addProperty("cwName", w.getAsJsonObject().get("cw_name").getAsString());
                    cw.addProperty("cwInfo", "时长" + w.getAsJsonObject().get("cw_duration").getAsString() + "分钟");
                    wares.add(cw);
                }
                o.add("courseWares", wares);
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
        result.addProperty("collectStatus", user != null && marks(server).contains("collect:" + user.get("account_id").getAsString() + ":" + pack.get("packId").getAsString()) ? 1 : 0);
        result.addProperty("completeStatus", 0);
        result.add("courseList", list);
        result.add("teacherList", pack.getAsJsonArray("teachers"));
        JsonArray featured = new JsonArray(); // the package's comments (type 10) picked as featured
        for (JsonElement e : server.data("learn-comments.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("courseId").getAsString().equals(pack.get("packId").getAsString()) && c.get("type").getAsInt() == 10
                    && c.has("featured") && c.get("featured").getAsBoolean()) {
                JsonObject o = new JsonObject();
                o.addProperty("commentId", c.get("commentId").getAsInt());
                o.addProperty("commentInfo", c.get("content").getAsString());
                o.addProperty("realName", c.get("realname").getAsString());
                o.addProperty("type", 1); // a tap on it opens the comment box
                featured.add(o);
            }
        }
        result.add("commentGroup", featured);
        return StandInServer.coded(result);
    }

    /** This week's listeners of the college (domain 0: all), most minutes first (findAppWeekPhb.json, the law college's topinfo.json). */
    static JsonArray weekStars(String domain, String img, StandInServer server) throws IOException {
        JsonObject week = learn(server).getAsJsonObject("weekMinutes");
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
        return data;
    }

    /**
     * The college's courses (domain 0: all) by how many heard them and listened this week (passed, weekMinutes), with their
     * teacher (findAppWeekFamousTeacher.json, the law college's topinfo.json).
     */
    static JsonArray weekTeachers(String domain, StandInServer server) throws IOException {
        JsonObject learn = learn(server);
        JsonObject week = learn.getAsJsonObject("weekMinutes");
        java.util.List<JsonObject> ranked = new java.util.ArrayList<>();
        for (JsonElement e : learn.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!domain.equals("0") && !(c.has("domain") && c.get("domain").getAsString().equals(domain))) {
                continue;
            }
            int listeners = 0;
            for (Map.Entry<String, JsonElement> heard : learn.getAsJsonObject("passed").entrySet()) {
                boolean heardIt = false;
                for (JsonElement w : c.getAsJsonArray("items")) {
                    JsonElement m = heard.getValue().getAsJsonObject().get(w.getAsJsonObject().get("cw_id").getAsString());
                    heardIt |= m != null && m.getAsDouble() > 0;
                }
                listeners += heardIt && week.has(heard.getKey()) ? 1 : 0;
            }
            if (listeners > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("courseId", c.get("id").getAsInt());
                o.addProperty("csName", c.get("name").getAsString());
                o.addProperty("teachName", c.get("teacher_name").getAsString());
                o.addProperty("tchPhoto", "");
                o.addProperty("csStudyWeekNum", listeners + "人学习");
                o.addProperty("listeners", listeners);
                ranked.add(o);
            }
        }
        ranked.sort((a, b) -> b.get("listeners").getAsInt() - a.get("listeners").getAsInt());
        JsonArray data = new JsonArray();
        ranked.forEach(data::add);
        return data;
    }

    /** learn-courses.json with what was heard while the server runs (timing.json) over its passed, lastHeard and roundEnds. */
    private static JsonObject learn(StandInServer server) throws IOException {
        JsonObject learn = server.data("learn-courses.json").getAsJsonObject();
        synchronized (HEARD) {
            for (Map.Entry<String, JsonObject> e : HEARD.getOrDefault(server, new java.util.HashMap<>()).entrySet()) {
                for (String part : new String[] {"passed", "lastHeard", "roundEnds"}) {
                    if (!learn.getAsJsonObject(part).has(e.getKey())) {
                        learn.getAsJsonObject(part).add(e.getKey(), new JsonObject());
                    }
                    for (Map.Entry<String, JsonElement> h : e.getValue().getAsJsonObject(part).entrySet()) {
                        learn.getAsJsonObject(part).getAsJsonObject(e.getKey()).add(h.getKey(), h.getValue());
                    }
                }
            }
        }
        return learn;
    }

    /** The days of a course's listening round (the study list's 每轮听 60). */
    private static final int ROUND_DAYS = 60;

    /** What each account heard while a server runs: account_id → {passed: cw → minutes, lastHeard: course → time, roundEnds: course → last day}. */
    private static final Map<StandInServer, Map<String, JsonObject>> HEARD = new java.util.WeakHashMap<>();

    /** What an account heard while the server runs (under HEARD's lock). */
    private static JsonObject mine(StandInServer server, String account) {
        return HEARD.computeIfAbsent(server, s -> new java.util.HashMap<>()).computeIfAbsent(account, a -> {
            JsonObject o = new JsonObject();
            o.add("passed", new JsonObject());
            o.add("lastHeard", new JsonObject());
            o.add("roundEnds", new JsonObject());
            return o;
        });
    }

    /** A lesson heard up to minutes (its passed never goes back) of a course heard now. */
    private static void heard(StandInServer server, String account, String cwId, String courseId, double minutes) throws IOException {
        JsonObject passed = learn(server).getAsJsonObject("passed");
        double before = passed.has(account) && passed.getAsJsonObject(account).has(cwId) ? passed.getAsJsonObject(account).get(cwId).getAsDouble() : 0;
        JsonObject ends = learn(server).getAsJsonObject("roundEnds");
        boolean begun = ends.has(account) && ends.getAsJsonObject(account).has(courseId);
        synchronized (HEARD) {
            JsonObject mine = mine(server, account);
            if (!begun) { // a course first heard begins its listening round of ROUND_DAYS
                mine.getAsJsonObject("roundEnds").addProperty(courseId, java.time.LocalDate.now().plusDays(ROUND_DAYS).toString());
            }
            mine.getAsJsonObject("passed").addProperty(cwId, String.format(java.util.Locale.ROOT, "%.1f", Math.max(before, minutes)));
            mine.getAsJsonObject("lastHeard").addProperty(courseId,
                    java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        }
    }

    /** A package handout as the 下载 tab and the handout pay screen show it (item_fsdetail_xz_jy), of course c. */
    private static JsonObject attaRow(JsonObject atta, JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("attaId", atta.get("atta_id").getAsInt());
        o.addProperty("attaName", atta.get("atta_name").getAsString());
        o.addProperty("attaPath", atta.get("atta_path").getAsString());
        o.addProperty("fileType", atta.get("file_name").getAsString().replaceAll(".*\\.", ""));
        o.addProperty("attaPagenum", atta.get("atta_pagenum").getAsInt());
        o.addProperty("attaPrice", atta.get("atta_price").getAsDouble());
        o.addProperty("attaIsfree", atta.get("atta_isfree").getAsInt());
        o.addProperty("csName", c.get("name").getAsString());
        o.addProperty("tchNames", c.get("teacher_name").getAsString());
        o.addProperty("mobileType", 1);
        return o;
    }

    private static JsonObject course(JsonObject learn, String id) {
        for (JsonElement e : learn.getAsJsonArray("courses")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the signed-in user owns the course: in the data set (learn-courses.json's bought) or paid here through the payment centre (BuyRoutes). */
    private static boolean bought(StandInServer server, JsonObject learn, JsonObject user, String courseId) throws IOException {
        if (user == null) {
            return false;
        }
        JsonArray ids = learn.getAsJsonObject("bought").getAsJsonArray(user.get("account_id").getAsString());
        return ids != null && ids.contains(new com.google.gson.JsonPrimitive(courseId)) || BuyRoutes.bought(server, user, courseId);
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
        if (c == null) { // the institution's course under review (ReviewDatailActivity): its name and price as the approvals list keeps them
            JsonObject review = OfflineRoutes.lisreaCourse(String.valueOf(p.get("course_id")), user, server);
            if (review == null) {
                return ret(20101, "课程不存在");
            }
            JsonObject r = ret(0, "");
            r.addProperty("id", review.get("courseId").getAsString());
            r.addProperty("name", review.get("csName").getAsString());
            r.addProperty("oriprice", review.get("csPrice").getAsString());
            r.addProperty("teacher_name", review.get("teacherName").getAsString());
            return r;
        }
        boolean bought = bought(server, learn, user, c.get("id").getAsString());
        JsonObject r = c.deepCopy();
        r.addProperty("ret", 0);
        r.addProperty("msg", "");
        r.addProperty("islogin", user != null);
        r.addProperty("is_bought", String.valueOf(bought));
        r.addProperty("is_chosen", String.valueOf(user != null && BuyRoutes.cart(server, user).contains(new com.google.gson.JsonPrimitive(c.get("id").getAsLong())))); // 收藏 (cart/add.json, delete.json)
        r.addProperty("is_like", DiscoverRoutes.liked(server, user, c.get("id").getAsString()) ? 1 : 0); // its heart, as by_category's rows
        JsonObject row = BuyRoutes.course(server, c.get("id").getAsString()); // its 点赞 (likeNumStr, like) as its row counts it, like.json's too
        if (row != null) {
            r.addProperty("likeNumStr", String.valueOf(DiscoverRoutes.likeCount(row, server)));
        }
        r.add("like", r.get("likeNumStr"));
        r.add("flowSize", learn.get("flowSize"));
        for (JsonElement e : r.getAsJsonArray("atta")) { // a buyer has the course's handouts
            e.getAsJsonObject().addProperty("atta_isbuy", bought);
        }
        JsonObject passed = user == null || !learn.getAsJsonObject("passed").has(user.get("account_id").getAsString())
                ? new JsonObject() : learn.getAsJsonObject("passed").getAsJsonObject(user.get("account_id").getAsString());
        for (JsonElement e : r.getAsJsonArray("items")) {
            JsonObject cw = e.getAsJsonObject();
            cw.addProperty("cw_passed", passed.has(cw.get("cw_id").getAsString())
                    ? passed.get(cw.get("cw_id").getAsString()).getAsString() : "0.0");
            if (bought) { // the trial is a non-buyer's: a buyer hears the whole lesson
                cw.remove("free");
            }
            // a courseware whose listening time is limited: the days left, renewals included
            JsonObject until = user == null || !learn.getAsJsonObject("listenUntil").has(user.get("account_id").getAsString())
                    ? new JsonObject() : learn.getAsJsonObject("listenUntil").getAsJsonObject(user.get("account_id").getAsString());
            if (until.has(cw.get("cw_id").getAsString())) {
                cw.addProperty("dayRemaining", String.valueOf(daysLeft(server, learn, user, c.get("id").getAsString(), cw.get("cw_id").getAsString())));
            }
        }
        return r;
    }

    /**
     * The days the user has left to hear a courseware: to its own last day (listenUntil) with the
     * renewals paid here, else to the end of the round of its course (roundEnds); -1 when neither limits it.
     */
    private static long daysLeft(StandInServer server, JsonObject learn, JsonObject user, String courseId, String cwId) throws IOException {
        String account = user.get("account_id").getAsString();
        JsonElement until = learn.getAsJsonObject("listenUntil").has(account) ? learn.getAsJsonObject("listenUntil").getAsJsonObject(account).get(cwId) : null;
        JsonElement end = learn.getAsJsonObject("roundEnds").has(account) ? learn.getAsJsonObject("roundEnds").getAsJsonObject(account).get(courseId) : null;
        if (until == null && end == null) {
            return -1;
        }
        long left = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse((until != null ? until : end).getAsString()));
        return Math.max(0, left) + (until != null ? BuyRoutes.renewedDays(server, user, cwId) : 0);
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
        if (cw == null || user == null || !(bought(server, learn, user, c.get("id").getAsString())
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

    /**
     * The lesson discussion that LectureSetNewActivity's SimpleWss dials (at /user name): a member joins
     * the room of a courseware with "_online_user_func_{userName, cwId, ...}"; each
     * "_online_user_msg_{userid1, userid2, msg, replyId, ...}" goes to the room's other members as the
     * monitor message the page reads (funcsCode 0: a message).
     */
    static final class Discussion extends org.java_websocket.server.WebSocketServer {
        private final Map<org.java_websocket.WebSocket, String> rooms = new java.util.concurrent.ConcurrentHashMap<>();
        private final java.util.concurrent.atomic.AtomicInteger ids = new java.util.concurrent.atomic.AtomicInteger();
        private final java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);

        Discussion() {
            super(new java.net.InetSocketAddress("127.0.0.1", 0), 1);
            setReuseAddr(true);
        }

        /** Starts it and waits until it listens; its port. */
        int open() throws IOException {
            start();
            try {
                started.await(5, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return getPort();
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(org.java_websocket.WebSocket conn, org.java_websocket.handshake.ClientHandshake handshake) {
            rooms.put(conn, ""); // in no room until it names its courseware
        }

        @Override
        public void onMessage(org.java_websocket.WebSocket conn, String message) {
            if (message.startsWith("_online_user_func_")) {
                JsonObject who = com.google.gson.JsonParser.parseString(message.substring("_online_user_func_".length())).getAsJsonObject();
                rooms.put(conn, who.has("cwId") && !who.get("cwId").isJsonNull() ? who.get("cwId").getAsString() : "");
            } else if (message.startsWith("_online_user_msg_")) {
                JsonObject in = com.google.gson.JsonParser.parseString(message.substring("_online_user_msg_".length())).getAsJsonObject();
                String room = rooms.getOrDefault(conn, "");
                JsonObject out = new JsonObject();
                out.addProperty("id", String.valueOf(ids.incrementAndGet()));
                out.addProperty("userid1", in.has("userid1") ? in.get("userid1").getAsString() : "");
                out.addProperty("userid2", in.has("userid2") ? in.get("userid2").getAsString() : "");
                out.addProperty("msg", in.has("msg") ? in.get("msg").getAsString() : "");
                out.addProperty("status", "1");
                out.addProperty("funcsCode", 0);
                out.addProperty("readStatus", 0);
                out.addProperty("createDate", System.currentTimeMillis());
                for (Map.Entry<org.java_websocket.WebSocket, String> e : rooms.entrySet()) {
                    if (e.getKey() != conn && !room.isEmpty() && e.getValue().equals(room) && e.getKey().isOpen()) {
                        e.getKey().send(out.toString());
                    }
                }
            }
        }

        @Override
        public void onClose(org.java_websocket.WebSocket conn, int code, String reason, boolean remote) {
            rooms.remove(conn);
        }

        @Override
        public void onError(org.java_websocket.WebSocket conn, Exception ex) {
            if (conn != null) {
                rooms.remove(conn);
            }
        }
    }
}
