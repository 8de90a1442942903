/*
 * Builds requests to the course web service for category listings, keyword search, course,
 * listening and album details, reviews, comments, likes and learner lists, and hands each reply to
 * a caller's ResponseCallback. The two by-category methods assemble the query string by hand in a
 * StringBuilder and pass a complete URL to ApiClient.requestUrl. The other methods fill a
 * RequestParams and pass a base URL plus those params to ApiClient.requestWithParams. Several
 * values are read from the MyApplication singleton at call time: image type, the chosen group sent
 * as domain, the organization flag and, in some methods, the stored access token. Every success
 * handler decodes the body and tries to parse it as a JSONObject, then calls handleResponse even
 * if parsing failed and left it null; every failure handler calls handleError(-1). The class keeps
 * no fields, so each call is independent and its result arrives later through the asynchronous
 * handler.
 */
package app.api;

import android.net.Uri;
import android.util.Log;

import com.dj.zfwx.client.util.MyApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import app.callback.ApiClient;
import app.callback.ResponseCallback;

/**
 * Api for Courses.
 */
public class CoursesManager  {
	
	/**
	 * Assembles the courses by_category URL by hand: an optional token, then start, pagesize,
	 * img_type and domain, then optional member_course, value and id. Every pair is written with a
	 * trailing "&" except id, and a trailing "&" left when id is absent is cut off below before
	 * the request is sent.
	 */
	public void getCoursesByCategory(String categoryId, int pageNo, String memberCourse, String value, String pagesize, final String accessToken, final ResponseCallback callback, boolean refresh) {
		Log.i("CoursesManager","231116---by_category id = " + categoryId + "  start = " + pageNo + "  value = " + value);
		
		String urlString = "";
		
		StringBuilder params = new StringBuilder();
		
		// With a token the query opens "?access_token=...&"; without one it opens with a bare "?"
		// so the following pairs can be appended the same way in both cases.
		if(accessToken != null) {
			params.append("?");
			params.append("access_token=");
			params.append(accessToken).append("&");
		} else {
			params.append("?");
		}
		// The page number goes out under the name start, taken as given from pageNo with no offset
		// arithmetic.
		params.append("start=");
		params.append(String.valueOf(pageNo)).append("&");
		
		params.append("pagesize=");
		params.append(pagesize).append("&");
		params.append("img_type=");
		// The chained append of "&domain=" closes the img_type pair and opens the domain pair in
		// one step; domain is the application's current group choice, converted with
		// String.valueOf.
		params.append(String.valueOf(MyApplication.getInstance().IMG_TYPE)).append("&domain=");
		params.append(String.valueOf(MyApplication.getInstance().getGroupChoose())).append("&");

		// When the organization value is 1, member_course is forced to 2 and the memberCourse
		// argument is ignored; otherwise it is sent only if non-null and non-empty.
		if(MyApplication.getInstance().getOrganization() == 1) {
			params.append("member_course=");
			params.append("2").append("&");	
		}else {
			if(memberCourse != null && memberCourse.length() > 0) {
				params.append("member_course=");
				params.append(memberCourse).append("&");	
			}	
		}
		
			
		// value and id pass through Uri.encode, which percent-encodes reserved characters such as
		// spaces or "&" so they cannot break the query apart; token, pagesize and memberCourse are
		// appended exactly as passed.
		if(value != null && value.length() > 0) {
			params.append("value=");
			params.append(Uri.encode(value)).append("&");
		}
		// id is the only pair written without a trailing "&", so it must stay last for the
		// trimming step below to behave as described.
		if(categoryId != null && categoryId.length() > 0) {
			params.append("id=");
			params.append(Uri.encode(categoryId));
		}
		
		// At this point params already holds the start, pagesize, img_type and domain pairs, so
		// its length is well past 2 and the query is appended to the endpoint.
		if (params.length() > 2) {
			urlString = "https://api.zfwx.com/v3/courses/by_category.json" + params.toString();
			
			// Trace: with a null token, pageNo 1, pagesize "10", no value and no id, the URL ends
			// with the domain pair followed by "&"; lastIndexOf("&") equals length minus one and
			// that last character is dropped. With id "12" the URL ends in "id=12", the index
			// differs and nothing is cut.
			int flag = urlString.lastIndexOf("&");
			if(flag == urlString.length() - 1) {
				urlString = urlString.substring(0, urlString.length() - 1);
			}
		} else {
			urlString = "https://api.zfwx.com/v3/courses/by_category.json";
		}
		
		Log.i("CoursesManager", "urlString === " + urlString);
		// requestUrl receives the full URL with its query already inlined, unlike the
		// RequestParams-based methods further down.
		ApiClient.requestUrl(urlString, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("CoursesManager", "by_category onSuccess!");
				JSONObject responseJson = null;
				try {
					// new String(byte[]) decodes with the platform default charset; a null body
					// throws here and, like malformed JSON, is caught, leaving responseJson null.
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// handleResponse is reached whether or not parsing succeeded, so the callback must
				// cope with a null JSONObject.
				callback.handleResponse(responseJson);
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CoursesManager", "by_category onFailure!");
				// Neither the HTTP status code nor the error is passed on; callers see -1 for any
				// failure.
				callback.handleError(-1);
			}
		});
	}
	/**
	 * Same hand-built query as getCoursesByCategory but against the listen by_category endpoint,
	 * and member_course here always follows the memberCourse argument with no organization
	 * override.
	 */
	public void getListenByCategory(String categoryId, int pageNo, String memberCourse, String value, String pagesize, final String accessToken, final ResponseCallback callback, boolean refresh) {
		Log.i("CoursesManager", "by_category id = " + categoryId + "  start = " + pageNo );
		Log.i("testVoice","by_category id = " + categoryId + "  start = " + pageNo );

		String urlString = "";
		
		StringBuilder params = new StringBuilder();
		
		if(accessToken != null) {
			params.append("?");
			params.append("access_token=");
			params.append(accessToken).append("&");
		} else {
			params.append("?");
		}
		params.append("start=");
		params.append(String.valueOf(pageNo)).append("&");
		
		params.append("pagesize=");
		params.append(pagesize).append("&");
		params.append("img_type=");
		params.append(String.valueOf(MyApplication.getInstance().IMG_TYPE)).append("&domain=");
		params.append(String.valueOf(MyApplication.getInstance().getGroupChoose())).append("&");

		// member_course is sent only when memberCourse is non-null and non-empty; unlike the
		// courses variant, the organization flag plays no part.
		if(memberCourse != null && memberCourse.length() > 0) {
			params.append("member_course=");
			params.append(memberCourse).append("&");
		}
		
		if(value != null && value.length() > 0) {
			params.append("value=");
			params.append(Uri.encode(value)).append("&");
		}
		if(categoryId != null && categoryId.length() > 0) {
			params.append("id=");
			params.append(Uri.encode(categoryId));
		}
		
		// Same trailing "&" rule as above: a request without id ends in "&" and loses that
		// character, one with id ends in the encoded id and is left alone.
		if (params.length() > 2) {
			urlString = "https://api.zfwx.com/v3/listen/by_category.json" + params.toString();
			
			int flag = urlString.lastIndexOf("&");
			if(flag == urlString.length() - 1) {
				urlString = urlString.substring(0, urlString.length() - 1);
			}
		} else {
			urlString = "https://api.zfwx.com/v3/listen/by_category.json";
		}
		
		Log.i("by_category_voice",urlString);

		ApiClient.requestUrl(urlString, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("CoursesManager", "by_category onSuccess!");
				JSONObject responseJson = null;
				try {
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null responseJson is handed on here too when the body is missing or not JSON.
				callback.handleResponse(responseJson);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CoursesManager", "by_category onFailure!");
				callback.handleError(-1);
			}
		});
	}
	
	
	/**
	 * 搜索课程
	 * @param keywords
	 * @param pageno
	 * @param memberCourse
	 * @param accessToken
	 * @param callback
	 * @param refresh
	 */
	public void searchCourses(String keywords, int pageno, String memberCourse, String accessToken, final ResponseCallback callback, boolean refresh) {
		Log.i("CoursesManager", "by_keywords");
		// From here on, pairs go into a RequestParams and the bare endpoint URL is passed
		// separately, so building and encoding the query is left to ApiClient and the HTTP library
		// instead of Uri.encode.
		RequestParams params = new RequestParams();
		if(accessToken != null) {
			params.put("access_token", accessToken);
		}
		if (keywords != null) {
			params.put("keywords", keywords);
		}
		// The page is sent as pageno, and the page size is fixed at 10 regardless of the caller.
		params.put("pageno", String.valueOf(pageno));
		params.put("pagesize", String.valueOf(10));
		params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
		params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
		
		// member_course is only sent for a non-empty token, and even then a null memberCourse is
		// skipped; an empty-string memberCourse is still sent.
		if(accessToken != null && accessToken.length() > 0) {
			if(memberCourse != null) {
				params.put("member_course", memberCourse);
			}
		}
		
		// The logged URL is for reading only; params.toString() renders the pairs in query form,
		// but the actual request is built by requestWithParams.
		Log.i("CoursesManager", "by_keywords----" + "https://api.zfwx.com/v3/courses/by_keywords.json?" + params.toString());
		
		ApiClient.requestWithParams("https://api.zfwx.com/v3/courses/by_keywords.json", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("CoursesManager", "by_keywords onSuccess!");
				JSONObject responseJson = null;
				try {
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// As in every handler here, parse failures surface as a null response rather than
				// as a call to handleError.
				callback.handleResponse(responseJson);
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CoursesManager", "by_keywords onFailure!");
				callback.handleError(-1);
			}
		});
	}
	public void searchListenCourses(String keywords, int pageno, String memberCourse, String accessToken, final ResponseCallback callback, boolean refresh) {
		Log.i("CoursesManager", "by_keywords");
		RequestParams params = new RequestParams();
		if(accessToken != null) {
			params.put("access_token", accessToken);
		}
		if (keywords != null) {
			params.put("keywords", keywords);
		}
		params.put("pageno", String.valueOf(pageno));
		params.put("pagesize", String.valueOf(10));
		params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
		
		params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
		
		// For organization 1, member_course is sent as the integer 2 whatever the token; otherwise
		// the same token-and-null checks as searchCourses decide.
		if(MyApplication.getInstance().getOrganization() == 1) {
			params.put("member_course", 2);
		}else {
			if(accessToken != null && accessToken.length() > 0) {
				if(memberCourse != null) {
					params.put("member_course", memberCourse);
				}
			}	
		}
		
		Log.i("by_keywords_voice", "https://api.zfwx.com/v3/listen/by_keywords.json?" + params.toString());
		
		// Same page size of 10 and response handling as searchCourses, against the listen
		// by_keywords endpoint.
		ApiClient.requestWithParams("https://api.zfwx.com/v3/listen/by_keywords.json", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("CoursesManager", "by_keywords onSuccess!");
				JSONObject responseJson = null;
				try {
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJson);
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CoursesManager", "by_keywords onFailure!");
				callback.handleError(-1);
			}
		});
	}
	
	/**
	 * 发表课程评论
	 * @param courseId
	 * @param msg
	 * @param accessToken
	 * @param callback
	 * @param refresh
	 */
	public void submitCourseReview(String courseId, String msg, String accessToken, final ResponseCallback callback, boolean refresh) {
		Log.i("CoursesManager", "courses_review_submit");
		RequestParams params = new RequestParams();
		if(accessToken != null) {
			params.put("access_token", accessToken);
		}
		
		// course_id is only added when non-empty, while msg is put as given with no check.
		if(courseId != null && courseId.length() > 0) {
			params.put("course_id", courseId);
		}
		params.put("msg", msg);
		
		ApiClient.requestWithParams("https://api.zfwx.com/v3/courses/review_submit.json", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("CoursesManager", "courses_review_submit onSuccess!");
				JSONObject responseJson = null;
				try {
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The reply after submitting is parsed and passed on the same way as a fetch; a
				// null here means the body could not be parsed.
				callback.handleResponse(responseJson);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CoursesManager", "courses_review_submit onFailure!");
				callback.handleError(-1);
			}
		});
	}

	/**
	 * 获取课程评论
	 * @param courseId
	 * @param pageNo
	 * @param type
	 * @param callback
	 * @param refresh
	 */
	public void getCourseReviews(String courseId, int pageNo, int type, final ResponseCallback callback, boolean refresh) {
		RequestParams params = new RequestParams();
		// The token is read from MyApplication at call time rather than taken as an argument, and
		// is only sent when non-null.
		if(MyApplication.getInstance().getAccess_token() != null) {
			params.put("access_token", MyApplication.getInstance().getAccess_token());
		}
		
		// This endpoint uses camelCase keys (courseId, pageNo, pageSize) with int values, unlike
		// the courses endpoints' lowercase string-valued pageno and pagesize.
		params.put("courseId", courseId);
		params.put("pageNo", pageNo);
		params.put("pageSize", 10);
		// type 6 sends the current group choice as domain; any other type sends 0. Example: with
		// type 6 and a group choice of 3, domain=3 goes out; with type 1, domain=0.
		if(type == 6){
			params.put("domain", MyApplication.getInstance().getGroupChoose());
		}else{
			params.put("domain",0);
		}

		ApiClient.requestWithParams("https://api.zfwx.com/v3/lisrea/getUserComments.json", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject responseJson = null;
				try {
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJson);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CoursesManager", "get_review onFailure!");
				callback.handleError(-1);
			}
		});
	}

	/**
	 * 获取点赞用户
	 * @param courseId
	 * @param pageNo
	 * @param callback
	 * @param refresh
	 */
	public void getSnsUsersForLike(String courseId, int pageNo, int pageSize, final ResponseCallback callback, boolean refresh) {
		RequestParams params = new RequestParams();

			// The token from MyApplication is put with no null check here, unlike
			// getCourseReviews.
			params.put("access_token", MyApplication.getInstance().getAccess_token());


		params.put("courseId", courseId);
		params.put("pageNo", pageNo);
		// Page size comes from the caller, unlike the fixed sizes of 10 and 30 used by
		// neighbouring methods.
		params.put("pageSize", pageSize);

		ApiClient.requestWithParams("https://api.zfwx.com/v3/lisrea/getSnsUserForLike.json", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject responseJson = null;
				try {
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJson);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CoursesManager", "get_review onFailure!");
				callback.handleError(-1);
			}
		});
	}
	/**
	 *获取文章详情
	 */
	public void getNewsletterDetail(String course_id, boolean refresh, String accessToken, final ResponseCallback callback) {
		// Logs the id before any parameter is built, so a null course_id shows up in the log as
		// "null".
		Log.i("CoursesManager", "getNewsLetter_detail  course_id = " + course_id);
		RequestParams params = new RequestParams();
		//用户的token
		if(accessToken != null) {
			params.put("access_token", accessToken);
		}
		//课程id
		if (course_id != null) {
			// The id goes under the key courseId, and the request below targets the app host
			// rather than the api host used elsewhere in this class.
			params.put("courseId", course_id);
		}

		

		Log.i("CoursesManager", "getNewsLetter_detail---->" + "https://app.zfwx.com/adp/getNewsletterDetail2.json?" + params.toString());
				// The logged URL above mirrors this endpoint; the real query is still assembled
				// from params by requestWithParams.
				ApiClient.requestWithParams("https://app.zfwx.com/adp/getNewsletterDetail2.json", params, new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Log.i("CoursesManager", "getNewsLetter_detail onSuccess!");
						JSONObject responseJson = null;
						try {
							String json = new String(responseBody);
							responseJson = new JSONObject(json);
						} catch (Exception e) {
							e.printStackTrace();
						}
						callback.handleResponse(responseJson);
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Log.i("CoursesManager", "getNewsLetter_detail onFailure!");
						callback.handleError(-1);
					}
				});
	}

	/**
	 *获取在学人数
	 */
	public void getSnsUsersForStudy(String course_id, int pageNo, final ResponseCallback callback, boolean refresh) {

		// Token and courseId are put without null checks, and page size is fixed at 30.
		RequestParams params = new RequestParams();
		//用户的token

		params.put("access_token", MyApplication.getInstance().getAccess_token());

		//课程id
		params.put("courseId", course_id);

		// pageNo is sent as an int under the camelCase key used by the lisrea endpoints.
		params.put("pageNo", pageNo);
		params.put("pageSize", 30);

		ApiClient.requestWithParams("https://api.zfwx.com/v3/lisrea/getSnsUserForStudy.json", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject responseJson = null;
				try {
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJson);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CoursesManager", "get_review onFailure!");
				callback.handleError(-1);
			}
		});
	}



	/**
	 * 获取分类
	 * @param cg_id
	 * @param accessToken
	 * @param callback
	 * @param refresh
	 */
	public void getCategory(String cg_id, String accessToken, final ResponseCallback callback, boolean refresh, int itemType) {
		Log.i("CoursesManager", "get_category");
		RequestParams params = new RequestParams();
		if(accessToken != null) {
			params.put("access_token", accessToken);
		}
		if (cg_id != null) {
			// id is added only when non-null; an empty string is still sent as an empty id.
			params.put("id", cg_id);
		}
		// cg_belong carries itemType as an int, while domain is sent as the string form of the
		// current group choice.
		params.put("cg_belong", itemType);
		params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
		Log.i("CoursesManager", "https://api.zfwx.com/v3/courses/get_category.json?" + params.toString());
		
		// getCategoryByWxId uses this same endpoint, differing only in sending wxId in place of
		// id.
		ApiClient.requestWithParams("https://api.zfwx.com/v3/courses/get_category.json", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("CoursesManager", "get_category onSuccess!");
				JSONObject responseJson = null;
				try {
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJson);
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CoursesManager", "get_category onFailure!");
				callback.handleError(-1);
			}
		});
	}
	
	/**
	 * 获取课程详情
	 * @param course_id
	 * @param accessToken
	 * @param callback
	 * @param refresh
	 */
	public void getCourseDetail(String course_id, boolean refresh, String accessToken, final ResponseCallback callback) {
		Log.i("CoursesManager", "get_detail  course_id = " + course_id);
		RequestParams params = new RequestParams();
		//用户的token
		if(accessToken != null) {
			params.put("access_token", accessToken);
		}
		//课程id
		if (course_id != null) {
			// The course id goes out as course_id here, unlike the courseId key used by the lisrea
			// and newsletter endpoints.
			params.put("course_id", course_id);
		}
		// img_type is sent with every detail request from the application's setting.
		params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
		
		
		Log.i("CoursesManager", "https://api.zfwx.com/v3/courses/get_detail.json?" + params.toString());
				ApiClient.requestWithParams("https://api.zfwx.com/v3/courses/get_detail.json", params, new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Log.i("CoursesManager", "get_detail onSuccess!");
						JSONObject responseJson = null;
						try {
							String json = new String(responseBody);
							responseJson = new JSONObject(json);
						} catch (Exception e) {
							e.printStackTrace();
						}
						callback.handleResponse(responseJson);
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Log.i("CoursesManager", "get_detail onFailure!");
						// This second log line records the HTTP status code, which is otherwise
						// dropped because the callback still receives only -1.
						Log.e("点播网络","get_detail onFailure:错误码"+statusCode);
						callback.handleError(-1);
					}
				});
	}

	/**
	 * 获取听课详情
	 * @param course_id
	 * @param refresh
	 * @param accessToken
	 * @param callback
	 */
	public void getListenCourseDetail(String course_id, boolean refresh, String accessToken, final ResponseCallback callback) {
		Log.i("CoursesManager", "get_detail  course_id = " + course_id);
		RequestParams params = new RequestParams();
		//用户的token
		if(accessToken != null) {
			params.put("access_token", accessToken);
		}
		// domain is added here from the group choice, which getCourseDetail does not send.
		params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
		//课程id
		if (course_id != null) {
			params.put("course_id", course_id);
		}
		params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
		
		Log.i("CoursesManager", "---->" + "https://api.zfwx.com//v3/listen/get_detail2.json?" + params.toString());
		Log.e("CoursesManagertime", "first");
		// The listening detail comes from a separate get_detail2 endpoint with the same course_id
		// and img_type keys as getCourseDetail.
		ApiClient.requestWithParams("https://api.zfwx.com//v3/listen/get_detail2.json", params, new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Log.i("CoursesManager", "get_detail onSuccess!");
						// Paired with the "first" log entry before the request, so the two log
						// lines bracket the network round trip.
						Log.e("CoursesManagertime", "seconde");
						JSONObject responseJson = null;
						try {
							String json = new String(responseBody);
							responseJson = new JSONObject(json);
						} catch (Exception e) {
							e.printStackTrace();
						}
						callback.handleResponse(responseJson);
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Log.i("CoursesManager", "get_detail onFailure!");
						callback.handleError(-1);
					}
				});
	}
	
	/**
	 * 获取课程评论
	 * @param courseId
	 * @param pageno
	 * @param pagesize
	 * @param callback
	 * @param refresh
	 */
	public void getReviews(String courseId, int pageno, int pagesize, final ResponseCallback callback, boolean refresh) {
		Log.i("CoursesManager", "get_review");
		RequestParams params = new RequestParams();
		// The token is sent only when the application reports a logged-in state and a non-null
		// token; both must hold.
		if(MyApplication.getInstance().isLogin() && MyApplication.getInstance().getAccess_token() != null) {
			params.put("access_token", MyApplication.getInstance().getAccess_token());
		}
		
		params.put("pageno", String.valueOf(pageno));
		params.put("pagesize", String.valueOf(pagesize));
		params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
		
		// course_id is skipped for null or empty input, so the request then carries only paging
		// and image parameters.
		if(courseId != null && courseId.length() > 0) {
			params.put("course_id", courseId);
		}
		
		ApiClient.requestWithParams("https://api.zfwx.com/v3/courses/get_review.json", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("CoursesManager", "get_review onSuccess!");
				JSONObject responseJson = null;
				try {
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJson);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CoursesManager", "get_review onFailure!");
				callback.handleError(-1);
			}
		});
	}
	

	
	public void findReviews(String status, int pageno, final ResponseCallback callback, boolean refresh) {
		Log.i("CoursesManager", "review_find");
		RequestParams params = new RequestParams();

		// status is optional and only sent when non-empty; the token and paging are always put,
		// with page size fixed at the int 10.
		if(status != null && status.length() > 0) {
			params.put("status", status);
		}
		params.put("access_token", MyApplication.getInstance().getAccess_token());
		params.put("pageno", String.valueOf(pageno));
		params.put("pagesize", 10);
		
		ApiClient.requestWithParams("https://api.zfwx.com/v3/courses/review/find.json", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body, when present, is turned into a String for the log line before the
				// guarded parse, and once more inside the try.
				Log.i("CoursesManager", "review_find onSuccess! = " + (responseBody != null ? new String(responseBody) : ""));
				JSONObject responseJson = null;
				try {
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJson);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CoursesManager", "get_review onFailure!");
				callback.handleError(-1);
			}
		});
	}
	
	public void replyToReview(String status, String msg, String reviewId, String course_id, final ResponseCallback callback, boolean refresh) {
		Log.i("CoursesManager", "review_reply msg = " + msg);
		RequestParams params = new RequestParams();
		// status and msg are each sent only when non-empty, while review_id and course_id are
		// always put as passed.
		if(status != null && status.length() > 0) {
			params.put("status", status);
		}
		if(msg != null && msg.length() > 0) {
			params.put("msg", msg);
		}
		params.put("access_token", MyApplication.getInstance().getAccess_token());
		params.put("review_id", reviewId);
		params.put("course_id", course_id);
		
		ApiClient.requestWithParams("https://api.zfwx.com/v3/courses/review/reply.json", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// As in findReviews, a present body is converted to a String for logging outside
				// the try block.
				Log.i("CoursesManager", "review_reply onSuccess! = " + (responseBody != null ? new String(responseBody) : ""));
				JSONObject responseJson = null;
				try {
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJson);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CoursesManager", "get_review onFailure!");
				callback.handleError(-1);
			}
		});
	}

	/**
	 * 获取专辑详情
	 * @param courseId
	 * @param refresh
	 * @param accessToken
	 * @param callback
	 */
	public void getSpeCourseDetail(String courseId, boolean refresh, String accessToken, final ResponseCallback callback) {
		Log.i("CoursesManager", "spe_courses_get_detail");
		RequestParams params = new RequestParams();
		//用户的token
		if(accessToken != null) {
			params.put("access_token", accessToken);
		}
		//课程id
		if (courseId != null) {
			// The album id uses the same course_id key as the course detail request, sent only
			// when non-null.
			params.put("course_id", courseId);
		}
		params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
		
		
		ApiClient.requestWithParams("https://api.zfwx.com/v3/spe_courses/get_detail.json", params, new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Log.i("CoursesManager", "spe_courses_get_detail onSuccess!");
						JSONObject responseJson = null;
						try {
							String json = new String(responseBody);
							responseJson = new JSONObject(json);
						} catch (Exception e) {
							e.printStackTrace();
						}
						callback.handleResponse(responseJson);
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Log.i("CoursesManager", "spe_courses_get_detail onFailure!");
						callback.handleError(-1);
					}
				});
	}
	
	/**
	 * 获取专辑列表
	 * @param access_token
	 * @param refresh
	 * @param callback
	 */
	public void getSpeCourseList(String access_token, boolean refresh, final ResponseCallback callback) {
		Log.i("CoursesManager", "spe_courses_list");
		RequestParams params = new RequestParams();
		if(access_token != null ) {
			params.put("access_token", access_token);
		}
		// Apart from the optional token, img_type is the only parameter, so the list is not paged
		// by this call.
		params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
		
		ApiClient.requestWithParams("https://api.zfwx.com/v3/spe_courses/list.json", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("CoursesManager", "spe_courses_list onSuccess!");
				JSONObject responseJson = null;
				try {
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJson);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CoursesManager", "spe_courses_list onFailure!");
				callback.handleError(-1);
			}
		});
	}
	
	/**
	 * 保存用户评论
	 * @param content
	 * @param moduleName
	 * @param moduleId
	 * @param replyType
	 * @param pageNo
	 * @param pageSize
	 * @param commentedUsername
	 * @param replyId
	 * @param itemType
	 * @param callback
	 * @param refresh
	 */
	public void saveUserComment(String content, String moduleName, String moduleId, int replyType, int pageNo, int pageSize, String commentedUsername, String replyId, int itemType, final ResponseCallback callback, boolean refresh) {
		RequestParams params = new RequestParams();
		// The token is read from MyApplication and put without a null check, and type carries
		// itemType.
		params.put("access_token", MyApplication.getInstance().getAccess_token());
		params.put("type",itemType);
		params.put("content", content);
		params.put("courseName", moduleName);
		params.put("courseId", moduleId);
		params.put("replyType", replyType);
		// ip is always the literal "android" rather than an address.
		params.put("ip", "android");
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// Same domain rule as getCourseReviews: itemType 6 sends the group choice, any other value
		// sends 0.
		if(itemType == 6){
			params.put("domain", MyApplication.getInstance().getGroupChoose());
		}else{
			params.put("domain",0);
		}
		// Only replyType 1 adds commentedUsername and replyId; for any other replyType both are
		// left out even if passed.
		if(replyType == 1) {
			params.put("commentedUsername", commentedUsername);
			params.put("replyId", replyId);
		}
		
		ApiClient.requestWithParams("https://api.zfwx.com/v3/lisrea/saveUserComment.json", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// A present body is also decoded into a String for the log line, outside the try
				// block.
				Log.i("CoursesManager", "review_reply onSuccess! = " + (responseBody != null ? new String(responseBody) : ""));
				JSONObject responseJson = null;
				try {
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.handleResponse(responseJson);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CoursesManager", "get_review onFailure!");
				callback.handleError(-1);
			}
		});
	}
	
	/**
	 * 通过微信id获取分类
	 * @param wxId
	 * @param accessToken
	 * @param callback
	 * @param refresh
	 */
	public void getCategoryByWxId(String wxId, String accessToken,final ResponseCallback callback, boolean refresh, int itemType) {
		Log.i("CoursesManager", "get_category");
		RequestParams params = new RequestParams();
		if(accessToken != null) {
			params.put("access_token", accessToken);
		}
		if (wxId != null) {
			// wxId is sent in place of the id key used by getCategory; both go to the same
			// get_category endpoint with cg_belong and domain.
			params.put("wxId", wxId);
		}
		params.put("cg_belong", itemType);
		params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
		Log.i("CoursesManager", "https://api.zfwx.com/v3/courses/get_category.json?" + params.toString());
		
		ApiClient.requestWithParams("https://api.zfwx.com/v3/courses/get_category.json", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("CoursesManager", "get_category onSuccess!");
				JSONObject responseJson = null;
				try {
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The category result is delivered exactly as in getCategory, null if the body
				// could not be parsed.
				callback.handleResponse(responseJson);
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.i("CoursesManager", "get_category onFailure!");
				callback.handleError(-1);
			}
		});
	}

	/**
	 * 点赞/取消点赞
	 * @param isLike
	 * @param commentId
	 * @param callback
	 * @param refresh
     */
	public void toggleCommentLike(int isLike, int commentId, final ResponseCallback callback, boolean refresh) {
		//saveCommentLike点赞 delCommentLike取消点赞
		String url = isLike == 0 ? "https://api.zfwx.com/v3/lisrea/saveCommentLike.json"
				: "https://api.zfwx.com/v3/lisrea/delCommentLike.json";

		// The URL was chosen above by comparing isLike with 0: 0 selects saveCommentLike, and any
		// other value, such as 1 or -1, selects delCommentLike.
		RequestParams params = new RequestParams();
		params.put("access_token", MyApplication.getInstance().getAccess_token());
		// Only the token and the comment id are sent; commentId is an int put as-is.
		params.put("commentId", commentId);
		
		ApiClient.requestWithParams(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject responseJson = null;
				try {
					String json = new String(responseBody);
					responseJson = new JSONObject(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Both the like and unlike replies go through the same parse and callback path.
				callback.handleResponse(responseJson);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// As elsewhere, a failed like or unlike reaches the caller as handleError(-1) with
				// no status code.
				Log.i("CoursesManager", "get_review onFailure!");
				callback.handleError(-1);
			}
		});
	}

}
