/*
 * Fetches a page of live-course entries from findZbList.json and maps arguments onto server keys
 * by position, not by name: roompage goes out as status and course_id as isMy. The token and isMy
 * are sent only when non-empty, and the domain comes from MyApplication. The callback gets the
 * parsed JSONObject, null when parsing fails, or error -1.
 */
package app.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import android.util.Log;

import com.dj.zfwx.client.util.MyApplication;

import org.apache.http.Header;
import org.json.JSONObject;

import app.callback.ApiClient;
import app.callback.ResponseCallback;

//直播课
public class LiveManager {

	

	public void liveList(int roompage,String course_id, final String access_token, int currentpage, final ResponseCallback callback, boolean is_sign) {
		String urlString = "https://api.course-platform.example/v3/courses/findZbList.json";
		Log.i("LiveManager", "live_list");
		RequestParams params = new RequestParams();
		if(String.valueOf(roompage) != null){
			params.put("status", String.valueOf(roompage));
		}
		if(course_id != null && !course_id.isEmpty()){
			params.put("isMy", course_id);				
		}
		if(access_token != null && !access_token.isEmpty()){
			params.put("access_token", access_token);				
		}
		
		params.put("pageno", String.valueOf(currentpage));
		params.put("pagesize", "10");
		params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// The failure log says classroom_list while the success log says live_list, so
				// search for both labels when tracing this call.
				Log.i("LiveManager", "classroom_list onFailure!");
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("LiveManager", "live_list onSuccess!");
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
