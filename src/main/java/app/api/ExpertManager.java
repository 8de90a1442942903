/*
 * Wraps the expert-teacher endpoints of the course API. Each public method builds a request from
 * its arguments, sends it through ApiClient and reports the outcome to the given ResponseCallback.
 * byCategory builds a query string by hand and sends a GET; every other method sends form fields
 * by POST. The methods that need the image type or the selected domain read them from the
 * MyApplication singleton at call time. Every handler reports failure as handleError(-1) and
 * success as handleResponse with the parsed JSONObject, or with null when the body cannot be
 * parsed. The class has no fields, so calls share no state and need no set order.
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

//专家教师
public class ExpertManager {

	/**
	 * Posts applyMoneyId to acceptanceMoney.json together with the token. The result comes back
	 * only through callback, once the request completes.
	 */
	public void acceptCash(String applyMoneyId, final String access_token, final ResponseCallback callback, boolean is_sign) {
		String urlString = "https://api.course-platform.example/v3/expert/acceptanceMoney.json";
		Log.i("ExpertManager", "accept_cash");
		RequestParams params = new RequestParams();
		// A null token leaves the field out, but an empty token is still sent. The id check below
		// is stricter and drops empty strings as well.
		if (access_token != null) {
			params.put("access_token", access_token);
		}
		if(applyMoneyId != null && applyMoneyId.length() > 0){
			params.put("applyMoneyId", applyMoneyId);
		}
		// Under the loopj library the handler runs asynchronously, so acceptCash returns without a
		// result and the caller must wait for the callback.
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("ExpertManager", "accept_cash onFailure!");
				// Network errors and non-2xx statuses both end up as code -1. Status, headers and
				// body are not passed on.
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ExpertManager", "accept_cash onSuccess!");
				JSONObject response = null;
				try {
					// new String uses the platform default charset. A null body throws here, and
					// so does malformed JSON; both are caught, so response stays null.
					String jsonString = new String(responseBody);
					response = new JSONObject(jsonString);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This is called even when parsing failed, so every handleResponse implementation
				// must accept a null JSONObject.
				callback.handleResponse(response);
			}
		});	
	}
	
	/**
	 * Lists courses for a category by GET. Every filter is packed into a hand-built query string
	 * instead of RequestParams.
	 */
	public void byCategory(String categoryId, int start, final String member, final String courseVal, final String pageSize, final String access_token, final ResponseCallback callback, boolean is_sign) {
		Log.i("ExpertManager", "by_category id = " + categoryId + "  start = " + start);
		// The query starts with '?' and each piece ends in '&'; any trailing '&' is cut off below.
		// cs_type is fixed at 2.
		String jsonString = "?" + "cs_type" + "=" + "2" + "&";
		if (access_token != null) {
			jsonString += "access_token" + "=" + access_token + "&";
		}
		// start, pageSize, the image type and the selected domain are always appended. Values are
		// concatenated as given, without URL encoding, so callers must pass text that is already
		// valid in a URL.
		jsonString +=  "start=" + String.valueOf(start) + "&" +"pagesize"+"="+pageSize+"&"+"img_type="+String.valueOf(MyApplication.getInstance().IMG_TYPE)+"&"+
	     			  "domain="+ String.valueOf(MyApplication.getInstance().getGroupChoose())+"&";
		// member_course and value are each added only when non-null and non-empty.
		if(member != null && member.length() > 0){
			jsonString += "member_course" + "=" + member + "&";	
		}
		
		if(courseVal !=null && courseVal.length() >0){
			jsonString += "value" + "=" + courseVal + "&";
		}
		// id is appended last and without a trailing '&', so when it is present the string needs
		// no trimming.
		if(categoryId != null && categoryId.length() > 0){
			jsonString += "id" + "=" + categoryId;
		}
		
		String urlString = "https://api.course-platform.example/v3/expert/by_category.json" ;
		// Example: token null, start 0, pageSize "10" and no member, value or id give
		// ?cs_type=2&start=0&pagesize=10&img_type=<image type>&domain=<domain>&. The last '&' is
		// then removed. With categoryId "7" the string ends in &id=7 and nothing is trimmed.
		if(jsonString.length() > 2){
			urlString = "https://api.course-platform.example/v3/expert/by_category.json" + jsonString;
			
			// 去掉末尾多余的 &
			if(urlString.lastIndexOf("&") == (urlString.length() - 1) ){
				urlString = urlString.substring(0, urlString.length() - 1);
			}
			
		}
		
		// The token is masked only in the copy written to the log; the request URL still carries
		// it.
		String logUrl = urlString;
		// The empty check matters because replacing an empty target would insert *** between every
		// character of the URL.
		if (access_token != null && access_token.length() > 0) {
			logUrl = urlString.replace(access_token, "***");
		}
		Log.i("ExpertManager", "urlString === " + logUrl);
		
		// ApiClient.get receives the finished URL alone, with no form parameters, so everything
		// must already be in the query string.
		ApiClient.get(urlString,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("ExpertManager", "by_category onFailure!");
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ExpertManager", "by_category onSuccess!");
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
	 * Searches courses by keyword. currentpage is sent as pageno, and the page size is fixed at 10
	 * whatever the caller wants.
	 */
	public void byKeywords(String keyWords, int currentpage, final String member,final String access_token, final ResponseCallback callback, boolean is_sign) {
		String urlString = "https://api.course-platform.example/v3/expert/by_keywords.json";
		Log.i("ExpertManager", "by_keywords");
		RequestParams params = new RequestParams();
		if (access_token != null) {
			params.put("access_token", access_token);
		}
		params.put("cs_type", 2);
		// Only null keywords are left out; an empty string is still sent as a blank search.
		if(keyWords != null){
			params.put("keywords", keyWords);
		}
		params.put("pageno", String.valueOf(currentpage));
		params.put("pagesize", "10");
		params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
		params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
		// member_course is sent only when the token is non-empty and member is non-null, so a
		// search without a token never carries the member filter.
		if(access_token != null && access_token.length() > 0){
			if(member != null){
				params.put("member_course", member);	
			}
		}
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("ExpertManager", "by_keywords onFailure!");
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ExpertManager", "by_keywords onSuccess!");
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
	 * Requests a page from findApplyMoneyList.json. The int argument named type is what goes out
	 * as pageno, with pagesize fixed at 10.
	 */
	public void cashList(int type, final String access_token, final ResponseCallback callback, boolean is_sign) {
		String urlString = "https://api.course-platform.example/v3/expert/findApplyMoneyList.json";
		Log.i("ExpertManager", "cash_list");
		RequestParams params = new RequestParams();
		if (access_token != null) {
			params.put("access_token", access_token);
		}
		params.put("pageno", String.valueOf(type));
		params.put("pagesize", "10");
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("ExpertManager", "cash_list onFailure!");
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ExpertManager", "cash_list onSuccess!");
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
	 * Posts a numeric id to confirmReceiveMoney.json. The id is always sent, 0 included, because a
	 * primitive long has no absent value to check. Its log lines use the divide_single label, as
	 * subProCourse does, so a log search by that label matches both calls.
	 */
	public void confirmReceiveMoney(long id, final String access_token, final ResponseCallback callback, boolean is_sign) {
		String urlString = "https://api.course-platform.example/v3/expert/confirmReceiveMoney.json";
		Log.i("ExpertManager", "divide_single");
		RequestParams params = new RequestParams();
		if (access_token != null) {
			params.put("access_token", access_token);
		}
		params.put("id", id);
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("ExpertManager", "divide_single onFailure!");
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ExpertManager", "divide_single onSuccess!");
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
	 * Sends recordIds to SubProCourses.json as one string whose format is left to the caller; a
	 * null or empty value is dropped from the form.
	 */
	public void divideBatch(String recordIds, final String access_token, final ResponseCallback callback, boolean is_sign) {
		String urlString = "https://api.course-platform.example/v3/expert/SubProCourses.json";
		Log.i("ExpertManager", "divide_batch");
		RequestParams params = new RequestParams();
		if (access_token != null) {
			params.put("access_token", access_token);
		}
		if(recordIds != null && recordIds.length() > 0){
			params.put("recordIds", recordIds);
		}
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("ExpertManager", "divide_batch onFailure!");
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ExpertManager", "divide_batch onSuccess!");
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
	 * Pages through getSubCourseDetail.json with currentpage as pageno and ten entries per page.
	 */
	public void divideList(int currentpage, final String access_token, final ResponseCallback callback, boolean is_sign) {
		String urlString = "https://api.course-platform.example/v3/expert/getSubCourseDetail.json";
		Log.i("ExpertManager", "divide_list");
		RequestParams params = new RequestParams();
		if (access_token != null) {
			params.put("access_token", access_token);
		}
		params.put("pageno", String.valueOf(currentpage));
		params.put("pagesize", "10");
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("ExpertManager", "divide_list onFailure!");
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ExpertManager", "divide_list onSuccess!");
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
	 * Sends a single record_id to SubProCourse.json, while divideBatch sends recordIds to
	 * SubProCourses.json. A null or empty id is left out.
	 */
	public void subProCourse(String record_id, final String access_token, final ResponseCallback callback, boolean is_sign) {
		String urlString = "https://api.course-platform.example/v3/expert/SubProCourse.json";
		Log.i("ExpertManager", "divide_single");
		RequestParams params = new RequestParams();
		if (access_token != null) {
			params.put("access_token", access_token);
		}
		if(record_id != null && record_id.length() > 0){
			params.put("record_id", record_id);
		}
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("ExpertManager", "divide_single onFailure!");
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ExpertManager", "divide_single onSuccess!");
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
	 * Fetches category data for id within the domain currently selected in MyApplication. Only a
	 * null id is omitted; an empty one is sent.
	 */
	public void getCategory(String id, final String access_token, final ResponseCallback callback, boolean is_sign) {
		String urlString = "https://api.course-platform.example/v3/expert/get_category.json";
		Log.i("ExpertManager", "get_category");
		RequestParams params = new RequestParams();
		if (access_token != null) {
			params.put("access_token", access_token);
		}
		if(id != null){
			params.put("id", id);
		}
		params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("ExpertManager", "get_category onFailure!");
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ExpertManager", "get_category onSuccess!");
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
	 * is_sign comes before callback in this signature and in getStudyDetail, the reverse of the
	 * other methods, so arguments must be passed in that order. video_id is sent under the
	 * course_id key.
	 */
	public void getDetail(String video_id, final String access_token, boolean is_sign, final ResponseCallback callback) {
		Log.i("ExpertManager", "get_detail  course_id = " + video_id);
		String urlString =  "https://api.course-platform.example/v3/expert/get_detail.json";
		RequestParams params = new RequestParams();
		if (access_token != null) {
			params.put("access_token", access_token);
		}
		if(video_id != null){
			params.put("course_id", video_id);
		}
		params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On failure the raw body is logged whenever one came back, and the success
				// handler logs it too.
				Log.i("ExpertManager", "get_detail onFailure!"+ (responseBody != null ? new String(responseBody) : ""));
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ExpertManager", "get_detail onSuccess!"+ (responseBody != null ? new String(responseBody) : ""));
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
	 * Posts course_id to getStudyCourseDetail.json. Unlike getDetail it sends no img_type.
	 */
	public void getStudyDetail(String course_id, final String access_token, boolean is_sign,  final ResponseCallback callback) {
		Log.i("ExpertManager", "get_study_detail  course_id = " + course_id);
		String urlString =  "https://api.course-platform.example/v3/expert/getStudyCourseDetail.json";
		RequestParams params = new RequestParams();
		if (access_token != null) {
			params.put("access_token", access_token);
		}
		if(course_id != null){
			params.put("course_id", course_id);
		}
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("ExpertManager", "get_study_detail onFailure!");
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ExpertManager", "get_study_detail onSuccess!");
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
	 * Lists courses of the given courses_type, sent as type, along with cs_type 2, paging with ten
	 * per page, the image type and the domain.
	 */
	public void listCourses(int courses_type,  int currentpage, final String access_token, final ResponseCallback callback, boolean is_sign) {
		String urlString = "https://api.course-platform.example/v3/expert/getStudyCourse.json";
		Log.i("ExpertManager", "list_courses");
		RequestParams params = new RequestParams();
		if (access_token != null) {
			params.put("access_token", access_token);
		}
		params.put("cs_type", 2);
		if(String.valueOf(courses_type) != null){
			params.put("type", String.valueOf(courses_type));
		}
		params.put("pageno", String.valueOf(currentpage));
		params.put("pagesize", "10");
		params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));

		params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("ExpertManager", "list_courses onFailure!");
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ExpertManager", "list_courses onSuccess!");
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
	 * Asks for a payout of money. Its log lines reuse the divide_batch label.
	 */
	public void applyMoney(final String access_token, double money, final ResponseCallback callback, boolean is_sign) {
		String urlString = "https://api.course-platform.example/v3/expert/applyMoney.json";
		Log.i("ExpertManager", "divide_batch");
		RequestParams params = new RequestParams();
		if (access_token != null) {
			params.put("access_token", access_token);
		}
		// A value of exactly 0.0 leaves the money field out entirely, so the server receives no
		// amount rather than a zero.
		if(money != 0.0){
			params.put("money", money);
		}
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("ExpertManager", "divide_batch onFailure!");
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ExpertManager", "divide_batch onSuccess!");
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
	 * Pages through findFinancesTotal.json by type, with ten entries per page.
	 */
	public void statList(int type, String date, int currentpage, final String access_token, final ResponseCallback callback, boolean is_sign) {
		String urlString = "https://api.course-platform.example/v3/expert/findFinancesTotal.json";
		Log.i("ExpertManager", "stat_list");
		RequestParams params = new RequestParams();
		if (access_token != null) {
			params.put("access_token", access_token);
		}
		params.put("type", String.valueOf(type));
		// 只有 type 为 3 时才传 date
		if(type == 3){
			params.put("date", date);
		}
		params.put("pageno", String.valueOf(currentpage));
		params.put("pagesize", "10");
		// This extra line has its own ExpertManagerData tag and prints only the fixed URL, not the
		// parameters, so the token does not appear in it.
		Log.i("ExpertManagerData", "url:" + urlString);
		ApiClient.post(urlString, params,  new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.i("ExpertManager", "stat_list onFailure!");
				callback.handleError(-1);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("ExpertManager", "stat_list onSuccess!");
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
