/*
 * Wraps system-level endpoints: VIP lists, the startup picture, user counts, usage logs, feedback
 * submission and user opening. Most methods build RequestParams, call ApiClient.sendRequest and
 * map the reply the same way: handleError(-1) on failure, and handleResponse with a parsed
 * JSONObject, or null when parsing fails. postQuestion is the one method that can instead build a
 * MultipartRequest and hand it to the shared RequestQueue through execute, which lets a file
 * stream travel with the form fields. Values such as the app id, the chosen group and the login
 * state are read from the MyApplication singleton at call time.
 */
package app.api;

import android.util.Log;

import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;

import org.apache.http.Header;
import org.json.JSONObject;

import app.callback.ApiClient;
import app.callback.MultipartRequest;
import app.callback.RequestQueue;
import app.callback.ResponseCallback;

public class SystemManager {
	/**
	 * Queues a multipart request on the RequestQueue singleton. If enqueue is interrupted the
	 * exception is only printed, so the callback is not invoked for that request and the caller
	 * receives neither a response nor an error.
	 */
	private void execute(MultipartRequest req, final ResponseCallback callback) {
		try {
			RequestQueue.getInstance().enqueue(req, callback);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

    /**
     * 获取vip列表
     * @param callback
     */
    public void getVipList(final ResponseCallback callback, boolean block) {
        // domain is fixed at 0 here, and the token is attached only while MyApplication reports a
        // logged-in user, so a signed-out call still reaches the endpoint, just without
        // access_token.
        Log.i("SystemManager", "vip_list");
        RequestParams params = new RequestParams();
        params.put("domain", 0);
        if(MyApplication.getInstance().isLogin()){
        	params.put("access_token", MyApplication.getInstance().getAccess_token());
        }
        ApiClient.sendRequest("https://api.courses.example/v3/vip/getVipList.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
            	Log.i("SystemManager", "vip_list onFailure!");
                callback.handleError(-1);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
            	Log.i("SystemManager", "vip_list onSuccess!");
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
    
    public void getOpenAd(final ResponseCallback callback) {
        // Uses sendSimpleRequest with no parameters, so neither a token nor a domain travels with
        // this request.
        ApiClient.sendSimpleRequest("https://api.courses.example/v3/global/bootPic.json", new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
            	Log.i("SystemManager", "getOpenAd onFailure!");
                callback.handleError(-1);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
            	Log.i("SystemManager", "getOpenAd onSuccess!");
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

    public void getUserNum(int domain, final ResponseCallback callback, boolean block) {
    	Log.i("SystemManager", "get_usernum");
        RequestParams params = new RequestParams();
        // domain is sent as its decimal string (3 becomes "3"), alongside the application's id as
        // deviceId.
        params.put("domain", String.valueOf(domain));
        params.put("deviceId", MyApplication.getInstance().getAppId());
        
        ApiClient.sendRequest("https://api.courses.example/v3/auth/getLvCount.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
            	Log.i("SystemManager", "get_usernum onFailure!");
                callback.handleError(-1);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
            	Log.i("SystemManager", "get_usernum onSuccess!");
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
     * 发送日志
     * @param type
     */
    public void sendLog(String type, final ResponseCallback callback, boolean block) {
    	Log.i("SystemManager", "log");
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(type));
        // getLogSessionId receives true only when type is exactly "startup", compared
        // case-sensitively; a null type throws NullPointerException at this call before any
        // request is sent.
        params.put("sessionid", MyApplication.getInstance().getLogSessionId(type.equals("startup")));
        params.put("appid", MyApplication.getInstance().getAppId());
        // deviceinfo joins a fixed prefix with the integer from AndroidUtil.getIntVersion, so a
        // value of 28 gives "Phone_OS28".
        params.put("deviceinfo", "Phone_OS" + AndroidUtil.getIntVersion());
        
        ApiClient.sendRequest("https://api.courses.example/v3/system/log.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
            	Log.i("SystemManager", "log onFailure!");
                callback.handleError(-1);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
            	Log.i("SystemManager", "log onSuccess!");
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
     * 获取vip列表
     * @param callback
     */
    public void getNewVipList(final ResponseCallback callback, boolean block) {
    	Log.i("SystemManager", "new_vip_list");
        RequestParams params = new RequestParams();
        // Unlike getVipList, domain comes from the group chosen in MyApplication rather than a
        // fixed 0, no token is attached, and the request goes to a different host.
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        ApiClient.sendRequest("https://app.courses.example/component/vipList.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
            	Log.i("SystemManager", "new_vip_list onFailure!");
                callback.handleError(-1);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
            	Log.i("SystemManager", "new_vip_list onSuccess!");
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
     * 用户反馈信息
     */
    public void postQuestion(int type, String content, String ext, InputStream data, String accessToken,
    		final ResponseCallback callback, boolean refreshToken, boolean block) {
    	// Type 1 goes out as a plain form post through ApiClient; any other type builds a
    	// MultipartRequest on the relative path and queues it via execute. Only the multipart path
    	// uses data and refreshToken, so a stream passed with type 1 is not sent.
    	Log.i("SystemManager", "question");
    	if (type != 1) {
    		// The multipart path always receives accessToken as given, null included, whereas the
    		// form path below leaves a null token out.
    		MultipartRequest req = new MultipartRequest("v3/system/question.json", refreshToken, accessToken);
    		req.addParam("type", String.valueOf(type));
    		if (content != null && content.length() > 0) {
    			req.addParam("content", content);
    		}
	    	if (ext != null && ext.length() > 0) {
	    		req.addParam("ext", ext);
	    	}
	    	// setDefaultType is true only for type 0; type 2, for example, gives false.
	    	req.setDefaultType(type== 0 ? true : false);
	    	if (data != null) {
	    		req.setInputStream(data);
	    	}
    		execute(req, callback);
    	} else {
    		RequestParams params = new RequestParams();
	        params.put("type", String.valueOf(type));
	        // An empty token is still sent on this path; only null is left out.
	        if (accessToken != null) {
	        	params.put("access_token", accessToken);
	        }
	        if (content != null && content.length() > 0) {
	        	params.put("content", content);
	        }
	        if (ext != null && ext.length() > 0) {
	        	params.put("ext", ext);
	        }
	        ApiClient.sendRequest("https://api.courses.example/v3/system/question.json", params, new AsyncHttpResponseHandler() {

	            @Override
	            public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
	            	Log.i("SystemManager", "question onFailure!");
	                callback.handleError(-1);
	            }

	            @Override
	            public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
	            	Log.i("SystemManager", "question onSuccess!");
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

    /**
     * 打开用户命令
     *
     */
    public void openUser(String tel, String userName, String personId,String accessToken, final ResponseCallback callback, boolean block) {
    	Log.i("SystemManager", "user_open");
        RequestParams params = new RequestParams();
        // Arguments map to server keys as they stand: personId is sent as pay_type, tel as
        // password and userName as vip_type. pay_type is added without the null or empty check
        // that guards the other three.
        params.put("pay_type", personId);
        if (accessToken != null && accessToken.length() > 0) {
        	params.put("access_token", accessToken);
        }
        if (tel != null && tel.length() > 0) {
        	params.put("password", tel);
        }
        if (userName != null && userName.length() > 0) {
        	params.put("vip_type", userName);
        }
        // domain again comes from the group chosen in MyApplication, sent as a decimal string.
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        ApiClient.sendRequest("https://api.courses.example/v3/user/open.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] raw, Throwable e) {
            	Log.i("SystemManager", "user_open onFailure!");
                callback.handleError(-1);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] raw) {
            	Log.i("SystemManager", "user_open onSuccess!");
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
