// Stands in for the learning service's server: endpoints of one group of jobs (see Routes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The support jobs: chatting with the robots (data support-robot.json), paid Q&A (support-answers.json),
 * feedback, and the invite and college share texts (support-share.json).
 */
class SupportRoutes implements Routes {

    /** Numbers the nickname ids handed to visitors who chat without an account. */
    private final AtomicInteger visitors = new AtomicInteger();
    /** Numbers the Alipay orders of answers and rewards. */
    private final AtomicInteger orders = new AtomicInteger();
    /** What each server was told: comments, praises and searches per account, scenes asked per chatter, feedback. */
    private final Map<StandInServer, JsonObject> told = new WeakHashMap<>();

    private synchronized JsonObject told(StandInServer server) {
        return told.computeIfAbsent(server, s -> {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"comments", "feedback"}) {
                o.add(k, new JsonArray());
            }
            for (String k : new String[] {"praised", "history", "scenes"}) {
                o.add(k, new JsonObject());
            }
            return o;
        });
    }

    @Override
    public JsonObject answer(String name, Map<String, String> p, String img, StandInServer server) throws IOException {
        JsonObject r = new JsonObject();
        JsonObject result = new JsonObject();
        switch (name) {
            case "chat.json": // DxlMgr.askDxlQuestion → ChatMainActivity's handler ("chat" as ChatEntityBean)
                return chat(p, server);
            case "chatList.json": { // DxlMgr.askQuideQuestion (ChatMainActivity opened by a robot push, _sys_dxl_cast) → "chat":
                r = chat(p, server); // its words as the robot's line, then the answer chat.json gives them when they name a keyword
                if (r.has("chat")) {
                    JsonObject answer = r.getAsJsonArray("chat").remove(0).getAsJsonObject();
                    JsonObject said = answer.deepCopy();
                    said.addProperty("content", p.getOrDefault("content", ""));
                    r.getAsJsonArray("chat").add(said);
                    if (!answer.get("content").getAsString().equals(server.data("support-robot.json").getAsJsonObject().get("unknown").getAsString())) {
                        r.getAsJsonArray("chat").add(answer);
                    }
                }
                return r;
            }
            case "teacherOnline.json": { // AnswerManager.getTeacherOnline → result.teacherOnlineNum
                int online = 0;
                for (JsonElement t : server.data("support-answers.json").getAsJsonObject().getAsJsonArray("teachers")) {
                    if (t.getAsJsonObject().get("online").getAsBoolean()) {
                        online++;
                    }
                }
                result.addProperty("teacherOnlineNum", online);
                return StandInServer.coded(result);
            }
            case "classicAdvances.json": { // AnswerManager.getClassicAdvances → result.data [answerId, question, answerType]
                int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
                JsonArray classic = new JsonArray();
                for (JsonElement e : server.data("support-answers.json").getAsJsonObject().getAsJsonArray("answers")) {
                    if (e.getAsJsonObject().get("classic").getAsBoolean()) {
                        JsonObject a = new JsonObject();
                        for (String k : new String[] {"answerId", "question", "answerType"}) {
                            a.add(k, e.getAsJsonObject().get(k));
                        }
                        classic.add(a);
                    }
                }
                JsonArray data = StandInServer.slice(classic, page, size);
                result.add("data", data);
                return StandInServer.coded(result);
            }
            case "indexSearchByKeywords.json": { // AnswerManager.searchByKeyword → SearchPresenter: result.data of AnswerSearchResult, dataSum
                String keyword = p.getOrDefault("keyword", "");
                JsonObject user = server.userByToken(p.get("access_token"));
                JsonArray data = new JsonArray();
                for (JsonElement e : server.data("support-answers.json").getAsJsonObject().getAsJsonArray("answers")) {
                    JsonObject a = e.getAsJsonObject();
                    if (!keyword.isEmpty() && a.get("question").getAsString().contains(keyword)) {
                        JsonObject t = teacher(server, a);
                        boolean praised = user != null && praised(server, user).contains(a.get("answerId"));
                        JsonObject row = new JsonObject();
                        row.add("answerId", a.get("answerId"));
                        row.add("answerType", a.get("answerType"));
                        row.add("answerTitle", a.get("question"));
                        row.addProperty("teacherId", t.get("id").getAsString());
                        row.addProperty("tchName", t.get("name").getAsString());
                        row.addProperty("tchPhoto", t.get("photo").getAsString() + ".png");
                        row.addProperty("tchSpedesc", t.get("spedesc").getAsString());
                        row.addProperty("realPrice", a.get("price").getAsString());
                        row.addProperty("answerLookCount", a.get("lookCount").getAsString());
                        row.addProperty("answerPraiseCount", String.valueOf(a.get("praiseCount").getAsInt() + (praised ? 1 : 0)));
                        row.addProperty("answerCommentCount", String.valueOf(comments(server, a.get("answerId").getAsString(), null).size()));
                        data.add(row);
                    }
                }
                result.add("data", StandInServer.slice(data, Integer.parseInt(p.getOrDefault("pageNo", "1")),
                        Integer.parseInt(p.getOrDefault("pageSize", "10"))));
                result.addProperty("dataSum", data.size());
                if (user != null && !keyword.isEmpty()) { // the signed-in user's search history (getDjAdvanceHistorys)
                    JsonArray mine = history(server, user);
                    for (int i = mine.size() - 1; i >= 0; i--) {
                        if (mine.get(i).getAsJsonObject().get("historyQuestion").getAsString().equals(keyword)) {
                            mine.remove(i);
                        }
                    }
                    JsonObject h = new JsonObject();
                    h.addProperty("historyId", visitors.incrementAndGet());
                    h.addProperty("historyQuestion", keyword);
                    h.addProperty("userName", user.get("realname").getAsString());
                    h.addProperty("addTime", String.valueOf(System.currentTimeMillis()));
                    h.addProperty("editTime", String.valueOf(System.currentTimeMillis()));
                    h.addProperty("isDelete", "0");
                    mine.add(h);
                }
                return StandInServer.coded(result);
            }
            case "getDjAdvanceHistorys.json": { // SearchPresenter.loadSearchHistory → result.data of answerSearchHistory, totalCount
                JsonObject user = server.userByToken(p.get("access_token"));
                if (user == null) {
                    return coded("101", "请先登录");
                }
                JsonArray mine = history(server, user);
                JsonArray newest = new JsonArray();
                for (int i = mine.size() - 1; i >= 0; i--) {
                    newest.add(mine.get(i));
                }
                r = page(newest, p);
                r.addProperty("totalCount", newest.size());
                return r;
            }
            case "clearDjAdvanceHistory.json": { // SearchPresenter.clearSearchHistory → code
                JsonObject user = server.userByToken(p.get("access_token"));
                if (user == null) {
                    return coded("101", "请先登录");
                }
                JsonArray mine = history(server, user);
                while (mine.size() > 0) {
                    mine.remove(0);
                }
                return StandInServer.coded(null);
            }
            case "getAnswerInfo.json": { // AnswerDetailPresenter.loadAnswerDetail → result as AnswerDetail (no answer text)
                JsonObject a = qa(server, p.get("answerId"));
                if (a == null) {
                    return coded("104", "解答不存在");
                }
                JsonObject t = teacher(server, a);
                result.addProperty("answerId", a.get("answerId").getAsString());
                result.addProperty("answerTitle", a.get("question").getAsString());
                result.addProperty("teacherId", t.get("id").getAsString());
                result.addProperty("tchName", t.get("name").getAsString());
                result.addProperty("tchPhoto", t.get("photo").getAsString() + ".png");
                result.addProperty("tchSpedesc", t.get("spedesc").getAsString());
                result.addProperty("starLevel", t.get("star").getAsInt());
                result.addProperty("realPrice", a.get("price").getAsString());
                result.addProperty("lookCount", a.get("lookCount").getAsString());
                return StandInServer.coded(result);
            }
            case "validateAuthority.json": // AnswerDetailPresenter.loadViewPermission → result 1 may watch, else pay
            case "validateDjAnswer.json": { // AnswerReviewListPresenter.praiseReview → result 1 may write a review
                JsonObject a = qa(server, p.get("answerId"));
                if (a == null) {
                    return coded("104", "解答不存在");
                }
                r = StandInServer.coded(null);
                r.addProperty("result", mayWatch(server, server.userByToken(p.get("access_token")), a) ? 1 : 0);
                return r;
            }
            case "getDjAnswerPlay.json": { // AnswerTxtPresenter / AnswerLectureActivity1 → result as AnswerAnswerContent / AnswerVedioPage
                JsonObject user = server.userByToken(p.get("access_token"));
                JsonObject a = qa(server, p.get("answerId"));
                if (a == null || user == null || !mayWatch(server, user, a)) {
                    return a == null ? coded("104", "解答不存在") : user == null ? coded("101", "请先登录") : coded("102", "请先购买该解答");
                }
                JsonObject t = teacher(server, a);
                String id = a.get("answerId").getAsString();
                result.addProperty("teaAnswerId", id);
                result.addProperty("answerId", id);
                result.addProperty("teacherId", t.get("id").getAsString());
                result.addProperty("answerType", a.get("answerType").getAsString());
                result.addProperty("answerPic", img + "answer-" + id + ".png");
                result.addProperty("answer", a.get("answer").getAsString());
                result.addProperty("answerInfo", a.get("answer").getAsString());
                result.addProperty("answerTitle", a.get("question").getAsString());
                result.addProperty("videoUrl", "http://media.invalid/answer-" + id + ".mp4");
                result.addProperty("lookCount", a.get("lookCount").getAsString());
                boolean praised = praised(server, user).contains(a.get("answerId"));
                result.addProperty("praiseCount", String.valueOf(a.get("praiseCount").getAsInt() + (praised ? 1 : 0)));
                result.addProperty("isPraise", praised ? "Y" : "N");
                result.addProperty("commentCount", String.valueOf(comments(server, id, null).size()));
                result.addProperty("tchName", t.get("name").getAsString());
                result.addProperty("tchPhoto", t.get("photo").getAsString() + ".png");
                result.addProperty("tchSpedesc", t.get("spedesc").getAsString());
                return StandInServer.coded(result);
            }
            case "changePraiseRecord.json": { // AnswerLectureActivity1.sendPraise: the user's praise on or off
                JsonObject user = server.userByToken(p.get("access_token"));
                JsonObject a = qa(server, p.get("answerId"));
                if (a == null || user == null) {
                    return a == null ? coded("104", "解答不存在") : coded("101", "请先登录");
                }
                JsonArray mine = praised(server, user);
                if (!mine.remove(a.get("answerId"))) {
                    mine.add(a.get("answerId"));
                }
                result.addProperty("isPraise", mine.contains(a.get("answerId")) ? "Y" : "N");
                return StandInServer.coded(result);
            }
            case "getAnswerCommentVos.json": { // AnswerDetailPresenter / AnswerReviewListPresenter → result.data of AnswerReview, totalCount
                JsonArray all = comments(server, p.get("answerId"), p.get("advantage"));
                r = page(all, p);
                r.addProperty("totalCount", all.size());
                return r;
            }
            case "addDjAnswerCommentVos.json": { // AnswerReviewSubPresenter.submitReview → result 1 sent, 0 refused
                JsonObject user = server.userByToken(p.get("access_token"));
                JsonObject a = qa(server, p.get("answerId"));
                if (a == null || user == null || !mayWatch(server, user, a)) {
                    r = coded(user == null ? "101" : "102", user == null ? "请先登录" : "购买后才能评价");
                    r.addProperty("result", 0);
                    return r;
                }
                JsonObject c = new JsonObject();
                c.addProperty("answerId", a.get("answerId").getAsInt());
                c.addProperty("userName", user.get("realname").getAsString());
                c.addProperty("advantage", Integer.parseInt(p.getOrDefault("advantage", "0")));
                c.addProperty("commentNotes", p.getOrDefault("commentNotes", ""));
                synchronized (this) {
                    told(server).getAsJsonArray("comments").add(c);
                }
                r = StandInServer.coded(null);
                r.addProperty("result", 1);
                return r;
            }
            case "getAlipayForWap.json": { // PayZFBTask's answer form (AnswerManager.getAlipayWapPrepay) → result.sign
                // the Alipay order of an answer (orderType 1, at its price) or of a reward (3, the price asked); never paid here
                JsonObject user = server.userByToken(p.get("access_token"));
                JsonObject a = "1".equals(p.get("orderType")) ? qa(server, p.get("answerId")) : null;
                double price;
                try {
                    price = Double.parseDouble(a != null ? a.get("price").getAsString() : String.valueOf(p.get("price")));
                } catch (NumberFormatException e) {
                    price = 0;
                }
                if (user == null || !(price > 0) || !"Z".equals(p.get("payType"))) {
                    return user == null ? coded("101", "请先登录") : coded("102", "订单信息有误");
                }
                String subject = a != null ? a.get("question").getAsString() : "打赏老师" + p.get("teacherId");
                result.addProperty("sign", "out_trade_no=qa" + user.get("account_id").getAsString() + "-" + orders.incrementAndGet()
                        + "&subject=" + subject + "&total_amount=" + price);
                return StandInServer.coded(result);
            }
            case "saveFeedback.json": { // FeedBackNewActivity's multipart form: kept, and answered from its fields
                String title = p.getOrDefault("title", "").trim();
                String content = p.getOrDefault("content", "").trim();
                if (title.isEmpty() || content.isEmpty()) {
                    return coded("101", "请填写标题和内容");
                }
                JsonObject user = server.userByToken(p.get("access_token"));
                result.addProperty("id", visitors.incrementAndGet());
                result.addProperty("title", title);
                result.addProperty("content", content);
                result.addProperty("account", user == null ? "" : user.get("account").getAsString());
                result.addProperty("device", p.getOrDefault("deviceModel", "") + " " + p.getOrDefault("platform", "") + " " + p.getOrDefault("osVersion", ""));
                result.addProperty("files", p.containsKey("file") ? p.get("file").split(",").length : 0);
                synchronized (this) {
                    told(server).getAsJsonArray("feedback").add(result);
                }
                return StandInServer.coded(result);
            }
            case "apply.json": { // RobotOrderActivity.apply: name and mobile → ret 0, else msg
                String who = p.getOrDefault("name", "").trim();
                String mobile = p.getOrDefault("mobile", "").trim();
                r.addProperty("ret", who.isEmpty() || !mobile.matches("1\\d{10}") ? 1 : 0);
                r.addProperty("msg", who.isEmpty() ? "请填写姓名" : r.get("ret").getAsInt() != 0 ? "请填写正确的手机号" : "提交成功，" + who + "，我们会联系" + mobile);
                return r;
            }
            case "getCustom.json": // DianXiaoLiSetting.getDianXiaoLiData → AdoptDianXiaoLi: the user's adopted robot (custom)
            case "editCustom.json": { // DianXiaoLiSetting.changeName: the nickname he gives it, answered as getCustom
                JsonObject user = server.userByToken(p.get("access_token"));
                if (user == null || !user.has("robotMobile")) { // the phone adopt.json (AccountRoutes) kept
                    r.addProperty("ret", user == null ? 10008 : 1);
                    r.addProperty("msg", user == null ? "请先登录" : "请先领养点小力");
                    return r;
                }
                if (name.equals("editCustom.json")) {
                    if (p.getOrDefault("nickname", "").trim().isEmpty()) {
                        r.addProperty("ret", 1);
                        r.addProperty("msg", "昵称不能为空");
                        return r;
                    }
                    user.addProperty("robotNickname", p.get("nickname"));
                }
                JsonObject custom = new JsonObject();
                custom.addProperty("nickname", user.has("robotNickname") ? user.get("robotNickname").getAsString()
                        : server.data("support-robot.json").getAsJsonObject().get("name").getAsString());
                custom.addProperty("photoUrl", img + "robot-99.png"); // the chat's robot (robot_id 99)
                custom.addProperty("mobile", user.get("robotMobile").getAsString());
                r.addProperty("ret", 0);
                r.addProperty("msg", "");
                r.add("custom", custom);
                return r;
            }
            case "txw/guide.json": // TaoxiaowaChatActivity.getQuide → TXWSplashBean
            case "jw/guide.json": { // JiangwaChatActivity.getQuide → TXWSplashBean
                JsonObject guide = server.data("support-robot.json").getAsJsonObject().getAsJsonObject("guides")
                        .getAsJsonObject(p.getOrDefault("robot_id", ""));
                if (guide == null) {
                    r.addProperty("ret", 1);
                    r.addProperty("msg", "没有这个助手");
                    return r;
                }
                r.addProperty("ret", 0);
                r.addProperty("nicknameId", "v" + visitors.incrementAndGet()); // the guide is asked without identity
                r.addProperty("dxlNickname", guide.get("name").getAsString());
                r.addProperty("dxlPhotoUrl", img + "robot-" + p.get("robot_id") + ".png");
                r.addProperty("userPhotoUrl", "");
                r.addProperty("isBind", false);
                JsonArray rows = new JsonArray();
                for (JsonElement e : guide.getAsJsonArray("chat")) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.addProperty("timeLen", String.valueOf(row.get("content").getAsString().length() / 3));
                    rows.add(row);
                }
                r.add("chat", rows);
                return r;
            }
            case "get_sharemsg.json": // SetActivity.inviteFriends → GetShareMsgBean (ret, desc)
                r.addProperty("ret", 0);
                r.addProperty("desc", server.data("support-share.json").getAsJsonObject().get("invite").getAsString());
                return r;
            case "getDjIntroductionGuideShareVo.json": { // SzChannelCollegeFragment.getSzzjShareInfo → SzzjShareInfoBean: the college's share
                JsonObject share = server.data("support-share.json").getAsJsonObject().getAsJsonObject("college");
                for (JsonElement e : server.data("colleges.json").getAsJsonObject().getAsJsonArray("channels")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("domain").getAsString().equals(p.getOrDefault("domain", "-1"))) {
                        result.addProperty("title", c.get("name").getAsString());
                        result.addProperty("description", share.get("description").getAsString());
                        result.addProperty("thumbImageUrl", img + "banner-" + p.get("domain") + "-1.png");
                        result.addProperty("webpageUrl", share.get("link").getAsString() + p.get("domain"));
                        result.addProperty("wappageUrl", share.get("link").getAsString() + p.get("domain"));
                        return StandInServer.coded(result);
                    }
                }
                return StandInServer.coded(null);
            }
            case "share.json": { // StudyManager.shareComponent once QQ reports a share sent (shareGetDianBi) → code 100, result ddNote, ddDesc (title, line1, line2)
                JsonObject u = server.userByToken(p.get("access_token"));
                JsonObject reward = server.data("support-share.json").getAsJsonObject().getAsJsonObject("rewards").getAsJsonObject(p.get("type"));
                if (u == null || reward == null) {
                    return u == null ? coded("101", "未登录") : coded("102", "该分享没有奖励");
                }
                java.text.DecimalFormat coins = new java.text.DecimalFormat("0.##");
                double balance = BuyRoutes.credit(server, u, reward.get("coins").getAsDouble(), "分享" + reward.get("kind").getAsString());
                result.addProperty("ddNote", "分享成功，奖励" + coins.format(reward.get("coins").getAsDouble()) + "点币");
                result.addProperty("ddDesc", "点币余额" + coins.format(balance) + "点币");
                result.addProperty("title", result.get("ddNote").getAsString());
                result.addProperty("line1", "继续分享");
                result.addProperty("line2", "查看点币");
                return StandInServer.coded(result);
            }
            case "shareSuccess.json": { // ShopUserApi.shareSuccess (senShareNum) → MarketShareNetBean: the user's shares today (shareNum); the first few earn coins
                JsonObject u = server.userByToken(p.get("access_token"));
                if (u == null) {
                    r.addProperty("ret", 10008);
                    r.addProperty("msg", "请先登录");
                    return r;
                }
                JsonObject shop = server.data("support-share.json").getAsJsonObject().getAsJsonObject("shop");
                int shared = sharedToday(server, u, true);
                if (shared <= shop.get("rewarded").getAsInt()) {
                    BuyRoutes.credit(server, u, shop.get("coins").getAsDouble(), "分享商城");
                }
                r.addProperty("ret", 0);
                r.addProperty("msg", "success");
                r.addProperty("shareNum", shared);
                return r;
            }
            default:
                return null;
        }
    }

    /**
     * content_type 0 (no question) gets the greeting, 4 (a flower) the robot's thanks, a question the answer of the first keyword it
     * contains; robot 100 (the welcome screen) turns the question into a chat. A visitor with
     * neither token nor nickname id is given a nickname id.
     */
    private JsonObject chat(Map<String, String> p, StandInServer server) throws IOException {
        JsonObject r = new JsonObject();
        String token = p.get("access_token");
        if (token != null && server.userByToken(token) == null) {
            r.addProperty("ret", 10008);
            r.addProperty("msg", "登录已失效，请重新登录");
            return r;
        }
        JsonObject robot = server.data("support-robot.json").getAsJsonObject();
        String content = p.getOrDefault("content", "");
        if (token == null && p.get("nickname_id") == null) {
            r.addProperty("nicknameId", "v" + visitors.incrementAndGet());
        }
        r.addProperty("ret", 0);
        r.addProperty("msg", "");
        if ("100".equals(p.get("robot_id"))) { // the welcome screen's question (WelcomeAskBean)
            return welcomeAsk(content, token != null ? token : r.has("nicknameId") ? r.get("nicknameId").getAsString()
                    : p.get("nickname_id"), robot, r, server);
        }
        String reply;
        if ("0".equals(p.get("content_type")) || content.isEmpty()) {
            reply = server.data("app.json").getAsJsonObject().getAsJsonObject("robot").get("greeting").getAsString();
        } else if ("4".equals(p.get("content_type"))) { // 更多's 送花 (gift_type 1)
            reply = robot.get("gift").getAsString();
        } else {
            reply = robot.get("unknown").getAsString();
            for (JsonElement e : robot.getAsJsonArray("answers")) {
                if (content.contains(e.getAsJsonObject().get("keyword").getAsString())) {
                    reply = e.getAsJsonObject().get("answer").getAsString();
                    break;
                }
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("role", 1);
        item.addProperty("type", 1);
        item.addProperty("content", reply);
        item.addProperty("createTime", System.currentTimeMillis());
        JsonArray chat = new JsonArray();
        chat.add(item);
        r.add("chat", chat);
        return r;
    }

    /**
     * A question naming a scene's word (or, after one, naming a college) is an "instruct": the scene
     * in the college it names, else the colleges to choose from, the scene kept for the chatter's
     * next question. Any other question is a "chat".
     */
    private JsonObject welcomeAsk(String content, String chatter, JsonObject robot, JsonObject r, StandInServer server) throws IOException {
        r.addProperty("ask", content);
        JsonObject scenes = told(server).getAsJsonObject("scenes");
        JsonObject scene = null;
        for (JsonElement e : robot.getAsJsonArray("scenes")) {
            if (content.contains(e.getAsJsonObject().get("word").getAsString())) {
                scene = e.getAsJsonObject();
                break;
            }
        }
        JsonObject domain = null;
        for (JsonElement e : server.data("colleges.json").getAsJsonObject().getAsJsonArray("channels")) {
            if (content.contains(e.getAsJsonObject().get("name").getAsString())) {
                domain = e.getAsJsonObject();
            }
        }
        synchronized (this) {
            if (scene == null && domain != null && chatter != null && scenes.has(chatter)) {
                scene = scenes.getAsJsonObject(chatter);
            }
            if (scene == null) {
                r.addProperty("asktype", "chat");
                return r;
            }
            if (domain == null && chatter != null) {
                scenes.add(chatter, scene);
            } else if (chatter != null) {
                scenes.remove(chatter);
            }
        }
        r.addProperty("asktype", "instruct");
        r.addProperty("scene", scene.get("scene").getAsString());
        String keyword = content.replace(scene.get("word").getAsString(), "")
                .replace(domain == null ? "" : domain.get("name").getAsString(), "").replaceAll("[\\s，。？！,.?!]", "");
        if ("access_tk".equals(scene.get("scene").getAsString()) && !keyword.isEmpty()) {
            r.addProperty("keyword", keyword);
        }
        JsonObject line = new JsonObject();
        line.addProperty("role", 1);
        line.addProperty("type", 1);
        line.addProperty("createTime", System.currentTimeMillis());
        if (domain != null) {
            JsonObject d = new JsonObject();
            d.addProperty("id", Integer.parseInt(domain.get("domain").getAsString()));
            d.addProperty("name", domain.get("name").getAsString());
            r.add("domain", d);
            line.addProperty("content", scene.get("reply").getAsString());
        } else {
            JsonArray choices = new JsonArray();
            for (JsonElement e : server.data("colleges.json").getAsJsonObject().getAsJsonArray("channels")) {
                JsonObject c = new JsonObject();
                c.addProperty("id", Integer.parseInt(e.getAsJsonObject().get("domain").getAsString()));
                c.addProperty("name", e.getAsJsonObject().get("name").getAsString());
                choices.add(c);
            }
            r.add("choices", choices);
            line.addProperty("content", robot.get("chooseDomain").getAsString());
        }
        JsonArray chat = new JsonArray();
        chat.add(line);
        r.add("chat", chat);
        return r;
    }

    /** An answer of support-answers.json by its id, or null. */
    private static JsonObject qa(StandInServer server, String answerId) throws IOException {
        for (JsonElement e : server.data("support-answers.json").getAsJsonObject().getAsJsonArray("answers")) {
            if (e.getAsJsonObject().get("answerId").getAsString().equals(answerId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject teacher(StandInServer server, JsonObject answer) throws IOException {
        for (JsonElement e : server.data("support-answers.json").getAsJsonObject().getAsJsonArray("teachers")) {
            if (e.getAsJsonObject().get("id").equals(answer.get("teacherId"))) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no teacher " + answer.get("teacherId"));
    }

    /** A free answer, or one the signed-in user has bought (no payment here ever marks one bought). */
    private static boolean mayWatch(StandInServer server, JsonObject user, JsonObject answer) throws IOException {
        if (Double.parseDouble(answer.get("price").getAsString()) == 0) {
            return true;
        }
        JsonObject bought = server.data("support-answers.json").getAsJsonObject().getAsJsonObject("bought");
        String id = user == null ? "" : user.get("account_id").getAsString();
        return bought.has(id) && bought.getAsJsonArray(id).contains(answer.get("answerId"));
    }

    /** An answer's comments of the data set and those written since, of one advantage when given, newest first. */
    private synchronized JsonArray comments(StandInServer server, String answerId, String advantage) throws IOException {
        JsonArray all = server.data("support-answers.json").getAsJsonObject().getAsJsonArray("comments");
        all.addAll(told(server).getAsJsonArray("comments"));
        JsonArray mine = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (c.get("answerId").getAsString().equals(answerId)
                    && (advantage == null || c.get("advantage").getAsString().equals(advantage))) {
                JsonObject row = c.deepCopy();
                row.addProperty("userPhoto", "");
                mine.add(row);
            }
        }
        return mine;
    }

    private synchronized JsonArray history(StandInServer server, JsonObject user) {
        return own(told(server).getAsJsonObject("history"), user);
    }

    private synchronized JsonArray praised(StandInServer server, JsonObject user) {
        return own(told(server).getAsJsonObject("praised"), user);
    }

    private static JsonArray own(JsonObject byAccount, JsonObject user) {
        String id = user.get("account_id").getAsString();
        if (!byAccount.has(id)) {
            byAccount.add(id, new JsonArray());
        }
        return byAccount.getAsJsonArray(id);
    }

    /** Page pageNo of pageSize as the coded envelope's result.data. */
    private static JsonObject page(JsonArray all, Map<String, String> p) {
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        JsonArray data = StandInServer.slice(all, page, size);
        JsonObject result = new JsonObject();
        result.add("data", data);
        return StandInServer.coded(result);
    }

    /** The days of each account's market shares, per server (shareSuccess.json adds one; getVip.json reads the count). */
    private static final Map<StandInServer, JsonObject> shares = new WeakHashMap<>();

    /** How many shares u made today, after adding one when add. */
    static synchronized int sharedToday(StandInServer server, JsonObject u, boolean add) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        JsonArray days = own(shares.computeIfAbsent(server, s -> new JsonObject()), u);
        if (add) {
            days.add(today);
        }
        int shared = 0;
        for (JsonElement day : days) {
            shared += day.getAsString().equals(today) ? 1 : 0;
        }
        return shared;
    }

    private static JsonObject coded(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }
}
