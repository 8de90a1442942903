/*
 * Queries an organisation directory: paged lists, search by name or by specialty, details of a
 * single organisation, and the specialty catalogue. Each method fills RequestParams, often leaving
 * out numeric filters that are 0, posts through ApiClient.sendRequest, logs the raw reply body,
 * and passes the parsed JSONObject, or null when parsing fails, to handleResponse. Failures are
 * only logged: no method here calls handleError, so a caller waiting on the callback gets no
 * signal when a request fails.
 */
package app.api;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import app.callback.ApiClient;
import app.callback.ResponseCallback;

/**
 * REST API 客户端
 */
public class YellowPageManager {

	/**
     * 获取机构列表  带分页
     */
	public void getOrgList(int type, int orgPid, int domain, int pageSize, int pageNo, final ResponseCallback callback) {
		// type and domain are always sent; orgPid, pagesize and pageno are sent only when
		// non-zero, so pageSize 0 with pageNo 0 leaves paging out of the request entirely.
		Log.i("YellowPageSfjdManager", "org_list");
        RequestParams params = new RequestParams();
        params.put("type", type);
        if (orgPid != 0) params.put("orgPid", orgPid);
		params.put("domain", domain);
		if (pageSize != 0) params.put("pagesize", pageSize);
		if (pageNo != 0) params.put("pageno", pageNo);
		ApiClient.sendRequest("https://api.courses.example/v3/sfml/orgList.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
            	Log.i("YellowPageSfjdManager", "org_list onFailure!");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
            	// The whole body is written to the log; a null body logs as an empty string and
            	// then fails parsing, which gives handleResponse null.
            	Log.i("YellowPageSfjdManager", "org_list onSuccess!  =  " + (raw != null ? new String(raw) : ""));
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
     * 根据机构名称搜索机构  带分页
     */
	public void searchOrgByName(String orgName, int orgId, int domain, int pageSize, int pageNo, final ResponseCallback callback) {
		Log.i("YellowPageSfjdManager", "org_byname");
        RequestParams params = new RequestParams();
        // The orgId argument is sent under the key domain, and the domain argument becomes type,
        // with 0 mapped to 3: domain 0 sends type=3, while domain 2 sends type=2.
        params.put("orgName", orgName);
		params.put("domain", orgId);
		if (domain == 0) params.put("type", 3);
		else params.put("type", domain);
		if (pageSize != 0) params.put("pagesize", pageSize);
		if (pageNo != 0) params.put("pageno", pageNo);
		ApiClient.sendRequest("https://api.courses.example/v3/sfml/byOrgName.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
            	Log.i("YellowPageSfjdManager", "org_byname onFailure!");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
            	Log.i("YellowPageSfjdManager", "org_byname onSuccess!  =  " + (raw != null ? new String(raw) : ""));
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
     * 获取机构详情
     */
	public void getOrgDetail(int orgId, final ResponseCallback callback) {
		Log.i("YellowPageSfjdManager", "org_detail");
        RequestParams params = new RequestParams();
        // orgId is sent as given, 0 included, because this method has no zero check.
        params.put("orgId", orgId);
		ApiClient.sendRequest("https://api.courses.example/v3/sfml/orgdetailById.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
            	Log.i("YellowPageSfjdManager", "org_detail onFailure!");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
            	Log.i("YellowPageSfjdManager", "org_detail onSuccess!  =  " + (raw != null ? new String(raw) : ""));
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
     * 根据专业搜索机构  带分页
     */
	public void searchOrgBySpecialty(String specialty, int domain, int orgId, int pageSize, int pageNo, final ResponseCallback callback) {
		Log.i("YellowPageSfjdManager", "org_spe");
        RequestParams params = new RequestParams();
        // Parameters map differently from searchOrgByName: here domain is sent as domain, and
        // orgId, only when non-zero, as orgId.
        params.put("specialty", specialty);
		params.put("domain", domain);
		if (orgId != 0) params.put("orgId", orgId);
		if (pageSize != 0) params.put("pagesize", pageSize);
		if (pageNo != 0) params.put("pageno", pageNo);
		ApiClient.sendRequest("https://api.courses.example/v3/sfml/bySpecialty.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
            	Log.i("YellowPageSfjdManager", "org_spe onFailure!");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
            	Log.i("YellowPageSfjdManager", "org_spe onSuccess!  =  " + (raw != null ? new String(raw) : ""));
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
     * 获取所有专业分类
     */
	public void getSpecialtyList(int category, final ResponseCallback callback) {
		Log.i("YellowPageSfjdManager", "org_spelist");
        RequestParams params = new RequestParams();
        // category is sent as given, with no zero check, and there are no paging fields for this
        // list.
        params.put("category", category);
		ApiClient.sendRequest("https://api.courses.example/v3/sfml/getSpecialtyList.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
            	Log.i("YellowPageSfjdManager", "org_spelist onFailure!");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
            	Log.i("YellowPageSfjdManager", "org_spelist onSuccess!  =  " + (raw != null ? new String(raw) : ""));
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
