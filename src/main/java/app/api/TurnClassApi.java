/*
 * Sends four kinds of asynchronous request to the activity endpoints of the api host: a history
 * list in two variants, a paged info list, a Dianke detail lookup and a Dianke save. Each method
 * fills a RequestParams set, builds an anonymous AsyncHttpResponseHandler and passes both to
 * ApiClient.get with baseUrl plus a relative path. Results reach the caller only through the
 * ResponseCallback. handleResponse gets the parsed JSONObject, or null when the body is not valid
 * JSON. handleError(-1) is called on any failure, whatever the status code. The constant baseUrl
 * is the only state the methods share.
 */
package app.api;

import android.annotation.SuppressLint;
import android.util.Log;

import app.callback.ApiClient;
import app.callback.ResponseCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class TurnClassApi {
	private String baseUrl = "https://api.service.example/";
	
	
	/**
	 * 获取跟一个普通的历史记录信息
	 * @param access_token
	 * @param pageno
	 * @param callback
	 * @param type 1=点课历史，其他=普通历史
	 */
	public void getHistoryList(String access_token,int pageno,final ResponseCallback callback, int type){
		// Used only as a label in log lines; the anonymous handler captures it, so it must stay
		// effectively final.
		String function = "info_list";
		String url = "v3/activity/historyList.json";
		// Any type other than 1 keeps the normal history path, e.g. getHistoryList(token, 2, cb,
		// 1) requests .../v3/activity/historyDianke.json with pageno 2.
		if(type == 1)
			url = "v3/activity/historyDianke.json";
		
		String methodFormat = baseUrl + url;
		
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		// pageno goes in as an int here, while the other methods convert it with String.valueOf
		// first.
		params.put("pageno", pageno); 
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("TurnClassManager", function + " onSuccess!");
				// Stays null if parsing fails, and the callback then receives null, so
				// handleResponse implementations must check for it.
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
				Log.i("TurnClassManager", function + " onFailure!");
				// Neither the status code nor the body is passed on; every failure reaches the
				// caller as the same -1.
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
	
	/**
	 * 获取活动信息列表
	 * @param choose_domain
	 * @param pageno
	 * @param access_token
	 * @param callback
	 */
	public void getInfoList(String choose_domain, int pageno, String access_token,
			final ResponseCallback callback){		
		String function = "turnclassnew";
		String methodFormat = baseUrl + "v3/activity/info_list.json";
		
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("pageno", String.valueOf(pageno));
		// Page size is fixed at 10, and choose_domain is sent under the parameter name type.
		params.put("pagesize", "10");
		params.put("type",choose_domain);
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (org.json.JSONException e) {
					e.printStackTrace();
					Log.e("TAG", new String(responseBody));
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("TurnClassManager", function + " onFailure!");
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
	
	/**
	 * 点课详情
	 * @param access_token
	 * @param id
	 * @param callback
	 */
	public void getDiankeDetail(String access_token,String id,
			final ResponseCallback callback){		
		String function = "turnclassnew";
		String methodFormat = baseUrl + "v3/activity/getDiankeDetail.json";
		
		RequestParams params = new RequestParams();
		// Both id and access_token are sent as given, with no null check.
		params.put("id", id);
		params.put("access_token", access_token);
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (org.json.JSONException e) {
					e.printStackTrace();
					Log.e("TAG", new String(responseBody));
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("TurnClassManager", function + " onFailure!");
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}
	
	
	/**
	 * 点课保存
	 * @param access_token
	 * @param title
	 * @param content
	 * @param teacher
	 * @param mobile
	 * @param realname
	 * @param note
	 * @param callback
	 */
	@SuppressLint("NewApi")
	public void saveDianke(String access_token, String title, 
			String content, String teacher,String mobile, String realname,
			String note, final ResponseCallback callback){		
		String function = "turnclassnew";
		String methodFormat = baseUrl + "v3/activity/saveDianke.json";
		
		// Each of the seven values is added without a null or empty check, unlike the filtered
		// fields in UserApi.editUserInfo.
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		params.put("title", title);
		params.put("content", content);		
		params.put("teacher", teacher);
		params.put("realname", realname);
		params.put("mobile", mobile);
		params.put("note", note);
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject responseJSONObj = null;
				try {
					String response = new String(responseBody);
					responseJSONObj = new JSONObject(
							response);
				} catch (org.json.JSONException e) {
					e.printStackTrace();
					Log.e("TAG", new String(responseBody));
				}
				callback.handleResponse(responseJSONObj);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("TurnClassManager", function + " onFailure!");
				callback.handleError(-1);
			}
		};
		
		ApiClient.get(methodFormat, params, handler);
	}

	
}
