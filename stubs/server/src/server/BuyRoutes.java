// Stands in for the learning service's server: endpoints of one group of jobs (see Routes).
// Buy jobs: free lessons, the cart, the payment centre's orders (paymanage/pay, paycheck), coin
// balances, ledger and prepaid cards, my downloads, unit quizzes, the contract market's home and
// my contracts, and the market wallet. Carts, balances and used cards start from the data files
// (buy-*.json) and change per server; orders live only as long as their server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

class BuyRoutes implements Routes {

    /** Per server: account_id → {coins, cart, bought, ledger}, and order id → order. */
    private final Map<StandInServer, JsonObject> wallets = new WeakHashMap<>();
    private final Map<StandInServer, JsonObject> orders = new WeakHashMap<>();
    /** Per server: the card passwords already used. */
    private final Map<StandInServer, java.util.Set<String>> usedCards = new WeakHashMap<>();

    @Override
    public JsonObject answer(String name, Map<String, String> p, String img, StandInServer server) throws IOException {
        synchronized (this) {
            return answerLocked(name, p, img, server);
        }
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
            case "getDjMoneyDetail.json": { // ShopUserApi.getDjMoneyDetail → DianBiDetailNetBean, newest first
                if (w == null) {
                    return ret(10008, "请先登录");
                }
                // type 1 = coins in (recharges), 2 = coins spent; date = year (and month, day) as digits
                String type = p.getOrDefault("type", "");
                String date = p.getOrDefault("date", "").replaceAll("[^0-9]", "");
                JsonArray ledger = new JsonArray();
                for (JsonElement e : w.getAsJsonArray("ledger")) {
                    JsonObject c = e.getAsJsonObject();
                    if ((type.isEmpty() || c.get("changeType").getAsString().equals(type))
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
                JsonArray data = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                    data.add(mine.get(i));
                }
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
                JsonElement purse = server.data("buy-market.json").getAsJsonObject().get(u.get("account_id").getAsString());
                JsonObject mine = purse == null ? new JsonObject() : purse.getAsJsonObject();
                // type 0 all, 1 money in, 2 money out; records up to the given date (yyyy-MM-dd or a prefix)
                int type = Integer.parseInt(p.getOrDefault("type", "0"));
                String date = p.getOrDefault("date", "");
                double in = 0;
                double out = 0;
                JsonArray records = new JsonArray();
                for (JsonElement e : mine.has("records") ? mine.getAsJsonArray("records") : new JsonArray()) {
                    JsonObject rec = e.getAsJsonObject();
                    int opt = rec.get("optType").getAsInt();
                    if (opt == 1) {
                        in += rec.get("transMoney").getAsDouble();
                    } else {
                        out += rec.get("transMoney").getAsDouble();
                    }
                    String day = rec.get("createTime").getAsString();
                    if ((type == 0 || type == opt) && (date.isEmpty() || day.substring(0, Math.min(day.length(), date.length())).compareTo(date) <= 0)) {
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
                JsonObject market = server.data("buy-contracts.json").getAsJsonObject();
                JsonArray goods = market.getAsJsonArray("goods");
                JsonArray recommended = new JsonArray();
                java.util.List<JsonObject> byUse = new java.util.ArrayList<>();
                long downloads = 0;
                String newest = "";
                for (JsonElement e : goods) {
                    JsonObject g = e.getAsJsonObject();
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
                JsonObject market = server.data("buy-contracts.json").getAsJsonObject();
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
                double coins = card.getAsJsonObject().get("coins").getAsDouble();
                w.addProperty("coins", w.get("coins").getAsDouble() + coins);
                JsonObject change = new JsonObject();
                change.addProperty("changeId", w.getAsJsonArray("ledger").size() + 1);
                change.addProperty("changeName", "卡密充值");
                change.addProperty("changeType", "1");
                change.addProperty("changeMoney", coins);
                change.addProperty("remainMoney", w.get("coins").getAsDouble());
                change.addProperty("changeTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                change.addProperty("buyTerminal", "app");
                change.addProperty("moneyUnit", "点币");
                w.getAsJsonArray("ledger").add(change);
                return ret(0, "");
            }
            case "pay": // PayCommonUtil.payCommon → PayCommonBean
                return pay(p, u, w, server);
            case "paycheck": { // PayCheckBean: ret "0" only for a paid order
                JsonObject order = orders(server).getAsJsonObject(String.valueOf(p.get("order_id")));
                if (order == null) {
                    return retText("1", "订单不存在");
                }
                return order.get("paid").getAsBoolean() ? retText("0", "") : retText("2", "订单未支付");
            }
            default:
                return null;
        }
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
            case "21": // a face-to-face course (FacePayforActivity): its cash price, or the cash part of a mixed one
                amount = -1;
                for (JsonElement f : server.data("offline-data.json").getAsJsonObject().getAsJsonArray("faceCourses")) {
                    JsonObject c = f.getAsJsonObject();
                    if (c.get("id").getAsString().equals(id)) {
                        amount = c.get("payType").getAsInt() == 3 ? c.get("mixRealPrice").getAsDouble() : c.get("cashPrice").getAsDouble();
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
        JsonObject all = orders(server);
        String orderId = "ord" + u.get("account_id").getAsLong() + "-" + (all.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("productType", type);
        order.addProperty("productId", id);
        order.addProperty("amount", amount);
        order.addProperty("paid", mode.equals("13"));
        all.add(orderId, order);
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
                r.addProperty("sign", "sign-" + orderId);
                break;
            case "13":
                w.addProperty("coins", w.get("coins").getAsDouble() - amount);
                JsonObject change = new JsonObject();
                change.addProperty("changeId", w.getAsJsonArray("ledger").size() + 1);
                change.addProperty("changeName", type.equals("13") ? "购买课程" : "点币支付");
                change.addProperty("changeType", "2");
                change.addProperty("changeMoney", -amount);
                change.addProperty("remainMoney", w.get("coins").getAsDouble());
                change.addProperty("changeTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                change.addProperty("buyTerminal", "app");
                change.addProperty("moneyUnit", "点币");
                change.addProperty("userAmountId", orderId);
                w.getAsJsonArray("ledger").add(change);
                if (type.equals("13")) {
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

    private JsonObject wallet(StandInServer server, JsonObject u) throws IOException {
        JsonObject all = wallets.get(server);
        if (all == null) {
            all = server.data("buy-wallets.json").getAsJsonObject();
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

    private static JsonObject course(StandInServer server, String id) throws IOException {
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
