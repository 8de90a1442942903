/*
 * Wraps shopping-cart and purchase operations as asynchronous form POSTs sent through ApiClient:
 * adding courses, listing the cart, deleting one or several courses, checking out, buying topics
 * and recording a free course. Some endpoints take courseId together with a domain read from
 * MyApplication's group choice. Others take course_id or course_ids and send no domain. Every
 * handler parses a success body into a JSONObject for callback.handleResponse and reports any
 * failure as handleError(-1). Callers receive results only through the callback.
 */
package app.api;

import android.util.Log;

import app.callback.ApiClient;
import app.callback.ResponseCallback;

import com.dj.zfwx.client.util.MyApplication;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 购物车
 */
public class CartManager {

    /**
     * 保存课程到购物车
     */
    public void saveCartItem(String couid, String token,
                             final ResponseCallback callback, boolean isPassport) {
        // Adds one course through the courseId-plus-domain endpoint. token and couid are each left
        // out when null.
        Log.i("CartManager", "add");
        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }
        if (couid != null)
            params.put("courseId", couid);
        // domain is sent unconditionally here, including the value -1, and is put as an int.
        // deleteCartItem and buyFreeCourse convert the same value to a string first.
        params.put("domain", MyApplication.getInstance().getGroupChoose());
        ApiClient.post("https://api.courseapp.example/v3/lisrea/saveDjShoppingCart.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("CartManager", "add onSuccess!");
                JSONObject object = null;
                try {
                    // A null body or non-JSON text throws inside the try, so handleResponse then
                    // receives null.
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("CartManager", "add onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * 添加课程到购物车
     */
    public void addToCart(String courseId, String token,
                          final ResponseCallback callback, boolean isPassport) {
        // Adds a course through the course_id endpoint, which takes no domain. A null token or
        // courseId omits that field.
        Log.i("CartManager", "addToCar");
        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }
        if (courseId != null)
            params.put("course_id", courseId);
        ApiClient.post("https://api.courseapp.example/v3/cart/add.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("CartManager", "add onSuccess!");
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("CartManager", "add onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * 删除购物车中的课程
     */
    public void batchDeleteCart(String couids, String token,
                                final ResponseCallback callback, boolean isPassport) {
        // couids is sent whole as course_ids, so one request can remove several courses. The
        // method does not split or validate the list, and its format is whatever the caller and
        // server agree on.
        Log.i("CartManager", "batch_delete");
        RequestParams params = new RequestParams();
        if (couids != null)
            params.put("course_ids", couids);
        if (token != null) {
            params.put("access_token", token);
        }
        ApiClient.post("https://api.courseapp.example/v3/cart/batch_delete.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("CartManager", "batch_delete onSuccess!");
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("CartManager", "batch_delete onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * 购物车结算
     */
    public void buyCart(String couids, int pay_type, String token,
                        final ResponseCallback callback, boolean isPassport) {
        // Checks out the listed courses. pay_type is converted with String.valueOf and is always
        // present, so 2 is sent as type=2. course_ids and access_token drop out when null.
        Log.i("CartManager", "buy");
        RequestParams params = new RequestParams();
        if (couids != null)
            params.put("course_ids", couids);
        if (token != null) {
            params.put("access_token", token);
        }
        params.put("type", String.valueOf(pay_type));
        ApiClient.post("https://api.courseapp.example/v3/cart/buy.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("CartManager", "buy onSuccess!");
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("CartManager", "buy onFailure!");
                callback.handleError(-1);
            }
        });
    }


    /**
     * 免费课程的保存购买记录
     */
    public void buyFreeCourse(String couid, final ResponseCallback callback) {
        // Takes the access token and domain from MyApplication instead of arguments, so it always
        // uses the current session and group. couid is put without a null check.
        RequestParams params = new RequestParams();
        params.put("access_token", MyApplication.getInstance()
                .getAccess_token());
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        params.put("courseId", couid);
        ApiClient.post("https://api.courseapp.example/v3/listen/buyZeroCourse.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The purchase-record response, or null if it could not be parsed, goes straight
                // to the caller.
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("CartManager", "show onFailure!");
                callback.handleError(-1);
            }
        });
    }


    /**
     * 购买专题
     */
    public void buySpecial(String speids, String token,
                           final ResponseCallback callback, boolean isPassport) {
        // Buys one or more topics by sending speids as spe_ids. No domain or course fields are
        // added, and a null speids or token omits that field.
        Log.i("CartManager", "buy_spe");
        RequestParams params = new RequestParams();
        if (speids != null)
            params.put("spe_ids", speids);
        if (token != null) {
            params.put("access_token", token);
        }
        ApiClient.post("https://api.courseapp.example/v3/cart/buy_spe.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("CartManager", "buy_spe onSuccess!");
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("CartManager", "buy_spe onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * 删除购物车里面的课程
     */
    public void deleteCartItem(String couid, String token,
                               final ResponseCallback callback, boolean isPassport) {
        // Removes a course through the courseId-plus-domain endpoint, the counterpart of
        // saveCartItem. deleteCourseFromCart does the same job through the course_id endpoint.
        Log.i("CartManager", "delete");
        RequestParams params = new RequestParams();
        if (couid != null) {
            params.put("courseId", couid);
        }
        if (token != null) {
            params.put("access_token", token);
        }
        // The group choice is sent even when it is -1, converted to its decimal text.
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        ApiClient.post("https://api.courseapp.example/v3/lisrea/deleteDjShoppingCart.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("CartManager", "delete onSuccess!");
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("CartManager", "delete onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * 从购物车中删除课程
     */
    public void deleteCourseFromCart(String courseId, String token,
                                     final ResponseCallback callback, boolean isPassport) {
        // Counterpart of addToCart on the course_id endpoint. It sends no domain, and a null
        // courseId or token omits that field.
        Log.i("CartManager", "delete");
        RequestParams params = new RequestParams();
        if (courseId != null)
            params.put("course_id", courseId);
        if (token != null) {
            params.put("access_token", token);
        }
        ApiClient.post("https://api.courseapp.example/v3/cart/delete.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("CartManager", "delete onSuccess!");
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("CartManager", "delete onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * 显示购物车列表
     */
    public void showCart(String token, final ResponseCallback callback, boolean isPassport) {
        // Fetches the cart list. img_type and domain are always sent, and only access_token is
        // optional.
        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }
        // IMG_TYPE is read through the application instance and sent as text alongside the group
        // choice.
        params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        Log.i("CartManager", "https://api.courseapp.example/v3/cart/show.json");
        ApiClient.post("https://api.courseapp.example/v3/cart/show.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("CartManager", "show onSuccess!");
                JSONObject object = null;
                try {
                    String json = new String(responseBody);
                    object = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cart list reaches the caller only as this JSONObject, which is null when the
                // body was missing or not JSON.
                callback.handleResponse(object);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any failure, whatever its status code, is reported as -1.
                Log.i("CartManager", "show onFailure!");
                callback.handleError(-1);
            }
        });
    }

}
