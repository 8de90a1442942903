// Stands in for the learning service's server: endpoints of one group of jobs (see Routes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The support jobs: chatting with the robot (data support-robot.json), paid Q&A's featured list and
 * teachers online (support-answers.json), feedback, and the invite text (support-share.json).
 */
class SupportRoutes implements Routes {

    /** Numbers the nickname ids handed to visitors who chat without an account. */
    private final AtomicInteger visitors = new AtomicInteger();

    @Override
    public JsonObject answer(String name, Map<String, String> p, String img, StandInServer server) throws IOException {
        JsonObject r = new JsonObject();
        JsonObject result = new JsonObject();
        switch (name) {
            case "chat.json": // DxlMgr.askDxlQuestion → ChatMainActivity's handler ("chat" as ChatEntityBean)
                return chat(p, server);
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
                        JsonObject a = e.getAsJsonObject().deepCopy();
                        a.remove("classic");
                        classic.add(a);
                    }
                }
                JsonArray data = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(classic.size(), page * size); i++) {
                    data.add(classic.get(i));
                }
                result.add("data", data);
                return StandInServer.coded(result);
            }
            case "indexSearchByKeywords.json": { // AnswerManager.searchByKeyword → SearchPresenter: result.data of AnswerSearchResult, dataSum
                String keyword = p.getOrDefault("keyword", "");
                JsonArray data = new JsonArray();
                for (JsonElement e : server.data("support-answers.json").getAsJsonObject().getAsJsonArray("answers")) {
                    JsonObject a = e.getAsJsonObject();
                    if (!keyword.isEmpty() && a.get("question").getAsString().contains(keyword)) {
                        JsonObject row = new JsonObject();
                        row.add("answerId", a.get("answerId"));
                        row.add("answerType", a.get("answerType"));
                        row.add("answerTitle", a.get("question"));
                        data.add(row);
                    }
                }
                result.add("data", data);
                result.addProperty("dataSum", data.size());
                return StandInServer.coded(result);
            }
            case "saveFeedback.json": // FeedBackNewActivity (multipart form: its fields are not read here)
                result.addProperty("id", visitors.incrementAndGet());
                return StandInServer.coded(result);
            case "get_sharemsg.json": // SetActivity.inviteFriends → GetShareMsgBean (ret, desc)
                r.addProperty("ret", 0);
                r.addProperty("desc", server.data("support-share.json").getAsJsonObject().get("invite").getAsString());
                return r;
            default:
                return null;
        }
    }

    /**
     * content_type 0 (no question) gets the greeting, a question the answer of the first keyword it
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
        if ("100".equals(p.get("robot_id"))) { // the welcome screen's question (WelcomeAskBean): chat about it
            r.addProperty("ask", content);
            r.addProperty("asktype", "chat");
            return r;
        }
        String reply;
        if ("0".equals(p.get("content_type")) || content.isEmpty()) {
            reply = server.data("app.json").getAsJsonObject().getAsJsonObject("robot").get("greeting").getAsString();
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
}
