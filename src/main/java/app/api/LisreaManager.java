/*
 * Builds form parameters for course status changes, service types, notice and activity details,
 * course queries and course updates, posts each through ApiClient.sendRequest to a fixed endpoint,
 * and hands the reply to the caller's ResponseCallback as a JSONObject. Every method follows the
 * same path: fill a RequestParams, send it with an anonymous AsyncHttpResponseHandler, then call
 * handleError(-1) on failure or handleResponse on success. A reply body that cannot be parsed as
 * JSON is printed and passed to handleResponse as null, so callbacks must accept a null response.
 * No state is kept between calls; two methods read the access token from the MyApplication
 * singleton instead of taking it as an argument.
 */
package app.api;

import android.util.Log;

import com.dj.zfwx.client.util.MyApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import app.callback.ApiClient;
import app.callback.ResponseCallback;

/**
 * REST API 客户端
 * 
 */
public class LisreaManager {

	/**
	 * Sends the new lisreaStatus for the courses in comIds, which is passed through as one string.
	 * failureReason is added only when status is 4, so status 3 sends access_token, comIds,
	 * serviceId, tjOrder and lisreaStatus but no reason, even if the caller supplied one.
	 */
	public void changeStatus(String accessToken, String comIds, int status,String failureReason,int tjOrder,final ResponseCallback callback, boolean block,int serviceId) {
		 RequestParams params = new RequestParams();
		 params.put("access_token", accessToken);
		 params.put("comIds", comIds);
		 params.put("serviceId", serviceId);
		 if(status==4){
			 params.put("failureReason", failureReason);
		 }
		 params.put("tjOrder", tjOrder);
		 params.put("lisreaStatus", status);
		 ApiClient.sendRequest("https://api.courses.example/v3/lisrea/changeLisreaStatus.json?", params, new AsyncHttpResponseHandler() {

             @Override
             public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
            	 // Every failure reaches the caller as the single code -1, whatever statusCode or
            	 // exception the handler received.
            	 callback.handleError(-1);
             }

             @Override
             public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
             	JSONObject response = null;
				try {
					// new String(raw) decodes with the platform default charset; a null body or
					// non-JSON text throws here, is caught below, and leaves response null.
					response = new JSONObject(new String(raw));
				} catch (Exception e) {
					e.printStackTrace();
				}
             	// Called even when parsing failed, so handleResponse must tolerate a null
             	// argument.
             	callback.handleResponse(response);
             }
         });
	}
	
	public void getServiceTypes(String accessToken, int parentId,final ResponseCallback callback, boolean block) {

		RequestParams params = new RequestParams();
		params.put("access_token", accessToken);
		// 父类型固定为 5，不使用传入的 parentId
		params.put("parentId", 5);
		ApiClient.sendRequest("https://api.courses.example/v3/lisrea/getServiceTypes.json?", params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
				// Same -1 failure code as the other requests in this class.
				callback.handleError(-1);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
				JSONObject response = null;
				try {
					response = new JSONObject(new String(raw));
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(response);
			}
		});
	}
	
	public void getNoticeDetail(final int noticeId, final ResponseCallback callback) {
    	// The token is read from MyApplication when the method runs rather than passed in by the
    	// caller.
    	String accessToken = MyApplication.getInstance().getAccess_token();
    	RequestParams params = new RequestParams();
    	params.put("noticeId", noticeId);
        params.put("access_token", accessToken);
        ApiClient.sendRequest("https://api.courses.example/v3/lisrea/getNoticeDetial.json", params, new AsyncHttpResponseHandler() {

           @Override
           public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
        	   callback.handleError(-1);
           }

           @Override
           public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
              JSONObject response = null;
              try {
                  response = new JSONObject(new String(raw));
              } catch (Exception e) {
                  e.printStackTrace();
              }
              callback.handleResponse(response);
           }
        }); 
    }
	
	/**
	 * Paged course search with the page size fixed at 10 and results ordered by update time
	 * descending. Optional filters use sentinels and are left out of the request when they hold
	 * them: empty csName or dateTime, -1 for cgId or id, and 0 for tjOrder. For example pageNo 2,
	 * cgId -1, id 3 and tjOrder 0 sends pageNo=2, pageSize=10 and lisreaStatus=3, with no cgId and
	 * no tjOrder.
	 */
	public void getCourses(String accessToken, String csName, int pageNo, int domain,int cgId,int id,String dateTime,int tjOrder,final ResponseCallback callback, boolean block) {

        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        params.put("domain", domain);
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        params.put("updateTimeOrder", "DESC");
        params.put("pageSize", 10);
        // A null csName is not equal to the empty string, so it passes this check.
        if(!"".equals(csName)){
        	params.put("csName", csName);
        }
        if(cgId!=-1){
        	params.put("cgId", cgId);
        }
        
        if(id!=-1){
        	// The id argument is what the server receives as lisreaStatus.
        	params.put("lisreaStatus", id);
        }
        if(!"".equals(dateTime)){
        	params.put("dateTime", dateTime);
        }
        if(tjOrder!=0){
        	params.put("tjOrder", tjOrder);
        }
        Log.i("TAG", "https://api.courses.example/v3/lisrea/getLisreaCourses.json");
        ApiClient.sendRequest("https://api.courses.example/v3/lisrea/getLisreaCourses.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
                callback.handleError(-1);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
            	JSONObject response = null;
				 try {
					response = new JSONObject(new String(raw));
				} catch (Exception e) {
					e.printStackTrace();
				}
                callback.handleResponse(response);
            }
        });
    }
	
	/**
	 * Same endpoint as getCourses, but every filter is sent as given, with no sentinel skipping
	 * and no updateTimeOrder, plus serviceId; cgId -1 is therefore sent as cgId=-1 rather than
	 * omitted.
	 */
	public void getCoursesByService(String accessToken, String csName, int pageNo, int domain,int cgId,int id,String dateTime,int tjOrder,final ResponseCallback callback, boolean block,int serviceId) {

        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        params.put("domain", domain);
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        params.put("cgId", cgId);
        params.put("lisreaStatus", id);
        params.put("serviceId", serviceId);
        params.put("tjOrder", tjOrder);
        ApiClient.sendRequest("https://api.courses.example/v3/lisrea/getLisreaCourses.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
                callback.handleError(-1);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
            	JSONObject response = null;
				 try {
					response = new JSONObject(new String(raw));
				} catch (Exception e) {
					e.printStackTrace();
				}
                callback.handleResponse(response);
            }
        });
    }
	
	public void getActivityDetail(final int activityId, final ResponseCallback callback) {
    	// Token read from MyApplication, as in getNoticeDetail.
    	String accessToken = MyApplication.getInstance().getAccess_token();
    	RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        params.put("activityId", activityId);
        ApiClient.sendRequest("https://api.courses.example/v3/lisrea/getActivityDetial.json", params, new AsyncHttpResponseHandler() {

           @Override
           public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
        	   callback.handleError(-1);
           }

           @Override
           public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
              JSONObject response = null;
              try {
                  response = new JSONObject(new String(raw));
              } catch (Exception e) {
                  e.printStackTrace();
              }
              callback.handleResponse(response);
           }
        }); 
    }
	
	/**
	 * Updates a course's price and name; originalPrice travels under the lowercase key
	 * originalprice. Whenever status is anything other than -1, lisreaStatus is sent as the
	 * constant 8, so status 2 and status 5 produce the same request; status -1 omits the field.
	 */
	public void updateCourse(String accessToken,int status,String courseId,String originalPrice,String csName,final ResponseCallback callback, boolean block) {

		   RequestParams params = new RequestParams();
	       params.put("access_token", accessToken);
	       params.put("courseId", courseId);
	       params.put("originalprice", originalPrice);
	       if(status!=-1){
	    	   params.put("lisreaStatus", 8);
	       }
	       params.put("csName", csName);
	       ApiClient.sendRequest("https://api.courses.example/v3/lisrea/updateLisreaCourse.json", params, new AsyncHttpResponseHandler() {

	           @Override
	           public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
	                callback.handleError(-1);
	           }

	           @Override
	           public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
	           	JSONObject response = null;
				try {
					response = new JSONObject(new String(raw));
				} catch (Exception e) {
					e.printStackTrace();
				}
	           	callback.handleResponse(response);
	           }
	       });
	}
}
