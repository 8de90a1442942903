// Stands in for the learning service's server: answers the start path's endpoints (hot line, launch
// picture, sign-in, version check, home channels and feed, "mine"/VIP tab data) from the data set in
// stubs/server/data. Used by the tests and the launcher only; matches on the request path, because
// the app puts this server's address in place of every host (app.callback.ApiClient.setServerBase).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * One dispatcher over the JDK's HttpServer. Start with {@link #start()} (127.0.0.1, free port) and
 * point the app at {@link #base()}; or run {@code main} to serve on a fixed port. The data folder
 * is the system property "server.data" (default stubs/server/data, relative to the project).
 * Paths it does not know get 404, which the app's callers treat as a network error.
 */
public class StandInServer {

    private final HttpServer http;
    private final JsonArray users;
    private final JsonObject colleges;
    private final JsonArray courses;
    private final JsonObject banners;
    private final JsonObject app;
    /** access_token → user, filled by login.json, emptied by logout.json. */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();
    /** Every path asked for, in order, for tests and the launcher's log. */
    public final List<String> seen = new java.util.concurrent.CopyOnWriteArrayList<String>(); // read while requests land
    /** The parameters of the last request to each path (form fields; a multipart file part by its file name, its bytes under "_" and its name). */
    public final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();
    /** The raw URL query of the last request to each path ("" when it had none). */
    public final Map<String, String> lastQuery = new ConcurrentHashMap<>();
    /** Uploaded files (one char a byte) by the path they are served under: photo.json's avatars under /photo/. */
    final Map<String, String> uploads = new ConcurrentHashMap<>();

    private StandInServer(int port, File data) throws IOException {
        users = read(data, "users.json").getAsJsonArray();
        colleges = read(data, "colleges.json").getAsJsonObject();
        courses = read(data, "courses.json").getAsJsonArray();
        banners = read(data, "banners.json").getAsJsonObject();
        app = read(data, "app.json").getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // behind the front port (see Front)
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        discussion = new LearnRoutes.Discussion();
        front = new Front(port, http.getAddress().getPort(), discussion.open());
    }

    /** The lesson discussion's web socket, on the same port as the rest (the app dials the server setting). */
    private final LearnRoutes.Discussion discussion;
    private final Front front;

    /**
     * The port the app is pointed at: each connection goes to the HTTP server, or, when it asks to
     * upgrade to a web socket, to the discussion.
     */
    private static final class Front {
        private final java.net.ServerSocket socket;

        Front(int port, int httpPort, int socketPort) throws IOException {
            socket = new java.net.ServerSocket();
            socket.bind(new InetSocketAddress("127.0.0.1", port));
            Thread accept = new Thread(() -> {
                while (!socket.isClosed()) {
                    try {
                        java.net.Socket client = socket.accept();
                        Thread t = new Thread(() -> route(client, httpPort, socketPort), "stand-in-front");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }, "stand-in-front");
            accept.setDaemon(true);
            accept.start();
        }

        private static void route(java.net.Socket client, int httpPort, int socketPort) {
            try {
                InputStream in = new java.io.BufferedInputStream(client.getInputStream());
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                for (int b; head.size() < 65536 && (b = in.read()) >= 0; ) { // the request's head
                    head.write(b);
                    byte[] h = head.toByteArray();
                    if (h.length >= 4 && h[h.length - 4] == '\r' && h[h.length - 3] == '\n' && h[h.length - 2] == '\r' && h[h.length - 1] == '\n') {
                        break;
                    }
                }
                boolean upgrade = head.toString("ISO-8859-1").toLowerCase(java.util.Locale.ROOT).contains("upgrade: websocket");
                java.net.Socket server = new java.net.Socket("127.0.0.1", upgrade ? socketPort : httpPort);
                server.getOutputStream().write(head.toByteArray());
                Thread back = new Thread(() -> pump(server, client, null), "stand-in-front");
                back.setDaemon(true);
                back.start();
                pump(client, server, in);
            } catch (IOException e) {
                close(client);
            }
        }

        /** Copies from one socket to the other until it ends, then ends that direction. */
        private static void pump(java.net.Socket from, java.net.Socket to, InputStream read) {
            try {
                InputStream in = read != null ? read : from.getInputStream();
                OutputStream out = to.getOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) >= 0; ) {
                    out.write(buf, 0, n);
                    out.flush();
                }
                to.shutdownOutput();
                if (from.isOutputShutdown()) { // the other way has ended too
                    close(from);
                    close(to);
                }
            } catch (IOException e) {
                close(from);
                close(to);
            }
        }

        private static void close(java.net.Socket s) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }

        int port() {
            return socket.getLocalPort();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    public static StandInServer start() throws IOException {
        return new StandInServer(0, new File(System.getProperty("server.data", "stubs/server/data")));
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(System.getProperty("server.data", "stubs/server/data")));
        System.out.println("stand-in server on " + s.base());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }

    public String base() {
        return "http://127.0.0.1:" + front.port();
    }

    public void stop() {
        front.close();
        http.stop(0);
        try {
            discussion.stop(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The saved data of an account, or null (for tests). */
    public JsonObject user(String account) {
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get("account").getAsString().equals(account)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The app-wide data (app.json) the answers are read from (for tests). */
    public JsonObject app() {
        return app;
    }

    private static JsonElement read(File dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parse(body.toString("UTF-8"), p);
        } else if (type.startsWith("application/json") && body.toString("UTF-8").trim().startsWith("{")) {
            try { // a JSON body's top-level fields, each as its text
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject().entrySet()) {
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } catch (RuntimeException e) {
                System.out.println("stand-in server: unreadable JSON body for " + path);
            }
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body.toByteArray(), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p);
        }
        lastParams.put(path, p);
        lastQuery.put(path, ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
        seen.add(path); // after its params: a test that saw the path reads them
        String img = "http://" + ex.getRequestHeaders().getFirst("Host") + "/img/";
        if (path.endsWith("/app-android.apk")) { // the update download (UpgradePromptHelper, UpdateService)
            send(ex, 200, "application/vnd.android.package-archive", apk());
            return;
        }
        if (path.startsWith("/img/") || path.startsWith("/photo/") || path.startsWith("/upload/") || path.startsWith("/GI/")) { // pictures; /photo/ the avatar (ImageFactory), /upload/ a course's cover (LectureSetNewActivity), /GI/ the market banner (BannerAdapter)
            send(ex, 200, "image/png", uploads.containsKey(path) ? uploads.get(path).getBytes(StandardCharsets.ISO_8859_1) : png(path));
            return;
        }
        JsonObject answer;
        try {
            p.put("_path", path); // the whole path, for routes whose last segment other groups share
            answer = answer(path.substring(path.lastIndexOf('/') + 1), p, img);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = null;
        }
        if (answer == null) {
            System.out.println("stand-in server: no answer for " + path);
            send(ex, 404, "text/plain", "not served".getBytes(StandardCharsets.UTF_8));
        } else if (answer.has("_text")) { // an answer the app reads as plain text
            send(ex, 200, "text/plain;charset=UTF-8", answer.get("_text").getAsString().getBytes(StandardCharsets.UTF_8));
        } else if (answer.has("_html")) { // a page a WebView loads
            send(ex, 200, "text/html;charset=UTF-8", answer.get("_html").getAsString().getBytes(StandardCharsets.UTF_8));
        } else if (answer.has("_file")) { // a file (bytes as ISO-8859-1 text): the asked byte range, named
            byte[] file = answer.get("_file").getAsString().getBytes(StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)")
                    .matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
            int from = range.find() ? Math.min(file.length, Integer.parseInt(range.group(1))) : 0;
            int to = range.find(0) && !range.group(2).isEmpty() ? Math.min(file.length - 1, Integer.parseInt(range.group(2))) : file.length - 1;
            ex.getResponseHeaders().set("Content-Disposition", "attachment;filename=\"" + answer.get("_name").getAsString() + "\"");
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
            send(ex, range.find(0) ? 206 : 200, "application/octet-stream", java.util.Arrays.copyOfRange(file, from, Math.max(from, to + 1)));
        } else {
            send(ex, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The reply for one endpoint (by the last path segment), or null for an unknown one. */
    private JsonObject answer(String name, Map<String, String> p, String img) throws IOException {
        JsonObject r = new JsonObject();
        JsonObject result = new JsonObject();
        if (name.equals("guide.json") && p.get("_path").matches(".*/robot/(txw|jw)/guide\\.json")) {
            name = p.get("_path").substring(p.get("_path").indexOf("/robot/") + 7); // the other robots' guides (SupportRoutes)
        }
        switch (name) {
            case "hotline.json": // FlashViewActivity.getHotLine → HotLineBean
                result.addProperty("hotline", app.get("hotline").getAsString());
                return coded(result);
            case "bootPic.json": { // SystemManager.getOpenAd → "bootPic" as AdInfo
                JsonObject pic = banners.getAsJsonObject("bootPic").deepCopy();
                pic.addProperty("adImg", img + pic.remove("img").getAsString() + ".png");
                r.addProperty("ret", 0);
                r.add("bootPic", pic);
                return r;
            }
            case "log.json":
            case "save_devices_infos.json":
                r.addProperty("ret", 0);
                r.addProperty("msg", "");
                return r;
            case "login.json": // AuthManager.login → AndroidUtil.onLoginDataReady
                return login(p.get("j_username"), p.get("j_password"));
            case "logout.json":
                if (p.get("access_token") != null) {
                    sessions.remove(p.get("access_token"));
                }
                r.addProperty("ret", 0);
                return r;
            case "isLogin.json": { // AuthManager.checkLogin: callers read "code" (100 signed in, 104 not)
                boolean in = sessions.containsKey(String.valueOf(p.get("access_token")));
                r.addProperty("ret", in ? 0 : 10008);
                r.addProperty("code", in ? "100" : "104");
                return r;
            }
            case "getUserInfo.json": { // CompleteChannelActivity.userInfoData → GetUserInfoBean
                JsonObject u = sessions.get(String.valueOf(p.get("access_token")));
                if (u == null) {
                    r.addProperty("code", "101");
                    r.addProperty("message", "未登录");
                    return r;
                }
                result.addProperty("role", u.get("role").getAsString());
                result.addProperty("teacherId", u.has("teacherId") ? u.get("teacherId").getAsString() : "");
                String photo = u.get("photo").getAsString();
                result.addProperty("photoUrl", photo.isEmpty() ? "" : photo + ".png"); // under photo/, as detail.json's image
                return coded(result);
            }
            case "djAppForceUpdate.json": // CompleteChannelActivity.get_version → ForceUpdateVersionBean
            case "appForceUpdate.json": // SetActivity.get_version ("检查更新"), StartActivityNew → ForceUpdateVersionBean
                result = app.getAsJsonObject("latestVersion").deepCopy();
                result.addProperty("appDevice", Integer.parseInt(p.getOrDefault("appDevice", "0")));
                return coded(result);
            case "findAppChannel.json": // CompleteChannelActivity.getFindAppChannel → FindAppChannelBean
                return coded(channels(p.get("domains"), p.get("recommendDomains")));
            case "scarousel.json": { // the rotating search hint → SyRecommendBean
                JsonArray words = app.getAsJsonArray("keywords");
                result.addProperty("keyWord", words.get(counter.getAndIncrement() % words.size()).getAsString());
                result.addProperty("unionType", 1);
                return coded(result);
            }
            case "home.json":
            case "zfhome.json": // ShopRequest.getHomeData → HomeDataNewBean
                if (p.get("_path").startsWith("/adp/")) { // the newer home (NewNewShouYeBean)
                    return new DiscoverRoutes().answer(name, p, img, this);
                }
                return home(p, img);
            case "popUpReminder.json": // StudyActivity.showRole → StudyRolePopupBean: popUp 1 where the college has study rules
                result.addProperty("popId", 0);
                result.addProperty("popUp", 0);
                for (JsonElement e : data("discover-popups.json").getAsJsonArray()) {
                    if (e.getAsJsonObject().get("domain").getAsString().equals(p.get("domain"))) {
                        result = e.getAsJsonObject().deepCopy();
                        result.remove("domain");
                        result.addProperty("popUp", 1);
                    }
                }
                return coded(result);
            case "vipList.json": { // SystemManager.getNewVipList → "result" array of VIPInfoBean
                r = coded(null);
                r.add("result", app.getAsJsonArray("vips"));
                return r;
            }
            case "guide.json": { // RobotWelcomeActivity.getQuide → DXLSplashBean
                JsonObject robot = app.getAsJsonObject("robot");
                JsonObject u = userByToken(p.get("access_token")); // adopted: the phone adopt.json (AccountRoutes) kept, the name editCustom.json gave
                r.addProperty("isBind", u != null && u.has("robotMobile"));
                r.addProperty("dxlNickname", u != null && u.has("robotNickname") ? u.get("robotNickname").getAsString()
                        : data("support-robot.json").getAsJsonObject().get("name").getAsString());
                r.addProperty("dxlPhotoUrl", img + "robot-99.png"); // the chat's robot (robot_id 99)
                JsonObject chat = new JsonObject();
                chat.addProperty("content", robot.get("greeting").getAsString());
                JsonArray questions = new JsonArray();
                for (JsonElement q : robot.getAsJsonArray("questions")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", questions.size() + 1);
                    o.addProperty("question", q.getAsString());
                    questions.add(o);
                }
                r.addProperty("ret", 0);
                r.addProperty("msg", "");
                r.add("chat", chat);
                r.add("question", questions);
                r.addProperty("questionLogoUrl", img);
                return r;
            }
            case "vipExplainList.json": // VIPChooseActivity.getImportExplain → ImportExplainBean
                r = coded(null);
                r.add("result", app.getAsJsonArray("vipExplain"));
                return r;
            default:
                for (Routes routes : ROUTES) {
                    JsonObject a = routes.answer(name, p, img, this);
                    if (a != null) {
                        return a;
                    }
                }
                return null;
        }
    }

    /** The endpoints of the other jobs, one class a group of jobs (see Routes). */
    private static final Routes[] ROUTES = {new AccountRoutes(), new DiscoverRoutes(), new LearnRoutes(), new BuyRoutes(),
            new MediaRoutes(), new OfflineRoutes(), new SupportRoutes()};

    /** How many users are signed in now. */
    public int signedIn() {
        return (int) sessions.values().stream().map(u -> u.get("account_id").getAsString()).distinct().count();
    }

    /** The signed-in user of an access token, or null. */
    public JsonObject userByToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The data set's files (stubs/server/data/NAME), read on each call. */
    public JsonElement data(String name) throws IOException {
        return read(new File(System.getProperty("server.data", "stubs/server/data")), name);
    }

    /** The "code 100" envelope the newer endpoints use (code, message, version, result). */
    static JsonObject coded(JsonObject result) {
        JsonObject r = new JsonObject();
        r.addProperty("code", "100");
        r.addProperty("message", "成功");
        r.addProperty("version", "1");
        if (result != null) {
            r.add("result", result);
        }
        return r;
    }

    private JsonObject login(String account, String password) {
        JsonObject r = new JsonObject();
        JsonObject u = account == null ? null : user(account);
        if (u == null) {
            r.addProperty("ret", 20408);
            r.addProperty("msg", "该账号不存在");
            return r;
        }
        if (!u.get("password").getAsString().equals(password)) {
            r.addProperty("ret", 20406);
            r.addProperty("msg", "用户名或密码错误");
            return r;
        }
        if (u.has("revoked")) { // cancelled through AccountRoutes' revoke
            r.addProperty("ret", 20409);
            r.addProperty("msg", "该账号已注销");
            return r;
        }
        String token = "tk" + u.get("account_id").getAsLong() + "x" + counter.incrementAndGet();
        sessions.put(token, u);
        r.addProperty("ret", 0);
        r.addProperty("msg", "");
        r.addProperty("access_token", token);
        r.addProperty("username", account);
        r.addProperty("account_id", u.get("account_id").getAsLong());
        r.addProperty("realname", u.get("realname").getAsString());
        r.addProperty("rolename", u.get("rolename").getAsString());
        r.addProperty("member_type", u.get("member_type").getAsString());
        r.addProperty("org_allbelongs", u.get("org_allbelongs").getAsString());
        r.addProperty("domain", u.get("domain").getAsInt());
        r.addProperty("zjsx", u.has("zjsx") ? u.get("zjsx").getAsInt() : 0); // the 实务专家 identity and its course group (CommonLoginActivity)
        r.addProperty("wxId", u.has("wxId") ? u.get("wxId").getAsInt() : 0);
        r.addProperty("islisrea", 0);
        r.addProperty("msgCount", 0);
        r.addProperty("lmstatus", false);
        // gray release: features open to all, and those opened to this user (AndroidUtil.isGray)
        r.add("all_list", app.getAsJsonArray("grayAll"));
        r.add("part_list", u.has("grayPart") ? u.getAsJsonArray("grayPart") : new JsonArray());
        JsonArray items = new JsonArray(); // the social binds kept: QQ's, WeChat's (AccountRoutes' wx_login and unbind.json)
        for (String kind : new String[]{"qq", "wx"}) {
            if (u.has(kind + "Uid")) {
                JsonObject bind = new JsonObject();
                bind.addProperty("sns_id", kind);
                bind.addProperty("bind_uid", u.get(kind + "Uid").getAsString());
                bind.addProperty("bind_time", java.time.LocalDate.now().minusDays(u.get(kind + "BoundDaysAgo").getAsInt()).toString()); // the bind kept as made N days ago
                items.add(bind);
            }
        }
        r.add("items", items);
        return r;
    }

    /**
     * My channels in the order of "domains" (joined with "_"), else those marked mine; the other
     * channels are the recommended ones, in the order of "recommendDomains" when given.
     */
    private JsonObject channels(String mine, String recommended) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : colleges.getAsJsonArray("channels")) {
            all.add(e.getAsJsonObject());
        }
        JsonArray my = new JsonArray();
        if (mine != null && !mine.isEmpty()) {
            for (String d : mine.split("_")) {
                for (JsonObject c : all) {
                    if (c.get("domain").getAsString().equals(d)) {
                        my.add(channel(c));
                    }
                }
            }
        } else {
            for (JsonObject c : all) {
                if (c.get("mine").getAsBoolean()) {
                    my.add(channel(c));
                }
            }
        }
        List<String> order = new ArrayList<>();
        if (recommended != null && !recommended.isEmpty()) {
            order.addAll(java.util.Arrays.asList(recommended.split("_")));
        }
        for (JsonObject c : all) {
            if (!order.contains(c.get("domain").getAsString())) {
                order.add(c.get("domain").getAsString());
            }
        }
        JsonArray rest = new JsonArray();
        for (String d : order) {
            for (JsonObject c : all) {
                if (c.get("domain").getAsString().equals(d) && !my.contains(channel(c))) {
                    rest.add(channel(c));
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("myAppChannel", my);
        result.add("recommendAppChannel", rest);
        return result;
    }

    private static JsonObject channel(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("checkStatus", 1);
        o.addProperty("domain", c.get("domain").getAsString());
        o.addProperty("name", c.get("name").getAsString());
        return o;
    }

    /** The college's banners, menus and courses; zxCsGkList is page pageNum of pageSize. */
    private JsonObject home(Map<String, String> p, String img) {
        int domain = Integer.parseInt(p.getOrDefault("domain", "-1"));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNum", "1")));
        JsonObject r = new JsonObject();
        r.addProperty("ret", 0);
        r.addProperty("msg", "");
        JsonArray adv = new JsonArray();
        for (JsonElement e : banners.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            if (b.remove("domain").getAsInt() == domain) {
                b.addProperty("adImg", img + b.remove("img").getAsString() + ".png");
                adv.add(b);
            }
        }
        JsonArray menus = new JsonArray();
        for (JsonElement e : colleges.getAsJsonArray("menus")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            JsonElement only = m.remove("domains"); // a cell only the colleges listed have (名师专家: where the expert centre builds its pages)
            if (only != null && !only.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(domain))) {
                continue;
            }
            String file = img + m.remove("img").getAsString() + ".png";
            m.addProperty("imageUrl", file);
            m.addProperty("thumbImageUrl", file);
            m.addProperty("msgCount", 0);
            menus.add(m);
        }
        JsonArray mine = new JsonArray();
        JsonObject user = userByToken(p.get("access_token"));
        for (JsonElement e : courses) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (c.remove("domain").getAsInt() == domain) {
                c.addProperty("csImg", img + c.remove("img").getAsString() + ".png");
                c.addProperty("studyNumStr", c.get("csStudynum").getAsString());
                c.addProperty("likeNumStr", String.valueOf(DiscoverRoutes.likeCount(c, this)));
                c.addProperty("commentNumStr", c.get("csCommentnum").getAsString());
                c.addProperty("isLike", DiscoverRoutes.liked(this, user, c.get("courseId").getAsString()));
                c.addProperty("isBuy", false);
                mine.add(c);
            }
        }
        JsonArray pageList = slice(mine, page, size);
        if (page == 1) {
            r.add("advList", adv);
            r.add("menuList", menus);
            r.addProperty("menuSize", colleges.has("menuColumns") ? colleges.get("menuColumns").getAsString() : String.valueOf(menus.size()));
            r.add("csGkList", mine);
        }
        r.add("zxCsGkList", pageList);
        return r;
    }

    /** The update package: a zip naming app.json's latest version. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(app.getAsJsonObject("latestVersion").get("version").getAsString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A plain 240x120 picture whose colour follows the file name. */
    private static byte[] png(String path) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 240, 120);
        g.setColor(color.darker());
        g.fillRect(0, 90, 240, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The parts of a multipart form: a text part by its value, a file part by its file name. */
    private static void multipart(byte[] body, String boundary, Map<String, String> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char a byte
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?")
                    .matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find()) {
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2)); // without the closing CRLF
                String value = name.group(3) != null ? name.group(3) : content;
                if (name.group(3) != null) { // a file part's bytes too, one char a byte, under "_" and its name
                    into.put("_" + name.group(1), content);
                }
                into.merge(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                        (a, b) -> a + "," + b);
            }
        }
    }

    /** Page no (from 1) of size entries of all, as the routes answer a list page by page. */
    static JsonArray slice(JsonArray all, int no, int size) {
        JsonArray part = new JsonArray();
        for (int i = (Math.max(1, no) - 1) * size; i < Math.min(all.size(), no * size); i++) {
            part.add(all.get(i));
        }
        return part;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
