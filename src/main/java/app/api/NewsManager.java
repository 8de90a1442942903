/*
 * Posts to the news detail and list endpoints and passes the parsed JSONObject to the callback, or
 * null when the body cannot be parsed. Any failure is reported as -1. Neither method sends an
 * access token.
 */
package app.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import android.util.Log;

import org.apache.http.Header;
import org.json.JSONObject;

import app.callback.ApiClient;
import app.callback.ResponseCallback;

public class NewsManager {

	/**
	 * modle is sent as the section key next to id, and each is omitted when null. is_sign comes
	 * before callback here, the reverse of newsList.
	 */
	public void newsDetail(String id_str, String modle, boolean is_sign, final ResponseCallback callback) {
		String urlString = "https://api.course-platform.example/v3/news/detail.json";
		Log.i("NewsManager", "detail");
		RequestParams params = new RequestParams();
		if(id_str != null){
			params.put("id", id_str);	
		}
		if(modle != null){
			params.put("section", modle);	
		}
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("NewsManager", "detail onFailure!");
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("NewsManager", "detail onSuccess!");
				JSONObject response = null;
				try {
					String jsonString = new String(responseBody);
					response = new JSONObject(jsonString);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(response);
			}
		});	
	}
	
	/**
	 * The argument named nowPage is sent as section, not as a page number, and no paging keys are
	 * sent at all.
	 */
	public void newsList(String nowPage, final ResponseCallback callback, boolean is_sign) {
		String urlString = "https://api.course-platform.example/v3/news/list.json" ;
		Log.i("NewsManager", "list");
		RequestParams params = new RequestParams();
		if(nowPage != null){
			params.put("section", nowPage);	
		}
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("NewsManager", "list onFailure!");
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("NewsManager", "list onSuccess!");
				JSONObject response = null;
				try {
					String jsonString = new String(responseBody);
					response = new JSONObject(jsonString);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(response);
			}
		});	
	}
}
