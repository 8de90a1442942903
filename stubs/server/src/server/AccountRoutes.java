// Stands in for the learning service's server: endpoints of one group of jobs (see Routes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Account jobs: SMS codes (send_code/getcode/verify), register, WeChat sign-in/bind (wx_login), reset or change password,
 * cancel the account (revoke), society account lookup and manual review, the robot's phone, profile detail and edits,
 * organisations and places; a user's phone (verify.json) and QQ / WeChat binds (wx_login, unbind.json) are kept on the user
 * (users.json). Data in account-data.json; the SMS code a number gets is its "smsCode". Codes sent and accounts revoked are kept per server.
 */
class AccountRoutes implements Routes {

    /** mobile → code texted to it, per server. */
    private final Map<StandInServer, Map<String, String>> codes = new WeakHashMap<>();

    @Override
    public JsonObject answer(String name, Map<String, String> p, String img, StandInServer server) throws IOException {
        JsonObject data = server.data("account-data.json").getAsJsonObject();
        JsonObject r = new JsonObject();
        switch (name) {
            case "send_code": // UserApi.sendCode: type 0 register, 1 forgotten password
            case "getcode.json": { // UserApi.getMobileCode (the complete-your-details dialog's 获取验证码, type 0): the same
                String mobile = p.getOrDefault("mobile", "");
                boolean known = server.user(mobile) != null;
                if ("0".equals(p.get("type")) && known) {
                    return ret(20101, "该手机号已注册");
                }
                if ("1".equals(p.get("type")) && !known) {
                    return ret(20408, "该账号不存在");
                }
                // No text message goes out: every number gets the same fixed smsCode from
                // account-data.json, kept only in this server's memory. A real SMS service
                // delivers a code to the phone.
                sent(server).put(mobile, data.get("smsCode").getAsString());
                return ret(0, "验证码已发送");
            }
            case "verify": // UserApi.verifyCode
                return codeOk(server, p.get("mobile"), p.get("code")) ? ret(0, "") : ret(20102, "验证码错误");
            case "set_pwd.json": { // AuthManager.setPassword
                JsonObject u = server.user(String.valueOf(p.get("mobile")));
                if (!codeOk(server, p.get("mobile"), p.get("code"))) {
                    return ret(20102, "验证码错误");
                }
                if (u == null) {
                    return ret(20408, "该账号不存在");
                }
                u.addProperty("password", p.get("new_password"));
                sent(server).remove(p.get("mobile"));
                return ret(0, "");
            }
            case "register": { // AuthManager.registerPassport: check "1" first asks about a likely earlier account
                if (server.user(p.getOrDefault("mobile", "")) != null) {
                    return ret(10001, "该手机号已注册");
                }
                for (JsonElement e : server.data("users.json").getAsJsonArray()) {
                    if ("1".equals(p.get("check")) && e.getAsJsonObject().get("realname").getAsString().equals(p.get("realname"))) {
                        return ret(1, "系统中已有同名账号，您可能已注册过");
                    }
                }
                // Reports success without adding anything to users.json, so the number still
                // counts as unregistered afterwards. The DJ number is only "DJ" plus the mobile's
                // last six digits: 13800001234 gives DJ001234.
                r = ret(0, "");
                r.addProperty("djnumber", "DJ" + p.get("mobile").substring(p.get("mobile").length() - 6));
                return r;
            }
            case "revoke": { // AuthManager.revokeToken
                JsonObject u = server.userByToken(p.get("access_token"));
                if (u == null) {
                    return ret(10008, "请先登录");
                }
                u.addProperty("revoked", true);
                return ret(0, "");
            }
            case "wx_login": { // AuthManager.loginWeixin: a known WeChat id (or one bound now to a mobile) signs in
                String uid = p.get("uid");
                JsonObject u = null;
                if (p.get("mobile") != null) {
                    u = server.user(p.get("mobile"));
                    if (u == null) {
                        return ret(20408, "该手机号未注册");
                    }
                    u.addProperty("wxUid", uid);
                    u.addProperty("wxBoundDaysAgo", 0); // bound today (login.json's items send the day)
                } else {
                    for (JsonElement e : server.data("users.json").getAsJsonArray()) {
                        JsonObject c = server.user(e.getAsJsonObject().get("account").getAsString());
                        if (c != null && c.has("wxUid") && c.get("wxUid").getAsString().equals(uid)) {
                            u = c;
                        }
                    }
                    if (u == null) {
                        return ret(1, "未绑定手机号");
                    }
                }
                r = ret(0, "");
                r.addProperty("username", u.get("account").getAsString());
                r.addProperty("password", u.get("password").getAsString());
                return r;
            }
            case "search_society": // ForgotSocietyAccountActivity: suggestions → JobAutoBean
                return suggestions(data.getAsJsonArray("societies"), p.get("keyword"));
            case "search_firm":
                return suggestions(data.getAsJsonArray("firms"), p.get("keyword"));
            case "find_society_account": // → FindSocietyAccountBean
                return findSocietyAccount(data, p);
            case "detail.json": { // UserApi.getUserDetail → UserInfo
                if (!p.getOrDefault("_path", "").endsWith("/user/detail.json")) {
                    return null;
                }
                JsonObject u = server.userByToken(p.get("access_token"));
                if (u == null) {
                    return ret(10008, "请先登录");
                }
                r = ret(0, "");
                String account = u.get("account").getAsString();
                if (data.getAsJsonObject("profiles").has(account)) {
                    for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("profiles").getAsJsonObject(account).entrySet()) {
                        r.add(e.getKey(), e.getValue());
                    }
                }
                r.addProperty("mobile", u.has("mobile") ? u.get("mobile").getAsString() : ""); // as verify.json kept it
                r.addProperty("mobile_verify", u.has("mobile") ? "1" : "0");
                JsonObject vip = new BuyRoutes().answer("getVip.json", p, img, server); // the profile's 点同宝 share (UserInfo: its link, words, picture and today's shareNum) as the market sends it
                for (String k : new String[] {"shareNum", "shareTitle", "shareSubTitle", "shareImg", "url"}) {
                    r.add(k, vip.get(k));
                }
                r.addProperty("user_money", new java.text.DecimalFormat("0.##").format(BuyRoutes.coins(server, u))); // the coin wallet
                r.addProperty("username", account);
                r.addProperty("realname", u.get("realname").getAsString());
                r.addProperty("member_type", u.get("member_type").getAsString());
                if (u.has("sex")) {
                    r.addProperty("sex", u.get("sex").getAsString());
                }
                if (u.has("apply_org")) {
                    r.addProperty("apply_org", u.get("apply_org").getAsString());
                }
                for (String k : new String[]{"email", "orgname"}) { // as editUserInfo.json stored them
                    if (u.has(k)) {
                        r.addProperty(k, u.get(k).getAsString());
                    }
                }
                String photo = u.get("photo").getAsString();
                r.addProperty("image", photo.isEmpty() ? "" : photo + ".png"); // under photo/ (ImageFactory.downloadHeadImg)
                return r;
            }
            case "realname.json": // UserApi.updateRealname
            case "gender.json": { // UserApi.updateGender
                JsonObject u = server.userByToken(p.get("access_token"));
                if (u == null) {
                    return ret(10008, "请先登录");
                }
                String value = name.equals("gender.json") ? p.get("gender") : p.get("realname");
                if (value == null || value.trim().isEmpty()) {
                    return ret(20001, "内容不能为空");
                }
                u.addProperty(name.equals("gender.json") ? "sex" : "realname", value);
                return ret(0, "");
            }
            case "editUserInfo.json": { // UserApi.editUserInfo (CompleteUserinfoDialog): the fields it sends (those left out stay)
                JsonObject u = server.userByToken(p.get("access_token"));
                if (u == null) {
                    return ret(10008, "请先登录");
                }
                String[][] fields = {{"realname", "realname"}, {"org", "orgname"}, {"email", "email"}};
                for (String[] f : fields) {
                    if (p.get(f[0]) != null) {
                        u.addProperty(f[1], p.get(f[0]));
                    }
                }
                return ret(0, "");
            }
            case "photo.json": { // UserApi.uploadUserPhoto (RegisterActivity's head step): the login name as "username" and the picture as "file"
                if (!p.getOrDefault("_path", "").endsWith("/user/photo.json")) {
                    return null;
                }
                JsonObject u = server.user(String.valueOf(p.get("username")));
                if (u == null) {
                    return ret(20408, "该账号不存在");
                }
                if (p.get("file") == null) {
                    return ret(20001, "请选择头像");
                }
                synchronized (server.seen) { // a new picture each upload: the account's id and how many uploads the server has had
                    u.addProperty("photo", "avatar-" + u.get("account_id").getAsString() + "-"
                            + server.seen.stream().filter(p.get("_path")::equals).count());
                }
                server.uploads.put("/photo/" + u.get("photo").getAsString() + ".png", p.get("_file")); // served back as the new picture
                return ret(0, "");
            }
            case "verify.json": { // ShopRequest.verifyUser (dianxiaoli BindPhoneActivity), UserApi.verifyMobile (CompleteUserinfoDialog):
                // the code texted to the number, which becomes the phone of the user named (username)
                if (p.getOrDefault("_path", "").endsWith("/invite_code/verify.json")) {
                    return null; // an event's invite code (OfflineRoutes)
                }
                if (!codeOk(server, p.get("mobile"), p.get("code"))) {
                    return ret(20102, "验证码错误");
                }
                JsonObject u = server.user(String.valueOf(p.get("username")));
                if (u != null) {
                    u.addProperty("mobile", p.get("mobile"));
                }
                return ret(0, "");
            }
            case "unbind.json": { // UserApi.unbindUser (UserInfoActivity): the bind kept of the kind asked (sns_id qq, wx) is dropped
                JsonObject u = server.userByToken(p.get("access_token"));
                if (u == null) {
                    return ret(10008, "请先登录");
                }
                if (!u.has(p.get("sns_id") + "Uid")) {
                    return ret(20410, "未绑定该账号");
                }
                u.remove(p.get("sns_id") + "Uid");
                u.remove(p.get("sns_id") + "BoundDaysAgo");
                return ret(0, "");
            }
            case "adopt.json": { // ShopRequest.adoptRobot → PhoneCodeBean: the robot hears the verified number
                JsonObject u = server.userByToken(p.get("access_token"));
                if (u == null) {
                    return ret(10008, "请先登录");
                }
                if (!sent(server).containsKey(String.valueOf(p.get("mobile")))) {
                    return ret(20102, "请先验证手机号");
                }
                u.addProperty("robotMobile", p.get("mobile"));
                return ret(0, "");
            }
            case "chpwd.json": { // UserApi.changePassword (ModifyPwdActivity): the old password must be the account's
                JsonObject u = server.userByToken(p.get("access_token"));
                if (u == null) {
                    return ret(10008, "请先登录");
                }
                if (!u.get("password").getAsString().equals(p.get("old_password"))) {
                    return ret(20406, "原密码错误");
                }
                String pwd = p.getOrDefault("new_password", "");
                if (pwd.length() < 6) {
                    return ret(20407, "新密码至少6位");
                }
                u.addProperty("password", pwd);
                return ret(0, "");
            }
            case "register_apply": { // ForgotSocietyAccountManualActivity → FindSocietyRegisterApplyBean
                boolean known = false;
                for (JsonElement e : data.getAsJsonArray("societies")) {
                    known |= e.getAsJsonObject().get("name").getAsString().equals(p.get("society"));
                }
                if (!known) {
                    r.addProperty("ret", "3");
                    r.addProperty("msg", "该协会暂未合作");
                    return r;
                }
                String mobile = p.getOrDefault("mobile", "");
                String email = p.getOrDefault("email", "");
                if (mobile.isEmpty() && email.isEmpty()) {
                    r.addProperty("ret", "2");
                    r.addProperty("msg", "请填写手机号或邮箱");
                    return r;
                }
                // Accepts the application without storing it, so no review ever follows it here.
                r.addProperty("ret", "0");
                r.addProperty("msg1", p.get("realname") + "，您的申请已提交");
                r.addProperty("msg2", "审核结果将发送至 " + (mobile.isEmpty() ? email : mobile));
                return r;
            }
            case "related_org.json": { // UserApi.getRelatedOrg: the organisations whose name holds the keywords → items
                JsonArray items = new JsonArray();
                String keywords = p.getOrDefault("keywords", "");
                for (String list : new String[]{"societies", "firms"}) {
                    for (JsonElement e : data.getAsJsonArray(list)) {
                        JsonObject o = e.getAsJsonObject();
                        if (!keywords.isEmpty() && o.get("fullname").getAsString().contains(keywords)) {
                            JsonObject g = new JsonObject();
                            g.addProperty("id", String.valueOf(o.get("orgId").getAsInt()));
                            g.addProperty("name", o.get("fullname").getAsString());
                            items.add(g);
                        }
                    }
                }
                r = ret(0, "");
                r.add("items", items);
                return r;
            }
            case "apply_org.json": { // UserApi.applyOrg: the user asks to join an organisation (to be reviewed)
                JsonObject u = server.userByToken(p.get("access_token"));
                if (u == null) {
                    return ret(10008, "请先登录");
                }
                if (p.get("org") == null || p.get("org").trim().isEmpty()) {
                    return ret(20001, "内容不能为空");
                }
                u.addProperty("apply_org", p.get("org"));
                return ret(0, "");
            }
            case "get_addr.json": { // UserApi.getAddr (ChoosePlaceActivity): the places under pid → items
                JsonArray items = new JsonArray();
                JsonArray places = data.getAsJsonArray("places");
                for (JsonElement e : places) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("pid").getAsString().equals(p.getOrDefault("pid", "1"))) {
                        boolean leaf = true;
                        for (JsonElement c : places) {
                            leaf &= !c.getAsJsonObject().get("pid").getAsString().equals(o.get("id").getAsString());
                        }
                        JsonObject g = new JsonObject();
                        g.addProperty("id", o.get("id").getAsString());
                        g.addProperty("name", o.get("name").getAsString());
                        g.addProperty("level", o.get("level").getAsInt());
                        g.addProperty("is_leaf", leaf);
                        items.add(g);
                    }
                }
                r = ret(0, "");
                r.add("items", items);
                return r;
            }
            default:
                return null;
        }
    }

    private synchronized Map<String, String> sent(StandInServer server) {
        return codes.computeIfAbsent(server, s -> new HashMap<>());
    }

    private boolean codeOk(StandInServer server, String mobile, String code) {
        String sent = mobile == null ? null : sent(server).get(mobile);
        return sent != null && sent.equals(code);
    }

    private static JsonObject ret(int ret, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("ret", ret);
        r.addProperty("msg", msg);
        return r;
    }

    /** The entries whose name holds the keyword, as {ret "0", data [{orgId, name, fullname}]}. */
    private static JsonObject suggestions(JsonArray all, String keyword) {
        JsonArray found = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (keyword != null && !keyword.isEmpty() && o.get("fullname").getAsString().contains(keyword)) {
                JsonObject s = new JsonObject();
                s.addProperty("orgId", o.get("orgId").getAsInt());
                s.addProperty("name", o.get("name").getAsString());
                s.addProperty("fullname", o.get("fullname").getAsString());
                found.add(s);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("ret", "0");
        r.add("data", found);
        return r;
    }

    /**
     * "3" the society does not cooperate (or is unknown), "0" nobody of that name at that firm,
     * "2" several (and no zyzh chosen: data lists their zyzh), "1" found: where the account went.
     */
    private static JsonObject findSocietyAccount(JsonObject data, Map<String, String> p) {
        JsonObject society = null;
        for (JsonElement e : data.getAsJsonArray("societies")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("name").getAsString().equals(p.get("society"))
                    || String.valueOf(s.get("orgId").getAsInt()).equals(p.get("orgId"))) {
                society = s;
            }
        }
        JsonObject r = new JsonObject();
        if (society == null || !society.get("cooperating").getAsBoolean()) {
            r.addProperty("ret", "3");
            return r;
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("orgId").getAsInt() == society.get("orgId").getAsInt()
                    && m.get("firm").getAsString().equals(p.get("firm"))
                    && m.get("realname").getAsString().equals(p.get("realname"))
                    && (p.get("zyzh") == null || m.get("zyzh").getAsString().equals(p.get("zyzh")))) {
                found.add(m);
            }
        }
        if (found.size() == 0) {
            r.addProperty("ret", "0");
        } else if (found.size() > 1) {
            r.addProperty("ret", "2");
            JsonArray list = new JsonArray();
            for (JsonElement e : found) {
                JsonObject z = new JsonObject();
                z.addProperty("zyzh", e.getAsJsonObject().get("zyzh").getAsString());
                list.add(z);
            }
            r.add("data", list);
        } else {
            // Nothing is actually sent: the reply only quotes the member's account and contact as
            // written in account-data.json.
            JsonObject m = found.get(0).getAsJsonObject();
            r.addProperty("ret", "1");
            r.addProperty("msg1", "账号找回成功");
            r.addProperty("msg2", "您的协会听课账号 " + m.get("account").getAsString() + " 和密码已发送至");
            r.addProperty("msg3", m.get("contact").getAsString());
            r.addProperty("msg4", "请查收后登录");
        }
        return r;
    }
}
