/*
 * Wraps each account operation (registration with or without a verification code, password login,
 * social-account login and binding, login checks, logout, token revocation and password reset) as
 * one asynchronous form POST sent through ApiClient. Each method builds a RequestParams from its
 * arguments, plus app-wide values read from the MyApplication singleton such as the chosen group,
 * app id, device token and purchased course. Every response handler follows the same path. A
 * success body is parsed into a JSONObject and handed to callback.handleResponse, and any HTTP
 * failure calls callback.handleError(-1). No method returns a value: results reach the caller only
 * through the callback, after the request finishes.
 */
package app.api;

import android.content.pm.PackageInfo;
import android.util.Log;

import app.callback.ApiClient;
import app.callback.ResponseCallback;

import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 登录相关请求
 */
public class AuthManager {

    /**
     * 通过短信校验码注册
     */
    public void registerPassport(String username, String realname,
                                 String password, String address, String orgId, String applyOrg,
                                 String code, final ResponseCallback callback, boolean isPassport) {
        // Builds the registration form that also carries the verification code. It differs from
        // register below by adding check, data and channel fields and by posting to the passport
        // host instead of the base auth endpoint.
        Log.i("AuthManager", "register");
        RequestParams params = new RequestParams();
        params.put("mobile", username);
        params.put("realname", realname);
        params.put("j_password", password);
        // orgId and address are optional and are left out of the form when AndroidUtil.isEmpty
        // reports them empty. mobile, realname, j_password and apply_org are put exactly as given,
        // with no check.
        if (!AndroidUtil.isEmpty(orgId)) {
            params.put("org_id", orgId);
        }
        params.put("apply_org", applyOrg);
        if (!AndroidUtil.isEmpty(address)) {
            params.put("address", address);
        }
        // A group choice of -1 suppresses the domain field. Any other value from getGroupChoose is
        // sent as domain, so the request follows whatever group the app currently has selected.
        if (MyApplication.getInstance().getGroupChoose() != -1) {
            params.put("domain",
                    MyApplication.getInstance().getGroupChoose());
        }
        params.put("check", code);
        params.put("data", "json");
        params.put("channel", "12");

        ApiClient.post("https://passport.courseapp.example/app/register", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is converted for the log only when it is non-null, so logging itself
                // cannot throw on an empty response.
                Log.i("AuthManager", "register onSuccess! == " + (responseBody != null ? new String(responseBody) : ""));
                JSONObject object = null;
                try {
                    // new String on a null body throws, and the JSONObject constructor throws on
                    // text that is not a JSON object. Both are caught, so handleResponse can
                    // receive null and callers must check for it before reading fields. Bytes are
                    // decoded with the platform default charset.
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The failure body is logged only when it has content. The callback always gets
                // the fixed code -1, so the statusCode and the Throwable are not passed on to the
                // caller.
                if(responseBody != null && responseBody.length != 0){
                    Log.i("AuthManager", "register onFailure! == " + new String(responseBody));
                }
                callback.handleError(-1);
            }
        });
    }

    /**
     * 通过第三方社交账号登录或绑定账号
     */
    public void loginWeixin(String uid, String nickname, String mobile,
                            final ResponseCallback callback) {
        // Each of uid, nickname and mobile is added only when non-null, so a caller may pass null
        // for any value it does not have and the request still goes out with the rest.
        RequestParams params = new RequestParams();
        if (uid != null)
            params.put("uid", uid);
        if (nickname != null)
            params.put("nickname", nickname);
        if (mobile != null)
            params.put("mobile", mobile);
        params.put("channel", "12");
        params.put("data", "json");

        ApiClient.post("https://passport.courseapp.example/wx_login", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // As in the other handlers, object is null here when the body was missing or not
                // JSON.
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Unlike the register handlers, the failure body is neither logged nor inspected,
                // and only -1 reaches the callback.
                callback.handleError(-1);
            }
        });
    }

    /**
     * 判断是否登录
     */
    public void checkLogin(String token, final ResponseCallback callback) {
        // A null token is not rejected locally. The POST is still sent, just without access_token,
        // and the server's answer is passed to the callback.
        Log.i("AuthManager", "isLogin");
        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }
        ApiClient.post("https://app.courseapp.example/adp/isLogin.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("AuthManager", "isLogin onSuccess!");
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("AuthManager", "isLogin onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * 登录
     */
    public void login(String account, String secret, final ResponseCallback callback, boolean isPassport) {
        // Logs in with account and password. Both pass through
        // AndroidUtil.filterAccoutWithoutSpace before sending, and a null account or secret leaves
        // that field out instead of failing.
        Log.i("AuthManager", "login");
        RequestParams params = new RequestParams();
        if (account != null) {
            params.put("j_username", AndroidUtil.filterAccoutWithoutSpace(account));
        }
        if (secret != null) {
            params.put("j_password", AndroidUtil.filterAccoutWithoutSpace(secret));
        }
        // The app id, device info and device type are added on every login, independent of the
        // credentials.
        params.put("appid", MyApplication.getInstance().getAppId());
        // deviceinfo is the literal prefix Phone_OS joined directly to the integer from
        // AndroidUtil.getIntVersion, with no separator.
        params.put("deviceinfo", "Phone_OS" + AndroidUtil.getIntVersion());
        params.put("deviceType", "um");
        // The device token is read from MyApplication and sent only when it exists, so a login
        // before the token is available still proceeds without it.
        String token = MyApplication.getInstance()
                .getUmengCommonDeviceToken();
        if (token != null) {
            params.put("deviceToken", token);
        }
        // versionName stays null if the package lookup or the reformatting below throws. One case
        // is a version name with no characters left once the dots are removed, because
        // substring(0, 1) then fails. A name of 2.0 becomes 20 and then 2.0.
        String versionName = null;
        try {
            PackageInfo packageInfo = MyApplication.getInstance().getPackageManager()
                    .getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            // "1.2.3" -> "123" -> "1.23"
            String version = packageInfo.versionName.replace(".", "");
            versionName = version.substring(0, 1) + "." + version.substring(1, version.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("version", versionName);
        // As with the group choice, -1 from getCourseBuy leaves course_id out. Any other value is
        // attached to the login request.
        if (MyApplication.getInstance().getCourseBuy() != -1) {
            params.put("course_id", MyApplication.getInstance().getCourseBuy());
        }
        Log.i("AuthManagerInfo", "login:--->https://api.courseapp.example/v3/auth/login.json");

        ApiClient.post("https://api.courseapp.example/v3/auth/login.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("AuthManager", "login onSuccess!");
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("AuthManager", "login onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * 登出
     */
    public void logout(String token, final ResponseCallback callback, boolean isPassport) {
        // Sends the token to the logout endpoint. As in checkLogin, a null token only drops the
        // access_token field.
        Log.i("AuthManager", "logout");
        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        ApiClient.post("https://api.courseapp.example/v3/auth/logout.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("AuthManager", "logout onSuccess!");
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("AuthManager", "logout onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * 注册
     */
    public void register(String username, String realname, String password,
                         String address, String orgId, String applyOrg,
                         final ResponseCallback callback, boolean isPassport) {
        // Same form as registerPassport but without the check, data and channel fields. It posts
        // to the base auth register endpoint, so no verification code is involved.
        Log.i("AuthManager", "register");
        RequestParams params = new RequestParams();
        params.put("mobile", username);
        params.put("realname", realname);
        params.put("j_password", password);
        if (!AndroidUtil.isEmpty(orgId)) {
            params.put("org_id", orgId);
        }
        params.put("apply_org", applyOrg);
        if (!AndroidUtil.isEmpty(address)) {
            params.put("address", address);
        }
        if (MyApplication.getInstance().getGroupChoose() != -1) {
            params.put("domain",
                    MyApplication.getInstance().getGroupChoose());
        }
        // The success and failure handling below matches registerPassport, including logging the
        // body on both paths.
        ApiClient.post("https://base.courseapp.example/v3/auth/register.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("AuthManager", "register onSuccess! == " + (responseBody != null ? new String(responseBody) : ""));
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if(responseBody != null && responseBody.length != 0){
                    Log.i("AuthManager", "register onFailure! == " + new String(responseBody));
                }
                callback.handleError(-1);
            }
        });
    }

    /**
     * 通过第三方账号注册
     */
    public void registerOpenApi(String token, String uid, String snsId,
                                final ResponseCallback callback) {
        // uid, token and snsId are put with no null checks. nickname is always the fixed text
        // nick, because the method has no nickname parameter.
        Log.i("AuthManager", "register_openapi");
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("token", token);
        params.put("sns_id", snsId);
        params.put("nickname", "nick");

        ApiClient.post("https://base.courseapp.example/v3/auth/register_openapi.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("AuthManager", "register_openapi onSuccess!");
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("AuthManager", "register_openapi onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * 注销
     */
    public void revokeToken(final ResponseCallback callback) {
        // Reads the token from MyApplication rather than taking it as an argument, so it revokes
        // whichever token the app holds at call time.
        String token = MyApplication.getInstance().getAccess_token();
        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }
        // channel is put as the int 12 here, while other methods put the string 12. RequestParams
        // sends both as the same form text.
        params.put("channel", 12);

        ApiClient.post("https://passport.courseapp.example/revoke", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // Failure is reported as -1 with no logging of status or body.
                callback.handleError(-1);
            }
        });
    }


    /**
     * 修改密码
     */
    public void setPassword(String new_password, String code,
                            String username, final ResponseCallback callback, boolean isPassport) {
        // Sets a new password for the account identified by the given mobile number, authorised by
        // the code. The username argument is sent under the mobile key, and no field is
        // null-checked.
        Log.i("AuthManager", "set_pwd");
        RequestParams params = new RequestParams();
        params.put("mobile", username);
        params.put("code", code);
        params.put("new_password", new_password);
        ApiClient.post("https://base.courseapp.example/v3/auth/set_pwd.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("AuthManager", "set_pwd onSuccess!");
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("AuthManager", "set_pwd onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * 绑定/重新绑定账号
     */
    public void bindUserLogin(String username, String userPassword, String openid,
                              String accessToken, String openLoginFrom, final ResponseCallback callback) {
        // Maps the local account and the social identity onto the server's field names: openid
        // goes to uid, accessToken to token and openLoginFrom to sns_id. None of the five values
        // is null-checked.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", userPassword);
        params.put("uid", openid);
        params.put("token", accessToken);
        params.put("sns_id", openLoginFrom);

        ApiClient.post("https://api.courseapp.example/v3/user/bind_login.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("AuthManager", "user_bind_login onSuccess!");
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The server's bind result, or null if unparsable, goes to the caller unchanged.
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("AuthManager", "user_bind_login onFailure!");
                callback.handleError(-1);
            }
        });
    }


}
