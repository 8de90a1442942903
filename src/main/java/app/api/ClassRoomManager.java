/*
 * Client calls for classroom and course endpoints: course detail and list, classroom list, liking
 * a course, the user's specialities, face-to-face course detail, course sign-up and invite code
 * checks. Each method fills a RequestParams form, posts it asynchronously with ApiClient.post and
 * reports through ResponseCallback. Failures map to handleError(-1), and successful bodies are
 * parsed into a JSONObject that is null when parsing fails. The class holds no fields; the only
 * outside state read is the group choice on the MyApplication singleton, which listClassrooms
 * sends as its domain. The key used for an id differs by endpoint (classId, planId, classroomId).
 */
package app.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import android.util.Log;

import com.dj.zfwx.client.util.MyApplication;

import app.callback.ApiClient;
import app.callback.ResponseCallback;

import org.apache.http.Header;
import org.json.JSONObject;


/**
 * Stateless; each method builds its own form, so instances can be shared.
 */
public class ClassRoomManager {
	
	/**
	 * 课程详情
	 * @param id
	 * @param accessToken
	 * @param refresh
	 * @param callback
	 */
	public void getClassDetail(String id,String accessToken,boolean refresh,final ResponseCallback callback) {
		
		Log.i("ClassRoomManager","class_detail");
		
		
		RequestParams params = new RequestParams();
		
		if(accessToken != null)
			params.put("access_token", accessToken);
		

		// The id argument is sent under the key classId, not id as in the check-in calls.
		if(id != null)
			params.put("classId", id);
		

		ApiClient.post("https://api.lawclass.example/v3/classroom/class_detail.json", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("ClassRoomManager","class_detail onFailure!");
						callback.handleError(-1);
					}

					@Override
					public void onSuccess(int resultCode, Header[] headers,
							byte[] responseBody) {
						Log.i("ClassRoomManager","class_detail onSuccess!");
						JSONObject json = null;
						try {
							String content = new String(responseBody);
							// A body that is not JSON, or a null body, throws here, leaving json
							// null for the callback.
							json = new JSONObject(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						callback.handleResponse(json);
					}

				});
	}
	
	/**
	 * 课程列表
	 * @param status
	 * @param classroomId
	 * @param pageno
	 * @param accessToken
	 * @param callback
	 * @param refresh
	 */
	public void listClasses(int status,long classroomId,int pageno,String accessToken,final ResponseCallback callback, boolean refresh) {
		
		Log.i("ClassRoomManager","class_list");
		
		// status and classroomId are primitives, so both are always converted and sent; e.g.
		// classroomId 42 goes as classroomId=42.
		RequestParams params = new RequestParams();
		
		if(String.valueOf(status) != null)
			params.put("status", String.valueOf(status));
		

		if(String.valueOf(classroomId) != null)
			params.put("classroomId", String.valueOf(classroomId));
		
		
		// Paging follows the same pattern as elsewhere: pageno as text and a fixed page size of
		// 10.
		params.put("pageno", String.valueOf(pageno));
		params.put("pagesize", "10");
		
		
		// Unlike the other calls, an empty token is also left out here, so a caller passing ""
		// sends no access_token key at all.
		if(accessToken!=null&&!accessToken.equals(""))
		params.put("access_token", accessToken);

		
		ApiClient.post("https://api.lawclass.example/v3/classroom/class_list.json", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("ClassRoomManager","class_list onFailure!");
						callback.handleError(-1);
					}

					@Override
					public void onSuccess(int resultCode, Header[] headers,
							byte[] responseBody) {
						Log.i("ClassRoomManager","class_list onSuccess!");
						JSONObject json = null;
						try {
							String content = new String(responseBody);
							json = new JSONObject(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// The callback receives null when the body could not be parsed, so callers
						// must check before reading fields.
						callback.handleResponse(json);
					}

				});
	}
	
	/**
	 * 课堂列表
	 * @param type
	 * @param pageno
	 * @param callback
	 * @param refresh
	 */
	public void listClassrooms( int type,int pageno, final ResponseCallback callback, boolean refresh) {
		
		Log.i("ClassRoomManager","classroom_list");
		
		// This form carries no access token; the list depends only on type, paging and the domain
		// read below.
		RequestParams params = new RequestParams();
		


		if(String.valueOf(type) != null)
			params.put("type", String.valueOf(type));
		
		
		params.put("pageno", String.valueOf(pageno));
		params.put("pagesize", "10");
		// The domain is read from the application-wide group choice at call time, so changing that
		// choice before calling changes what is requested.
		int eee = MyApplication.getInstance().getGroupChoose();

		params.put("domain", String.valueOf(eee));


		// Logs the endpoint followed by the form text; the form holds no token, so nothing needs
		// masking here.
		Log.e("classroomliebiao","https://api.lawclass.example/v3/classroom/classroom_list.json"+params);
		ApiClient.post("https://api.lawclass.example/v3/classroom/classroom_list.json", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("ClassRoomManager","classroom_list onFailure!");
						callback.handleError(-1);
					}

					@Override
					public void onSuccess(int resultCode, Header[] headers,
							byte[] responseBody) {
						Log.i("ClassRoomManager","classroom_list onSuccess!");
						JSONObject json = null;
						try {
							String content = new String(responseBody);
							json = new JSONObject(content);

						} catch (Exception e) {
							e.printStackTrace();
						}
						
						callback.handleResponse(json);
					}

				});
	}
	
	/**
	 * （课程）喜欢该课程
	 * @param classId
	 * @param accessToken
	 * @param callback
	 */
	public void likeClass(String classId, String accessToken,final ResponseCallback callback) {
		
		Log.i("ClassRoomManager","like");
		

		RequestParams params = new RequestParams();
		
		if(accessToken != null)
			params.put("access_token", accessToken);
		
		// A null classId is left out, so the request then carries only the token.
		if(classId != null)
			params.put("classId", classId);
		

		ApiClient.post("https://api.lawclass.example/v3/classroom/like.json", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("ClassRoomManager","like onFailure!");
						callback.handleError(-1);
					}

					@Override
					public void onSuccess(int resultCode, Header[] headers,
							byte[] responseBody) {
						Log.i("ClassRoomManager","like onSuccess!");
						JSONObject json = null;
						try {
							String content = new String(responseBody);
							json = new JSONObject(content);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						callback.handleResponse(json);
					}

				});
	}

	
	/**
	 * 个人专业列表
	 * @param accesstoken
	 * @param callback
	 * @param refresh
	 */
	public void listSpecialtyClasses(final String accesstoken,final ResponseCallback callback, boolean refresh) {
		Log.i("ClassRoomManager","list_specialty_class");
		

		RequestParams params = new RequestParams();
		

		// The token is the only parameter; when it is null, an empty form is posted.
		if(accesstoken != null)
			params.put("access_token", accesstoken);

		
		ApiClient.post("https://api.lawclass.example/v3/classroom/getMySpeciality.json", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("ClassRoomManager","list_specialty_class onFailure!");
						// As in every method here, the failure reason is reduced to -1 before
						// reaching the caller.
						callback.handleError(-1);
						
					}

					@Override
					public void onSuccess(int resultCode, Header[] headers,
							byte[] responseBody) {
						Log.i("ClassRoomManager","list_specialty_class onSuccess!");
						JSONObject json = null;
						try {
							String content = new String(responseBody);
							json = new JSONObject(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						callback.handleResponse(json);
					}

				});
	}
	
	
	/**
	 * 面授课程详情
	 * @param id
	 * @param accessToken
	 * @param refresh
	 * @param callback
	 */
	public void getOfflineDetail(String id,String accessToken,boolean refresh,final ResponseCallback callback) {
		
		Log.i("ClassRoomManager","offline_detail");
		
		
		RequestParams params = new RequestParams();
		
		if(accessToken != null)
			params.put("access_token", accessToken);
		

		// For this endpoint the id is sent as planId.
		if(id != null)
			params.put("planId", id);
		

		ApiClient.post("https://api.lawclass.example/v3/classroom/ms_detail.json", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("ClassRoomManager","offline_detail onFailure!");
						callback.handleError(-1);
					}

					@Override
					public void onSuccess(int resultCode, Header[] headers,
							byte[] responseBody) {
						Log.i("ClassRoomManager","offline_detail onSuccess!");
						JSONObject json = null;
						try {
							String content = new String(responseBody);
							json = new JSONObject(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						callback.handleResponse(json);
					}

				});
	}
	
	/**
	 * 课程报名
	 * @param classId
	 * @param realName
	 * @param mobile
	 * @param unit
	 * @param accessToken
	 * @param refresh
	 * @param callback
	 */
	public void signUpClass(String classId,String realName,String mobile,String unit,String accessToken,boolean refresh,final ResponseCallback callback) {
		
		Log.i("ClassRoomManager","signup");
		
		
		RequestParams params = new RequestParams();
		
		if(accessToken != null)
			params.put("access_token", accessToken);
		
		// Sign-up fields are skipped when null or empty, stricter than the other methods that add
		// any non-null value; e.g. an empty unit string sends no unit key.
		if(classId != null && classId.length() > 0)
			params.put("classId", classId);
		
		if(realName != null && realName.length() > 0)
			params.put("realname", realName);
		
		if(mobile != null && mobile.length() > 0)
			params.put("mobile", mobile);
		
		if(unit != null && unit.length() > 0)
			params.put("unit", unit);
		
		
		// 添加 terminal
		params.put("terminal", 2);
		
		

		// Besides the checked fields, the form always carries terminal=2, set just above
		// regardless of the arguments.
		ApiClient.post("https://api.lawclass.example/v3/classroom/signup.json", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("ClassRoomManager","signup onFailure!");
						callback.handleError(-1);
					}

					@Override
					public void onSuccess(int resultCode, Header[] headers,
							byte[] responseBody) {
						Log.i("ClassRoomManager","signup onSuccess!");
						JSONObject json = null;
						try {
							String content = new String(responseBody);
							json = new JSONObject(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						callback.handleResponse(json);
					}

				});
	}
	
	/**
	 * 验证邀请码
	 * @param code
	 * @param id
	 * @param accessToken
	 * @param refresh
	 * @param callback
	 */
	public void verifyInviteCode(String code,String id,String accessToken,boolean refresh,final ResponseCallback callback) {
		Log.i("ClassRoomManager","verify_inviteCode");
		
		
		RequestParams params = new RequestParams();
		
		if(accessToken != null)
			params.put("access_token", accessToken);
		
		// The invite code and the course id (sent as classId) are each optional; a null code is
		// left out rather than sent empty.
		if(code != null)
			params.put("inviteCode", code);
		
		if(id != null)
			params.put("classId", id);

		ApiClient.post("https://api.lawclass.example/v3/classroom/verifyInviteCode.json", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("ClassRoomManager","verify_inviteCode onFailure!");
						callback.handleError(-1);
					}

					@Override
					public void onSuccess(int resultCode, Header[] headers,
							byte[] responseBody) {
						Log.i("ClassRoomManager","verify_inviteCode onSuccess!");
						JSONObject json = null;
						try {
							String content = new String(responseBody);
							json = new JSONObject(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Outcome handling matches the other methods: the parsed JSON, or null,
						// goes to handleResponse.
						callback.handleResponse(json);
					}

				});
	}
	
	
	
}
