/*
 * Wraps a set of alliance web endpoints as asynchronous calls that deliver their results to a
 * ResponseCallback. Each public method logs its entry, may fill a RequestParams with form fields,
 * and passes a fixed URL and an AsyncHttpResponseHandler to ApiClient, returning at once with no
 * value. On success the handler decodes the response body into a JSONObject and passes it to
 * callback.handleResponse. On failure callback.handleError receives -1. The class keeps no fields,
 * so instances share no state and the methods may be called in any order.
 */
package app.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import android.util.Log;

import app.callback.ApiClient;
import app.callback.ResponseCallback;
import org.apache.http.Header;
import org.json.JSONObject;

public class AllianceManager {
	
	/**
	 * Requests one page of announcements. pageno is sent as decimal text and the page size is
	 * fixed at 10, so pageno 3 asks for the third block of ten items.
	 */
	public void listAnnouncements(int pageno, 
            final ResponseCallback callback, boolean hasDiskCached) {
		Log.i("AllianceManager", "announce");
		RequestParams requestParams = new RequestParams();
		requestParams.put("pageNo", String.valueOf(pageno));
		requestParams.put("pageSize", String.valueOf(10));
		ApiClient.requestWithParams("https://api.portal.example/v3/alliance/queryAnnouncementList.json",
				requestParams, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						Log.i("AllianceManager", "announce onSuccess!");
						// Starts as null so the callback is still reached when decoding fails. A
						// null body makes the String constructor throw, and a body that is not a
						// JSON object makes JSONObject throw. Both exceptions are caught, and
						// handleResponse then receives null.
						JSONObject responseJson = null;
						try {
							// Decodes the bytes with the platform default charset, not with a
							// charset taken from the response headers.
							String responseStr = new String(response);
							responseJson = new JSONObject(responseStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A successful HTTP status with an unparsable body arrives here as null
						// rather than through handleError, so receivers must check for null.
						callback.handleResponse(responseJson);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("AllianceManager", "announce onFailure!");
					    // The status code, body and error are ignored, so a timeout and a server
					    // error both reach the caller as the same code, -1.
					    callback.handleError(-1);
					}
				});
	}
	
	/**
	 * Sends the four arguments unchanged as the applyUserName, applyAddress, applyEmail and
	 * applyMobile fields. The outcome of the application reaches the caller only as the JSON
	 * passed to handleResponse.
	 */
	public void applyAlliance(String username, String address, String email,
			String mobile, final ResponseCallback callback, boolean hasDiskCached) {
		Log.i("AllianceManager", "apply");
		RequestParams requestParams = new RequestParams();
		requestParams.put("applyUserName", username);
		requestParams.put("applyAddress", address);
		requestParams.put("applyEmail", email);
		requestParams.put("applyMobile", mobile);
		ApiClient.requestWithParams("https://api.portal.example/v3/alliance/applyAlliance.json", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						Log.i("AllianceManager", "apply onSuccess!");
						// Same decode path as the announcement call: a null or non-JSON body
						// yields null here after the caught exception.
						JSONObject responseJson = null;
						try {
							String responseStr = new String(response);
							responseJson = new JSONObject(responseStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						callback.handleResponse(responseJson);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("AllianceManager", "apply onFailure!");
					    // The failure is reported as -1, as in every other method here.
					    callback.handleError(-1);
					}
				});
	}
	
	/**
	 * Fetches the city list with no form fields, using ApiClient.request instead of
	 * requestWithParams.
	 */
	public void getCities(final ResponseCallback callback, boolean hasDiskCached) {
		Log.i("AllianceManager", "City");
		ApiClient.request("https://api.portal.example/v3/alliance/getCity.json", new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						Log.i("AllianceManager", "City onSuccess!");
						// A null body or a body that fails to parse still calls handleResponse,
						// with null.
						JSONObject responseJson = null;
						try {
							String responseStr = new String(response);
							responseJson = new JSONObject(responseStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						callback.handleResponse(responseJson);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("AllianceManager", "City onFailure!");
					    callback.handleError(-1);
					}
				});
	}
	
	/**
	 * Fetches the constitution text through the parameterless ApiClient.request call. Results and
	 * errors follow the same success and failure handling as the other methods.
	 */
	public void getConstitution(final ResponseCallback callback, boolean hasDiskCached) {
		Log.i("AllianceManager", "constitution");
		ApiClient.request("https://api.portal.example/v3/alliance/getConstitution.json", new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						Log.i("AllianceManager", "constitution onSuccess!");
						JSONObject responseJson = null;
						try {
							String responseStr = new String(response);
							responseJson = new JSONObject(responseStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						callback.handleResponse(responseJson);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("AllianceManager", "constitution onFailure!");
					    callback.handleError(-1);
					}
				});
	}
	
	/**
	 * Fetches the introduction with no parameters, in the same way as getConstitution but from a
	 * different endpoint.
	 */
	public void getIntro(final ResponseCallback callback, boolean hasDiskCached) {
		Log.i("AllianceManager", "intro");
		ApiClient.request("https://api.portal.example/v3/alliance/getIntro.json", new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						Log.i("AllianceManager", "intro onSuccess!");
						JSONObject responseJson = null;
						try {
							String responseStr = new String(response);
							responseJson = new JSONObject(responseStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						callback.handleResponse(responseJson);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("AllianceManager", "intro onFailure!");
					    callback.handleError(-1);
					}
				});
	}
	
	/**
	 * Lists entries for one city, paged with a size of 50 instead of the 10 used by the other
	 * paged calls. So pageno 2 asks for the second block of fifty entries.
	 */
	public void listByCity(String cityId, int pageno,
            final ResponseCallback callback, boolean hasDiskCached) {
		Log.i("AllianceManager", "LsByCity");
		RequestParams requestParams = new RequestParams();
		// cityId is taken as a String and sent as given, unlike orgId, which the org calls pass as
		// an int.
		requestParams.put("cityId", cityId);
		requestParams.put("pageNo", String.valueOf(pageno));
		// Callers that page through results should expect up to fifty items per response here, not
		// ten.
		requestParams.put("pageSize", String.valueOf(50));

		ApiClient.requestWithParams("https://api.portal.example/v3/alliance/getLSByCity.json",
			requestParams, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						Log.i("AllianceManager", "LsByCity onSuccess!");
						JSONObject responseJson = null;
						try {
							String responseStr = new String(response);
							responseJson = new JSONObject(responseStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						callback.handleResponse(responseJson);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("AllianceManager", "LsByCity onFailure!");
					    callback.handleError(-1);
					}
				});
	}
	
	/**
	 * Fetches one organisation's introduction for a given channel. The int orgid goes straight
	 * into RequestParams, which turns it into text itself, while pageNo elsewhere is converted
	 * with String.valueOf first.
	 */
	public void getOrgIntroduction(int orgid, String channel,
            final ResponseCallback callback, boolean hasDiskCached) {
		Log.i("AllianceManager", "lsIntro");
		RequestParams requestParams = new RequestParams();
		requestParams.put("orgId", orgid);
		requestParams.put("channelName", channel);
		ApiClient.requestWithParams("https://api.portal.example/v3/alliance/getOrgIntro.json", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						Log.i("AllianceManager", "lsIntro onSuccess!");
						JSONObject responseJson = null;
						try {
							String responseStr = new String(response);
							responseJson = new JSONObject(responseStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						callback.handleResponse(responseJson);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("AllianceManager", "lsIntro onFailure!");
					    callback.handleError(-1);
					}
				});
	}
	
	/**
	 * Pages through one organisation's content for a channel, ten items per page. It sends the
	 * same orgId and channelName pair as getOrgIntroduction, plus paging fields.
	 */
	public void listOrgNews(int orgid, String channel, int pageno,
            final ResponseCallback callback, boolean hasDiskCached) {
		Log.i("AllianceManager", "lsNews");
		RequestParams requestParams = new RequestParams();
		requestParams.put("orgId", orgid);
		requestParams.put("channelName", channel);
		requestParams.put("pageNo", String.valueOf(pageno));
		requestParams.put("pageSize", String.valueOf(10));

		ApiClient.requestWithParams("https://api.portal.example/v3/alliance/getContentExtByOrgId.json",
				requestParams, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						Log.i("AllianceManager", "lsNews onSuccess!");
						JSONObject responseJson = null;
						// A failed parse leaves responseJson null, and the callback below still
						// receives it.
						try {
							String responseStr = new String(response);
							responseJson = new JSONObject(responseStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						callback.handleResponse(responseJson);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("AllianceManager", "lsNews onFailure!");
					    callback.handleError(-1);
					}
				});
	}
	
	/**
	 * Pages through an organisation's member list with ten items per page. No channelName is sent,
	 * unlike the other two org calls.
	 */
	public void getOrgMembers(int orgid, int pageno,
            final ResponseCallback callback, boolean hasDiskCached) {
		Log.i("AllianceManager", "member");
		RequestParams requestParams = new RequestParams();
		requestParams.put("orgId", orgid);
		requestParams.put("pageNo", String.valueOf(pageno));
		requestParams.put("pageSize", String.valueOf(10));
		ApiClient.requestWithParams("https://api.portal.example/v3/alliance/getOrgLowyer.json", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						Log.i("AllianceManager", "member onSuccess!");
						JSONObject responseJson = null;
						try {
							String responseStr = new String(response);
							responseJson = new JSONObject(responseStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Hands over the parsed JSON, or null when the body could not be read.
						callback.handleResponse(responseJson);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("AllianceManager", "member onFailure!");
					    callback.handleError(-1);
					}
				});
	}
	
	/**
	 * Pages through a general news list. siteId is a fixed string constant, so every call targets
	 * the same site and only pageno changes between requests.
	 */
	public void listNews(int pageno,
            final ResponseCallback callback, boolean hasDiskCached) {
		Log.i("AllianceManager", "news");
		RequestParams requestParams = new RequestParams();
		// Sent as text, the same way as the other string fields.
		requestParams.put("siteId", "98558");
		requestParams.put("pageNo", String.valueOf(pageno));
		requestParams.put("pageSize", String.valueOf(10));

		ApiClient.requestWithParams("https://api.portal.example/v3/alliance/getContentExtList.json",
				requestParams, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						Log.i("AllianceManager", "news onSuccess!");
						JSONObject responseJson = null;
						try {
							String responseStr = new String(response);
							responseJson = new JSONObject(responseStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// As in every method here, handleResponse runs even when the parse failed,
						// so null must be handled downstream.
						callback.handleResponse(responseJson);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("AllianceManager", "news onFailure!");
					    callback.handleError(-1);
					}
				});
	}
	
	/**
	 * Fetches the text of one content item by its id. The int contentid is the only field sent,
	 * and no paging applies.
	 */
	public void getNewsDetail(int contentid,
            final ResponseCallback callback, boolean hasDiskCached) {
		Log.i("AllianceManager", "NewsDetail");
		RequestParams requestParams = new RequestParams();
		requestParams.put("contentId", contentid);

		ApiClient.requestWithParams("https://api.portal.example/v3/alliance/getContentTxt.json",
				requestParams, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						Log.i("AllianceManager", "NewsDetail onSuccess!");
						JSONObject responseJson = null;
						try {
							String responseStr = new String(response);
							responseJson = new JSONObject(responseStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A malformed or empty body arrives as null rather than as an error code.
						callback.handleResponse(responseJson);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("AllianceManager", "NewsDetail onFailure!");
					    // Ends the pattern shared by every method in the class: any transport or
					    // HTTP failure becomes handleError(-1), and the callback gets no status or
					    // message.
					    callback.handleError(-1);
					}
				});
	}
}
