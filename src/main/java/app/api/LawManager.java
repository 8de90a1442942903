/*
 * Calls the article endpoints for a single article, a paged search and the newest list, none of
 * which sends an access token. Each method takes a requestId that comes back to the callback. On
 * failure it is the handleError argument; on success it is added to the parsed JSON as a string
 * field named requestId. One ResponseCallback can therefore serve several requests and tell them
 * apart. Success bodies are logged in full.
 */
package app.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import android.util.Log;

import org.apache.http.Header;
import org.json.JSONObject;

import app.callback.ApiClient;
import app.callback.ResponseCallback;

public class LawManager {

	/**
	 * article_id goes out under the key articleId and is left out only when null.
	 */
	public void articleDetail(final int requestId, String article_id, final ResponseCallback callback) {
		String urlString = "https://api.course-platform.example/v3/article/detail.json";
		Log.i("LawManager", "article_detail");
		RequestParams params = new RequestParams();
		if(article_id != null){
			params.put("articleId", article_id);	
		}
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("LawManager", "article_detail onFailure!");
				callback.handleError(requestId);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("LawManager", "article_detail onSuccess!  =  " + (responseBody != null ? new String(responseBody) : ""));
				JSONObject response = null;
				try {
					String jsonString = new String(responseBody);
					response = new JSONObject(jsonString);
					// The id is stored as a string, so readers must parse it back. If parsing the
					// body failed, this line never runs and handleResponse gets null with no
					// requestId; only the failure path reports the id then.
					response.put("requestId", String.valueOf(requestId));
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(response);
			}
		});	
	}
	
	public void articleFind(final int requestId, String category_id, String keywords, int currentpage,
			final ResponseCallback callback) {
		String urlString = "https://api.course-platform.example/v3/article/find.json";
		Log.i("LawManager", "article_find");
		RequestParams params = new RequestParams();
		// pageno is put as an int and pagesize as the string "10"; both travel as form text.
		params.put("pageno", currentpage);
		params.put("pagesize", "10");
		// The category and keyword filters are independent, and each is omitted when null.
		if(category_id != null){
			params.put("categoryId", category_id);	
		}
		if(keywords != null){
			params.put("keyword", keywords);	
		}
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("LawManager", "article_find onFailure!");
				callback.handleError(requestId);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("LawManager", "article_find onSuccess!  =  " + (responseBody != null ? new String(responseBody) : ""));
				JSONObject response = null;
				try {
					String jsonString = new String(responseBody);
					response = new JSONObject(jsonString);
					response.put("requestId", String.valueOf(requestId));
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(response);
			}
		});	
	}
	
	public void articleNewest(final int requestId, final ResponseCallback callback) {
		String urlString = "https://api.course-platform.example/v3/article/newest.json";
		Log.i("LawManager", "article_newest");
		// newest takes no filters, so an empty form is posted.
		RequestParams params = new RequestParams();

		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("LawManager", "article_newest onFailure!");
				callback.handleError(requestId);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("LawManager", "article_newest onSuccess!  =  " + (responseBody != null ? new String(responseBody) : ""));
				JSONObject response = null;
				try {
					String jsonString = new String(responseBody);
					response = new JSONObject(jsonString);
					response.put("requestId", String.valueOf(requestId));
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(response);
			}
		});	
	}
}
