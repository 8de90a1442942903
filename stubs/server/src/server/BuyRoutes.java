// Stands in for the learning service's server: endpoints of one group of jobs (see Routes).
// Buy jobs: free lessons and renewals, the cart, the payment centre's orders (paymanage/pay, paycheck, getAlipayAppKey), coin
// balances, ledger and prepaid cards, my downloads and their files, unit quizzes (a courseware's test and a
// course's homework1 quiz), the college VIP tier, the contract market (home, goods, categories, search,
// comments, loves, VIP) and my contracts, and the market wallet. Carts, balances, used cards, answer sheets,
// loves, comments and wallets start from the data files (buy-*.json) and change per server; orders live
// only as long as their server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

class BuyRoutes implements Routes {

    /** Per server: account_id → {coins, cart, bought, ledger}, and order id → order. */
    private static final Map<StandInServer, JsonObject> wallets = new WeakHashMap<>();
    private static final Map<StandInServer, JsonObject> orders = new WeakHashMap<>();
    /** Per server: the card passwords already used. */
    private final Map<StandInServer, java.util.Set<String>> usedCards = new WeakHashMap<>();

    @Override
    public JsonObject answer(String name, Map<String, String> p, String img, StandInServer server) throws IOException {
        synchronized (wallets) {
            return answerLocked(name, p, img, server);
        }
    }

    /** The coin balance of a signed-in user (the other groups' screens show it too). */
    static double coins(StandInServer server, JsonObject u) throws IOException {
        synchronized (wallets) {
            return wallet(server, u).get("coins").getAsDouble();
        }
    }

    /** Adds coins a signed-in user earned elsewhere (a share's reward) to his balance, with its 收入 row; the balance after. */
    static double credit(StandInServer server, JsonObject u, double coins, String name) throws IOException {
        synchronized (wallets) {
            JsonObject w = wallet(server, u);
            w.addProperty("coins", w.get("coins").getAsDouble() + coins);
            ledgerRow(w, name, "收入", coins);
            return w.get("coins").getAsDouble();
        }
    }

    /** Adds the wallet's ledger row of a change just made to its coins (收入 or 支出), as 点币明细 lists it; the row. */
    private static JsonObject ledgerRow(JsonObject w, String name, String type, double money) {
        JsonObject change = new JsonObject();
        change.addProperty("changeId", w.getAsJsonArray("ledger").size() + 1);
        change.addProperty("changeName", name);
        change.addProperty("changeType", type);
        change.addProperty("changeMoney", money);
        change.addProperty("remainMoney", w.get("coins").getAsDouble());
        change.addProperty("changeTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        change.addProperty("buyTerminal", "app");
        change.addProperty("moneyUnit", "点币");
        w.getAsJsonArray("ledger").add(change);
        return change;
    }

    /** The days a signed-in user's renewals here have added to a courseware. */
    static int renewedDays(StandInServer server, JsonObject u, String cwId) throws IOException {
        synchronized (wallets) {
            JsonObject w = wallet(server, u);
            return w.has("renewed") && w.getAsJsonObject("renewed").has(cwId) ? w.getAsJsonObject("renewed").get(cwId).getAsInt() : 0;
        }
    }

    /** Whether a signed-in user has bought the course here (with coins or free). */
    static boolean bought(StandInServer server, JsonObject u, String courseId) throws IOException {
        synchronized (wallets) {
            for (JsonElement id : wallet(server, u).getAsJsonArray("bought")) {
                if (id.getAsString().equals(courseId)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The course ids a signed-in user keeps (a copy): his cart and the voice lessons he collected; the voice room's 收藏 lists the voice lessons among them. */
    static JsonArray cart(StandInServer server, JsonObject u) throws IOException {
        synchronized (wallets) {
            JsonArray kept = wallet(server, u).getAsJsonArray("cart").deepCopy();
            kept.addAll(lessons(server, u, wallet(server, u)));
            return kept;
        }
    }

    /** The voice lessons a user collected (saveDjShoppingCart.json), at first those media-voice.json's collected gives him. */
    private static JsonArray lessons(StandInServer server, JsonObject u, JsonObject w) throws IOException {
        if (!w.has("lessons")) {
            JsonElement given = server.data("media-voice.json").getAsJsonObject().getAsJsonObject("collected").get(u.get("account_id").getAsString());
            JsonArray lessons = new JsonArray();
            for (JsonElement id : given == null ? new JsonArray() : given.getAsJsonArray()) {
                lessons.add(id.getAsString());
            }
            w.add("lessons", lessons);
        }
        return w.getAsJsonArray("lessons");
    }

    private JsonObject answerLocked(String name, Map<String, String> p, String img, StandInServer server) throws IOException {
        JsonObject r = new JsonObject();
        JsonObject u = server.userByToken(p.get("access_token"));
        JsonObject w = u == null ? null : wallet(server, u);
        switch (name) {
            case "buyZeroCourse.json": { // CartManager.buyFreeCourse: "code" 100 when recorded
                JsonObject c = course(server, p.get("courseId"));
                if (w == null) {
                    return coded("101", "未登录");
                }
                if (c == null || c.get("csPrice").getAsDouble() != 0) {
                    return coded("102", "该课程不是免费课程");
                }
                w.getAsJsonArray("bought").add(c.get("courseId"));
                return StandInServer.coded(null);
            }
            case "show.json": { // CartManager.showCart → CartActivity: items (Course), user_money
                if (w == null) {
                    return ret(10008, "请先登录");
                }
                JsonArray items = new JsonArray();
                for (JsonElement id : w.getAsJsonArray("cart")) {
                    JsonObject c = course(server, id.getAsString());
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.get("courseId").getAsString());
                    o.addProperty("name", c.get("csName").getAsString());
                    o.addProperty("teacher_name", c.get("tchNames").getAsString());
                    o.addProperty("price", c.get("csPrice").getAsDouble());
                    o.addProperty("hour", c.get("csHour").getAsDouble());
                    o.addProperty("img", img + c.get("img").getAsString() + ".png");
                    items.add(o);
                }
                r = ret(0, "");
                r.add("items", items);
                r.addProperty("user_money", w.get("coins").getAsDouble());
                return r;
            }
            case "delete.json": // CartManager.deleteCourseFromCart
            case "batch_delete.json": { // CartManager.batchDeleteCart: ids joined with "_"
                if (w == null) {
                    return ret(10008, "请先登录");
                }
                String ids = name.equals("delete.json") ? p.get("course_id") : p.get("course_ids");
                JsonArray cart = w.getAsJsonArray("cart");
                for (String id : String.valueOf(ids).split("_")) {
                    for (int i = cart.size() - 1; i >= 0; i--) {
                        if (cart.get(i).getAsString().equals(id.trim())) {
                            cart.remove(i);
                        }
                    }
                }
                return ret(0, "");
            }
            case "saveDjShoppingCart.json": // CartManager.saveCartItem (VoiceFreeLectureActivity's 收藏): a voice lesson kept in 我的收藏
            case "deleteDjShoppingCart.json": { // CartManager.deleteCartItem (its 收藏 again, 我的收藏's 删除): a lesson or a cart course out
                if (w == null) {
                    return ret(10008, "请先登录");
                }
                com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(String.valueOf(p.get("courseId")).trim());
                JsonArray lessons = lessons(server, u, w);
                if (name.startsWith("delete")) {
                    JsonObject c = course(server, id.getAsString());
                    boolean kept = lessons.remove(id) | (c != null && w.getAsJsonArray("cart").remove(c.get("courseId")));
                    return kept ? ret(0, "") : ret(20303, "该课程不在收藏夹中");
                }
                if (voiceLesson(server, id.getAsString()) == null) {
                    return ret(20101, "课程不存在");
                }
                if (lessons.contains(id)) {
                    return ret(20301, "该课程已在收藏夹中");
                }
                lessons.add(id);
                return ret(0, "");
            }
            case "getDjMoneyDetail.json": { // ShopUserApi.getDjMoneyDetail → DianBiDetailNetBean, newest first
                if (w == null) {
                    return ret(10008, "请先登录");
                }
                // type 1 = coins in (changeType 收入, recharges), 2 = coins spent (支出, amount as a positive number); date = year (and month, day) as digits
                String type = p.getOrDefault("type", "");
                String date = p.getOrDefault("date", "").replaceAll("[^0-9]", "");
                JsonArray ledger = new JsonArray();
                for (JsonElement e : w.getAsJsonArray("ledger")) {
                    JsonObject c = e.getAsJsonObject();
                    if ((type.isEmpty() || c.get("changeType").getAsString().equals(type.equals("1") ? "收入" : "支出"))
                            && c.get("changeTime").getAsString().replaceAll("[^0-9]", "").startsWith(date)) {
                        ledger.add(c);
                    }
                }
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "20")));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNum", "1")));
                JsonArray items = new JsonArray();
                for (int i = ledger.size() - 1 - (page - 1) * size; i >= 0 && items.size() < size; i--) {
                    items.add(ledger.get(i));
                }
                r = ret(0, "");
                r.addProperty("count", ledger.size());
                r.addProperty("user_money", w.get("coins").getAsDouble());
                r.add("items", items);
                return r;
            }
            case "getMyCourseatta.json": // MyDownloadsActivity.getMyDownloadsData → MyDownloadsAttaBean, one attaType
            case "getMyCourseattaCount.json": { // → FsCommonResultIntBean: all the user's downloads
                if (u == null) {
                    return coded("101", "未登录");
                }
                JsonArray mine = new JsonArray();
                JsonElement all = server.data("buy-downloads.json").getAsJsonObject().get(u.get("account_id").getAsString());
                for (JsonElement e : all == null ? new JsonArray() : all.getAsJsonArray()) {
                    JsonObject d = e.getAsJsonObject();
                    if (name.endsWith("Count.json") || d.get("attaType").getAsString().equals(p.get("attaType"))) {
                        // contracts are market goods (the adapter's type 0), the rest attachments (type 1)
                        d.addProperty("mobileType", d.get("attaType").getAsInt() == 2 ? 0 : 1);
                        mine.add(d);
                    }
                }
                if (name.endsWith("Count.json")) {
                    r = StandInServer.coded(null);
                    r.addProperty("result", mine.size());
                    return r;
                }
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
                JsonArray data = StandInServer.slice(mine, page, size);
                JsonObject result = new JsonObject();
                result.addProperty("totalCount", mine.size());
                result.addProperty("totalPage", (mine.size() + size - 1) / size);
                result.addProperty("page", page);
                result.addProperty("pageSize", size);
                result.add("data", data);
                return StandInServer.coded(result);
            }
            case "test.json": { // StudyManager.checkCwTest → Exams: "exam" = [{q, a: [{xx, yn}]}]
                JsonElement exam = server.data("buy-quizzes.json").getAsJsonObject().get(String.valueOf(p.get("cw_id")));
                if (exam == null) {
                    return ret(20001, "该课件没有测试题");
                }
                r = ret(0, "");
                r.add("exam", exam);
                return r;
            }
            case "getUserMoneyDetail.json": { // ShopRequest.getUserMoneyDetail → UserParseDetail
                if (u == null) {
                    return ret(10008, "请先登录");
                }
                JsonObject mine = purse(server, u);
                // type 0 all, 1 money in, 2 money out (optType 3, a withdrawal); records up to the given date (yyyy-MM-dd or a prefix)
                int type = Integer.parseInt(p.getOrDefault("type", "0"));
                String date = p.getOrDefault("date", "");
                double in = 0;
                double out = 0;
                JsonArray records = new JsonArray();
                for (JsonElement e : mine.has("records") ? mine.getAsJsonArray("records") : new JsonArray()) {
                    JsonObject rec = e.getAsJsonObject();
                    int opt = rec.get("optType").getAsInt();
                    if (opt != 3) {
                        in += rec.get("transMoney").getAsDouble();
                    } else if (takesOut(rec)) {
                        out += rec.get("transMoney").getAsDouble();
                    }
                    String day = rec.get("createTime").getAsString();
                    if ((type == 0 || type == (opt == 3 ? 2 : 1)) && (date.isEmpty() || day.substring(0, Math.min(day.length(), date.length())).compareTo(date) <= 0)) {
                        records.add(rec);
                    }
                }
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page_no", "1")));
                JsonArray items = new JsonArray();
                for (int i = records.size() - 1 - (page - 1) * size; i >= 0 && items.size() < size; i--) {
                    items.add(records.get(i)); // newest first
                }
                JsonObject total = new JsonObject();
                total.addProperty("counterALLMoney", in);
                total.addProperty("counterCostMoney", out);
                total.addProperty("counterRemainMoney", in - out);
                r = ret(0, "");
                r.addProperty("count", records.size());
                r.add("items", items);
                r.add("total", total);
                if (mine.has("divide") && !mine.get("divide").isJsonNull()) {
                    r.add("divide", mine.get("divide"));
                }
                r.addProperty("limitMoney", mine.has("limitMoney") ? mine.get("limitMoney").getAsDouble() : 2000);
                return r;
            }
            case "getDjshGoodsListForFirstPage.json": { // ShopGoodsApi.getGoodsListForFirstPage → ContractMarketHomeNetBean
                JsonObject market = LearnRoutes.contracts(server);
                JsonArray goods = market.getAsJsonArray("goods");
                JsonArray recommended = new JsonArray();
                java.util.List<JsonObject> byUse = new java.util.ArrayList<>();
                long downloads = 0;
                String newest = "";
                for (JsonElement e : goods) {
                    JsonObject g = row(market(server), market, u, e.getAsJsonObject()); // its loves counted, as the other lists
                    if (g.get("recommended").getAsBoolean()) {
                        recommended.add(g);
                    }
                    byUse.add(g);
                    downloads += Long.parseLong(g.get("useNum").getAsString());
                    newest = g.get("createTime").getAsString().compareTo(newest) > 0 ? g.get("createTime").getAsString() : newest;
                }
                byUse.sort((a, b) -> Long.compare(Long.parseLong(b.get("useNum").getAsString()), Long.parseLong(a.get("useNum").getAsString())));
                int ofDay = 0;
                for (JsonElement e : goods) {
                    ofDay += e.getAsJsonObject().get("createTime").getAsString().equals(newest) ? 1 : 0;
                }
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page_no", "1")));
                JsonArray items = new JsonArray();
                JsonArray hot = new JsonArray();
                for (int i = 0; i < byUse.size(); i++) {
                    if (i >= (page - 1) * size && i < page * size) {
                        items.add(byUse.get(i)); // the most used first
                    }
                    if (i < 3) {
                        hot.add(byUse.get(i));
                    }
                }
                JsonObject statistics = new JsonObject();
                statistics.addProperty("djshGoodsNumString", "货架数量：" + goods.size());
                statistics.addProperty("djshVipNumString", "VIP会员：" + market.get("vipNum").getAsLong());
                statistics.addProperty("djshDownlodNumString", "下载数量：" + downloads);
                statistics.addProperty("djshGoodsNumOfDayString", "今日新增：" + ofDay);
                JsonArray banner = new JsonArray();
                for (JsonElement e : market.getAsJsonArray("banner")) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    b.addProperty("img_path", b.remove("img").getAsString() + ".png");
                    banner.add(b);
                }
                r = ret(0, "");
                r.addProperty("keyword", market.get("keyword").getAsString());
                r.addProperty("phone", market.get("phone").getAsString());
                r.addProperty("count", goods.size());
                r.addProperty("messageCount", 0);
                r.add("statistics", statistics);
                r.add("banner", banner);
                r.add("items", items);
                r.add("commondItems", recommended);
                r.add("hotItems", hot);
                return r;
            }
            case "getOwnGoodsList.json": { // ShopGoodsApi.getOwnGoodsList → DocumentListNetBean: source 1 bought, 2 written
                if (u == null) {
                    return ret(10008, "请先登录");
                }
                JsonObject market = LearnRoutes.contracts(server);
                JsonElement bought = market.getAsJsonObject("bought").get(u.get("account_id").getAsString());
                String keyword = p.getOrDefault("keyword", "");
                JsonArray items = new JsonArray();
                if ("1".equals(p.get("source")) && bought != null) {
                    for (JsonElement id : bought.getAsJsonArray()) {
                        for (JsonElement e : market.getAsJsonArray("goods")) {
                            JsonObject g = e.getAsJsonObject();
                            if (g.get("goodsId").getAsLong() == id.getAsLong() && g.get("goodsName").getAsString().contains(keyword)) {
                                items.add(g);
                            }
                        }
                    }
                }
                r = ret(0, "");
                r.addProperty("count", items.size());
                r.add("items", items);
                return r;
            }
            case "open.json": { // SystemManager.openUser: a prepaid card's password adds its coins
                if (w == null) {
                    return ret(10008, "请先登录");
                }
                String password = String.valueOf(p.get("password")).trim();
                JsonElement card = server.data("buy-cards.json").getAsJsonObject().get(password);
                if (card == null) {
                    return ret(20501, "卡密错误，请核对后重新输入");
                }
                java.util.Set<String> used = usedCards.computeIfAbsent(server, k -> new java.util.HashSet<>());
                if (!used.add(password)) {
                    return ret(20502, "该卡密已被使用");
                }
                credit(server, u, card.getAsJsonObject().get("coins").getAsDouble(), "卡密充值");
                return ret(0, "");
            }
            case "pay": // PayCommonUtil.payCommon → PayCommonBean
                return pay(p, u, w, server);
            case "getAlipayAppKey.json": { // RechargeActivity, GeRenChoosePayActivity, LectureSetNewActivity, PayZFBTask → DtbZfbNewPayBean
                // result.sign: the order (good_type and good_id of AndroidUtil.parseNoCreate, at the price asked) Alipay is handed, unpaid until Alipay pays it
                if (w == null) {
                    return coded("101", "未登录");
                }
                double amount;
                try {
                    amount = Double.parseDouble(String.valueOf(p.get("price")));
                } catch (NumberFormatException e) {
                    amount = -1;
                }
                if (!(amount > 0) || p.get("good_type") == null || p.get("good_id") == null) {
                    return coded("102", "订单信息有误");
                }
                String orderId = newOrder(server, u, p.get("good_type"), p.get("good_id"), amount, false);
                JsonObject result = new JsonObject();
                // The sign here is only a plain parameter text of the order id, subject and amount
                // with no signature, unlike an Alipay app order string, which carries the
                // merchant's signature and sign type.
                result.addProperty("sign", "out_trade_no=" + orderId + "&subject=" + p.getOrDefault("product", "") + "&total_amount=" + amount);
                return StandInServer.coded(result);
            }
            case "get_wxkey.json": { // OfflineManager.getWxKey (WXPayEntryActivity, once WeChat is there): WeChat's prepay for the order of
                // type and type_value (AndroidUtil.parseNoCreate) at total_fee, unpaid until WeChat pays it
                if (w == null) {
                    return ret(10008, "请先登录");
                }
                double amount;
                try {
                    amount = Double.parseDouble(String.valueOf(p.get("total_fee")));
                } catch (NumberFormatException e) {
                    amount = -1;
                }
                if (!(amount > 0) || p.get("type") == null || p.get("type_value") == null) {
                    return ret(20401, "订单信息有误");
                }
                String orderId = newOrder(server, u, p.get("type"), p.get("type_value"), amount, false);
                r = ret(0, "");
                r.addProperty("order_id", orderId);
                r.addProperty("prepayId", "wx" + orderId);
                r.addProperty("nonceStr", orderId);
                r.addProperty("timeStamp", System.currentTimeMillis() / 1000);
                // The sign is only "sign-" and the order id, and prepayId is built from the order
                // id, unlike WeChat Pay, whose prepay id is issued by WeChat and whose app request
                // is signed over its other fields with the merchant's key.
                r.addProperty("sign", "sign-" + orderId);
                return r;
            }
            case "getUserCart.json": { // MyCollectionSingleLessonActivity.requestData (JSON body) → LectureCollectBean: the mine tab's 我的收藏
                // the courses in my cart (LectureSetNewActivity's 收藏 puts them there); the cart is paid in coins, so they are
                // the coin courses (payType 0); the cash ones (payType 1) are the voice lessons kept (saveDjShoppingCart.json); page pageNo of pageCount
                if (w == null) {
                    return coded("101", "未登录");
                }
                JsonObject hours = server.data("learn-study.json").getAsJsonObject().getAsJsonObject("courses");
                JsonArray owned = server.data("learn-courses.json").getAsJsonObject().getAsJsonObject("bought").getAsJsonArray(u.get("account_id").getAsString());
                JsonArray items = new JsonArray();
                for (JsonElement id : "0".equals(p.get("payType")) ? w.getAsJsonArray("cart") : new JsonArray()) {
                    JsonObject c = course(server, id.getAsString());
                    JsonObject o = new JsonObject();
                    o.addProperty("courseId", c.get("courseId").getAsString());
                    o.addProperty("csName", c.get("csName").getAsString());
                    o.addProperty("tchNames", c.get("tchNames").getAsString());
                    o.addProperty("csImg", img + c.get("img").getAsString() + ".png");
                    o.addProperty("csPrice", c.get("csPrice").getAsString());
                    o.addProperty("csDiscountprice", c.get("csDiscountprice").getAsDouble());
                    o.addProperty("csHour", c.get("csHour").getAsString());
                    o.addProperty("csKs", hours.has(id.getAsString()) ? hours.getAsJsonObject(id.getAsString()).get("hours").getAsString() : "0");
                    o.addProperty("payType", 0);
                    o.addProperty("isBuy", w.getAsJsonArray("bought").contains(c.get("courseId"))
                            || owned != null && owned.contains(new com.google.gson.JsonPrimitive(id.getAsString())) ? "1" : "0");
                    o.addProperty("domain", c.get("domain").getAsString());
                    items.add(o);
                }
                for (JsonElement id : "1".equals(p.get("payType")) ? lessons(server, u, w) : new JsonArray()) {
                    JsonObject l = voiceLesson(server, id.getAsString());
                    JsonObject o = new JsonObject();
                    o.addProperty("courseId", l.get("id").getAsString());
                    o.addProperty("csName", l.get("name").getAsString());
                    o.addProperty("tchNames", l.get("teacher_name").getAsString());
                    o.addProperty("csImg", img + l.get("small_img").getAsString());
                    o.addProperty("csPrice", l.get("ori_price").getAsString());
                    o.addProperty("csDiscountprice", l.get("disprice").getAsDouble());
                    o.addProperty("csHour", l.get("duration").getAsString());
                    o.addProperty("csKs", "0");
                    o.addProperty("payType", 1);
                    o.addProperty("isBuy", l.get("price").getAsDouble() == 0 ? "1" : "0"); // a free lesson is heard without buying
                    o.addProperty("domain", "");
                    items.add(o);
                }
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageCount", "10")));
                JsonObject result = new JsonObject();
                result.addProperty("totalCount", items.size());
                result.addProperty("totalPage", (items.size() + size - 1) / size);
                result.add("data", StandInServer.slice(items, Integer.parseInt(p.getOrDefault("pageNo", "1")), size));
                return StandInServer.coded(result);
            }
            case "paycheck": { // PayCheckBean: ret "0" only for a paid order
                JsonObject order = orders(server).getAsJsonObject(String.valueOf(p.get("order_id")));
                if (order == null) {
                    return retText("1", "订单不存在");
                }
                return order.get("paid").getAsBoolean() ? retText("0", "") : retText("2", "订单未支付");
            }
            case "add.json": { // CartManager.addToCart (LectureSetNewActivity's 收藏): ret 0 when the course is in the cart
                if (!p.getOrDefault("_path", "").endsWith("/cart/add.json")) {
                    return null;
                }
                if (w == null) {
                    return ret(10008, "请先登录");
                }
                JsonObject c = course(server, p.get("course_id"));
                if (c == null) {
                    return ret(20101, "课程不存在");
                }
                JsonArray owned = server.data("learn-courses.json").getAsJsonObject().getAsJsonObject("bought").getAsJsonArray(u.get("account_id").getAsString());
                if (w.getAsJsonArray("bought").contains(c.get("courseId"))
                        || owned != null && owned.contains(new com.google.gson.JsonPrimitive(c.get("courseId").getAsString()))) {
                    return ret(20302, "已购买该课程");
                }
                if (w.getAsJsonArray("cart").contains(c.get("courseId"))) {
                    return ret(20301, "该课程已在购物车中");
                }
                w.getAsJsonArray("cart").add(c.get("courseId"));
                return ret(0, "");
            }
            case "getVipId.json": { // GeRenChoosePayActivity.getVipId → GetVipIdBean: the tier of vipLevel
                for (JsonElement v : server.data("app.json").getAsJsonObject().getAsJsonArray("vips")) {
                    if (v.getAsJsonObject().get("vipLevel").getAsString().equals(p.get("vipLevel"))) {
                        JsonObject result = new JsonObject();
                        result.addProperty("vipId", v.getAsJsonObject().get("vipId").getAsInt());
                        result.addProperty("vipName", v.getAsJsonObject().get("vipName").getAsString());
                        result.addProperty("vipPrice", v.getAsJsonObject().get("vipPrice").getAsDouble());
                        return StandInServer.coded(result);
                    }
                }
                return coded("104", "会员等级不存在");
            }
            case "download.do": { // MyDownloadsActivity.downloadBreakFile: the file of one of my downloads, a byte range
                if (u == null && p.get("accessToken") != null) {
                    u = server.userByToken(p.get("accessToken"));
                }
                if (u == null) {
                    return ret(10008, "请先登录");
                }
                JsonElement mine = server.data("buy-downloads.json").getAsJsonObject().get(u.get("account_id").getAsString());
                String key = "2".equals(p.get("productType")) ? "goodsId" : "attaId";
                for (JsonElement e : mine == null ? new JsonArray() : mine.getAsJsonArray()) {
                    JsonObject d = e.getAsJsonObject();
                    if (d.has(key) && d.get(key).getAsString().equals(p.get("productId"))) {
                        int size = d.has("attaSize") ? d.get("attaSize").getAsInt() : d.get("fileSize").getAsInt();
                        String title = d.has("attaName") ? d.get("attaName").getAsString() : d.get("goodsName").getAsString();
                        // the document: a header naming it, padded to its size
                        StringBuilder body = new StringBuilder(new String(("%PDF-1.4\n% " + title + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8),
                                java.nio.charset.StandardCharsets.ISO_8859_1));
                        while (body.length() < size) {
                            body.append(body.length() % 64 == 63 ? '\n' : ' ');
                        }
                        r.addProperty("_file", body.substring(0, size));
                        r.addProperty("_name", d.get("fileName").getAsString());
                        return r;
                    }
                }
                JsonObject handout = "2".equals(p.get("productType")) ? null : LearnRoutes.handout(p.get("productId"), u, server); // a course's handout (LectureSetNewActivity)
                return handout != null ? handout : ret(20601, "没有下载权限");
            }
            default:
                return quizOrMarket(name, p, img, server, u);
        }
    }

    /** Per server: answer sheets by id (unit quizzes), and the market's state (loves, comments, searches, wallets). */
    private static final Map<StandInServer, JsonObject> sheets = new WeakHashMap<>();
    private static final Map<StandInServer, JsonObject> markets = new WeakHashMap<>();

    /** The unit quiz (homework1), the contract market's goods and the market wallet's other pages. */
    private JsonObject quizOrMarket(String name, Map<String, String> p, String img, StandInServer server, JsonObject u) throws IOException {
        JsonObject all = sheets.computeIfAbsent(server, k -> new JsonObject());
        JsonObject sheet = all.has(String.valueOf(p.get("answerSheetId"))) ? all.getAsJsonObject(p.get("answerSheetId")) : null;
        if (sheet != null && (u == null || !sheet.get("account").getAsString().equals(u.get("account_id").getAsString()))) {
            sheet = null; // another user's sheet
        }
        JsonObject result = new JsonObject();
        switch (name) {
            case "generateHomeworkByUnit.json": { // AnswerFlashActivity, AnswerQuestionsActivity → AnswerHomeDataBean
                if (u == null) {
                    return coded("101", "未登录");
                }
                JsonArray questions = unitQuestions(server, String.valueOf(p.get("courseId")));
                if (questions.size() == 0) {
                    return coded("104", "本单元暂无试题");
                }
                sheet = new JsonObject();
                String id = String.valueOf(7000 + all.size() + 1);
                sheet.addProperty("id", id);
                sheet.addProperty("courseId", String.valueOf(p.get("courseId")));
                sheet.addProperty("account", u.get("account_id").getAsString());
                sheet.add("questions", questions);
                sheet.add("answers", new JsonObject());
                sheet.add("everWrong", new JsonArray());
                sheet.addProperty("streak", 0);
                sheet.addProperty("uniqueNum", 1);
                all.add(id, sheet);
                JsonArray practise = new JsonArray();
                for (JsonElement q : questions) {
                    practise.add(practise(q.getAsJsonObject(), null));
                }
                result.addProperty("answerSheetId", Long.parseLong(id));
                result.addProperty("answerCountdown", 60);
                result.addProperty("beginTime", System.currentTimeMillis());
                result.addProperty("buttonStr", "开始答题");
                result.addProperty("canReview", false);
                result.addProperty("hasPassed", false);
                result.addProperty("pageStr", "共" + questions.size() + "题");
                result.addProperty("uniqueNum", 1);
                result.addProperty("welcome", "本单元共" + questions.size() + "道题");
                result.addProperty("welcometwo", "每题限时60秒，答对得宝石");
                result.add("practise", practise);
                return StandInServer.coded(result);
            }
            case "submitAnswer.json": { // ScreenSlidePageFragment.requestData → SubmitEveryTimeBean: scored from the data set
                JsonObject q = sheet == null ? null : question(sheet, p.get("questionId"));
                if (q == null) {
                    return coded("104", "试题不存在");
                }
                String chosen = sorted(p.getOrDefault("selectedOptions", ""));
                boolean right = chosen.equals(q.get("correct").getAsString());
                sheet.getAsJsonObject("answers").addProperty(q.get("qid").getAsString(), chosen);
                if (!right && !sheet.getAsJsonArray("everWrong").contains(q.get("qid"))) {
                    sheet.getAsJsonArray("everWrong").add(q.get("qid"));
                }
                sheet.addProperty("streak", right ? sheet.get("streak").getAsInt() + 1 : 0);
                StringBuilder texts = new StringBuilder();
                for (JsonElement o : q.getAsJsonArray("options")) {
                    if (q.get("correct").getAsString().contains(o.getAsJsonObject().get("num").getAsString())) {
                        texts.append(texts.length() == 0 ? "" : "、").append(o.getAsJsonObject().get("options").getAsString());
                    }
                }
                result.addProperty("correct", right);
                result.addProperty("correctAnswer", q.get("correct").getAsString());
                result.addProperty("optionStr", texts.toString());
                result.addProperty("continuousCorrectCount", sheet.get("streak").getAsInt());
                result.addProperty("knowledgePoint", q.get("unit").getAsString());
                result.addProperty("source", q.get("course").getAsString());
                result.addProperty("csName", q.get("course").getAsString());
                result.addProperty("legalBasis", "");
                result.addProperty("originalText", "");
                result.addProperty("realName", u.get("realname").getAsString());
                result.addProperty("photoUrl", u.get("photo").getAsString().isEmpty() ? "" : u.get("photo").getAsString() + ".png"); // under photo/ (the share card)
                result.addProperty("isQaChoose", true);
                return StandInServer.coded(result);
            }
            case "finishExam.json": { // ScreenSlidePageFragment.requestEndAnswerData → WrongAnswerListBean: the wrong ones again, or the score
                if (sheet == null) {
                    return coded("104", "答题卡不存在");
                }
                JsonArray wrong = new JsonArray();
                for (JsonElement e : sheet.getAsJsonArray("questions")) {
                    JsonObject q = e.getAsJsonObject();
                    JsonElement a = sheet.getAsJsonObject("answers").get(q.get("qid").getAsString());
                    if (a == null || !a.getAsString().equals(q.get("correct").getAsString())) {
                        wrong.add(practise(q, a == null ? "" : a.getAsString()));
                    }
                }
                sheet.addProperty("streak", 0);
                int total = sheet.getAsJsonArray("questions").size();
                int corrected = sheet.getAsJsonArray("everWrong").size();
                if (wrong.size() > 0) {
                    sheet.addProperty("uniqueNum", sheet.get("uniqueNum").getAsInt() + 1);
                } else {
                    sheet.addProperty("finished", true);
                }
                int finished = 0;
                for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                    JsonObject s = e.getValue().getAsJsonObject();
                    finished += s.get("account").equals(sheet.get("account")) && s.has("finished") ? 1 : 0;
                }
                result.addProperty("uniqueNum", sheet.get("uniqueNum").getAsInt());
                result.add("practise", wrong);
                result.addProperty("totalQuestions", total);
                result.addProperty("correctedQuestions", corrected);
                result.addProperty("gemEarned", wrong.size() > 0 ? 0 : total - corrected);
                result.addProperty("finishPractiseNum", finished);
                result.addProperty("nextCourseId", "");
                result.addProperty("rewardTimes", 0);
                result.addProperty("limitTime", 0);
                result.addProperty("nonsenseStr", "");
                result.addProperty("showAds", false);
                return StandInServer.coded(result);
            }
            case "questionList.json": { // ScreenSlidePageFragment.requestFeedBackData → SubmitQuestionBean: feedback kinds
                JsonArray types = new JsonArray();
                for (JsonElement t : server.data("buy-quizzes.json").getAsJsonObject().getAsJsonArray("feedbackTypes")) {
                    JsonObject o = t.getAsJsonObject().deepCopy();
                    o.addProperty("isCheck", false);
                    types.add(o);
                }
                result.add("feedbackTypes", types);
                return StandInServer.coded(result);
            }
            case "saveQuestionFeedback.json": { // ScreenSlidePageFragment.showFeedBack → SubmitFeedBackBean
                if (sheet == null || question(sheet, p.get("questionId")) == null) {
                    return coded("104", "试题不存在");
                }
                if ("0".equals(p.get("feedbackType")) && p.getOrDefault("remark", "").trim().isEmpty()) {
                    return coded("102", "请选择反馈类型");
                }
                return StandInServer.coded(null);
            }
            case "saveGems.json": { // AnswerEndRightFragment.requestData → CollectGemsBean: once per finished sheet
                if (sheet == null || !sheet.has("finished")) {
                    return coded("104", "尚未完成答题");
                }
                if (sheet.has("gems")) {
                    return coded("102", "宝石已领取");
                }
                sheet.addProperty("gems", sheet.getAsJsonArray("questions").size() - sheet.getAsJsonArray("everWrong").size());
                result.addProperty("nextCourseId", "");
                result.addProperty("yearFinish", "0");
                return StandInServer.coded(result);
            }
            case "checkRankingUp.json": { // AnswerEndRightFragment.requestRankData → IsRankBean: gems saved for a package's course
                if (u == null) {
                    return coded("101", "未登录");
                }
                boolean gems = false;
                for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                    JsonObject s = e.getValue().getAsJsonObject();
                    gems |= s.get("account").getAsString().equals(u.get("account_id").getAsString())
                            && s.get("courseId").getAsString().equals(p.get("courseId")) && s.has("gems") && s.get("gems").getAsInt() > 0;
                }
                int packId = 0;
                for (JsonElement pk : server.data("learn-packages.json").getAsJsonArray()) {
                    for (JsonElement c : pk.getAsJsonObject().getAsJsonArray("courses")) {
                        packId = c.getAsJsonObject().get("courseId").getAsString().equals(p.get("courseId")) ? pk.getAsJsonObject().get("packId").getAsInt() : packId;
                    }
                }
                result.addProperty("rankingUp", gems && packId > 0);
                result.addProperty("packId", packId);
                return StandInServer.coded(result);
            }
            case "setNextTime.json": // AnswerEndRightFragment.requestTimeData → SetTimesBean: the next reminder
                if (sheet == null) {
                    return coded("104", "答题卡不存在");
                }
                sheet.addProperty("nextTime", System.currentTimeMillis());
                return StandInServer.coded(null);
            case "checkPassedStatus.json": { // LectureSetNewActivity.isHaveClass → IsHaveBean
                // hasPassed: the course is the user's and its unit has a quiz; canReview: a sheet of it is finished
                if (u == null) {
                    return coded("101", "未登录");
                }
                String course = String.valueOf(p.get("courseId"));
                JsonArray owned = server.data("learn-courses.json").getAsJsonObject().getAsJsonObject("bought").getAsJsonArray(u.get("account_id").getAsString());
                boolean mine = bought(server, u, course) || owned != null && owned.contains(new com.google.gson.JsonPrimitive(course));
                boolean done = false;
                for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                    JsonObject s = e.getValue().getAsJsonObject();
                    done |= s.get("account").getAsString().equals(u.get("account_id").getAsString())
                            && s.get("courseId").getAsString().equals(course) && s.has("finished");
                }
                result.addProperty("hasPassed", mine && unitQuestions(server, course).size() > 0);
                result.addProperty("canReview", done);
                return StandInServer.coded(result);
            }
            default:
                return market(name, p, img, server, u);
        }
    }

    /** The contract market (点同宝): goods, categories, search, comments, loves, VIP; and the market wallet's other pages. */
    private JsonObject market(String name, Map<String, String> p, String img, StandInServer server, JsonObject u) throws IOException {
        JsonObject data = LearnRoutes.contracts(server);
        JsonObject state = market(server);
        String account = u == null ? "" : u.get("account_id").getAsString();
        JsonObject r = ret(0, "");
        for (JsonElement e : p.getOrDefault("_path", "").startsWith("/GF/") ? data.getAsJsonArray("goods") : new JsonArray()) { // a template's file at its address (NOpenDocTools): its pages' words
            if (e.getAsJsonObject().get("fileString").getAsString().endsWith("/" + name)) {
                r.addProperty("_file", new String(String.join("", asStrings(e.getAsJsonObject().getAsJsonArray("pages"))).getBytes(java.nio.charset.StandardCharsets.UTF_8),
                        java.nio.charset.StandardCharsets.ISO_8859_1));
                r.addProperty("_name", name);
                return r;
            }
        }
        switch (name) {
            case "getDjshGoodsDetail.json": { // ShopGoodsApi.getGoodsDetail → ContractDtailActivity (ContractDetailBean)
                JsonObject g = goods(data, p.get("goods_id"));
                if (g == null) {
                    return ret(20701, "商品不存在");
                }
                boolean vip = isMarketVip(data, account);
                JsonObject goods = g.deepCopy();
                goods.addProperty("price", g.get("price").getAsString());
                goods.addProperty("createTime", g.get("createTime").getAsString() + "T00:00:00");
                goods.addProperty("loveNum", String.valueOf(loves(state, data, g)));
                goods.addProperty("isLoved", state.getAsJsonArray("loves").contains(new com.google.gson.JsonPrimitive(account + ":" + g.get("goodsId").getAsString())) ? 1 : 0);
                goods.addProperty("hasDown", owns(data, account, g));
                goods.addProperty("viewNum", g.get("useNum").getAsString());
                goods.addProperty("imgPath", "contract-" + g.get("goodsId").getAsString() + ".png");
                goods.addProperty("content", String.join("", asStrings(g.getAsJsonArray("pages"))));
                r.add("goods", goods);
                r.addProperty("free", g.get("isfree").getAsInt() == 1);
                r.addProperty("isVip", vip);
                r.addProperty("resmain", vip ? data.get("vipDownloadsPerDay").getAsInt() : 0);
                r.addProperty("isDown", owns(data, account, g));
                r.addProperty("shareTitle", g.get("goodsName").getAsString());
                r.addProperty("shareSubTitle", g.get("highlight").getAsString());
                r.addProperty("shareImg", img + "contract-" + g.get("goodsId").getAsString() + ".png");
                r.addProperty("url", "");
                JsonArray users = new JsonArray();
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("bought").entrySet()) {
                    if (e.getValue().getAsJsonArray().contains(g.get("goodsId"))) {
                        JsonObject buyer = userById(server, e.getKey());
                        JsonObject o = new JsonObject();
                        o.addProperty("username", buyer.get("realname").getAsString());
                        o.addProperty("photoUrl", buyer.get("photo").getAsString().isEmpty() ? "" : img + buyer.get("photo").getAsString() + ".png");
                        o.addProperty("role", isMarketVip(data, e.getKey()) ? 1 : 0);
                        users.add(o);
                    }
                }
                r.add("userList", users);
                JsonObject author = new JsonObject();
                author.addProperty("authorName", g.get("author").getAsString());
                author.addProperty("photoUrl", "");
                author.addProperty("userAutograph", "");
                author.addProperty("intro", g.get("author").getAsString());
                JsonArray authors = new JsonArray();
                authors.add(author);
                r.add("authorList", authors);
                JsonArray relevant = new JsonArray();
                JsonArray recommended = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("goods")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("goodsId").equals(g.get("goodsId"))) {
                        continue;
                    }
                    if (o.get("catId").equals(g.get("catId"))) {
                        relevant.add(row(state, data, u, o));
                    } else if (o.get("recommended").getAsBoolean()) {
                        recommended.add(row(state, data, u, o));
                    }
                }
                r.add("relevantGoodsList", relevant);
                r.add("recommendedGoodsList", recommended);
                JsonArray items = commentRows(state, data, g.get("goodsId").getAsString());
                r.add("items", items);
                r.add("allTags", tagCounts(state, data, g.get("goodsId").getAsString()));
                return r;
            }
            case "getVip.json": { // ShopUserApi.getVip → DTVIPInfo (ContractDtailActivity, BuyDTBVipActivity: shareNum, its daily share limit)
                boolean vip = isMarketVip(data, account);
                r.addProperty("vipState", vip ? 1 : 0);
                r.addProperty("endTime", vip ? data.getAsJsonObject("vips").get(account).getAsString() + "T23:59:59" : ""); // the last day's end, as a date-time
                r.addProperty("days", vip ? Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                        java.time.LocalDate.parse(data.getAsJsonObject("vips").get(account).getAsString()))) : 0);
                JsonObject purse = u == null ? new JsonObject() : purse(server, u); // shares can be cashed from this sum
                r.addProperty("limitMoney", purse.has("limitMoney") ? purse.get("limitMoney").getAsInt() : 2000);
                r.addProperty("phone", data.get("phone").getAsString());
                r.addProperty("shareNum", u == null ? 0 : SupportRoutes.sharedToday(server, u, false)); // the shares shareSuccess.json counted today
                r.addProperty("shareTitle", "点同宝VIP");
                r.addProperty("shareSubTitle", "全场模板免费下载");
                r.addProperty("shareImg", img + "market-banner-1.png");
                r.addProperty("url", "");
                JsonArray tiers = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("vipList")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("imgPath", img + "dtb-vip-" + o.get("vipId").getAsString() + ".png");
                    o.addProperty("bgImgPath", img + "dtb-vip-bg.png");
                    o.addProperty("btImgPath", img + "dtb-vip-bt.png");
                    o.addProperty("longImgPath", img + "dtb-vip-long.png");
                    tiers.add(o);
                }
                r.add("vipList", tiers);
                return r;
            }
            case "getUserDTVDate.json": { // ShopGoodsApi.getUserDtvDate, once a DTB VIP is paid (BuyDTBVipActivity, ContractDtailActivity) → DTBEndTimeBean:
                // the user's DTB VIP (vips: the last day), valid from today; none, an error
                if (u == null) {
                    return ret(10008, "请先登录");
                }
                if (!isMarketVip(data, account)) {
                    return ret(20704, "尚未开通点同宝VIP");
                }
                String end = data.getAsJsonObject("vips").get(account).getAsString();
                r.addProperty("startDate", java.time.LocalDate.now().toString().replace('-', '.'));
                r.addProperty("endDate", end.replace('-', '.'));
                r.addProperty("endDate2", end);
                return r;
            }
            case "getSearchKeyword.json": { // ShopGoodsApi.getSearchKeyword → ContractSearchActivity (SearchNetBean)
                r.add("syskeyword", data.getAsJsonArray("hotKeywords"));
                JsonObject searches = state.getAsJsonObject("searches");
                r.add("userkeyword", searches.has(account) ? searches.getAsJsonArray(account) : new JsonArray());
                return r;
            }
            case "getDjshCatList.json": { // ShopGoodsApi.getCategoryList → ClassifyLeftMenuFragment (CategoryNetBean)
                JsonArray items = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.remove("intro");
                    c.addProperty("catGrade", 1);
                    for (JsonElement child : c.getAsJsonArray("children")) {
                        child.getAsJsonObject().addProperty("catGrade", 2);
                        child.getAsJsonObject().addProperty("pid", c.get("catId").getAsInt());
                    }
                    items.add(c);
                }
                r.add("items", items);
                return r;
            }
            case "getDjshGoodsListByCat.json": { // ShopGoodsApi.getGoodsListByCat → ClassifyHomePageFragment (DocumentListNetBean)
                String keyword = p.getOrDefault("keyword", "").trim();
                long cat = Long.parseLong(p.getOrDefault("cat_id", "0"));
                if (!keyword.isEmpty() && u != null) { // the user's recent searches
                    JsonObject searches = state.getAsJsonObject("searches");
                    JsonArray mine = searches.has(account) ? searches.getAsJsonArray(account) : new JsonArray();
                    mine.remove(new com.google.gson.JsonPrimitive(keyword));
                    JsonArray now = new JsonArray();
                    now.add(keyword);
                    now.addAll(mine);
                    searches.add(account, now);
                }
                java.util.Set<Long> cats = new java.util.HashSet<>();
                String intro = "";
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    JsonObject c = e.getAsJsonObject();
                    boolean whole = c.get("catId").getAsLong() == cat;
                    intro = whole ? c.get("intro").getAsString() : intro;
                    for (JsonElement child : c.getAsJsonArray("children")) {
                        if (whole || child.getAsJsonObject().get("catId").getAsLong() == cat) {
                            cats.add(child.getAsJsonObject().get("catId").getAsLong());
                        }
                    }
                }
                java.util.List<JsonObject> found = new java.util.ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if ((cat <= 0 || cats.contains(g.get("catId").getAsLong()))
                            && (keyword.isEmpty() || g.get("goodsName").getAsString().contains(keyword) || g.get("highlight").getAsString().contains(keyword))) {
                        found.add(g);
                    }
                }
                // value (ClassifyHomePageFragment's sort type): 3 upload time, 4 price, 1 use, 6 words; sort 1 descending, 2 ascending
                String value = p.getOrDefault("value", "3");
                String key = value.equals("4") ? "price" : value.equals("1") ? "useNum" : value.equals("6") ? "wordsNum" : "createTime";
                java.util.Comparator<JsonObject> order = key.equals("createTime")
                        ? java.util.Comparator.comparing((JsonObject g) -> g.get(key).getAsString())
                        : java.util.Comparator.comparingDouble((JsonObject g) -> g.get(key).getAsDouble());
                found.sort("2".equals(p.get("sort")) ? order : order.reversed());
                JsonArray items = new JsonArray();
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page_no", "1")));
                for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                    items.add(row(state, data, u, found.get(i)));
                }
                JsonArray recommended = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("goods")) {
                    if (e.getAsJsonObject().get("recommended").getAsBoolean()) {
                        recommended.add(row(state, data, u, e.getAsJsonObject()));
                    }
                }
                r.addProperty("count", found.size());
                r.addProperty("catIntro", intro);
                r.add("items", items);
                r.add("commondItems", recommended);
                return r;
            }
            case "getDjshGoodsList.json": { // ShopGoodsApi.getGoodsList → ThreeFragment (DocumentListNetBean): 推荐合同 (type 1: the recommended),
                // 人气排行 (type 2, value 1: the most used first), 最新上传 (type 2, value 3: the newest first); keyword in a name or highlight
                String keyword = p.getOrDefault("keyword", "").trim();
                java.util.List<JsonObject> found = new java.util.ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if ((!"1".equals(p.get("type")) || g.get("recommended").getAsBoolean())
                            && (g.get("goodsName").getAsString().contains(keyword) || g.get("highlight").getAsString().contains(keyword))) {
                        found.add(g);
                    }
                }
                if ("1".equals(p.get("value"))) {
                    found.sort(java.util.Comparator.comparingLong((JsonObject g) -> Long.parseLong(g.get("useNum").getAsString())).reversed());
                } else if ("3".equals(p.get("value"))) {
                    found.sort(java.util.Comparator.comparing((JsonObject g) -> g.get("createTime").getAsString()).reversed());
                }
                JsonArray all = new JsonArray();
                found.forEach(g -> all.add(row(state, data, u, g)));
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page_no", "1")));
                r.addProperty("count", found.size());
                r.add("items", StandInServer.slice(all, page, size));
                return r;
            }
            case "getOneComment.json": // ShopGoodsApi.getOneComment → ContractEvaluateActivity (ContractCommentDetail)
            case "getAllComments.json": { // ShopGoodsApi.getAllComments → CommentListActivity (ContractCommentListBean)
                JsonObject g = goods(data, p.get("goodsId"));
                if (g == null) {
                    return ret(20701, "商品不存在");
                }
                r.add("allTags", tagCounts(state, data, g.get("goodsId").getAsString()));
                if (name.equals("getOneComment.json")) {
                    JsonObject goods = new JsonObject();
                    goods.addProperty("goodsName", g.get("goodsName").getAsString());
                    goods.addProperty("imgPath", "contract-" + g.get("goodsId").getAsString() + ".png");
                    r.add("goods", goods);
                    r.addProperty("shareTitle", g.get("goodsName").getAsString());
                    r.addProperty("shareSubTitle", g.get("highlight").getAsString());
                    r.addProperty("shareImg", img + "contract-" + g.get("goodsId").getAsString() + ".png");
                    r.addProperty("url", "");
                    return r;
                }
                JsonArray list = commentRows(state, data, g.get("goodsId").getAsString());
                JsonObject page = new JsonObject();
                page.add("list", list);
                r.add("page", page);
                return r;
            }
            case "saveComment.json": { // ShopGoodsApi.saveComment → ContractEvaluateActivity (NetBean)
                if (u == null) {
                    return ret(10008, "请先登录");
                }
                JsonObject g = goods(data, p.get("goods_id"));
                if (g == null) {
                    return ret(20701, "商品不存在");
                }
                int stars = Integer.parseInt(p.getOrDefault("starNum", "0"));
                if (p.getOrDefault("content", "").trim().isEmpty() || stars < 1 || stars > 5) {
                    return ret(20702, "满意度、印象和评价，三者缺一不可哦！");
                }
                JsonObject c = new JsonObject();
                c.addProperty("goodsId", g.get("goodsId").getAsLong());
                c.addProperty("account", u.get("account").getAsString());
                c.addProperty("realName", u.get("realname").getAsString());
                c.addProperty("content", p.get("content").trim());
                c.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
                c.addProperty("starNum", stars);
                JsonArray tags = new JsonArray();
                for (String t : p.getOrDefault("tags", "").split(",")) {
                    if (!t.trim().isEmpty()) {
                        tags.add(Integer.parseInt(t.trim()));
                    }
                }
                c.add("tags", tags);
                state.getAsJsonArray("comments").add(c);
                r.addProperty("reward", 0);
                return r;
            }
            case "toLove.json": // ShopGoodsApi.likeGoods → ContractDetailMark: the new count
            case "notLove.json": {
                if (u == null) {
                    return ret(10008, "请先登录");
                }
                JsonObject g = goods(data, p.get("goodsId"));
                if (g == null) {
                    return ret(20701, "商品不存在");
                }
                com.google.gson.JsonPrimitive key = new com.google.gson.JsonPrimitive(account + ":" + g.get("goodsId").getAsString());
                JsonArray loves = state.getAsJsonArray("loves");
                if (name.equals("toLove.json") == loves.contains(key)) {
                    return ret(20703, name.equals("toLove.json") ? "已点赞" : "尚未点赞");
                }
                if (name.equals("toLove.json")) {
                    loves.add(key);
                } else {
                    loves.remove(key);
                }
                r.addProperty("count", String.valueOf(loves(state, data, g)));
                return r;
            }
            case "getIsDownload.json": { // ShopUserApi.getIsDownload → ContractDtailActivity (ContractDownloadControl)
                if (!p.getOrDefault("_path", "").contains("/shop/")) {
                    return null;
                }
                if (u == null) {
                    return ret(10008, "请先登录");
                }
                JsonObject g = goods(data, p.get("goods_id"));
                if (g == null) {
                    return ret(20701, "商品不存在");
                }
                boolean vip = isMarketVip(data, account);
                r.addProperty("isVip", vip);
                r.addProperty("isDown", vip || owns(data, account, g) || g.get("isfree").getAsInt() == 1);
                r.addProperty("allNum", vip ? data.get("vipDownloadsPerDay").getAsInt() : 0);
                r.addProperty("downNum", 0);
                return r;
            }
            case "getContentForPreview.json": { // ShopGoodsApi.getContentForPreview → BrowseContractDetailActivity (ContractBrowserBean)
                JsonObject g = goods(data, p.get("goodsId"));
                if (g == null) {
                    return ret(20701, "商品不存在");
                }
                JsonArray pages = g.getAsJsonArray("pages");
                int pageNo = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
                r.addProperty("goodsSn", g.get("goodsSn").getAsString());
                r.addProperty("goodsName", g.get("goodsName").getAsString());
                r.addProperty("count", pages.size());
                r.addProperty("content", pageNo <= pages.size() ? pages.get(pageNo - 1).getAsString() : "");
                return r;
            }
            case "getStoreList.json": { // ShopManager.listStores, searchStores (store_name) → DotCounterListFragment, DotCounterSearchFragment (DotCounterLawFirmList): the stores
                JsonArray items = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("stores")) {
                    if (e.getAsJsonObject().get("storeName").getAsString().contains(p.getOrDefault("store_name", ""))) {
                        items.add(store(e.getAsJsonObject()));
                    }
                }
                r.addProperty("count", items.size());
                r.add("items", StandInServer.slice(items, Math.max(1, Integer.parseInt(p.getOrDefault("page_no", "1"))),
                        Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")))));
                return r;
            }
            case "getStoreHomePage.json": // ShopManager.getStoreHomePage → DotCounterHomeFragment (DotCounterLawFirmDetail): a store (store_id), its counts, its most used template and its packages
            case "getGoodsListInStore.json": // ShopManager.listGoodsInStore → its tabs (type 1 all, 2 those of its newest day), a package's (pk_id) templates, narrowed by keyword (DotCounterLawFirmContractList)
            case "getPKAndGoodsByKeyword.json": { // ShopManager.searchPkAndGoods → DotCounterSearchFragment (DotCounterLawFirmSearchList): a store's packages and templates whose name holds keyword
                JsonObject pk = null;
                for (JsonElement e : data.getAsJsonArray("packages")) {
                    pk = e.getAsJsonObject().get("pkId").getAsString().equals(p.get("pk_id")) ? e.getAsJsonObject() : pk;
                }
                JsonObject st = null;
                for (JsonElement e : data.getAsJsonArray("stores")) {
                    String id = pk != null ? pk.get("storeId").getAsString() : p.get("store_id");
                    st = e.getAsJsonObject().get("storeId").getAsString().equals(id) ? e.getAsJsonObject() : st;
                }
                if (st == null) {
                    return ret(20702, "店铺不存在");
                }
                String keyword = p.getOrDefault("keyword", "");
                java.util.List<JsonObject> sold = new java.util.ArrayList<>();
                String newest = "";
                for (JsonElement e : data.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (g.get("author").getAsString().equals(st.get("storeName").getAsString())) { // a store sells what its seller wrote
                        sold.add(g);
                        newest = g.get("createTime").getAsString().compareTo(newest) > 0 ? g.get("createTime").getAsString() : newest;
                    }
                }
                sold.sort((a2, b2) -> Long.compare(Long.parseLong(b2.get("useNum").getAsString()), Long.parseLong(a2.get("useNum").getAsString())));
                JsonArray items = new JsonArray();
                for (JsonObject g : sold) {
                    boolean inPk = pk == null || pk.getAsJsonArray("goods").contains(g.get("goodsId"));
                    if (inPk && g.get("goodsName").getAsString().contains(keyword == null ? "" : keyword)
                            && (pk != null || !"2".equals(p.get("type")) || g.get("createTime").getAsString().equals(newest))) {
                        items.add(row(state, data, u, g));
                    }
                }
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page_no", "1")));
                if (name.equals("getGoodsListInStore.json")) {
                    r.addProperty("count", items.size());
                    r.add("items", StandInServer.slice(items, page, size));
                    return r;
                }
                JsonArray pks = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("packages")) {
                    if (e.getAsJsonObject().get("storeId").equals(st.get("storeId")) && e.getAsJsonObject().get("pkName").getAsString().contains(keyword)) {
                        pks.add(pack(data, u, e.getAsJsonObject()));
                    }
                }
                if (name.equals("getPKAndGoodsByKeyword.json")) {
                    r.addProperty("goodsCount", items.size());
                    r.add("goodsItems", StandInServer.slice(items, page, size));
                    r.addProperty("count", pks.size());
                    if (pks.size() > 0) { // none matching: no pkItems, which the client takes as no packages
                        r.add("pkItems", pks);
                    }
                    return r;
                }
                r = store(st);
                r.addProperty("ret", 0);
                r.addProperty("msg", "");
                r.addProperty("countAll", items.size());
                int fresh = 0;
                for (JsonElement g : items) {
                    fresh += g.getAsJsonObject().get("createTime").getAsString().equals(newest) ? 1 : 0;
                }
                r.addProperty("countNew", fresh);
                if (!sold.isEmpty()) { // 人气单品: the most used
                    JsonObject top = sold.get(0);
                    for (String k : new String[]{"goodsId", "goodsName", "price", "isfree", "createTime", "fileString", "goodsForm"}) {
                        r.add(k, top.get(k));
                    }
                    r.addProperty("goodsTag", top.get("highlight").getAsString());
                    counts(r, top);
                    owned(r, data, u, top);
                }
                r.addProperty("count", pks.size());
                r.add("items", StandInServer.slice(pks, page, size));
                return r;
            }
            case "getUsedUser.json": { // ShopGoodsApi.getUsedUser → ContractUsedListActivity (ContractUsedListBean): a template's users by page; one nobody has used comes with no page
                JsonObject g = goods(data, p.get("goodsId"));
                if (g == null) {
                    return ret(20701, "商品不存在");
                }
                JsonArray users = new JsonArray();
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("bought").entrySet()) {
                    if (e.getValue().getAsJsonArray().contains(g.get("goodsId"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("username", userById(server, e.getKey()).get("realname").getAsString());
                        users.add(o);
                    }
                }
                if (users.size() > 0) {
                    JsonObject page = new JsonObject();
                    page.add("list", StandInServer.slice(users, Integer.parseInt(p.get("pageNum")), Integer.parseInt(p.get("pageSize"))));
                    r.add("page", page);
                }
                return r;
            }
            case "getPackageHomePage.json": { // ShopManager.getPackageHomePage → ContractPackageDtailFragment, ContractCommentFragment (DotCounterPackageDetail): a package (pk_id), its templates and their comments
                for (JsonElement e : data.getAsJsonArray("packages")) {
                    if (e.getAsJsonObject().get("pkId").getAsString().equals(p.get("pk_id"))) {
                        JsonObject o = pack(data, u, e.getAsJsonObject());
                        JsonArray comments = new JsonArray();
                        for (JsonElement g : e.getAsJsonObject().getAsJsonArray("goods")) {
                            comments.addAll(commentRows(state, data, g.getAsString()));
                        }
                        o.addProperty("ret", 0);
                        o.addProperty("msg", "");
                        o.addProperty("commentCount", comments.size());
                        o.addProperty("commentsNum", comments.size());
                        o.add("commentItems", comments);
                        return o;
                    }
                }
                return ret(20703, "套餐不存在");
            }
            default:
                return marketWallet(name, p, server, u);
        }
    }

    /** A store (buy-contracts.json "stores") as DotCounterLawFirm reads it, its logo and poster sent as the other pictures are. */
    private static JsonObject store(JsonObject st) {
        JsonObject o = st.deepCopy();
        o.addProperty("storeLogo", o.remove("img").getAsString() + ".png");
        o.addProperty("storeBk", o.get("storeLogo").getAsString());
        o.addProperty("headImg", o.get("storeLogo").getAsString());
        return o;
    }

    /** A package (buy-contracts.json "packages") as DotCounterPackageDetail reads it: its templates and their summed price. */
    private static JsonObject pack(JsonObject data, JsonObject u, JsonObject pk) {
        JsonObject o = pk.deepCopy();
        JsonArray goods = new JsonArray();
        double all = 0;
        for (JsonElement id : o.remove("goods").getAsJsonArray()) {
            JsonObject g = goods(data, id.getAsString());
            goods.add(owned(counts(g.deepCopy(), g), data, u, g));
            all += g.get("price").getAsDouble();
        }
        o.addProperty("pkImg", o.remove("img").getAsString() + ".png");
        o.addProperty("pkAllPrice", Math.round(all * 100) / 100.0);
        o.addProperty("goodsCount", goods.size());
        o.add("goodsItems", goods);
        return o;
    }

    private static JsonObject goods(JsonObject data, String id) {
        for (JsonElement e : data.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("goodsId").getAsString().equals(String.valueOf(id))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The market's state on this server: its loves, comments and searches (and the wallets purse keeps). */
    static JsonObject market(StandInServer server) {
        return markets.computeIfAbsent(server, k -> {
            JsonObject o = new JsonObject();
            o.add("loves", new JsonArray()); // "account_id:goodsId"
            o.add("comments", new JsonArray());
            o.add("searches", new JsonObject()); // account_id → keywords, newest first
            return o;
        });
    }

    /** A template's pages and uses as the rows read them (goodsPageNum, payNum), counted from its record. */
    static JsonObject counts(JsonObject o, JsonObject g) {
        o.addProperty("goodsPageNum", g.getAsJsonArray("pages").size());
        o.addProperty("payNum", g.get("useNum").getAsInt());
        return o;
    }

    /** A template's record as the market's lists send it: its counts, whether the user bought it and its file, and its loves as the detail counts them. */
    private static JsonObject row(JsonObject state, JsonObject data, JsonObject u, JsonObject g) {
        JsonObject o = owned(counts(g.deepCopy(), g), data, u, g);
        o.addProperty("loveNum", String.valueOf(loves(state, data, g)));
        return o;
    }

    /** A template row as the signed-in user (u) sees it: buy if he bought it (its file's address and format, fileString and goodsForm, come with the record). */
    private static JsonObject owned(JsonObject o, JsonObject data, JsonObject u, JsonObject g) {
        o.addProperty("buy", owns(data, u == null ? "" : u.get("account_id").getAsString(), g));
        return o;
    }

    private static boolean isMarketVip(JsonObject data, String account) {
        return data.getAsJsonObject("vips").has(account);
    }

    private static boolean owns(JsonObject data, String account, JsonObject g) {
        JsonElement mine = data.getAsJsonObject("bought").get(account);
        return mine != null && mine.getAsJsonArray().contains(g.get("goodsId"));
    }

    static int loves(JsonObject state, JsonObject data, JsonObject g) {
        int n = g.get("loveNum").getAsInt();
        for (JsonElement k : state.getAsJsonArray("loves")) {
            n += k.getAsString().endsWith(":" + g.get("goodsId").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** A goods' comments as the detail and the comment list rows read them. */
    private static JsonArray commentRows(JsonObject state, JsonObject data, String goodsId) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : goodsComments(state, data, goodsId)) {
            JsonObject o = new JsonObject();
            o.addProperty("realName", c.get("realName").getAsString());
            o.addProperty("commentContent", c.get("content").getAsString());
            o.addProperty("commentTime", c.get("time").getAsString());
            o.addProperty("photo", "");
            o.addProperty("starNum", c.get("starNum").getAsInt());
            o.addProperty("accountStatus", 0);
            rows.add(o);
        }
        return rows;
    }

    /** A goods' comments, the newest first: those written here, then the data set's. */
    private static java.util.List<JsonObject> goodsComments(JsonObject state, JsonObject data, String goodsId) {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        JsonArray posted = state.getAsJsonArray("comments");
        for (int i = posted.size() - 1; i >= 0; i--) {
            all.add(posted.get(i).getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            all.add(e.getAsJsonObject());
        }
        all.removeIf(c -> !c.get("goodsId").getAsString().equals(goodsId));
        return all;
    }

    /** Each impression tag with how many of the goods' comments chose it. */
    private static JsonArray tagCounts(JsonObject state, JsonObject data, String goodsId) {
        JsonArray tags = new JsonArray();
        java.util.List<JsonObject> comments = goodsComments(state, data, goodsId);
        for (JsonElement e : data.getAsJsonArray("tags")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            int n = 0;
            for (JsonObject c : comments) {
                n += c.getAsJsonArray("tags").contains(t.get("tagId")) ? 1 : 0;
            }
            t.addProperty("count", n);
            tags.add(t);
        }
        return tags;
    }

    private static java.util.List<String> asStrings(JsonArray a) {
        java.util.List<String> l = new java.util.ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsString());
        }
        return l;
    }

    private static JsonObject userById(StandInServer server, String accountId) throws IOException {
        for (JsonElement e : server.data("users.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("account_id").getAsString().equals(accountId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The signed-in user's market wallet, a copy per server (buy-market.json) that confirming a share changes. */
    private static JsonObject purse(StandInServer server, JsonObject u) throws IOException {
        JsonObject all = market(server);
        if (!all.has("purses")) {
            all.add("purses", server.data("buy-market.json").getAsJsonObject());
        }
        JsonElement mine = all.getAsJsonObject("purses").get(u.get("account_id").getAsString());
        for (JsonElement e : mine != null && mine.getAsJsonObject().has("points") ? mine.getAsJsonObject().getAsJsonArray("points") : new JsonArray()) {
            if (e.getAsJsonObject().has("monthDay")) { // a plan dated by its day of this month (0 the first, -1 the month before's last), not after today
                java.time.LocalDate day = java.time.LocalDate.now().withDayOfMonth(1).plusDays(e.getAsJsonObject().remove("monthDay").getAsInt());
                e.getAsJsonObject().addProperty("divideDate", (day.isAfter(java.time.LocalDate.now()) ? java.time.LocalDate.now() : day).toString());
            }
        }
        return mine == null ? new JsonObject() : mine.getAsJsonObject();
    }

    /** The market wallet's other pages: confirming a revenue share, the shares, withdrawing, the copyright revenue plan, messages. */
    private JsonObject marketWallet(String name, Map<String, String> p, StandInServer server, JsonObject u) throws IOException {
        if (!java.util.Arrays.asList("confirmReceiveMoney.json", "getTransaction.json", "getApply.json", "getDjshInvoiceInfo.json", "getInvoiceInfo.json",
                "saveApplay.json", "getSystemRecorde.json", "getSystemMessage.json", "getFinancDetail.json", "getMyMessage.json",
                "setMessageRead.json", "setSystemMessageRead.json", "getApplyDetail.json", "getTransactionDetail.json", "divide.json",
                "confirmReceiveMoneyForApply.json", "acceptApplay.json", "refuseApplay.json", "getDTVStatistics.json", "divideDTVForAllUser.json",
                "divideDTVForUser.json", "getSystemRecordeDetail.json", "getSystemRecordeDetailFromStatistics.json", "getSummaryForDay.json",
                "getUserIncomMoneyDetail.json", "getUserIncomMoneyDetailFromRecord.json").contains(name)) {
            return null;
        }
        if (u == null) {
            return ret(10008, "请先登录");
        }
        JsonObject mine = purse(server, u);
        JsonObject r = ret(0, "");
        switch (name) {
            case "divide.json": // DivideDetailActivity's 确认分成: the share of trans_id (its divideId, as getTransactionDetail.json gives it) the same way, marked divided
            case "confirmReceiveMoney.json": { // MarketPurseActivity: the latest share (divide_id) enters the wallet and stays shown as read
                JsonElement divide = mine.get("divide");
                if (divide == null || divide.isJsonNull() || !divide.getAsJsonObject().get("divideId").getAsString().equals(p.get(name.equals("divide.json") ? "trans_id" : "divide_id"))
                        || divide.getAsJsonObject().get("isRead").getAsInt() == 1) {
                    return ret(20801, "该分成已确认或不存在");
                }
                JsonObject d = divide.getAsJsonObject();
                JsonObject rec = new JsonObject();
                rec.addProperty("reId", 9000 + mine.getAsJsonArray("records").size() + 1);
                rec.addProperty("optType", 1);
                rec.addProperty("state", 1);
                rec.addProperty("transMoney", d.get("userMoney").getAsDouble());
                rec.addProperty("optMoney", d.get("userMoney").getAsDouble());
                rec.addProperty("goodsName", d.get("goodsName").getAsString());
                rec.addProperty("storeName", d.get("storeName").getAsString());
                String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
                rec.addProperty("createTime", now);
                rec.addProperty("optTime", now);
                rec.addProperty("isRead", 1);
                rec.add("orderNo", d.get("orderNo"));
                mine.getAsJsonArray("records").add(rec);
                d.addProperty("isRead", 1);
                if (name.equals("divide.json")) {
                    d.addProperty("isDivide", 1);
                    return ret(0, "success"); // no next share to show: the screen says so, or closes when a message opened it
                }
                return r;
            }
            case "getFinancDetail.json": { // AccountingStatisticsFragment → AccountingStatistics: the wallet's records of the date (yyyy, yyyy-MM or yyyy-MM-dd)
                // of a type (0 all, 1 in, 2 out), newest first; in and out of the date with the balance at its end (totalOfDay), and of all records (total)
                int type = Integer.parseInt(p.getOrDefault("type", "0"));
                String date = p.getOrDefault("date", "");
                double[] sums = new double[5]; // in, out, in of the date, out of the date, balance at the date's end
                JsonArray items = new JsonArray();
                JsonArray records = mine.has("records") ? mine.getAsJsonArray("records") : new JsonArray();
                for (int i = records.size() - 1; i >= 0; i--) {
                    JsonObject rec = records.get(i).getAsJsonObject();
                    boolean out = rec.get("optType").getAsInt() == 3;
                    double money = out && !takesOut(rec) ? 0 : rec.get("transMoney").getAsDouble(); // a refused withdrawal takes nothing
                    String day = rec.get("createTime").getAsString();
                    sums[out ? 1 : 0] += money;
                    if (day.startsWith(date)) {
                        sums[out ? 3 : 2] += money;
                        if (type == 0 || type == (out ? 2 : 1)) {
                            items.add(rec);
                        }
                    }
                    sums[4] += day.substring(0, Math.min(day.length(), date.length())).compareTo(date) <= 0 ? (out ? -money : money) : 0;
                }
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page_no", "1")));
                r.addProperty("count", items.size());
                r.add("items", StandInServer.slice(items, page, size));
                r.add("total", finance(sums[0], sums[1], sums[0] - sums[1]));
                r.add("totalOfDay", finance(sums[2], sums[3], sums[4]));
                return r;
            }
            case "getApply.json": { // AccountingWithdrawCashFragment → AccountingWithdrawDetail: my withdrawals with (type 1) or without (0) an invoice, newest first
                JsonArray items = new JsonArray();
                JsonArray records = mine.has("records") ? mine.getAsJsonArray("records") : new JsonArray();
                for (int i = records.size() - 1; i >= 0; i--) {
                    JsonObject rec = records.get(i).getAsJsonObject();
                    if (rec.get("optType").getAsInt() == 3 && (!p.containsKey("type")
                            || String.valueOf(rec.has("isInv") ? rec.get("isInv").getAsInt() : 0).equals(p.get("type")))) {
                        JsonObject o = rec.deepCopy();
                        if (!o.has("applyId")) {
                            o.addProperty("applyId", rec.get("reId").getAsLong());
                            o.addProperty("applyNo", "TX" + rec.get("reId").getAsLong());
                        }
                        o.addProperty("applyUsername", u.get("realname").getAsString());
                        o.addProperty("applyStoreName", rec.has("storeName") ? rec.get("storeName").getAsString() : "");
                        items.add(o);
                    }
                }
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page_no", "1")));
                r.addProperty("count", items.size());
                r.add("items", StandInServer.slice(items, page, size));
                return r;
            }
            case "acceptApplay.json": // AccountingWCashDtailActivity's 同意 (apply_id): a withdrawal under review (state 0) is accepted (1), dated now
            case "refuseApplay.json": // AccountingRejectDtailActivity's 确定 (apply_id, refuse_type, refuse_reason): one not yet paid out (0, 1) is refused (2) with its reason
            case "confirmReceiveMoneyForApply.json": { // UserWCashDtailActivity's 收到款了 (apply_id): an accepted withdrawal (1, or 100000000) is received (3), dated now
                JsonObject apply = null;
                for (JsonElement e : mine.has("records") ? mine.getAsJsonArray("records") : new JsonArray()) {
                    JsonObject rec = e.getAsJsonObject();
                    long id = rec.has("applyId") ? rec.get("applyId").getAsLong() : rec.get("reId").getAsLong();
                    apply = rec.get("optType").getAsInt() == 3 && String.valueOf(id).equals(p.get("apply_id")) ? rec : apply;
                }
                int state = apply == null ? -1 : apply.get("state").getAsInt();
                String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
                if (name.equals("acceptApplay.json") && state == 0) {
                    apply.addProperty("state", 1);
                    apply.addProperty("acceptDate", now);
                    return ret(0, "success");
                } else if (name.equals("refuseApplay.json") && (state == 0 || state == 1)) {
                    apply.addProperty("state", 2);
                    apply.addProperty("acceptDate", now);
                    apply.addProperty("refuseType", Integer.parseInt(p.getOrDefault("refuse_type", "4")));
                    apply.addProperty("refuseReason", p.getOrDefault("refuse_reason", "").trim());
                    return ret(0, "success");
                } else if (!name.equals("confirmReceiveMoneyForApply.json") || !(state == 1 || state == 100000000)) {
                    return ret(20807, apply == null ? "提现记录不存在" : "该提现当前不能这样处理");
                }
                apply.addProperty("state", 3);
                apply.addProperty("confirmTime", now);
                // falls through: answered with the withdrawal as getApplyDetail.json gives it, which the screen shows
            }
            case "getApplyDetail.json": { // UserWCashDtailActivity → UPurseGCashNet: a withdrawal (apply_id, or apply_no) and the balance left
                double left = 0;
                JsonObject apply = null;
                for (JsonElement e : mine.has("records") ? mine.getAsJsonArray("records") : new JsonArray()) {
                    JsonObject rec = e.getAsJsonObject();
                    boolean out = rec.get("optType").getAsInt() == 3;
                    left += out ? (takesOut(rec) ? -rec.get("transMoney").getAsDouble() : 0) : rec.get("transMoney").getAsDouble();
                    long id = rec.has("applyId") ? rec.get("applyId").getAsLong() : rec.get("reId").getAsLong(); // as getApply.json lists it
                    if (out && (String.valueOf(id).equals(p.get("apply_id")) || ("TX" + id).equals(p.get("apply_no")))) {
                        apply = rec.deepCopy();
                        apply.addProperty("applyId", id);
                        apply.addProperty("applyNo", "TX" + id);
                        apply.addProperty("applyUsername", u.get("realname").getAsString()); // as getApply.json lists it
                        apply.addProperty("applyStoreName", rec.has("storeName") ? rec.get("storeName").getAsString() : "");
                    }
                }
                if (apply == null) {
                    return ret(20805, "提现记录不存在");
                }
                r = ret(0, "success"); // the screen shows only a "success"
                r.addProperty("remainMoney", left);
                r.add("apply", apply);
                return r;
            }
            case "getTransactionDetail.json": { // DivideDetailActivity → UPurseGCashNet: a revenue share, the latest (trans_id its divideId, or trans_no
                // its orderNo, as its message names it) or one in the wallet (trans_id its reId, as getTransaction.json lists it); its message gives its price and the platform's part
                String id = p.getOrDefault("trans_id", "");
                JsonObject trans = null;
                JsonElement divide = mine.get("divide");
                if (divide != null && !divide.isJsonNull() && (id.equals(divide.getAsJsonObject().get("divideId").getAsString())
                        || divide.getAsJsonObject().get("orderNo").getAsString().equals(p.get("trans_no")))) {
                    trans = divide.getAsJsonObject().deepCopy();
                    trans.addProperty("transId", trans.get("divideId").getAsLong());
                }
                for (JsonElement e : mine.has("records") ? mine.getAsJsonArray("records") : new JsonArray()) {
                    JsonObject rec = e.getAsJsonObject();
                    if (trans == null && rec.get("optType").getAsInt() == 1 && rec.get("reId").getAsString().equals(id)) {
                        trans = rec.deepCopy();
                        trans.addProperty("transId", rec.get("reId").getAsLong());
                        trans.addProperty("transTime", rec.get("optTime").getAsString());
                        trans.addProperty("userMoney", rec.get("transMoney").getAsDouble());
                        trans.addProperty("orderNo", rec.has("orderNo") ? rec.get("orderNo").getAsString() : "DJ" + rec.get("reId").getAsLong());
                    }
                }
                if (trans == null) {
                    return ret(20806, "分成记录不存在");
                }
                for (JsonElement m : mine.has("messages") ? mine.getAsJsonArray("messages") : new JsonArray()) {
                    JsonObject msg = m.getAsJsonObject();
                    if (msg.has("transId") && msg.get("transId").getAsLong() == trans.get("transId").getAsLong()) {
                        double price = msg.get("trancPrice").getAsDouble();
                        trans.addProperty("goodsPrice", price);
                        trans.addProperty("djMoney", msg.get("djMoney").getAsDouble());
                        trans.addProperty("transTime", msg.get("payTime").getAsString());
                        trans.addProperty("userPercent", Math.round(trans.get("userMoney").getAsDouble() / price * 100) / 100.0);
                        trans.addProperty("djPercent", Math.round(msg.get("djMoney").getAsDouble() / price * 100) / 100.0);
                    }
                }
                r = ret(0, "success");
                r.add("trans", trans);
                return r;
            }
            case "getTransaction.json": { // AccountingDivideFragment → AccountingDivideDetail: the revenue shares, newest first
                JsonArray items = new JsonArray();
                JsonArray records = mine.has("records") ? mine.getAsJsonArray("records") : new JsonArray();
                for (int i = records.size() - 1; i >= 0; i--) {
                    JsonObject rec = records.get(i).getAsJsonObject();
                    if (rec.get("optType").getAsInt() == 1) {
                        JsonObject o = rec.deepCopy();
                        o.addProperty("transId", rec.get("reId").getAsLong());
                        o.addProperty("transTime", rec.get("optTime").getAsString()); // the header reads both
                        if (!o.has("orderNo")) {
                            o.addProperty("orderNo", "DJ" + rec.get("reId").getAsLong());
                        }
                        items.add(o);
                    }
                }
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page_no", "1")));
                JsonArray shown = StandInServer.slice(items, page, size);
                r.addProperty("count", items.size());
                r.add("items", shown);
                return r;
            }
            case "getDjshInvoiceInfo.json": { // WithdrawFragment.refresh → WithdrawCashSaveInfo: what my last withdrawal gave, to fill in this one
                JsonObject last = null;
                for (JsonElement e : mine.has("records") ? mine.getAsJsonArray("records") : new JsonArray()) {
                    last = e.getAsJsonObject().has("applyName") ? e.getAsJsonObject() : last;
                }
                if (last != null) {
                    JsonObject apply = new JsonObject();
                    for (String k : new String[]{"applyName", "applyCard", "applyBankName", "applyBankAccount", "openBank", "invCompany"}) {
                        if (last.has(k)) {
                            apply.add(k, last.get(k));
                        }
                    }
                    apply.addProperty("isInv", Integer.parseInt(p.getOrDefault("type", "0"))); // 1: this one with an invoice
                    r.add("apply", apply);
                    if ("1".equals(p.get("type")) && last.has("invCompany")) {
                        JsonObject info = new JsonObject();
                        info.add("invCompany", last.get("invCompany"));
                        r.add("info", info);
                    }
                }
                return r;
            }
            case "getInvoiceInfo.json": { // InvoiceInfoFragment.refresh → WithdrawCashInvoiceInfoNet: whom the invoice for a withdrawal is made out and sent to
                r.add("info", server.data("buy-market.json").getAsJsonObject().get("invoiceTo"));
                return r;
            }
            case "saveApplay.json": { // InfoConfirmationFragment.refresh (ShopRequest.saveApply) → NetBean: a withdrawal, then listed as money out
                double in = 0;
                double out = 0;
                for (JsonElement e : mine.has("records") ? mine.getAsJsonArray("records") : new JsonArray()) {
                    double money = e.getAsJsonObject().get("transMoney").getAsDouble();
                    in += e.getAsJsonObject().get("optType").getAsInt() != 3 ? money : 0;
                    out += takesOut(e.getAsJsonObject()) ? money : 0;
                }
                double limit = mine.has("limitMoney") ? mine.get("limitMoney").getAsDouble() : 2000;
                double money = Double.parseDouble(p.getOrDefault("apply_money", "0"));
                boolean invoice = "1".equals(p.get("is_inv"));
                if (money < limit) {
                    return ret(20802, "单次提现金额不能低于" + limit + "元");
                }
                if (money > in - out) {
                    return ret(20803, "余额不足");
                }
                for (String k : invoice ? new String[]{"inv_company", "apply_bank_name", "apply_bank_account", "open_bank"}
                        : new String[]{"apply_name", "apply_card", "apply_bank_name", "apply_bank_account", "open_bank"}) {
                    if (p.getOrDefault(k, "").trim().isEmpty()) {
                        return ret(20804, "提现信息不完整");
                    }
                }
                JsonObject rec = new JsonObject();
                long id = 9000 + mine.getAsJsonArray("records").size() + 1;
                rec.addProperty("reId", id);
                rec.addProperty("applyId", id);
                rec.addProperty("applyNo", "TX" + id);
                rec.addProperty("optType", 3);
                rec.addProperty("state", 0); // under review
                rec.addProperty("applyMoney", money);
                rec.addProperty("transMoney", money);
                rec.addProperty("optMoney", money);
                rec.addProperty("goodsName", "提现");
                String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
                rec.addProperty("createTime", now);
                rec.addProperty("optTime", now);
                rec.addProperty("isRead", 1);
                rec.addProperty("isInv", invoice ? 1 : 0);
                String[][] fields = {{"apply_name", "applyName"}, {"apply_card", "applyCard"}, {"apply_bank_name", "applyBankName"},
                        {"apply_bank_account", "applyBankAccount"}, {"open_bank", "openBank"}, {"inv_company", "invCompany"}};
                for (String[] f : fields) {
                    if (p.containsKey(f[0])) {
                        rec.addProperty(f[1], p.get(f[0]));
                    }
                }
                mine.getAsJsonArray("records").add(rec);
                return r;
            }
            case "getSystemRecorde.json": // AccountingPointFragment → PointDivideDataResponseBean: copyright revenue by module and function
            case "getDTVStatistics.json": { // its 按月 → PointStatisticDataResponseBean: the same records, with the sums of all and of those asked
                JsonObject points = server.data("buy-market.json").getAsJsonObject().getAsJsonObject("points");
                int modular = Integer.parseInt(p.getOrDefault("modular", "0"));
                int fun = Integer.parseInt(p.getOrDefault("fun", "0"));
                String from = p.getOrDefault("start_date", "");
                String to = p.getOrDefault("end_date", "");
                JsonArray items = new JsonArray();
                JsonObject[] sums = {new JsonObject(), new JsonObject()}; // of all records, of those asked
                for (String k : new String[] {"MoneyTotalPlan", "MoneyEditionPlan", "MoneyDownloadPlan", "MoneyDjEditionTotal",
                        "MoneyPersonEditionTotal", "MoneyDjDownloadTotal", "MoneyPersonDownloadTotal"}) {
                    sums[0].addProperty("sum" + k, 0.0);
                    sums[1].addProperty("query" + k, 0.0);
                }
                JsonArray all = mine.has("points") ? mine.getAsJsonArray("points") : new JsonArray();
                for (int i = all.size() - 1; i >= 0; i--) { // newest first
                    JsonObject o = all.get(i).getAsJsonObject();
                    String day = o.get("divideDate").getAsString();
                    boolean asked = (modular == 0 || o.get("modular").getAsInt() == modular) && (fun == 0 || o.get("fun").getAsInt() == fun)
                            && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
                    // the plan's share (fun 1 copyright, 2 use), what its users got of it so far and the platform's part once divided
                    String part = o.get("fun").getAsInt() == 1 ? "Edition" : "Download";
                    double[] d = divided(o);
                    for (int s = 0; s < (asked ? 2 : 1); s++) {
                        String k = s == 0 ? "sum" : "query";
                        add(sums[s], k + "MoneyTotalPlan", o.get("moneyTotalPlan").getAsDouble());
                        add(sums[s], k + "Money" + part + "Plan", o.get("moneyDividePlan").getAsDouble());
                        add(sums[s], k + "MoneyPerson" + part + "Total", d[0]);
                        add(sums[s], k + "MoneyDj" + part + "Total", d[1]);
                    }
                    if (asked) {
                        JsonObject item = o.deepCopy();
                        item.addProperty("modularName", nameOf(points.getAsJsonArray("modularList"), o.get("modular").getAsInt()));
                        item.addProperty("moneyDivideTotalName", "分成" + o.get("moneyDividePlan").getAsString() + "元");
                        item.addProperty("moneyTotalPlanName", "收入" + o.get("moneyTotalPlan").getAsString() + "元");
                        items.add(item);
                    }
                }
                if (name.equals("getDTVStatistics.json")) {
                    r.add("statistics", sums[0]);
                    r.add("queryStatistics", sums[1]);
                } else if (items.size() > 0) {
                    r.add("nodivide", items.get(0).deepCopy()); // the page heads its list's newest record (state 1 once divided), which 确认分成 divides
                }
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page_no", "1")));
                r.addProperty("count", items.size());
                r.add("items", StandInServer.slice(items, page, size));
                r.add("modularList", points.getAsJsonArray("modularList"));
                r.add("funList", points.getAsJsonArray("funList"));
                return r;
            }
            case "divideDTVForAllUser.json": { // AccountingPointFragment's 确认分成 → PointDoDivide: the record (id, fun) not yet divided is divided among all its users still waiting
                JsonObject o = point(mine, p.get("id"));
                if (o == null || !o.get("fun").getAsString().equals(p.get("fun"))) {
                    return ret(20809, "分成记录不存在");
                }
                if (o.has("state") && o.get("state").getAsInt() == 1) {
                    return ret(20808, "该记录已分成");
                }
                for (JsonElement e : o.has("users") ? o.getAsJsonArray("users") : new JsonArray()) {
                    if (!e.getAsJsonObject().has("state") || e.getAsJsonObject().get("state").getAsInt() == 0) {
                        e.getAsJsonObject().addProperty("state", 1);
                    }
                }
                o.addProperty("state", 1);
                return r;
            }
            case "divideDTVForUser.json": { // AccountingPointDivideActivity's 确认 / 拒绝 of a user (type 1, 2) or 分成 of the ticked ones (ids comma separated, type 1)
                // → PointDoDivide: those still waiting are divided or refused; a record none of whose users waits is divided
                java.util.List<String> ids = java.util.Arrays.asList(p.getOrDefault("id", "").split(","));
                int type = Integer.parseInt(p.getOrDefault("type", "1")) == 2 ? 2 : 1;
                int done = 0;
                for (JsonElement e : mine.has("points") ? mine.getAsJsonArray("points") : new JsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    boolean waits = false;
                    for (JsonElement u2 : o.get("fun").getAsString().equals(p.get("fun")) && o.has("users") ? o.getAsJsonArray("users") : new JsonArray()) {
                        JsonObject user = u2.getAsJsonObject();
                        if (!user.has("state") || user.get("state").getAsInt() == 0) {
                            if (ids.contains(user.get("id").getAsString())) {
                                user.addProperty("state", type);
                                done++;
                            } else {
                                waits = true;
                            }
                        }
                    }
                    if (done > 0 && !waits) {
                        o.addProperty("state", 1);
                    }
                }
                return done == 0 ? ret(20810, "没有待分成的记录") : r;
            }
            case "getSystemRecordeDetail.json": // 积分's 点数明细 → AccountingPointDivideActivity (PointDailyResponseBean): a record (id) and its users still to divide
            case "getSystemRecordeDetailFromStatistics.json": { // 按月's 明细 → PurseDetailActivity: the same, all its users (…DistributeDone 1 once divided)
                JsonObject o = point(mine, p.get("id"));
                if (o == null) {
                    return ret(20809, "分成记录不存在");
                }
                boolean edition = o.get("fun").getAsInt() == 1;
                JsonObject result = new JsonObject();
                result.addProperty("id", o.get("id").getAsInt());
                result.addProperty("divideDate", o.get("divideDate").getAsString());
                result.addProperty(edition ? "numContractTotal" : "numDownloadTotal", (int) divided(o)[4]);
                result.addProperty(edition ? "moneyEditionPlan" : "moneyDownloadPlan", o.get("moneyDividePlan").getAsDouble());
                JsonArray items = new JsonArray();
                for (JsonElement e : o.has("users") ? o.getAsJsonArray("users") : new JsonArray()) {
                    JsonObject user = e.getAsJsonObject();
                    if (name.endsWith("FromStatistics.json") || !user.has("state") || user.get("state").getAsInt() == 0) {
                        items.add(userRow(o, user));
                    }
                }
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page_no", "1")));
                r.add("result", result);
                r.addProperty("count", items.size());
                r.add("items", name.endsWith("FromStatistics.json") ? StandInServer.slice(items, page, size) : items);
                return r;
            }
            case "getUserIncomMoneyDetailFromRecord.json": // MarketPurseActivity's copyright income (optType 5, re_id) → AccountingPointCopyrightActivity: the part it paid (its transId)
            case "getUserIncomMoneyDetail.json": { // AccountingPointDivideActivity's user → AccountingPointCopyrightActivity (CopyrightDetailResBean): a user's part (id) and the goods that earned it
                String part = p.get("id");
                for (JsonElement e : name.endsWith("FromRecord.json") && mine.has("records") ? mine.getAsJsonArray("records") : new JsonArray()) {
                    if (e.getAsJsonObject().get("optType").getAsInt() == 5 && e.getAsJsonObject().get("reId").getAsString().equals(p.get("re_id"))) {
                        part = e.getAsJsonObject().get("transId").getAsString();
                    }
                }
                for (JsonElement e : mine.has("points") ? mine.getAsJsonArray("points") : new JsonArray()) {
                    for (JsonElement u2 : e.getAsJsonObject().has("users") ? e.getAsJsonObject().getAsJsonArray("users") : new JsonArray()) {
                        JsonObject user = u2.getAsJsonObject();
                        if (user.get("id").getAsString().equals(part)) {
                            JsonArray items = new JsonArray();
                            for (JsonElement g : user.getAsJsonArray("goods")) {
                                JsonObject item = g.getAsJsonObject().deepCopy();
                                item.addProperty("realName", user.get("realName").getAsString());
                                items.add(item);
                            }
                            int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")));
                            int page = Math.max(1, Integer.parseInt(p.getOrDefault("page_no", "1")));
                            r.add("result", userRow(e.getAsJsonObject(), user));
                            r.addProperty("count", items.size());
                            r.add("items", StandInServer.slice(items, page, size));
                            return r;
                        }
                    }
                }
                return ret(20811, "收益记录不存在");
            }
            case "getSummaryForDay.json": { // 积分's 点数总计 → AccountingStatisticDetailActivity (PointStatisticDetailResBean): a record's (id) plan, members and division so far
                JsonObject o = point(mine, p.get("id"));
                if (o == null) {
                    return ret(20809, "分成记录不存在");
                }
                String part = o.get("fun").getAsInt() == 1 ? "Edition" : "Download";
                String unit = o.get("fun").getAsInt() == 1 ? "numContract" : "numDownload";
                double[] d = divided(o);
                JsonObject result = new JsonObject();
                result.addProperty("divideDate", o.get("divideDate").getAsString());
                result.addProperty("createTime", o.get("divideDate").getAsString());
                result.addProperty("moneyTotalPlan", o.get("moneyTotalPlan").getAsDouble());
                result.addProperty("money" + part + "Plan", o.get("moneyDividePlan").getAsDouble());
                result.addProperty("moneyPerson" + part + "Total", d[0]);
                result.addProperty("moneyDj" + part + "Total", d[1]);
                result.addProperty(unit + "Person", (int) d[2]);
                result.addProperty(unit + "Dj", (int) d[3]);
                result.addProperty(unit + "Total", (int) d[4]);
                JsonObject members = o.has("members") ? o.getAsJsonObject("members") : new JsonObject();
                for (String k : new String[] {"Year", "Season", "Month"}) {
                    JsonArray m = members.has(k.toLowerCase()) ? members.getAsJsonArray(k.toLowerCase()) : new JsonArray();
                    int all = m.size() > 0 ? m.get(0).getAsInt() : 0;
                    int joined = m.size() > 1 ? m.get(1).getAsInt() : 0;
                    result.addProperty("num" + k + "MemberTotal", all);
                    result.addProperty("num" + k + "MemberShare", joined);
                    result.addProperty("num" + k + "Member", all - joined);
                }
                r.add("result", result);
                return r;
            }
            case "getMyMessage.json": { // NotificationDetailActivity → MarketNotificationDetailNet: a box's messages (type_id), newest first
                JsonArray items = new JsonArray();
                JsonArray messages = mine.has("messages") ? mine.getAsJsonArray("messages") : new JsonArray();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    JsonObject msg = messages.get(i).getAsJsonObject();
                    if (msg.get("type").getAsString().equals(p.get("type_id"))) {
                        items.add(msg.deepCopy());
                    }
                }
                int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page_no", "1")));
                r.addProperty("count", items.size());
                r.add("items", StandInServer.slice(items, page, size));
                return r;
            }
            case "setMessageRead.json":
            case "setSystemMessageRead.json": { // NotificationDetailActivity: the messages of ids (msgId, comma separated) are read
                java.util.List<String> ids = java.util.Arrays.asList(p.getOrDefault("ids", "").split(","));
                for (JsonElement m : mine.has("messages") ? mine.getAsJsonArray("messages") : new JsonArray()) {
                    if (ids.contains(m.getAsJsonObject().get("msgId").getAsString())) {
                        m.getAsJsonObject().addProperty("isRead", 1);
                    }
                }
                return r;
            }
            default: { // getSystemMessage.json: NotificationBoxActivity → MarketNotificationHomeNet
                JsonArray boxes = server.data("buy-market.json").getAsJsonObject().getAsJsonArray("messageBoxes");
                JsonArray list = new JsonArray();
                int unread = 0;
                for (JsonElement e : boxes) {
                    JsonObject box = e.getAsJsonObject().deepCopy();
                    int count = 0;
                    String latest = "";
                    String content = "";
                    for (JsonElement m : mine.has("messages") ? mine.getAsJsonArray("messages") : new JsonArray()) {
                        JsonObject msg = m.getAsJsonObject();
                        if (msg.get("type").getAsInt() == box.get("type").getAsInt()) {
                            count += msg.get("isRead").getAsInt() == 0 ? 1 : 0;
                            if (msg.get("createTime").getAsString().compareTo(latest) > 0) {
                                latest = msg.get("createTime").getAsString();
                                content = msg.get("content").getAsString();
                            }
                        }
                    }
                    box.addProperty("msgCount", count);
                    box.addProperty("content", content);
                    box.addProperty("messageDesc", content);
                    box.addProperty("createTime", latest);
                    box.addProperty("state", 1);
                    list.add(box);
                    unread += count;
                }
                JsonObject message = new JsonObject();
                message.addProperty("messageCount", unread);
                message.addProperty("title", "系统消息");
                message.addProperty("content", unread > 0 ? "你有" + unread + "条未读消息" : "暂无新消息");
                message.addProperty("createTime", "");
                r.add("message", message);
                r.add("list", list);
                return r;
            }
        }
    }

    /** Whether a wallet record takes money out: a withdrawal (optType 3) not refused (state 2). */
    private static boolean takesOut(JsonObject rec) {
        return rec.get("optType").getAsInt() == 3 && rec.get("state").getAsInt() != 2;
    }

    /** The copyright-plan record (buy-market.json "points") of id. */
    private static JsonObject point(JsonObject mine, String id) {
        for (JsonElement e : mine.has("points") ? mine.getAsJsonArray("points") : new JsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A record's division so far: its users' money (divided to them), the platform's (the rest, once divided), units divided, refused, all. */
    private static double[] divided(JsonObject point) {
        double[] d = new double[5];
        for (JsonElement e : point.has("users") ? point.getAsJsonArray("users") : new JsonArray()) {
            JsonObject user = e.getAsJsonObject();
            int state = user.has("state") ? user.get("state").getAsInt() : 0;
            JsonObject row = userRow(point, user);
            double money = row.get("moneyCopyright").getAsDouble() + row.get("moneyDownload").getAsDouble();
            int units = row.get("contractNum").getAsInt() + row.get("downloadTime").getAsInt();
            d[0] += state == 1 ? money : 0;
            d[2] += state == 1 ? units : 0;
            d[3] += state == 2 ? units : 0;
            d[4] += units;
        }
        d[1] = point.has("state") && point.get("state").getAsInt() == 1 ? point.get("moneyTotalPlan").getAsDouble() - d[0] : 0;
        return d;
    }

    /** A user's part of a record as PointDailyResponseBean.ItemsBean reads it: goods and money by the record's function (1 copyright, 2 use). */
    private static JsonObject userRow(JsonObject point, JsonObject user) {
        boolean edition = point.get("fun").getAsInt() == 1;
        double money = 0;
        for (JsonElement g : user.getAsJsonArray("goods")) {
            money += g.getAsJsonObject().get(edition ? "edtionMoney" : "downMoney").getAsDouble();
        }
        int units = user.getAsJsonArray("goods").size();
        boolean done = user.has("state") && user.get("state").getAsInt() == 1;
        JsonObject row = new JsonObject();
        row.addProperty("id", user.get("id").getAsInt());
        row.addProperty("accountId", user.get("accountId").getAsInt());
        row.addProperty("realName", user.get("realName").getAsString());
        row.addProperty("divideDate", point.get("divideDate").getAsString());
        row.addProperty("contractNum", edition ? units : 0);
        row.addProperty("moneyCopyright", edition ? money : 0);
        row.addProperty("editionDistributeDone", edition && done ? 1 : 0);
        row.addProperty("downloadTime", edition ? 0 : units);
        row.addProperty("moneyDownload", edition ? 0 : money);
        row.addProperty("downloadDistributeDone", !edition && done ? 1 : 0);
        return row;
    }

    private static void add(JsonObject o, String key, double money) {
        o.addProperty(key, o.get(key).getAsDouble() + money);
    }

    /** Money in, out and remaining as TotalStatistics reads them. */
    private static JsonObject finance(double in, double out, double remain) {
        JsonObject o = new JsonObject();
        o.addProperty("financeALLMoney", in);
        o.addProperty("financeCostMoney", out);
        o.addProperty("financeRemainMoney", remain);
        return o;
    }

    private static String nameOf(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** The questions of a course's coursewares (buy-quizzes.json by cw_id), each with its options lettered A, B... */
    private static JsonArray unitQuestions(StandInServer server, String courseId) throws IOException {
        JsonObject quizzes = server.data("buy-quizzes.json").getAsJsonObject();
        JsonArray questions = new JsonArray();
        for (JsonElement c : server.data("learn-courses.json").getAsJsonObject().getAsJsonArray("courses")) {
            if (!c.getAsJsonObject().get("id").getAsString().equals(courseId)) {
                continue;
            }
            for (JsonElement cw : c.getAsJsonObject().getAsJsonArray("items")) {
                String cwId = cw.getAsJsonObject().get("cw_id").getAsString();
                int n = 0;
                for (JsonElement e : quizzes.has(cwId) ? quizzes.getAsJsonArray(cwId) : new JsonArray()) {
                    JsonObject q = new JsonObject();
                    q.addProperty("qid", cwId + "-" + (++n));
                    q.addProperty("num", questions.size() + 1);
                    q.addProperty("title", e.getAsJsonObject().get("q").getAsString());
                    q.addProperty("unit", cw.getAsJsonObject().get("cw_name").getAsString());
                    q.addProperty("course", c.getAsJsonObject().get("name").getAsString());
                    JsonArray options = new JsonArray();
                    StringBuilder correct = new StringBuilder();
                    for (JsonElement a : e.getAsJsonObject().getAsJsonArray("a")) {
                        String letter = String.valueOf((char) ('A' + options.size()));
                        JsonObject o = new JsonObject();
                        o.addProperty("num", letter);
                        o.addProperty("options", a.getAsJsonObject().get("xx").getAsString());
                        options.add(o);
                        if (a.getAsJsonObject().get("yn").getAsString().equals("true")) {
                            correct.append(letter);
                        }
                    }
                    q.add("options", options);
                    q.addProperty("correct", correct.toString());
                    questions.add(q);
                }
            }
        }
        return questions;
    }

    /** A question as the pages read it (PractiseBean): options unselected (-1), the answer left out. */
    private static JsonObject practise(JsonObject q, String studentAnswer) {
        JsonObject o = new JsonObject();
        o.addProperty("questionId", q.get("qid").getAsString());
        o.addProperty("questionNum", q.get("num").getAsString());
        o.addProperty("questionType", q.get("correct").getAsString().length() > 1 ? 2 : 1);
        o.addProperty("title", q.get("title").getAsString());
        o.addProperty("score", "10");
        o.addProperty("answer", "");
        o.addProperty("answerexplain", "");
        if (studentAnswer != null) {
            o.addProperty("studentAnswer", studentAnswer);
        }
        JsonArray options = new JsonArray();
        for (JsonElement e : q.getAsJsonArray("options")) {
            JsonObject option = e.getAsJsonObject().deepCopy();
            option.addProperty("correctStatus", -1);
            options.add(option);
        }
        o.add("djExamQuestionOptionList", options);
        return o;
    }

    private static JsonObject question(JsonObject sheet, String qid) {
        for (JsonElement e : sheet.getAsJsonArray("questions")) {
            if (e.getAsJsonObject().get("qid").getAsString().equals(qid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String sorted(String letters) {
        char[] c = letters.replaceAll("[^A-Z]", "").toCharArray();
        java.util.Arrays.sort(c);
        return new String(c);
    }

    /**
     * Places an order. pay_mode 10 (Alipay) and 11 (WeChat) leave it unpaid with the prepay data
     * for the app's payment SDK; 13 pays from the coin balance at once, when the balance covers it.
     */
    private JsonObject pay(Map<String, String> p, JsonObject u, JsonObject w, StandInServer server) throws IOException {
        if (w == null) {
            return retText("10008", "请先登录");
        }
        String type = String.valueOf(p.get("product_type"));
        String id = String.valueOf(p.get("product_id"));
        double amount;
        int renewDays = 0;
        switch (type) {
            case "11": // a VIP tier
                amount = -1;
                for (JsonElement v : server.data("app.json").getAsJsonObject().getAsJsonArray("vips")) {
                    if (v.getAsJsonObject().get("vipId").getAsString().equals(id)) {
                        amount = v.getAsJsonObject().get("vipPrice").getAsDouble();
                    }
                }
                break;
            case "12": // coin recharge: "domain_cents"
                amount = id.contains("_") ? Integer.parseInt(id.substring(id.indexOf('_') + 1)) / 100.0 : -1;
                break;
            case "13": // one course or courses joined with "_"
                amount = 0;
                for (String c : id.split("_")) {
                    JsonObject course = course(server, c);
                    if (course == null) {
                        amount = -1;
                        break;
                    }
                    amount += course.get("csPrice").getAsDouble();
                }
                break;
            case "16": // handouts of a package's 下载 (PayFullSetXzJyActivity): atta ids joined with "_", each at its atta_price
                amount = 0;
                for (String a : id.split("_")) {
                    double price = -1;
                    for (JsonElement c : server.data("learn-courses.json").getAsJsonObject().getAsJsonArray("courses")) {
                        for (JsonElement atta : c.getAsJsonObject().getAsJsonArray("atta")) {
                            price = atta.getAsJsonObject().get("atta_id").getAsString().equals(a) ? atta.getAsJsonObject().get("atta_price").getAsDouble() : price;
                        }
                    }
                    if (price < 0) {
                        amount = -1;
                        break;
                    }
                    amount += price;
                }
                break;
            case "17": // contracts of a package's 下载 (PayFullSetXzHtActivity): market goodsIds joined with "_", each at its price
                amount = 0;
                for (String g : id.split("_")) {
                    JsonObject goods = goods(server.data("buy-contracts.json").getAsJsonObject(), g);
                    if (goods == null) {
                        amount = -1;
                        break;
                    }
                    amount += goods.get("price").getAsDouble();
                }
                break;
            case "19": // a DTB VIP plan of the contract market (BuyDTBVipActivity)
                amount = -1;
                for (JsonElement v : server.data("buy-contracts.json").getAsJsonObject().getAsJsonArray("vipList")) {
                    if (v.getAsJsonObject().get("vipId").getAsString().equals(id)) {
                        amount = v.getAsJsonObject().get("vipPrice").getAsDouble();
                    }
                }
                break;
            case "20": // a voice lesson (VoiceFreeLectureActivity's 确定记录 at its price; PayForActivity's pay_type 0 a first read at ori_price, else a follow read at disprice)
                amount = voiceLesson(server, id) == null ? -1 : voiceLesson(server, id).get(!p.containsKey("pay_type") ? "price"
                        : "0".equals(p.get("pay_type")) ? "ori_price" : "disprice").getAsDouble();
                break;
            case "21": // a face-to-face course (FacePayforActivity): its cash price, or the cash part of a mixed one
                amount = -1;
                for (JsonElement f : server.data("offline-data.json").getAsJsonObject().getAsJsonArray("faceCourses")) {
                    JsonObject c = f.getAsJsonObject();
                    if (c.get("id").getAsString().equals(id)) {
                        amount = c.get("payType").getAsInt() == 3 ? c.get("mixRealPrice").getAsDouble() : c.get("cashPrice").getAsDouble();
                    }
                }
                break;
            case "14": // renewing an expired courseware (cw_id): its course's renewal price, coins or cash
                amount = -1;
                JsonObject learn = server.data("learn-courses.json").getAsJsonObject();
                for (JsonElement c : learn.getAsJsonArray("courses")) {
                    for (JsonElement cw : c.getAsJsonObject().getAsJsonArray("items")) {
                        JsonElement renew = learn.getAsJsonObject("renewal").get(c.getAsJsonObject().get("id").getAsString());
                        if (cw.getAsJsonObject().get("cw_id").getAsString().equals(id) && renew != null) {
                            amount = renew.getAsJsonObject().get("13".equals(p.get("pay_mode")) ? "coins" : "cash").getAsDouble();
                            renewDays = renew.getAsJsonObject().get("days").getAsInt();
                        }
                    }
                }
                break;
            default:
                amount = -1;
        }
        if (amount < 0) {
            return retText("3", "商品不存在");
        }
        String mode = String.valueOf(p.get("pay_mode"));
        if (mode.equals("13") && w.get("coins").getAsDouble() < amount) {
            return retText("4", "点币余额不足");
        }
        String orderId = newOrder(server, u, type, id, amount, mode.equals("13"));
        JsonObject r = retText("0", "");
        r.addProperty("orderId", orderId);
        switch (mode) {
            case "10":
                r.addProperty("prepayStr", "out_trade_no=" + orderId + "&total_amount=" + amount);
                break;
            case "11":
                r.addProperty("prepayId", "wx" + orderId);
                r.addProperty("nonceStr", orderId);
                r.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                // As in get_wxkey.json, this sign is fixed text made from the order id, unlike a
                // WeChat Pay app request, which is signed over its other fields with the
                // merchant's key.
                r.addProperty("sign", "sign-" + orderId);
                break;
            case "13":
                w.addProperty("coins", w.get("coins").getAsDouble() - amount);
                ledgerRow(w, type.equals("13") || type.equals("20") ? "购买课程" : type.equals("14") ? "课件续期" : "点币支付", "支出", amount)
                        .addProperty("userAmountId", orderId);
                if (type.equals("14")) { // the courseware may be heard renewDays more
                    if (!w.has("renewed")) {
                        w.add("renewed", new JsonObject());
                    }
                    w.getAsJsonObject("renewed").addProperty(id, renewedDays(server, u, id) + renewDays);
                }
                if (type.equals("13") || type.equals("20")) {
                    JsonArray cart = w.getAsJsonArray("cart");
                    for (String c : id.split("_")) {
                        w.getAsJsonArray("bought").add(Integer.parseInt(c));
                        for (int i = cart.size() - 1; i >= 0; i--) {
                            if (cart.get(i).getAsString().equals(c)) {
                                cart.remove(i);
                            }
                        }
                    }
                }
                break;
            default:
                return retText("5", "不支持的支付方式");
        }
        return r;
    }

    /** Records an order of the user's (its product, amount, whether paid) and gives its id. */
    private String newOrder(StandInServer server, JsonObject u, String type, String id, double amount, boolean paid) throws IOException {
        JsonObject all = orders(server);
        String orderId = "ord" + u.get("account_id").getAsLong() + "-" + (all.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("productType", type);
        order.addProperty("productId", id);
        order.addProperty("amount", amount);
        order.addProperty("paid", paid);
        all.add(orderId, order);
        return orderId;
    }

    private static JsonObject wallet(StandInServer server, JsonObject u) throws IOException {
        JsonObject all = wallets.get(server);
        if (all == null) {
            all = server.data("buy-wallets.json").getAsJsonObject();
            for (String a : all.keySet()) { // a ledger row made daysAgo days ago at its time of day, kept within this year (点币明细 opens on it)
                for (JsonElement e : all.getAsJsonObject(a).getAsJsonArray("ledger")) {
                    java.time.LocalDate day = java.time.LocalDate.now().minusDays(e.getAsJsonObject().remove("daysAgo").getAsInt());
                    day = day.getYear() < java.time.LocalDate.now().getYear() ? java.time.LocalDate.now().withDayOfYear(1) : day;
                    e.getAsJsonObject().addProperty("changeTime", day + " " + e.getAsJsonObject().get("changeTime").getAsString());
                }
            }
            wallets.put(server, all);
        }
        String id = u.get("account_id").getAsString();
        if (!all.has(id)) {
            JsonObject w = new JsonObject();
            w.addProperty("coins", 0);
            w.add("cart", new JsonArray());
            w.add("bought", new JsonArray());
            w.add("ledger", new JsonArray());
            all.add(id, w);
        }
        return all.getAsJsonObject(id);
    }

    private JsonObject orders(StandInServer server) {
        JsonObject all = orders.get(server);
        if (all == null) {
            all = new JsonObject();
            orders.put(server, all);
        }
        return all;
    }

    /** A voice-room lesson (media-voice.json), as VoiceFreeLectureActivity shows it. */
    private static JsonObject voiceLesson(StandInServer server, String id) throws IOException {
        for (JsonElement e : server.data("media-voice.json").getAsJsonObject().getAsJsonArray("lessons")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(String.valueOf(id).trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject course(StandInServer server, String id) throws IOException {
        for (JsonElement e : server.data("courses.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("courseId").getAsString().equals(String.valueOf(id).trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ret(int ret, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("ret", ret);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject retText(String ret, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("ret", ret);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject coded(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }
}
