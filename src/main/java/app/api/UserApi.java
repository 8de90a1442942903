/*
 * Each public method fills a RequestParams set, attaches an anonymous AsyncHttpResponseHandler and
 * returns at once; results arrive later through the callback. Parsed JSON goes to handleResponse,
 * or null when the body is missing or not valid JSON, and any failure becomes handleError(-1).
 * Several requests read shared state from the MyApplication singleton at call time: the chosen
 * group, the login flag and token, the stored login name, and per-account bind data. The photo
 * upload alone builds a MultipartRequest and queues it on the shared RequestQueue instead of
 * sending a URL with parameters.
 */
package app.api;

import android.util.Log;

import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.io.InputStream;

import app.callback.ApiClient;
import app.callback.DataCallback;
import app.callback.MultipartRequest;
import app.callback.RequestQueue;
import app.callback.ResponseCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Wraps the user, organisation and verification endpoints. Most calls go to the api host, but
 * getMobileCode, verifyMobile and changePassword use the base host, and sendCode and verifyCode
 * use the passport host. All but the photo upload, saveDevicesInfo and changePassword (ApiClient.post,
 * so the passwords stay out of the URL) go through ApiClient.get and share the same parse-or-null
 * handling.
 */
public class UserApi {
	
	/**
	 * Adds the multipart request and its callback to the shared RequestQueue; if add is
	 * interrupted, the exception is only printed and this method does not call the callback
	 * itself.
	 */
	private void enqueueUpload(MultipartRequest request, ResponseCallback callback){
		try {
			RequestQueue.getInstance().add(request, callback);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取用户信息
	 * @param access_token
	 * @param callback
	 */
	public void getUserDetail(String access_token, final ResponseCallback callback, boolean isBase){
		
		Log.i("UserManager", "detail");
		// Every method here hard-codes its full address, except the upload, which passes a
		// relative path.
		String methodFormat = "https://api.service.example/v3/user/detail.json";
		
		RequestParams params = new RequestParams();
		
		// A null token is left out rather than sent as an empty value; most methods below follow
		// the same pattern.
		if(access_token != null)
			params.put("access_token", access_token);
		// The group choice is read from the application singleton at call time and sent as text
		// under choose_domain.
		params.put("choose_domain",String.valueOf(MyApplication.getInstance().getGroupChoose()));
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("UserManager", "detail onSuccess!");
				JSONObject responseJSONObj = null;
				// Catches any Exception, so a null body (new String throws NullPointerException)
				// and invalid JSON both leave the object null before the callback runs.
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("UserManager", "detail onFailure!");
				// -1 is the only error code this class reports; the HTTP status and any error body
				// are dropped.
				callback.handleError(-1);
			}
		};
		
		// The request is handed off and the method returns immediately; handleResponse or
		// handleError runs later from the handler.
		ApiClient.get(methodFormat, params, handler);
	}
	
	
	/**
	 * 更新性别
	 * @param access_token
	 * @param callback
	 */
	public void updateGender(String access_token, String gender, final ResponseCallback callback, boolean isBase){
		String function = "gender";
		String methodFormat = "https://api.service.example/v3/user/gender.json";
		Log.i("UserManager", function);
		
		RequestParams params = new RequestParams();
		
		if(access_token != null)
			params.put("access_token", access_token);
		params.put("gender", gender);
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("UserManager", function + " onSuccess!");
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("UserManager", function + " onFailure!");
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
	
	/**
	 * Unlike getUserDetail, the token is added even when null, and the group choice goes under the
	 * name domain instead of choose_domain.
	 */
	public void getMyself(String access_token,final ResponseCallback callback){
		String function = "detail";
		String methodFormat = "https://api.service.example/v3/global/myself.json";
		
		RequestParams params = new RequestParams();

		params.put("access_token", access_token);
		params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("UserManager", function + " onSuccess!");
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("UserManager", function + " onFailure!");
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
	
	
	/**
	 * Reports device information passed in as a JSON string, using a DataCallback rather than a
	 * ResponseCallback.
	 */
	public void saveDevicesInfo(final String jsonData,
			final DataCallback callback) {
		final String methodFormat = "https://api.service.example/v3/app/save_devices_infos.json?";
		RequestParams params = new RequestParams();
		ResponseData responseData = new ResponseData();
		// The token comes from application state rather than a parameter and is added only while
		// the user is logged in.
		if (MyApplication.getInstance().isLogin())
			params.put("access_token", MyApplication.getInstance()
					.getAccess_token());
		params.put("devices_infos", jsonData);
		// the parameters hold the access token, so only the address is logged
		Log.e("UserManager", "getIphoneiNFOurl:     " + methodFormat);
		
		// Delegates to ApiClient.getForBean with NetBean.class as the target type and passes the
		// fixed integer argument through unchanged, so the parse-or-null handling of the other
		// methods does not apply here.
		ApiClient.getForBean(methodFormat, params, NetBean.class,
			20161028, callback);
	}
	
	/**
	 * 获取省市区
	 * @param pid 所属上级地区的ID
	 * @param callback
	 */
	public void getAddr(String pid, final ResponseCallback callback){
		
		String function = "get_addr";
		Log.i("UserManager", function);
		String methodFormat = "https://api.service.example/v3/system/get_addr.json";
		
		RequestParams params = new RequestParams();
		
		// Without a pid, no pid parameter is sent at all.
		if(pid != null)
			params.put("pid", pid);
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The ternary keeps the log from failing on a null body by printing an empty
				// string; the parse below still runs and yields null in that case.
				Log.i("UserManager", function + " onSuccess! == " + (responseBody != null ? new String(responseBody) : ""));
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// The failure body is logged only when one was received.
				if(responseBody != null)
					Log.i("UserManager", function + " onFailure! == " +  new String(responseBody));
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
	
	
	/**
	 * 更新个人信息
	 * @param access_token
	 * @param realname
	 * @param org
	 * @param email
	 * @param callback
	 */
	public void editUserInfo(String access_token, String realname, String org, 
			String email, final ResponseCallback callback, boolean isBase){
		
		String function = "info_complete";
		Log.i("UserManager", function);
		String methodFormat = "https://api.service.example/v3/user/editUserInfo.json";
		
		RequestParams params = new RequestParams();
		
		if(access_token != null)
			params.put("access_token", access_token);
		
		// Each optional field is sent only when it is non-null and non-empty, e.g. realname "Li",
		// org "" and email null produce a request with just access_token and realname.
		if(realname != null && !realname.equals(""))
			params.put("realname", realname);
		
		if(org != null && !org.equals(""))
			params.put("org", org);
		
		if(email != null && !email.equals(""))
			params.put("email", email);
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("UserManager", function + " onSuccess!");
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("UserManager", function + " onFailure!");
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
	
	/**
	 * 获取验证码
	 * @param mobile
	 * @param codeType
	 * @param callback
	 */
	public void getMobileCode(String mobile, int codeType, final ResponseCallback callback, boolean isBase){
		
		String function = "mobile_getcode";
		Log.i("UserManager", function);
		// No access token is sent; the request carries only the mobile number and codeType as
		// text, e.g. 2 becomes "2".
		String methodFormat = "https://base.service.example/v3/user/getcode.json";
		
		RequestParams params = new RequestParams();
		
		params.put("mobile", mobile);
		
		params.put("type", String.valueOf(codeType));
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("UserManager", function + " onSuccess!");
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("UserManager", function + " onFailure!");
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
	
	
	/**
	 * 验证手机号
	 * @param mobile
	 * @param code
	 * @param username
	 * @param callback
	 */
	public void verifyMobile(String mobile, String code, 
			String username, final ResponseCallback callback, boolean isBase){
		
		String function = "mobile_verify";
		Log.i("UserManager", function);
		String methodFormat = "https://base.service.example/v3/user/verify.json";
		
		RequestParams params = new RequestParams();
		
		// All three values are sent as given, without null checks.
		params.put("username", username);
		
		params.put("mobile", mobile);
		
		params.put("code", code);
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("UserManager", function + " onSuccess!");
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("UserManager", function + " onFailure!");
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
	
	/**
	 * 我的发言
	 * @param pageno
	 * @param access_token
	 * @param callback
	 */
	public void getMyDiscussList(int pageno,  String access_token, 
			final ResponseCallback callback, boolean isBase){
		String function = "mydiscuss_list";
		
		Log.i("UserManager", function);
		String methodFormat = "https://api.service.example/v3/activity/mydiscuss/list.json";
		
		RequestParams params = new RequestParams();
		
		if(access_token != null)
			params.put("access_token", access_token);
		
		// The page number goes as text and the page size is fixed at 10, the same as getInfoList
		// in TurnClassApi.
		params.put("pageno", String.valueOf(pageno));
		params.put("pagesize", "10");
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("UserManager", function + " onSuccess!");
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("UserManager", function + " onFailure!");
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
	
	
	/**
	 * 重新选择组织
	 * @param org_id
	 * @param org
	 * @param access_token
	 * @param callback
	 */
	public void applyOrg(String org_id, String org, String access_token, 
			final ResponseCallback callback, boolean isBase){
		
		String function = "org_apply_org";
		Log.i("UserManager", function);
		String methodFormat = "https://api.service.example/v3/user/apply_org.json";
		
		RequestParams params = new RequestParams();
		
		if(access_token != null)
			params.put("access_token", access_token);
		
		// org_id and org are both sent without null checks.
		params.put("org_id", org_id);
		params.put("org", org);
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("UserManager", function + " onSuccess!");
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("UserManager", function + " onFailure!");
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
	
	
	/**
	 * 根据父组织获取子组织
	 * @param org_id
	 * @param callback
	 */
	public void getSubOrg(String org_id, final ResponseCallback callback, boolean isBase){
		
		String function = "org_get_sub";
		Log.i("UserManager", function);
		String methodFormat = "https://api.service.example/v3/org/get_sub.json";
		
		RequestParams params = new RequestParams();
		
		// The parent organisation id is sent under the parameter name id.
		params.put("id", org_id);
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("UserManager", function + " onSuccess!");
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("UserManager", function + " onFailure!");
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
	
	
	/**
	 * 根据关键字获取相关组织
	 * @param keywords
	 * @param callback
	 */
	public void getRelatedOrg(String keywords,
			final ResponseCallback callback){
		String function = "org_related";
		Log.i("UserManager", function);
		String methodFormat = "https://api.service.example/v3/org/related_org.json";
		
		RequestParams params = new RequestParams();
		
		// Null keywords are omitted; String.valueOf on a non-null String returns the same text.
		if(keywords != null)
			params.put("keywords", String.valueOf(keywords));
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Logs the full reply body on success, with the same null guard as getAddr.
				Log.i("UserManager", function + " onSuccess! == " + (responseBody != null ? new String(responseBody) : ""));
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Unlike getAddr, an empty failure body is skipped as well, so only a non-empty
				// body is logged.
				if(responseBody != null && responseBody.length != 0)
					Log.i("UserManager", function + " onFailure! == " + new String(responseBody));
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
	
	
	/**
	 * 更新密码
	 * @param access_token
	 * @param callback
	 */
	public void changePassword(String old_password, String new_password, 
			String access_token, final ResponseCallback callback, boolean isBase){
		String function = "password";
		Log.i("UserManager", function);
		String methodFormat = "https://base.service.example/v3/auth/chpwd.json";
		
		RequestParams params = new RequestParams();
		
		if(access_token != null)
			params.put("access_token", access_token);
		
		// The username is the first element of the stored login name-and-password pair, not a
		// parameter, so the app must already hold that pair before this is called.
		params.put("username",  MyApplication.getInstance().getLoginNameAndPwd()[0]);
		params.put("old_password", old_password);
		params.put("new_password", new_password);
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("UserManager", function + " onSuccess!");
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Failures are reported as -1 just as in the GET calls, so the caller cannot tell
				// an HTTP error status from a transport error.
				Log.i("UserManager", function + " onFailure!");
				callback.handleError(-1);
			}
		};
		
		ApiClient.post(methodFormat, params, handler);
	}
	
	/**
	 * 填写昵称
	 * @param access_token
	 * @param callback
	 */
	public void updateRealname(String access_token, String realname, 
			final ResponseCallback callback, boolean isBase){
		
		String function = "realname";
		Log.i("UserManager", function);
		String methodFormat = "https://api.service.example/v3/user/realname.json";
		
		RequestParams params = new RequestParams();
		
		if(access_token != null)
			params.put("access_token", access_token);
		
		// realname is sent even when null or empty, unlike editUserInfo, which filters such values
		// out.
		params.put("realname", realname);
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("UserManager", function + " onSuccess!");
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("UserManager", function + " onFailure!");
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
	
	/**
	 * Sends mobile, type as text, x and y as given, and data=json; no access token is involved.
	 */
	public void sendCode(String mobile, int type, String x, String y, final ResponseCallback callback){
		
		String methodFormat = "https://passport.service.example/send_code";
		
		RequestParams params = new RequestParams();
		
		params.put("mobile", mobile);
		params.put("type", String.valueOf(type));
		params.put("x", x);
		params.put("y", y);
		// verifyCode sends the same data=json pair.
		params.put("data", "json");
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("UserManager", "sendCode onSuccess!");
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("UserManager", "sendCode onFailure!");
				callback.handleError(-1);
			}
		};
		ApiClient.get(methodFormat, params, handler);
	}
	
	/**
	 * Checks a code with a fixed channel value and data=json, and logs nothing on success or
	 * failure.
	 */
	public void verifyCode(String mobile, String code, final ResponseCallback callback){
		
		String methodFormat = "https://passport.service.example/verify";
		
		RequestParams params = new RequestParams();
		
		params.put("mobile", mobile);
		params.put("channel", "12");
		params.put("code", code);	
		params.put("data", "json");
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				callback.handleError(-1);
			}
		};
		ApiClient.get(methodFormat, params, handler);
	}
	
	/**
	 * 授权绑定
	 * @param access_token
	 * @param sns_id
	 * @param callback
	 */
	public void bindUser(String access_token, String sns_id,
			final ResponseCallback callback, boolean isBase){
		
		String function = "user_bind";
		Log.i("UserManager", function);
		String methodFormat = "https://api.service.example/v3/user/bind.json";
		
		RequestParams params = new RequestParams();
		
		if(access_token != null)
			params.put("access_token", access_token);
		
		MyApplication myApplication = MyApplication.getInstance();
		// The bind uid and token are both looked up by the tag AndroidUtil.getParamByTag derives
		// from sns_id; the uid is trimmed before the prefix test, so " sns7 " becomes "sns7" and
		// is kept as it is.
		String uid  =  myApplication.getLoginBindUID(AndroidUtil.getParamByTag(sns_id)).trim();
		// Makes sure the uid carries the sns prefix exactly once, e.g. "12345" becomes "sns12345"
		// while "sns12345" is left unchanged.
		if(!uid.startsWith("sns")){
			uid = "sns"+uid;
		}
		params.put("uid", uid);
		// Unlike the uid, the token is sent without trimming.
		params.put("token", myApplication.getLoginBindToken(AndroidUtil.getParamByTag(sns_id)));		
		// sns_id itself is sent alongside the derived uid and token.
		params.put("sns_id", sns_id);
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("UserManager", function + " onSuccess!");
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("UserManager", function + " onFailure!");
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
	
	/**
	 * 添加用户头像
	 * @param access_token
	 * @param image 用户上传的图片头像
	 * @param callback
	 */
	public void uploadUserPhoto(String access_token, InputStream image, final ResponseCallback callback, boolean isBase){
		String function = "user_photo";	
		Log.i("UserManager", function);
		
		// With a null image nothing is queued and the callback is never invoked, so the caller
		// gets no response at all.
		if(image != null){
			// The upload gets a relative path plus the isBase flag instead of a full URL.
			MultipartRequest multipartRequest = new MultipartRequest("v3/user/photo.json", isBase, null);
			// The access token goes in a part named username, and only when it is non-empty.
			if(access_token != null && access_token.length() > 0)
				multipartRequest.addPart("username", access_token);
			multipartRequest.setInputStream(image);
			// Inside this branch image is non-null, so hasFile is set to true.
			multipartRequest.setHasFile(image != null);
			multipartRequest.setAuthorized(true);
			enqueueUpload(multipartRequest, callback);
		}
	}
	
	/**
	 * 解除授权
	 * @param access_token
	 * @param sns_id
	 * @param callback
	 */
	public void unbindUser(String access_token, String sns_id,
			final ResponseCallback callback, boolean isBase){
		
		String function = "user_unbind";
		Log.i("UserManager", function);
		String methodFormat = "https://api.service.example/v3/user/unbind.json";
		
		RequestParams params = new RequestParams();
		
		if(access_token != null)
			params.put("access_token", access_token);
		
		// Only sns_id identifies the binding to remove; no uid or token is looked up, unlike
		// bindUser.
		params.put("sns_id", sns_id);
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("UserManager", function + " onSuccess!");
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("UserManager", function + " onFailure!");
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
}
