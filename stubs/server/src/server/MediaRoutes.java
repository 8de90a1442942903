// Stands in for the learning service's server: endpoints of one group of jobs (see Routes) — live
// lectures (new and old), voice room, news, law look-up and the judicial appraisal directory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MediaRoutes implements Routes {
    @Override
    public JsonObject answer(String name, Map<String, String> p, String img, StandInServer server) throws IOException {
        switch (name) {
            case "newest.json": // LawManager.articleNewest → LawActivity: count + items (the 8 latest)
                return laws(server, null, null, 1, 8);
            case "find.json": // LawManager.articleFind → LawActivity.assembleToList
                if (!path(p).endsWith("/article/find.json")) {
                    return null;
                }
                return laws(server, p.get("categoryId"), p.get("keyword"),
                        Integer.parseInt(p.getOrDefault("pageno", "1")), Integer.parseInt(p.getOrDefault("pagesize", "10")));
            case "detail.json":
                if (path(p).endsWith("/article/detail.json")) { // LawManager.articleDetail → LawActivity.onDataReadyForGetDetail
                    return byId(server.data("media-laws.json").getAsJsonObject().getAsJsonArray("articles"), "articleID", p.get("articleId"));
                }
                if (path(p).endsWith("/news/detail.json")) { // NewsManager.newsDetail → NewsDetailActivity
                    return byId(server.data("media-news.json").getAsJsonArray(), "id", p.get("id"));
                }
                return null;
            case "list.json":
                if (path(p).endsWith("/news/list.json")) { // NewsManager.newsList → NewsActivity: items of id, title, addtime
                    JsonArray items = new JsonArray();
                    for (JsonElement e : server.data("media-news.json").getAsJsonArray()) {
                        JsonObject n = e.getAsJsonObject();
                        if (n.get("section").getAsString().equals(p.get("section"))) {
                            JsonObject o = new JsonObject();
                            o.add("id", n.get("id"));
                            o.add("title", n.get("title"));
                            o.add("addtime", n.get("addtime"));
                            items.add(o);
                        }
                    }
                    JsonObject r = ok();
                    r.addProperty("count", items.size());
                    r.add("items", items);
                    return r;
                }
                return null;
            case "orgList.json": // YellowPageManager.getOrgList → SfjdmlActivity.onDataReady: orgId and orgName of each
                return orgs(server, p, "");
            case "byOrgName.json": // YellowPageManager.searchOrgByName: the same, orgName containing the word
                return orgs(server, p, p.getOrDefault("orgName", ""));
            case "orgdetailById.json": { // YellowPageManager.getOrgDetail → SfjdmlActivity's detail dialog: the record as data
                for (JsonElement e : server.data("media-laws.json").getAsJsonObject().getAsJsonArray("orgs")) {
                    if (e.getAsJsonObject().get("orgId").getAsString().equals(p.get("orgId"))) {
                        JsonObject r = ok();
                        r.add("data", e);
                        return r;
                    }
                }
                return fail(20404, "机构不存在");
            }
            case "question.json": { // SystemManager.postQuestion (type 1: a plain form with the text; type 0: multipart, the clip as "file")
                String content = p.get("content");
                if ((content == null || content.trim().isEmpty()) && p.get("file") == null) {
                    return fail(20001, "内容不能为空");
                }
                if (p.containsKey("access_token") && server.userByToken(p.get("access_token")) == null) {
                    return fail(10008, "请先登录");
                }
                return ok();
            }
            case "ldtHomePage.json": { // VoiceMainPresenter.getMainInfo → VoiceMainData: each list with its size, pictures as full addresses
                JsonObject home = server.data("media-voice.json").getAsJsonObject().getAsJsonObject("home").deepCopy();
                JsonObject result = new JsonObject();
                for (Map.Entry<String, JsonElement> e : home.entrySet()) {
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        for (String pic : new String[] {"adImg", "csImg", "tchPhoto"}) {
                            if (row.getAsJsonObject().has(pic)) {
                                row.getAsJsonObject().addProperty(pic, img + row.getAsJsonObject().get(pic).getAsString());
                            }
                        }
                    }
                    result.add(e.getKey(), e.getValue());
                    result.addProperty(e.getKey() + "Size", e.getValue().getAsJsonArray().size());
                }
                return StandInServer.coded(result);
            }
            case "djsx_detail.json": { // VoiceNewsListPresenter.getVoiceNews → VoiceNewsData: one notice of the voice room
                for (JsonElement e : server.data("media-voice.json").getAsJsonObject().getAsJsonObject("home")
                        .getAsJsonArray("sxNoticeList")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(p.get("sxid"))) {
                        return StandInServer.coded(e.getAsJsonObject());
                    }
                }
                JsonObject r = StandInServer.coded(null);
                r.addProperty("code", "104");
                r.addProperty("message", "时讯不存在");
                r.addProperty("msg", "时讯不存在");
                return r;
            }
            case "get_detail2.json": { // CoursesManager.getListenCourseDetail → Course (VoiceFreeLectureActivity), the record's parts (items) with it
                JsonObject r = byId(server.data("media-voice.json").getAsJsonObject().getAsJsonArray("lessons"), "id",
                        p.get("course_id"));
                JsonObject me = server.userByToken(p.get("access_token"));
                r.addProperty("islogin", me != null);
                withLikes(r, server, me, p.get("course_id"));
                if (r.has("id")) { // the lesson's comments (type 6), the first page getComment.json lists, and their count
                    // whether I bought it ("true"/"false", which 确定记录 reads) and where my playback stopped (savePlayback.json)
                    r.addProperty("is_bought", String.valueOf(me != null && boughtVoice(server, me, r.get("id").getAsString())));
                    r.addProperty("is_chosen", String.valueOf(me != null && BuyRoutes.cart(server, me).contains(r.get("id")))); // 收藏 (saveDjShoppingCart.json)
                    // paid or free (the catalogue's payType, Course.pay_type), whether I bought it (is_buy), whether someone has
                    // read it first (is_first "1": it sells at disprice, 跟读; "0": at ori_price, 首读), its readers and its rewards
                    int readers = readers(server, r.get("id").getAsString());
                    r.add("pay_type", voiceRows(server, img, List.of(r.get("id").getAsString())).get(0).getAsJsonObject().get("payType"));
                    r.add("is_buy", r.get("is_bought"));
                    r.addProperty("is_first", readers > 0 ? "1" : "0");
                    r.addProperty("studynum", String.valueOf(readers));
                    double tips = 0;
                    for (JsonElement e : server.data("media-voice.json").getAsJsonObject().getAsJsonArray("rewards")) {
                        tips += e.getAsJsonObject().get("goodsId").equals(r.get("id")) ? e.getAsJsonObject().get("divideMoney").getAsDouble() : 0;
                    }
                    r.addProperty("tipping", tips);
                    synchronized (VOICE_STATE) {
                        for (JsonElement h : me == null ? new JsonArray() : voiceRecord(server, "heard", me)) {
                            if (h.getAsJsonObject().get("courseId").getAsString().equals(r.get("id").getAsString())) {
                                r.add("proportion", h.getAsJsonObject().get("proportion"));
                            }
                        }
                    }
                    JsonArray catalogue = server.data("media-voice.json").getAsJsonObject().getAsJsonArray("catalogue");
                    r.add("browse_num", byId(catalogue, "courseId", r.get("id").getAsString()).get("browse_num")); // 在读
                    related(r, server.data("media-voice.json").getAsJsonObject().getAsJsonArray("lessons"), img,
                            n -> byId(catalogue, "courseId", n.get("id").getAsString()).get("categoryId")); // 相关推荐: its category's
                    withComments(r, p, p.get("course_id"), "6", img, server);
                    r.add("lisrea_question", server.data("media-voice.json").getAsJsonObject().get("questions")); // 常见问题
                }
                return r;
            }
            case "getNewsletterDetail2.json": { // CoursesManager.getNewsletterDetail → Course (NewLettersDetailActivity)
                JsonObject r = byId(server.data("media-newsletters.json").getAsJsonArray(), "id", p.get("courseId"));
                JsonObject me = server.userByToken(p.get("access_token"));
                r.addProperty("islogin", me != null);
                withLikes(r, server, me, p.get("courseId"));
                if (r.has("intro")) { // the letter's text, one read-aloud part (Courseware.cwInfo) that VoiceContentGroup shows
                    JsonObject part = new JsonObject();
                    part.add("cw_id", r.get("id"));
                    part.add("cw_name", r.get("name"));
                    part.add("cwInfo", r.get("intro"));
                    part.addProperty("cw_duration", String.valueOf(r.get("minutes").getAsInt()));
                    JsonArray items = new JsonArray();
                    items.add(part);
                    r.add("items", items);
                    r.addProperty("duration", String.valueOf(r.get("minutes").getAsInt())); // Course.duration, minutes
                    r.addProperty("browse_num", views(r)); // 在读: its views as a number
                    r.addProperty("add_time", String.valueOf(java.time.LocalDate.parse(r.get("time").getAsString())
                            .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli())); // Course.add_time, epoch ms
                    related(r, server.data("media-newsletters.json").getAsJsonArray(), img, n -> n.get("course_editor")); // 相关推荐: its editor's
                    withComments(r, p, p.get("courseId"), "7", img, server); // the letter's comments (type 7) and their count
                }
                return r;
            }
            case "getNewsletterList.json": { // NewsScanActivity.getNewsletterList → NewScanBean: one page of newsletters
                JsonArray all = server.data("media-newsletters.json").getAsJsonArray();
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
                JsonArray data = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                    JsonObject n = all.get(i).getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("courseId", n.get("id").getAsInt());
                    o.add("csName", n.get("name"));
                    o.addProperty("csImg", img + n.get("small_img").getAsString());
                    o.addProperty("csAdvertising", n.get("intro").getAsString().replaceAll("<[^>]*>", ""));
                    o.add("csHour", n.get("minutes"));
                    o.add("onloadTime", n.get("time"));
                    o.add("browseNumView", n.get("views"));
                    data.add(o);
                }
                JsonObject result = new JsonObject();
                result.addProperty("totalCount", all.size());
                result.addProperty("totalPage", (all.size() + size - 1) / size);
                result.addProperty("pageSize", size);
                result.addProperty("page", page);
                result.add("data", data);
                return StandInServer.coded(result);
            }
            case "findZbList.json": { // LiveManager.liveList → StudyActivity in live mode: items of Live, count
                JsonObject user = server.userByToken(p.get("access_token"));
                if ("1".equals(p.get("isMy")) && user == null) {
                    return fail(10008, "请先登录");
                }
                // the tab (status 0 coming, 1 on air, 2 ended) → Live.liveStatus 1, 2, 3
                int status = Integer.parseInt(p.getOrDefault("status", "0")) + 1;
                JsonArray items = new JsonArray();
                for (JsonElement e : liveData(server).getAsJsonArray("rooms")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    boolean mine = user != null && c.remove("members").getAsJsonArray().contains(user.get("account_id"));
                    if (c.get("liveStatus").getAsInt() == status && (mine || !"1".equals(p.get("isMy")))
                            && c.remove("domain").getAsString().equals(p.get("domain"))) {
                        c.addProperty("small_img", img + c.get("small_img").getAsString() + ".png");
                        c.addProperty("is_bought", mine);
                        items.add(c);
                    }
                }
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageno", "1")));
                int size = Integer.parseInt(p.getOrDefault("pagesize", "10"));
                JsonArray part = StandInServer.slice(items, page, size);
                JsonObject r = ok();
                r.addProperty("count", items.size());
                r.add("items", part);
                return r;
            }
            case "saveDjCourseLikeUser.json": // StudyManager.saveCourseLike → VoiceFreeLectureActivity.like: the lesson's likers after this one
            case "delDjCourseLikeUser.json": { // StudyManager.removeCourseLike → VoiceFreeLectureActivity.dislike: the likers without me
                JsonObject user = server.userByToken(p.get("access_token"));
                if (user == null) {
                    JsonObject r = StandInServer.coded(null);
                    r.addProperty("code", "101");
                    r.addProperty("message", "未登录");
                    return r;
                }
                JsonArray likers = voiceLikes(server).computeIfAbsent(String.valueOf(p.get("courseId")), k -> new JsonArray());
                int mine = -1;
                for (int i = 0; i < likers.size(); i++) {
                    mine = likers.get(i).getAsJsonObject().get("accountId").getAsLong() == user.get("account_id").getAsLong() ? i : mine;
                }
                if (name.startsWith("del")) {
                    if (mine >= 0) {
                        likers.remove(mine);
                    }
                } else if (mine < 0) {
                    JsonObject me = new JsonObject();
                    me.add("accountId", user.get("account_id"));
                    me.add("nickName", user.get("realname"));
                    me.addProperty("headImgUrl", user.get("photo").getAsString().isEmpty() ? "" : img + user.get("photo").getAsString() + ".png");
                    me.addProperty("onloadTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                    likers.add(me);
                }
                JsonArray newest = new JsonArray();
                for (int i = likers.size() - 1; i >= 0 && newest.size() < Integer.parseInt(p.getOrDefault("pageSize", "5")); i--) {
                    newest.add(likers.get(i));
                }
                JsonObject result = new JsonObject();
                result.add("data", newest);
                result.addProperty("totalCount", likers.size());
                return StandInServer.coded(result);
            }
            case "getSnsUserForLike.json": { // CoursesManager.getSnsUsersForLike → VoiceLikeMoreActivity (更多点赞): a lesson's likers, newest first
                JsonArray likers = voiceLikes(server).getOrDefault(String.valueOf(p.get("courseId")), new JsonArray());
                JsonArray newest = new JsonArray();
                for (int i = likers.size() - 1; i >= 0; i--) {
                    newest.add(likers.get(i));
                }
                JsonObject result = new JsonObject();
                result.add("data", StandInServer.slice(newest, Integer.parseInt(p.getOrDefault("pageNo", "1")), Integer.parseInt(p.getOrDefault("pageSize", "25"))));
                result.addProperty("totalCount", newest.size());
                return StandInServer.coded(result);
            }
            case "getSnsUserForStudy.json": { // CoursesManager.getSnsUsersForStudy → VoiceStudyMoreActivity (更多学员): who heard the lesson, latest first
                List<JsonObject> heard = new ArrayList<>();
                synchronized (VOICE_STATE) {
                    voiceRecord(server, "heard", null);
                    for (Map.Entry<String, JsonElement> e : VOICE_STATE.get(server).getAsJsonObject("heard").entrySet()) {
                        for (JsonElement h : e.getValue().getAsJsonArray()) {
                            if (h.getAsJsonObject().get("courseId").getAsString().equals(p.get("courseId"))) {
                                JsonObject o = h.getAsJsonObject().deepCopy();
                                o.addProperty("account_id", e.getKey());
                                heard.add(o);
                            }
                        }
                    }
                }
                heard.sort((x, y) -> y.get("time").getAsString().compareTo(x.get("time").getAsString()));
                JsonArray rows = new JsonArray();
                for (JsonObject h : heard) {
                    for (JsonElement u : server.data("users.json").getAsJsonArray()) {
                        JsonObject user = u.getAsJsonObject();
                        if (user.get("account_id").getAsString().equals(h.get("account_id").getAsString())) {
                            JsonObject o = new JsonObject();
                            o.add("memId", user.get("account_id"));
                            o.add("nickName", user.get("realname"));
                            o.add("userName", user.get("account"));
                            o.addProperty("headImgUrl", user.get("photo").getAsString().isEmpty() ? "" : img + user.get("photo").getAsString() + ".png");
                            o.add("courseId", h.get("courseId"));
                            o.add("onloadTime", h.get("time"));
                            rows.add(o);
                        }
                    }
                }
                JsonObject result = new JsonObject();
                result.add("data", StandInServer.slice(rows, Integer.parseInt(p.getOrDefault("pageNo", "1")), Integer.parseInt(p.getOrDefault("pageSize", "30"))));
                result.addProperty("totalCount", rows.size());
                return StandInServer.coded(result);
            }
            case "savePlayback.json": { // SavePlayBackModel (leaving a voice lesson): where my playback stopped, which get_detail2 reads back
                JsonObject user = server.userByToken(p.get("access_token"));
                if (user == null) {
                    return signedOut();
                }
                if (!byId(server.data("media-voice.json").getAsJsonObject().getAsJsonArray("lessons"), "id", p.get("courseId")).has("id")) {
                    return voiceMissing("课程不存在");
                }
                synchronized (VOICE_STATE) { // the lesson moves to the end of what I heard: the newest
                    JsonArray heard = voiceRecord(server, "heard", user);
                    for (int i = heard.size() - 1; i >= 0; i--) {
                        if (heard.get(i).getAsJsonObject().get("courseId").getAsString().equals(p.get("courseId"))) {
                            heard.remove(i);
                        }
                    }
                    JsonObject h = new JsonObject();
                    h.addProperty("courseId", Integer.parseInt(p.get("courseId")));
                    h.addProperty("proportion", Double.parseDouble(p.getOrDefault("proportion", "0")));
                    h.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                    heard.add(h);
                }
                return StandInServer.coded(null);
            }
            case "getFirst.json": // GetFirstModel (首读支付, 购买 on a lesson nobody has read first) → GetFirstBean: whether I may take its first read
            case "delFirst.json": { // DelFirstModel (PayForActivity's 取消抢购): I let the first read I took go
                JsonObject user = server.userByToken(p.get("access_token"));
                if (user == null) {
                    return signedOut();
                }
                JsonObject lesson = byId(server.data("media-voice.json").getAsJsonObject().getAsJsonArray("lessons"), "id", p.get("courseId"));
                if (!lesson.has("id")) {
                    return voiceMissing("课程不存在");
                }
                boolean read = readers(server, p.get("courseId")) > 0;
                String me = user.get("account_id").getAsString();
                synchronized (FIRST_HOLDS) { // a first read is held for its buyer while PayForActivity counts down (121 s)
                    Map<String, JsonObject> holds = FIRST_HOLDS.computeIfAbsent(server, s -> new java.util.HashMap<>());
                    JsonObject held = holds.get(p.get("courseId"));
                    boolean free = held == null || held.get("account").getAsString().equals(me) || held.get("until").getAsLong() < System.currentTimeMillis();
                    if (name.equals("delFirst.json")) {
                        if (held != null && held.get("account").getAsString().equals(me)) {
                            holds.remove(p.get("courseId"));
                        }
                        return StandInServer.coded(null);
                    }
                    if (free && !read) {
                        JsonObject hold = new JsonObject();
                        hold.addProperty("account", me);
                        hold.addProperty("until", System.currentTimeMillis() + 121_000);
                        holds.put(p.get("courseId"), hold);
                    }
                    JsonObject r = StandInServer.coded(null);
                    r.addProperty("result", free && !read);
                    return r;
                }
            }
            case "getMyLisreaPurchases.json": // MyBoughtActivity (我的 › 已购), VoiceBoughtFragment: the voice lessons I bought
            case "getMyShoppingCarts.json": // VoiceCollectFragment (我的 › 我的收藏): those I collected, and those in my cart (BuyRoutes)
            case "getMyLisreabrowses.json": // VoiceReadedFragment (我的 › 我的阅读): those I heard, the latest first
            case "getMyLisreas.json": { // MyLisreasActivity (我的 › 我的收听): a teacher's own lessons
                JsonObject user = server.userByToken(p.get("access_token"));
                if (user == null) {
                    return signedOut();
                }
                JsonObject voice = server.data("media-voice.json").getAsJsonObject();
                List<String> ids = new ArrayList<>();
                if (name.equals("getMyLisreabrowses.json")) {
                    List<JsonObject> heard = new ArrayList<>();
                    synchronized (VOICE_STATE) {
                        voiceRecord(server, "heard", user).forEach(h -> heard.add(0, h.getAsJsonObject().deepCopy())); // the newest stands at the end: so equal minutes keep the newest first
                    }
                    heard.sort((x, y) -> y.get("time").getAsString().compareTo(x.get("time").getAsString()));
                    heard.forEach(h -> ids.add(h.get("courseId").getAsString()));
                }
                List<String> kept = new ArrayList<>();
                for (JsonElement k : name.equals("getMyShoppingCarts.json") ? BuyRoutes.cart(server, user) : new JsonArray()) {
                    kept.add(k.getAsString());
                }
                List<String> mine = new ArrayList<>(); // the teachers I am
                for (JsonElement t : voice.getAsJsonArray("teachers")) {
                    if (t.getAsJsonObject().get("accountId").getAsString().equals(user.get("account_id").getAsString())) {
                        mine.add(t.getAsJsonObject().get("teacherId").getAsString());
                    }
                }
                for (JsonElement e : voice.getAsJsonArray("catalogue")) {
                    JsonObject c = e.getAsJsonObject();
                    String id = c.get("courseId").getAsString();
                    if (name.equals("getMyLisreaPurchases.json") && boughtVoice(server, user, id)
                            || name.equals("getMyShoppingCarts.json") && kept.contains(id)
                            || name.equals("getMyLisreas.json") && mine.contains(c.get("teacherId").getAsString())) {
                        ids.add(id);
                    }
                }
                return voicePage(voiceRows(server, img, ids), p);
            }
            case "getSpecialTheme.json": { // VoiceFreePresenter.getVoiceSpecialList ← the voice home's theme banners (advB4List): the theme's lessons
                JsonElement theme = server.data("media-voice.json").getAsJsonObject().getAsJsonObject("themes").get(String.valueOf(p.get("adverId")));
                List<String> ids = new ArrayList<>();
                for (JsonElement id : theme == null ? new JsonArray() : theme.getAsJsonArray()) {
                    ids.add(id.getAsString());
                }
                return voicePage(voiceRows(server, img, ids), p);
            }
            case "getUserGoodDivides.json": { // RewardMoneyModel → RewardMoneyBean: a lesson's rewards, their sum and the newest, 10 a page
                JsonArray all = new JsonArray();
                double sum = 0;
                JsonObject latest = null; // "本次金额": the newest reward
                for (JsonElement e : server.data("media-voice.json").getAsJsonObject().getAsJsonArray("rewards")) {
                    if (e.getAsJsonObject().get("goodsId").getAsString().equals(p.get("goodsId"))) {
                        JsonObject o = e.getAsJsonObject().deepCopy();
                        o.remove("goodsId");
                        all.add(o);
                        sum += o.get("divideMoney").getAsDouble();
                        if (latest == null || o.get("onLoadTime").getAsString().compareTo(latest.get("onLoadTime").getAsString()) > 0) {
                            latest = o;
                        }
                    }
                }
                int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
                int no = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
                JsonArray data = new JsonArray();
                for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) {
                    data.add(all.get(i));
                }
                JsonObject page = new JsonObject();
                page.addProperty("totalPage", (all.size() + size - 1) / size);
                page.add("data", data);
                JsonObject result = new JsonObject();
                result.addProperty("allTipping", sum);
                result.addProperty("tipping", latest == null ? 0 : latest.get("divideMoney").getAsDouble());
                result.add("page", page);
                return StandInServer.coded(result);
            }
            case "getLisreaCoursesForPeople.json": // VoiceMainPresenter / VoiceFreePresenter.getVoiceList → VoiceListData
            case "getAuthorLisreas.json": { // PersonalDetailPresenter.getPersonalDetailArticleList: a teacher's 文章 tab, the same rows
                JsonArray hits = new JsonArray();
                for (JsonElement e : server.data("media-voice.json").getAsJsonObject().getAsJsonArray("catalogue")) {
                    JsonObject c = e.getAsJsonObject();
                    if ((p.get("payType") == null || p.get("payType").isEmpty() || c.get("payType").getAsString().equals(p.get("payType")))
                            && (p.get("categoryId") == null || p.get("categoryId").isEmpty() || c.get("categoryId").getAsString().equals(p.get("categoryId")))
                            && (p.get("csName") == null || c.get("csName").getAsString().contains(p.get("csName")))
                            && (p.get("teacherId") == null || c.get("teacherId").getAsString().equals(p.get("teacherId")))) {
                        JsonObject o = c.deepCopy();
                        o.addProperty("csImg", img + o.get("csImg").getAsString() + ".png");
                        hits.add(o);
                    }
                }
                // openSelect 1 recommended first, 2 most heard first, 3 newest first
                String order = p.getOrDefault("openSelect", "3");
                List<JsonElement> sorted = new ArrayList<>();
                hits.forEach(sorted::add);
                sorted.sort((x, y) -> order.equals("1") ? y.getAsJsonObject().get("csTjOrder").getAsInt() - x.getAsJsonObject().get("csTjOrder").getAsInt()
                        : order.equals("2") ? y.getAsJsonObject().get("browse_num").getAsInt() - x.getAsJsonObject().get("browse_num").getAsInt()
                        : Long.compare(y.getAsJsonObject().get("csAddtime").getAsLong(), x.getAsJsonObject().get("csAddtime").getAsLong()));
                int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
                int no = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
                JsonArray data = new JsonArray();
                for (int i = (no - 1) * size; i < Math.min(sorted.size(), no * size); i++) {
                    data.add(sorted.get(i));
                }
                JsonObject result = new JsonObject();
                result.addProperty("page", no);
                result.addProperty("pageSize", size);
                result.addProperty("totalCount", sorted.size());
                result.addProperty("totalPage", (sorted.size() + size - 1) / size);
                result.add("data", data);
                return StandInServer.coded(result);
            }
            case "getTchBusiness.json": { // PersonalDetailPresenter → PersonalDetailData: the teacher and what they offer
                for (JsonElement e : server.data("media-voice.json").getAsJsonObject().getAsJsonArray("teachers")) {
                    JsonObject t = e.getAsJsonObject();
                    if (t.get("teacherId").getAsString().equals(p.get("teacherId"))) {
                        JsonObject teacher = t.deepCopy();
                        teacher.addProperty("tchPhoto", img + teacher.get("tchPhoto").getAsString() + ".png");
                        teacher.remove("goods");
                        teacher.remove("courses");
                        int lessons = 0;
                        for (JsonElement c : server.data("media-voice.json").getAsJsonObject().getAsJsonArray("catalogue")) {
                            lessons += c.getAsJsonObject().get("teacherId").getAsString().equals(p.get("teacherId")) ? 1 : 0;
                        }
                        teacher.addProperty("tchCsNum", lessons);
                        JsonObject result = new JsonObject();
                        result.add("teacher", teacher);
                        result.addProperty("isLisrea", lessons > 0 ? 1 : 0);
                        result.addProperty("isCourse", t.has("courses") && t.getAsJsonArray("courses").size() > 0 ? 1 : 0); // 课程 tab
                        result.addProperty("isGoods", t.has("goods") && t.getAsJsonArray("goods").size() > 0 ? 1 : 0); // 合同 tab
                        result.addProperty("tchDetailUrl", "");
                        return StandInServer.coded(result);
                    }
                }
                JsonObject r = StandInServer.coded(null);
                r.addProperty("code", "104");
                r.addProperty("message", "讲师不存在");
                r.addProperty("msg", "讲师不存在");
                return r;
            }
            case "getAuthorGoods.json": // PersonalDetailPresenter.getPersonalDetailContractList → a teacher's 合同 tab: his market templates
            case "getAuthorVideos.json": { // PersonalDetailPresenter.getPersonalDetailVideoList → a teacher's 课程 tab: the video courses he teaches
                JsonObject t = byId(server.data("media-voice.json").getAsJsonObject().getAsJsonArray("teachers"), "teacherId", p.get("teacherId"));
                boolean goods = name.equals("getAuthorGoods.json");
                JsonArray mine = t.has(goods ? "goods" : "courses") ? t.getAsJsonArray(goods ? "goods" : "courses") : new JsonArray();
                JsonObject me = server.userByToken(p.get("access_token"));
                JsonArray rows = new JsonArray();
                for (JsonElement e : goods ? server.data("buy-contracts.json").getAsJsonObject().getAsJsonArray("goods") : server.data("courses.json").getAsJsonArray()) {
                    JsonObject c = e.getAsJsonObject();
                    if (!mine.contains(c.get(goods ? "goodsId" : "courseId"))) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    if (goods) { // PersonalDetailContractData's row; its whole-number price, its loves as the market counts them
                        for (String k : new String[] {"goodsId", "goodsName", "highlight", "goodsSn", "useNum", "wordsNum", "createTime"}) {
                            o.add(k, c.get(k));
                        }
                        o.addProperty("loveNum", BuyRoutes.loves(BuyRoutes.market(server), server.data("buy-contracts.json").getAsJsonObject(), c));
                        o.addProperty("price", c.get("price").getAsInt());
                    } else { // PersonalDetailLessonData's item, added (addTime yyyyMMdd) as epoch ms
                        o.add("id", c.get("courseId"));
                        o.add("name", c.get("csName"));
                        o.add("teacher_name", c.get("tchNames"));
                        o.addProperty("small_img", "upload/" + c.get("img").getAsString() + ".png"); // PersonalLessonAdapter puts the site before it
                        o.addProperty("addtime", java.time.LocalDate.parse(c.get("addTime").getAsString(), java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
                                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
                        o.add("studynum", c.get("csStudynum"));
                        o.add("commentnum", c.get("csCommentnum"));
                        o.addProperty("like", DiscoverRoutes.likeCount(c, server));
                        o.add("pay_type", c.get("payType"));
                        o.addProperty("price", c.get("csDiscountprice").getAsInt());
                        o.addProperty("is_bought", me != null && BuyRoutes.bought(server, me, c.get("courseId").getAsString()));
                    }
                    rows.add(o);
                }
                JsonArray part = StandInServer.slice(rows, Integer.parseInt(p.getOrDefault("pageNo", "1")), Integer.parseInt(p.getOrDefault("pageSize", "10")));
                if (!goods) {
                    JsonObject r = ok();
                    r.addProperty("count", rows.size());
                    r.addProperty("islogin", me != null);
                    r.add("items", part);
                    return r;
                }
                JsonObject result = new JsonObject();
                result.addProperty("count", rows.size());
                result.addProperty("noReadCount", 0);
                result.add("list", part);
                return StandInServer.coded(result);
            }
            case "attention.json": { // BigNamesPresenter.attention (名家大咖's 关注), AttentionsModel (我的关注's toggle): type 0 follows, 1 unfollows
                JsonObject user = server.userByToken(p.get("access_token"));
                if (user == null) {
                    return fail(10008, "请先登录");
                }
                if (!byId(server.data("media-voice.json").getAsJsonObject().getAsJsonArray("teachers"), "teacherId", p.get("tchId")).has("teacherId")) {
                    return fail(20404, "讲师不存在");
                }
                synchronized (VOICE_STATE) {
                    JsonArray follows = voiceRecord(server, "follows", user);
                    com.google.gson.JsonPrimitive teacher = new com.google.gson.JsonPrimitive(Integer.parseInt(p.get("tchId")));
                    follows.remove(teacher);
                    if (!"1".equals(p.get("type"))) {
                        follows.add(teacher);
                    }
                }
                JsonObject r = ok();
                r.addProperty("msg", "1".equals(p.get("type")) ? "取消关注成功" : "关注成功");
                return r;
            }
            case "getStarTeacherList.json": // BigNamesPresenter.getBigNamesList → BigNamesActivity (名家大咖's 更多): the teachers, whether I follow each
            case "getMyTchAttentions.json": { // MyTchAttentionsActivity (我的 › 我的关注): the teachers I follow
                JsonObject user = server.userByToken(p.get("access_token"));
                if (user == null && name.equals("getMyTchAttentions.json")) {
                    return signedOut();
                }
                JsonObject voice = server.data("media-voice.json").getAsJsonObject();
                JsonArray follows = user == null ? new JsonArray() : voiceRecord(server, "follows", user).deepCopy();
                JsonArray rows = new JsonArray();
                for (JsonElement e : voice.getAsJsonArray("teachers")) {
                    JsonObject t = e.getAsJsonObject();
                    boolean followed = follows.contains(t.get("teacherId"));
                    if (followed || name.equals("getStarTeacherList.json")) {
                        JsonObject o = new JsonObject();
                        o.add("teacherId", t.get("teacherId"));
                        o.add("tchName", t.get("tchName"));
                        o.addProperty("tchPhoto", img + t.get("tchPhoto").getAsString() + ".png");
                        o.addProperty("tchSmallPhoto", img + t.get("tchPhoto").getAsString() + ".png");
                        o.add("tchNote", t.get("tchNote"));
                        o.add("tchMajor", t.get("tchMajor"));
                        o.addProperty("fansNum", String.valueOf(t.get("tchFansNum").getAsInt() + followers(server, t.get("teacherId").getAsString()).size()));
                        int lessons = 0;
                        for (JsonElement c : voice.getAsJsonArray("catalogue")) {
                            lessons += c.getAsJsonObject().get("teacherId").equals(t.get("teacherId")) ? 1 : 0;
                        }
                        o.addProperty("articleNum", String.valueOf(lessons));
                        o.addProperty("isAttention", followed ? 1 : 0);
                        rows.add(o);
                    }
                }
                return voicePage(rows, p);
            }
            case "getMyFans.json": { // MyFansActivity (我的 › 我的粉丝): the accounts following the teacher I am
                JsonObject user = server.userByToken(p.get("access_token"));
                if (user == null) {
                    return signedOut();
                }
                List<String> fans = new ArrayList<>();
                for (JsonElement t : server.data("media-voice.json").getAsJsonObject().getAsJsonArray("teachers")) {
                    if (t.getAsJsonObject().get("accountId").getAsString().equals(user.get("account_id").getAsString())) {
                        fans.addAll(followers(server, t.getAsJsonObject().get("teacherId").getAsString()));
                    }
                }
                JsonArray rows = new JsonArray();
                for (JsonElement u : server.data("users.json").getAsJsonArray()) {
                    JsonObject fan = u.getAsJsonObject();
                    if (fans.contains(fan.get("account_id").getAsString())) {
                        JsonObject o = new JsonObject();
                        o.add("id", fan.get("account_id"));
                        o.add("nickName", fan.get("realname"));
                        o.addProperty("headImgUrl", fan.get("photo").getAsString().isEmpty() ? "" : img + fan.get("photo").getAsString() + ".png");
                        rows.add(o);
                    }
                }
                return voicePage(rows, p);
            }
            case "getCommentSwitch.json": { // NewLettersDetailActivity.getCommentSwitch → FsResultStringCommonBean: "0" off, "1" picked comments earn coins
                JsonObject r = StandInServer.coded(null);
                r.add("result", server.data("media-comments.json").getAsJsonObject().get("rewardSwitch"));
                return r;
            }
            case "getusersig": { // LiveLoginMgr.getUserSign → the IM sign-in signature of "username"
                if (p.get("username") == null) {
                    return null;
                }
                JsonObject r = new JsonObject();
                r.addProperty("usersig", "sig-" + Integer.toHexString(p.get("username").hashCode()));
                return r;
            }
            case "": // paths ending in "/": the new live module's lists (LiveMgr)
                if (path(p).endsWith("/zhibopub/api/tapelist/")) { // LiveMgr.getRePlaylist → ReplayFragment
                    return replays(p, server);
                }
                if (path(p).endsWith("/createToken/")) { // LiveLectureActivity.getToken: the Base64 token ConferenceClient.join reads
                    JsonObject token = new JsonObject();
                    token.addProperty("host", img.substring("http://".length(), img.length() - "/img/".length()));
                    token.addProperty("secure", false);
                    token.addProperty("room", p.getOrDefault("room", ""));
                    token.addProperty("user", p.getOrDefault("username", ""));
                    token.addProperty("role", p.getOrDefault("role", ""));
                    token.addProperty("tokenId", Integer.toHexString((p.get("room") + "/" + p.get("username")).hashCode()));
                    JsonObject r = new JsonObject();
                    r.addProperty("_text", java.util.Base64.getEncoder().encodeToString(token.toString().getBytes("UTF-8")));
                    return r;
                }
                return live(path(p), p.getOrDefault("pageno", "1"), server);
            case "shareurl": { // LiveMgr.getShareUrl → LivePlayActivity.getShareUrl: code 1 and the course's link in "data"
                JsonObject r = new JsonObject();
                for (JsonElement e : server.data("media-live.json").getAsJsonObject().getAsJsonArray("courses")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) {
                        r.addProperty("code", 1);
                        r.addProperty("data", "http://short.example/share/live/" + p.get("id"));
                        return r;
                    }
                }
                r.addProperty("code", 0);
                r.addProperty("msg", "课程不存在");
                return r;
            }
            case "checkPurchased": { // LiveBuyMgr.get_isBuy → LivePlayActivity.getBuy reads the plain text "true"/"false"
                boolean bought = false;
                for (JsonElement e : server.data("media-live.json").getAsJsonObject().getAsJsonArray("purchases")) {
                    bought |= e.getAsJsonObject().get("payUserId").getAsString().equals(p.get("payUserId"))
                            && e.getAsJsonObject().get("productId").getAsString().equals(p.get("productId"));
                }
                JsonObject r = new JsonObject();
                r.addProperty("_text", String.valueOf(bought));
                return r;
            }
            case "create": { // LiveBuyMgr.createOrder (JSON body) → LivePlayActivity: "inorder" and the "payVendors" to pay by
                if (!path(p).endsWith("/zhibopub/api/inorder/create")) {
                    return null;
                }
                JsonObject item = com.google.gson.JsonParser.parseString(p.getOrDefault("payInOrderDetails", "[{}]"))
                        .getAsJsonArray().get(0).getAsJsonObject();
                JsonObject course = null;
                for (JsonElement e : server.data("media-live.json").getAsJsonObject().getAsJsonArray("courses")) {
                    if (item.has("productId") && e.getAsJsonObject().get("id").getAsString().equals(item.get("productId").getAsString())) {
                        course = e.getAsJsonObject();
                    }
                }
                JsonObject r = new JsonObject();
                if (course == null || course.get("isfree").getAsInt() == 0 || p.get("payUserId") == null) {
                    r.addProperty("msg", "该课程无法购买"); // no payVendors: the app says it cannot be bought
                    return r;
                }
                Map<String, JsonObject> orders = liveOrders(server);
                String code = "LV" + p.get("payUserId") + "-" + course.get("id").getAsString() + "-" + (orders.size() + 1);
                JsonObject order = new JsonObject();
                order.addProperty("payInOrderCode", code);
                order.addProperty("payMchId", Integer.parseInt(p.getOrDefault("payMchId", "1")));
                order.addProperty("amount", course.get("price").getAsDouble());
                order.addProperty("paid", false);
                orders.put(code, order);
                JsonObject inorder = order.deepCopy();
                inorder.remove("amount");
                inorder.remove("paid");
                r.add("inorder", inorder);
                JsonArray vendors = new JsonArray();
                for (String[] v : new String[][] {{"alipay", "2"}, {"wxpay", "1"}}) {
                    JsonObject o = new JsonObject();
                    o.addProperty("payCode", v[0]);
                    o.addProperty("payVendorId", Integer.parseInt(v[1]));
                    vendors.add(o);
                }
                r.add("payVendors", vendors);
                return r;
            }
            case "payinfo": { // LiveBuyMgr.get_zfb (JSON body) → "sign", the order string for the Alipay SDK
                if (!path(p).endsWith("/zhibopub/api/AliPay/payinfo")) {
                    return null;
                }
                JsonObject order = liveOrders(server).get(p.get("payInOrderCode"));
                JsonObject r = new JsonObject();
                if (order == null) {
                    r.addProperty("msg", "订单不存在");
                    return r;
                }
                // A genuine order string for the Alipay app SDK carries the merchant's app_id, a
                // biz_content holding the order and a sign made with the merchant's key, named by
                // sign_type. This stub joins only out_trade_no, subject and total_amount, with no
                // signature.
                r.addProperty("sign", "out_trade_no=" + p.get("payInOrderCode") + "&subject=" + p.get("payTitle")
                        + "&total_amount=" + order.get("amount").getAsDouble());
                return r;
            }
            default:
                if (path(p).contains("/zhibopub/api/coursedetail/")) { // coursedetail/{id}/{version}
                    return live(path(p), p.getOrDefault("pageno", "1"), server);
                }
                return null;
        }
    }

    /** Adds to a lesson's or letter's detail r its comments of the type, the first page getComment.json lists, and their count. */
    private static void withComments(JsonObject r, Map<String, String> p, String course, String type, String img, StandInServer server) throws IOException {
        Map<String, String> q = new java.util.HashMap<>(p);
        q.put("courseId", course);
        q.put("type", type);
        JsonObject page = LearnRoutes.comments(q, server.userByToken(p.get("access_token")), img, server).getAsJsonObject("result");
        r.add("lisreaComments", page.get("data"));
        r.addProperty("commentNum", page.get("totalCount").getAsString());
    }

    /** A letter's views as a number ("1.2万" → 12000). */
    private static int views(JsonObject n) {
        String v = n.get("views").getAsString();
        return new java.math.BigDecimal(v.replace("万", "")).scaleByPowerOfTen(v.endsWith("万") ? 4 : 0).intValue();
    }

    /**
     * Adds to a lesson's or letter's detail r 猜你喜欢 (enjoyCourse: the other records) and 相关推荐 (recommendCourse: those of
     * them of r's kind), as CourseRelated rows: the voice screen shows name and img and opens id as cs_type 1 (a voice lesson),
     * the newsletter screen shows csName, csImg, onloadTime and browseNum ("1.2万" → 12000) and opens courseId.
     */
    private static void related(JsonObject r, JsonArray records, String img, java.util.function.Function<JsonObject, JsonElement> kind) {
        JsonArray enjoy = new JsonArray(), recommend = new JsonArray();
        for (JsonElement e : records) {
            JsonObject n = e.getAsJsonObject(), o = new JsonObject();
            o.add("id", n.get("id"));
            o.add("courseId", n.get("id"));
            o.add("name", n.get("name"));
            o.add("csName", n.get("name"));
            o.addProperty("img", img + n.get("small_img").getAsString());
            o.add("csImg", o.get("img"));
            o.addProperty("cs_type", 1);
            if (n.has("views")) {
                o.add("onloadTime", n.get("time"));
                o.addProperty("browseNum", views(n));
            }
            if (!n.get("id").equals(r.get("id"))) {
                enjoy.add(o);
                if (kind.apply(n).equals(kind.apply(r))) {
                    recommend.add(o);
                }
            }
        }
        r.add("enjoyCourse", enjoy);
        r.add("recommendCourse", recommend);
    }

    /** The whole path of the request (the server's "_path"), for endpoints whose last segment others share. */
    private static String path(Map<String, String> p) {
        return p.getOrDefault("_path", "");
    }

    /** A voice lesson's or a newsletter's likes as its detail sends them: whether I like it, how many do, the newest five. */
    private static void withLikes(JsonObject r, StandInServer server, JsonObject me, String courseId) throws IOException {
        JsonArray likers = voiceLikes(server).getOrDefault(String.valueOf(courseId), new JsonArray());
        JsonArray newest = new JsonArray();
        boolean liked = false;
        for (int i = likers.size() - 1; i >= 0; i--) {
            liked |= me != null && likers.get(i).getAsJsonObject().get("accountId").getAsLong() == me.get("account_id").getAsLong();
            if (newest.size() < 5) {
                newest.add(likers.get(i));
            }
        }
        r.addProperty("is_like", liked);
        r.addProperty("like_num", likers.size());
        r.add("like_list", newest);
    }

    /** Voice lessons' and newsletters' likers (courseId → likers), per running server. */
    private static final Map<StandInServer, Map<String, JsonArray>> LIKES = new java.util.WeakHashMap<>();

    private static synchronized Map<String, JsonArray> voiceLikes(StandInServer server) throws IOException {
        Map<String, JsonArray> likes = LIKES.get(server);
        if (likes == null) {
            likes = new java.util.concurrent.ConcurrentHashMap<>();
            for (Map.Entry<String, JsonElement> e : server.data("media-voice.json").getAsJsonObject().getAsJsonObject("likes").entrySet()) {
                likes.put(e.getKey(), e.getValue().getAsJsonArray());
            }
            LIKES.put(server, likes);
        }
        return likes;
    }

    /**
     * The voice room's records that change here, per running server, seeded from media-voice.json: "follows" (account_id →
     * teacher ids) and "heard" (account_id → courseId, proportion, time); a user's own (created empty), or none for null.
     */
    private static final Map<StandInServer, JsonObject> VOICE_STATE = new java.util.WeakHashMap<>();

    private static JsonArray voiceRecord(StandInServer server, String kind, JsonObject user) throws IOException {
        synchronized (VOICE_STATE) {
            if (!VOICE_STATE.containsKey(server)) {
                JsonObject voice = server.data("media-voice.json").getAsJsonObject();
                JsonObject state = new JsonObject();
                state.add("follows", voice.get("follows"));
                state.add("heard", voice.get("heard"));
                VOICE_STATE.put(server, state);
            }
            if (user == null) {
                return null;
            }
            JsonObject of = VOICE_STATE.get(server).getAsJsonObject(kind);
            if (!of.has(user.get("account_id").getAsString())) {
                of.add(user.get("account_id").getAsString(), new JsonArray());
            }
            return of.getAsJsonArray(user.get("account_id").getAsString());
        }
    }

    /** The accounts following a voice teacher. */
    private static List<String> followers(StandInServer server, String teacherId) throws IOException {
        List<String> all = new ArrayList<>();
        synchronized (VOICE_STATE) {
            voiceRecord(server, "follows", null);
            for (Map.Entry<String, JsonElement> e : VOICE_STATE.get(server).getAsJsonObject("follows").entrySet()) {
                if (e.getValue().getAsJsonArray().contains(new com.google.gson.JsonPrimitive(Integer.parseInt(teacherId)))) {
                    all.add(e.getKey());
                }
            }
        }
        return all;
    }

    /** Whether a signed-in user bought the voice lesson: media-voice.json's purchases, or bought with coins here (BuyRoutes). */
    private static boolean boughtVoice(StandInServer server, JsonObject user, String courseId) throws IOException {
        JsonElement mine = server.data("media-voice.json").getAsJsonObject().getAsJsonObject("purchases").get(user.get("account_id").getAsString());
        return mine != null && mine.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(Integer.parseInt(courseId)))
                || BuyRoutes.bought(server, user, courseId);
    }

    /** How many accounts bought the voice lesson: its readers, the first of whom read it first. */
    private static int readers(StandInServer server, String courseId) throws IOException {
        int n = 0;
        for (JsonElement u : server.data("users.json").getAsJsonArray()) {
            n += boughtVoice(server, u.getAsJsonObject(), courseId) ? 1 : 0;
        }
        return n;
    }

    /** The catalogue rows (VoiceListData's) of the voice lessons ids, in that order, pictures as full addresses. */
    private static JsonArray voiceRows(StandInServer server, String img, List<String> ids) throws IOException {
        JsonArray rows = new JsonArray();
        for (String id : ids) {
            for (JsonElement e : server.data("media-voice.json").getAsJsonObject().getAsJsonArray("catalogue")) {
                if (e.getAsJsonObject().get("courseId").getAsString().equals(id)) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("csImg", img + o.get("csImg").getAsString() + ".png");
                    rows.add(o);
                }
            }
        }
        return rows;
    }

    /** Page pageNo of pageSize (10) of rows, in the "code 100" envelope with its counts. */
    private static JsonObject voicePage(JsonArray rows, Map<String, String> p) {
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int no = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        JsonObject result = new JsonObject();
        result.addProperty("page", no);
        result.addProperty("pageSize", size);
        result.addProperty("totalCount", rows.size());
        result.addProperty("totalPage", (rows.size() + size - 1) / size);
        result.add("data", StandInServer.slice(rows, no, size));
        return StandInServer.coded(result);
    }

    /** The voice room's refusal when signed out ("code" 101). */
    private static JsonObject signedOut() {
        JsonObject r = voiceMissing("未登录");
        r.addProperty("code", "101");
        return r;
    }

    /** A "code" envelope answering that what was asked is not there (104). */
    private static JsonObject voiceMissing(String message) {
        JsonObject r = StandInServer.coded(null);
        r.addProperty("code", "104");
        r.addProperty("message", message);
        r.addProperty("msg", message);
        return r;
    }

    /** The first reads of voice lessons held through getFirst.json, per running server (courseId → account, until). */
    private static final Map<StandInServer, Map<String, JsonObject>> FIRST_HOLDS = new java.util.WeakHashMap<>();

    /** media-live.json, a start kept as days from today (startsInDays) and a time of day (at) made its date: a room's transcribe_time, a course's startTime. */
    private static JsonObject liveData(StandInServer server) throws IOException {
        JsonObject live = server.data("media-live.json").getAsJsonObject();
        for (String kind : new String[] {"rooms", "courses"}) {
            for (JsonElement e : live.getAsJsonArray(kind)) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("startsInDays")) {
                    c.addProperty(kind.equals("rooms") ? "transcribe_time" : "startTime",
                            java.time.LocalDate.now().plusDays(c.remove("startsInDays").getAsInt()) + " " + c.remove("at").getAsString());
                }
            }
        }
        return live;
    }

    /** Live orders made through inorder/create, per running server (payInOrderCode → order); none gets paid here. */
    private static final Map<StandInServer, Map<String, JsonObject>> LIVE_ORDERS = new java.util.WeakHashMap<>();

    private static synchronized Map<String, JsonObject> liveOrders(StandInServer server) {
        return LIVE_ORDERS.computeIfAbsent(server, s -> new java.util.concurrent.ConcurrentHashMap<>());
    }

    /** Ended courses of live type courseType (0: all), 10 a page: count, viewers, the type's title and description. */
    private static JsonObject replays(Map<String, String> p, StandInServer server) throws IOException {
        JsonObject live = liveData(server);
        String type = p.getOrDefault("courseType", "0");
        JsonArray ended = new JsonArray();
        int peoples = 0;
        for (JsonElement e : live.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("isEnd").getAsInt() == 1 && (type.equals("0") || c.get("typeid").getAsString().equals(type))) {
                ended.add(c);
                peoples += c.get("peoples").getAsInt();
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("title", "全部回放");
        r.addProperty("liveTypeDescription", "");
        for (JsonElement e : live.getAsJsonArray("groups")) {
            if (e.getAsJsonObject().get("typeid").getAsString().equals(type)) {
                r.add("title", e.getAsJsonObject().get("title"));
                r.add("liveTypeDescription", e.getAsJsonObject().get("coursedesc"));
            }
        }
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageno", "1")));
        JsonArray list = StandInServer.slice(ended, page, 10);
        r.addProperty("count", ended.size());
        r.addProperty("peoples", peoples);
        r.add("list", list);
        return r;
    }

    /** LiveMgr.getIndex → LiveListFragment.loadIndex; getPreList; getliveDetail → LivePlayActivity ("liveCourse"). */
    private static JsonObject live(String path, String pageno, StandInServer server) throws IOException {
        JsonObject live = liveData(server);
        if (path.endsWith("/zhibopub/api/index/")) {
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            JsonArray pre = new JsonArray();
            JsonArray on = new JsonArray();
            for (JsonElement e : live.getAsJsonArray("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("isEnd").getAsInt() == 0) {
                    (c.get("startTime").getAsString().compareTo(now) > 0 ? pre : on).add(c);
                }
            }
            JsonObject r = new JsonObject();
            r.add("liveTypes", live.getAsJsonArray("types"));
            r.addProperty("preCoursesTotalCount", pre.size());
            r.add("preCourses", pre);
            r.addProperty("liveCoursesTotalCount", on.size());
            r.add("liveCourses", on);
            r.addProperty("typeCoursesTotalCount", live.getAsJsonArray("groups").size());
            r.add("typeCourses", live.getAsJsonArray("groups"));
            r.addProperty("backCourseTotalCount", 0);
            r.add("backCourse", new JsonArray());
            return r;
        }
        if (path.endsWith("/zhibopub/api/prelivelist/")) { // LiveMgr.getPreList → PreFragment: total + rows, 10 a page
            JsonArray pre = new JsonArray();
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            for (JsonElement e : live.getAsJsonArray("courses")) {
                if (e.getAsJsonObject().get("startTime").getAsString().compareTo(now) > 0) {
                    pre.add(e);
                }
            }
            int page = Math.max(1, Integer.parseInt(pageno));
            JsonArray rows = StandInServer.slice(pre, page, 10);
            JsonObject r = new JsonObject();
            r.addProperty("total", pre.size());
            r.add("rows", rows);
            return r;
        }
        if (path.contains("/zhibopub/api/coursedetail/")) {
            String[] parts = path.split("/");
            String id = parts[parts.length - 2];
            JsonObject r = new JsonObject();
            for (JsonElement e : live.getAsJsonArray("courses")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    r.add("liveCourse", e);
                }
            }
            return r;
        }
        return null;
    }

    /** Articles of a category and/or with the keyword in title or content, newest first; page pageno of size. */
    private static JsonObject laws(StandInServer server, String category, String keyword, int pageno, int size) throws IOException {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : server.data("media-laws.json").getAsJsonObject().getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (category != null && !category.equals(a.get("categoryId").getAsString())) {
                continue;
            }
            if (keyword != null && !a.get("title").getAsString().contains(keyword)
                    && !a.get("content").getAsString().contains(keyword)) {
                continue;
            }
            hits.add(a);
        }
        hits.sort((x, y) -> y.get("sendTime").getAsString().compareTo(x.get("sendTime").getAsString()));
        JsonArray items = new JsonArray();
        for (int i = (Math.max(1, pageno) - 1) * size; i < Math.min(hits.size(), Math.max(1, pageno) * size); i++) {
            JsonObject a = hits.get(i);
            JsonObject o = new JsonObject();
            o.add("articleID", a.get("articleID"));
            o.add("title", a.get("title"));
            o.addProperty("createTime", a.get("sendTime").getAsString().substring(0, 10));
            items.add(o);
        }
        JsonObject r = ok();
        r.addProperty("count", hits.size());
        r.add("items", items);
        return r;
    }

    /** Organisations of the type and domain asked (0 or none: any) whose name contains word; page pageno of pagesize. */
    private static JsonObject orgs(StandInServer server, Map<String, String> p, String word) throws IOException {
        String type = p.getOrDefault("type", "0");
        String domain = p.getOrDefault("domain", "0");
        JsonArray hits = new JsonArray();
        for (JsonElement e : server.data("media-laws.json").getAsJsonObject().getAsJsonArray("orgs")) {
            JsonObject org = e.getAsJsonObject();
            if ((type.equals("0") || type.equals(org.get("type").getAsString()))
                    && (domain.equals("0") || domain.equals(org.get("domain").getAsString()))
                    && org.get("orgName").getAsString().contains(word)) {
                JsonObject o = new JsonObject();
                o.add("orgId", org.get("orgId"));
                o.add("orgName", org.get("orgName"));
                hits.add(o);
            }
        }
        JsonObject r = ok();
        r.addProperty("count", hits.size());
        r.add("data", StandInServer.slice(hits, Integer.parseInt(p.getOrDefault("pageno", "1")),
                Integer.parseInt(p.getOrDefault("pagesize", "10"))));
        return r;
    }

    /** The name of voice lesson id (a comment's type 6) or else of newsletter id (type 7), "" when there is none. */
    static String name(StandInServer server, int type, String id) throws IOException {
        JsonObject r = byId(type == 6 ? server.data("media-voice.json").getAsJsonObject().getAsJsonArray("lessons") : server.data("media-newsletters.json").getAsJsonArray(), "id", id);
        return r.has("name") ? r.get("name").getAsString() : "";
    }

    /** The entry whose key equals id, with ret 0, or ret 20404 when there is none. */
    private static JsonObject byId(JsonArray all, String key, String id) {
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.addProperty("ret", 0);
                r.addProperty("msg", "");
                return r;
            }
        }
        return fail(20404, "内容不存在");
    }

    /**
     * The live fields of a course detail (get_detail.json → Course → LiveDetailActivity) when the
     * course is a live room: its state (Live.liveStatus 1, 2, 3 → live_status 0, 1, 2), start,
     * milliseconds left until the start, and its signed-up members.
     */
    static void liveDetail(JsonObject r, String img, StandInServer server) throws IOException {
        for (JsonElement e : liveData(server).getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("id").getAsString().equals(r.get("id").getAsString())) {
                r.add("live_roomId", room.get("liveroomId"));
                r.addProperty("live_status", room.get("liveStatus").getAsInt() - 1);
                r.addProperty("live_begin_time", room.get("transcribe_time").getAsString().replace(' ', 'T'));
                r.addProperty("live_remain_time", String.valueOf(Math.max(0, java.time.LocalDateTime.parse(room.get("transcribe_time").getAsString().replace(' ', 'T'))
                        .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() - System.currentTimeMillis())));
                r.add("studynum", room.get("studynum"));
                JsonArray members = new JsonArray();
                for (JsonElement u : server.data("users.json").getAsJsonArray()) {
                    if (room.getAsJsonArray("members").contains(u.getAsJsonObject().get("account_id"))) {
                        JsonObject m = new JsonObject();
                        m.add("realname", u.getAsJsonObject().get("realname"));
                        m.addProperty("photo", u.getAsJsonObject().get("photo").getAsString().isEmpty() ? "" : img + u.getAsJsonObject().get("photo").getAsString() + ".png");
                        m.add("username", u.getAsJsonObject().get("account"));
                        members.add(m);
                    }
                }
                r.addProperty("zb_members", members.toString());
            }
        }
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("ret", 0);
        r.addProperty("msg", "");
        return r;
    }

    private static JsonObject fail(int ret, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("ret", ret);
        r.addProperty("msg", msg);
        return r;
    }
}
