/*
 * Wraps the activity check-in and member endpoints: each public method builds a RequestParams form
 * from its arguments, posts it with ApiClient.post, and reports the outcome to the caller's
 * ResponseCallback. All five methods share the same handler logic. A transport or HTTP failure
 * always becomes handleError(-1), and a successful body is parsed into a JSONObject and passed to
 * handleResponse. The class keeps no state, so calls are independent and may be made in any order
 * or at the same time.
 */
package app.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import android.util.Log;

import app.callback.ApiClient;
import app.callback.ResponseCallback;

import org.apache.http.Header;
import org.json.JSONObject;


/**
 * Holds no fields, so one instance can be shared by any number of callers.
 */
public class CheckinManager {
	/**
	 * 报名成员列表
	 * @param id
	 * @param pageNo
	 * @param accessToken
	 * @param callback
	 * @param refresh
	 */
	public void listCheckins(String id,int pageNo,String accessToken,final ResponseCallback callback, boolean refresh) {
		Log.i("CheckinManager","checkin_list");
		
		
		// Optional arguments are added only when non-null, so a null id or token sends the request
		// without that key rather than with an empty value.
		RequestParams params = new RequestParams();
		
		if(accessToken != null)
			params.put("access_token", accessToken);
		
		if(id != null)
			params.put("id", id);
		
		
		// The page number is sent as a decimal string, e.g. pageNo 3 becomes pageno=3, while the
		// page size is fixed at 10 for every list call in this class.
		params.put("pageno", String.valueOf(pageNo));
		params.put("pagesize", "10");
		
		
		// The post is asynchronous: this method returns at once, and exactly one of the two
		// handler methods below later reaches the callback.
		ApiClient.post("https://api.lawclass.example/v3/activity/checkin/list.json", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("CheckinManager","checkin_list onFailure!");
						// The status code, body and error are all dropped, so callers see the same
						// -1 for a timeout, a 404 or a 500.
						callback.handleError(-1);
					}

					@Override
					public void onSuccess(int resultCode, Header[] headers,
							byte[] responseBody) {
						Log.i("CheckinManager","checkin_list onSuccess!");
						JSONObject json = null;
						try {
							// Bytes are decoded with the platform default charset; a null body
							// makes the String constructor throw, which the catch below absorbs.
							String content = new String(responseBody);
							json = new JSONObject(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// This runs even when parsing failed, so handleResponse must accept null:
						// a non-JSON body with a success status leaves json null and passes it on.
						callback.handleResponse(json);
					}

				});
		
	}
	
	/**
	 * 搜索报名成员
	 * @param id 
	 * @param keywords
	 * @param pageNo
	 * @param accessToken
	 * @param callback
	 * @param refresh
	 */
	public void searchMembersByKeyword(String id, String keywords,int pageNo,String accessToken,final ResponseCallback callback, boolean refresh) {
		Log.i("CheckinManager","member_keywords");
		
		
		RequestParams params = new RequestParams();
		
		if(accessToken != null)
			params.put("access_token", accessToken);
		
		if(id != null)
			params.put("id", id);
		
		// keywords is optional like id; when it is null, only id, token and paging are sent.
		if(keywords != null)
			params.put("keywords", keywords);
		
		params.put("pageno", String.valueOf(pageNo));
		params.put("pagesize", "10");
		
		
		// Response handling is identical to listCheckins; only the endpoint and log text differ.
		ApiClient.post("https://api.lawclass.example/v3/activity/member/by_keywords.json", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("CheckinManager","member_keywords onFailure!");
						callback.handleError(-1);
					}

					@Override
					public void onSuccess(int resultCode, Header[] headers,
							byte[] responseBody) {
						Log.i("CheckinManager","member_keywords onSuccess!");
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
	 * 成员列表
	 * @param id 
	 * @param pageNo
	 * @param accessToken
	 * @param callback
	 * @param refresh
	 */
	public void listMembers(String id,int pageNo,String accessToken,final ResponseCallback callback, boolean refresh) {
		Log.i("CheckinManager","member_list");
		
		
		RequestParams params = new RequestParams();
		
		if(accessToken != null)
			params.put("access_token", accessToken);
		
		if(id != null)
			params.put("id", id);
		
		params.put("pageno", String.valueOf(pageNo));
		params.put("pagesize", "10");
		
		
		// Same form and handling as listCheckins, posted to the member list endpoint instead.
		ApiClient.post("https://api.lawclass.example/v3/activity/member/list.json", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("CheckinManager","member_list onFailure!");
						callback.handleError(-1);
					}

					@Override
					public void onSuccess(int resultCode, Header[] headers,
							byte[] responseBody) {
						Log.i("CheckinManager","member_list onSuccess!");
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
	 * 签到
	 * @param signupIds
	 * @param accessToken
	 * @param refresh
	 * @param callback
	 */
	public void signUpMembers(String signupIds,String accessToken,boolean refresh,final ResponseCallback callback) {
		Log.i("CheckinManager","member_signup");
		
		
		RequestParams params = new RequestParams();
		
		if(accessToken != null)
			params.put("access_token", accessToken);
		
		// signupIds is sent as one string, unchanged; this method neither splits nor checks it.
		if(signupIds != null)
			params.put("signup_ids", signupIds);

		ApiClient.post("https://api.lawclass.example/v3/activity/member/signup.json", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("CheckinManager","member_signup onFailure!");
						callback.handleError(-1);
					}

					@Override
					public void onSuccess(int resultCode, Header[] headers,
							byte[] responseBody) {
						Log.i("CheckinManager","member_signup onSuccess!");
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
	 * 上报订单
	 * @param id
	 * @param value
	 * @param accessToken
	 * @param refresh
	 * @param callback
	 */
	public void reportOrderSuccess(String id,String value,String accessToken,boolean refresh,final ResponseCallback callback) {
		Log.i("CheckinManager","order_success");
		
		
		RequestParams params = new RequestParams();
		
		if(accessToken != null) {
			params.put("access_token", accessToken);
		}
		
		
		if(id != null) {
			params.put("id", id);
		}
		
		// type is always sent as the fixed value 3; callers cannot choose it.
		params.put("type", String.valueOf(3));
		
		// A missing value is sent as "0" rather than omitted, so the value key is always present;
		// e.g. value null gives value=0.
		if(value == null) {
			value = "0";
		}
		params.put("value", value);
		

		// Failure and success go through the same handling as the other calls in this class.
		ApiClient.post("https://api.lawclass.example/v3/activity/order/success.json", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("CheckinManager","order_success onFailure!");
						callback.handleError(-1);
					}

					@Override
					public void onSuccess(int resultCode, Header[] headers,
							byte[] responseBody) {
						Log.i("CheckinManager","order_success onSuccess!");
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
	
	

	
		
}
