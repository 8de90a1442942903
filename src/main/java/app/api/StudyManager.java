/*
 * Wraps the study, listen, comment, share and playback-progress HTTP endpoints behind one method
 * per endpoint. Each method fills a loopj RequestParams from its arguments and from the
 * MyApplication singleton (access token, IMG_TYPE, getGroupChoose, getAppId, logout status), then
 * passes URL, params and a new AsyncHttpResponseHandler to ApiClient.request. Every handler turns
 * the response bytes into a JSONObject and passes it to the caller's
 * ResponseCallback.handleResponse, or calls handleError(-1) when the request fails. The class has
 * no fields, so calls are independent and need no particular order; the only shared state is what
 * MyApplication returns at the moment the params are built. Most optional arguments are left out
 * of the request when null rather than sent empty.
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
 * Holds no instance state, so one instance can serve any number of concurrent requests; each
 * call's state lives only in its own params and handler.
 */
public class StudyManager {

    /**
     * Sends listening progress for a course to listen/timing2.json, under the key courseId rather
     * than course_id. current is numeric text; it is sent as a whole number, or unchanged when it
     * cannot be parsed. The callback gets either the parsed JSON (possibly null) or the code -1.
     */
    public void reportTiming2(final String courseId, final String current, String token, final ResponseCallback callback, boolean mustLogin) {
        Log.i("StudyManager", "timing2");
        final RequestParams params = new RequestParams();
        // The token is attached only when non-null, so an anonymous caller sends no access_token
        // key at all instead of an empty one.
        if (token != null) {
            params.put("access_token", token);
        }

        if (courseId != null) {
            params.put("courseId", courseId);
        }

        // Parsing as double and casting to int truncates toward zero: "125.8" becomes "125",
        // "-0.9" becomes "0", and by Java's cast rules "NaN" becomes "0" and "1e12" becomes
        // "2147483647". If parseDouble throws (for "12s" or ""), nothing has been put yet, so the
        // catch branch is the only writer of current on that path.
        if (current != null) {
            try {
                // 这是double类型
                params.put("current", String.valueOf((int) Double.parseDouble(current)));
            } catch (Exception e) {
                // 原始值
                if (current != null) {
                    // The unparsed text goes to the server as given, so "12s" is sent as "12s";
                    // only this path can send a non-integer current.
                    params.put("current", current);
                }
                e.printStackTrace();
            }
        }

        // A new handler is built per call and captures this call's callback, so each response
        // reaches only the caller that made that request.
        ApiClient.request("https://api.lessons.example/v3/listen/timing2.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                Log.i("StudyManager", "timing2 onSuccess!");
                // response stays null if the body is null, is not a JSON object (a top-level
                // array, for example) or fails to parse; the callback is still invoked in every
                // one of those cases.
                JSONObject response = null;
                try {
                    // new String(byte[]) decodes with the platform default charset; a null body
                    // throws NullPointerException here, which the catch below absorbs.
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Callers must null-check the JSONObject, because a successful HTTP exchange can
                // still deliver null.
                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "timing2 onFailure!");
                // The status code, body and Throwable are dropped here, so every transport or
                // server failure reaches the caller as the same code -1 with nothing to tell them
                // apart.
                callback.handleError(-1);
            }
        });
    }

    //专家关注
    public void setAttention(final String tchId, final String type, final ResponseCallback callback) {
        // Sends tchId and type to lisrea/attention.json. Unlike most methods here, it reads the
        // token from MyApplication itself and puts all three values without null checks, so the
        // caller passes no token.
        final RequestParams params = new RequestParams();
        params.put("access_token", MyApplication.getInstance().getAccess_token());
        params.put("tchId", tchId);
        params.put("type", type);
        ApiClient.request("https://api.lessons.example/v3/lisrea/attention.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Parses and dispatches the same way as reportTiming2, but no log lines are
                // written for this endpoint, so its traffic does not appear under the StudyManager
                // tag.
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.handleError(-1);
            }
        });
    }

    /**
     * Searches by keyword with paging. pageno and post_type go out as decimal strings, and
     * post_type is sent under the key type. img_type is read from the IMG_TYPE field of
     * MyApplication at call time, so a change there affects later searches only.
     */
    public void searchByKeywords(final String keywords,
                                 int pageno, int post_type,
                                 String token, final ResponseCallback callback, boolean mustLogin) {
        Log.i("StudyManager", "by_keywords");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        // Only null drops the keywords key; an empty string is still sent as an empty value.
        if (keywords != null) {
            params.put("keywords", keywords);
        }

        // pageno is passed through unchanged, so whether pages start at 0 or 1 is up to the
        // caller.
        params.put("pageno", String.valueOf(pageno));
        params.put("type", String.valueOf(post_type));
        params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));

        ApiClient.request("https://api.lessons.example/v3/study/by_keywords.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "by_keywords onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "by_keywords onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Posts a dislike for one comment to study/comment/dislike.json; comment_id is omitted when
     * commentId is null. It builds the same params as likeComment and differs only in the endpoint
     * and log text.
     */
    public void dislikeComment (final String commentId, String token, final ResponseCallback callback, boolean mustLogin) {
        Log.i("StudyManager", "comment_dislike");
        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        if (commentId != null) {
            params.put("comment_id", commentId);
        }

        ApiClient.request("https://api.lessons.example/v3/study/comment/dislike.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "comment_dislike onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "comment_dislike onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Counterpart of dislikeComment on study/comment/like.json, with the same token and comment_id
     * handling.
     */
    public void likeComment(final String commentId, String token, final ResponseCallback callback, boolean mustLogin) {
        Log.i("StudyManager", "comment_like");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        if (commentId != null) {
            params.put("comment_id", commentId);
        }

        ApiClient.request("https://api.lessons.example/v3/study/comment/like.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "comment_like onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "comment_like onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Requests media data for the item identified by cwId from study/cw_m_url.json. The method
     * only forwards the reply; reading the media address out of the JSON is left to the callback.
     */
    public void getCwMediaUrl(final String cwId, String token, final ResponseCallback callback, boolean mustLogin) {
        Log.i("StudyManager", "cw_m_url");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        if (cwId != null) {
            params.put("cw_id", cwId);
        }

        ApiClient.request("https://api.lessons.example/v3/study/cw_m_url.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "cw_m_url onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "cw_m_url onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Sends course_id (snake case) to study/dislike.json; compare removeCourseLike, which sends
     * courseId to a different endpoint.
     */
    public void dislikeCourse(final String courseId, String token, final ResponseCallback callback, boolean mustLogin) {

        Log.i("StudyManager", "dislike");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        if (courseId != null) {
            params.put("course_id", courseId);
        }

        ApiClient.request("https://api.lessons.example/v3/study/dislike.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "dislike onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "dislike onFailure!");
                callback.handleError(-1);
            }
        });
    }

    //移除用户喜欢
    public void removeCourseLike(final String courseId, String token, final ResponseCallback callback, boolean mustLogin) {

        // Sends courseId (camel case) to lisrea/delDjCourseLikeUser.json, and always adds pageNo 1
        // and pageSize 5 as integers. Its log messages are the same as dislikeCourse's, so the
        // logs alone do not tell the two requests apart.
        Log.i("StudyManager", "dislike");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        if (courseId != null) {
            params.put("courseId", courseId);
        }
        params.put("pageNo",1);
        params.put("pageSize", 5);
        ApiClient.request("https://api.lessons.example/v3/lisrea/delDjCourseLikeUser.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "dislike onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "dislike onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Takes the same parameters as getCwMediaUrl but calls cw_m_url_noexpire.json. Its success and
     * failure logs reuse the cw_m_url text, so only the opening log message identifies this
     * variant.
     */
    public void getCwMediaUrlNoExpire(final String cwId, String token, final ResponseCallback callback, boolean mustLogin) {

        Log.i("StudyManager", "expert_request_playing");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        if (cwId != null) {
            params.put("cw_id", cwId);
        }

        ApiClient.request("https://api.lessons.example/v3/study/cw_m_url_noexpire.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "cw_m_url onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "cw_m_url onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * The arguments run token, mustLogin, callback here, unlike most methods in this class where
     * the callback comes before mustLogin; check the order when changing call sites. Sends
     * course_id and img_type to study/get_detail.json.
     */
    public void getCourseDetail(final String courseId, String token, final boolean mustLogin, final ResponseCallback callback) {

        Log.i("StudyManager", "get_detail");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        if (courseId != null) {
            params.put("course_id", courseId);
        }
        params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
        Log.i("StudyManager", "https://api.lessons.example/v3/study/get_detail.json");
        ApiClient.request("https://api.lessons.example/v3/study/get_detail.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "get_detail onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "get_detail onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Listen-side counterpart of getCourseDetail on listen/get_listen_detail.json. It also sends
     * domain from getGroupChoose, converted with String.valueOf, and it logs the request under the
     * tags voicelog and get_detail_voice rather than StudyManager.
     */
    public void getListenDetail(final String courseId, String token, final boolean mustLogin, final ResponseCallback callback) {

        Log.i("voicelog", "get_detail");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        if (courseId != null) {
            params.put("course_id", courseId);
        }
        params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        Log.i("get_detail_voice", "https://api.lessons.example/v3/listen/get_listen_detail.json");
        ApiClient.request("https://api.lessons.example/v3/listen/get_listen_detail.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "get_detail onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "get_detail onFailure!");
                callback.handleError(-1);
            }
        });
    }


    /**
     * Sends course_id to study/like.json, with the same shape as dislikeCourse.
     */
    public void likeCourse(final String courseId, String token, final ResponseCallback callback, boolean mustLogin) {

        Log.i("StudyManager", "like");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        if (courseId != null) {
            params.put("course_id", courseId);
        }

        ApiClient.request("https://api.lessons.example/v3/study/like.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "like onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "like onFailure!");
                callback.handleError(-1);
            }
        });
    }

    //用户喜欢
    public void saveCourseLike(final String courseId, String token, final ResponseCallback callback, boolean mustLogin) {

        // Mirror of removeCourseLike on lisrea/saveDjCourseLikeUser.json: courseId in camel case,
        // plus fixed integer pageNo 1 and pageSize 5.
        Log.i("StudyManager", "like");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }
        params.put("pageNo",1);
        params.put("pageSize", 5);
        if (courseId != null) {
            params.put("courseId", courseId);
        }

        ApiClient.request("https://api.lessons.example/v3/lisrea/saveDjCourseLikeUser.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "like onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "like onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Loads one page of courses of the given type from study/list_courses.json. The page size is
     * fixed at 10, and img_type and domain are taken from MyApplication when the call is made.
     */
    public void listCourses(int type, int pageNo, String token, final ResponseCallback callback, boolean mustLogin) {

        Log.i("StudyManager", "list_courses");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        // String.valueOf(int) never returns null, so this test always passes and type is always
        // sent; type 0, for example, goes out as "0".
        if (String.valueOf(type) != null) {
            params.put("type", String.valueOf(type));
        }

        params.put("pageno", String.valueOf(pageNo));
        // Fixed page size: a caller that detects the last page by counting items should compare
        // against 10.
        params.put("pagesize", "10");
        params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        ApiClient.request("https://api.lessons.example/v3/study/list_courses.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "list_courses onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "list_courses onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Builds exactly the same params as listCourses (type always sent, pagesize 10, img_type,
     * domain) but targets listen/list_courses.json; the log text is shared with listCourses.
     */
    public void listListenCourses(int type, int pageNo, String token, final ResponseCallback callback, boolean mustLogin) {

        Log.i("StudyManager", "list_courses");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        if (String.valueOf(type) != null) {
            params.put("type", String.valueOf(type));
        }

        params.put("pageno", String.valueOf(pageNo));
        params.put("pagesize", "10");
        params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        ApiClient.request("https://api.lessons.example/v3/listen/list_courses.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "list_courses onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "list_courses onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Sends specialty_id, when non-null, to study/list_spe_courses.json; unlike the list methods
     * above it adds no paging, img_type or domain.
     */
    public void listSpecialtyCourses(String specialtyId, String token, final ResponseCallback callback, boolean mustLogin) {
        Log.i("StudyManager", "list_spe_courses");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        if (specialtyId != null) {
            params.put("specialty_id", specialtyId);
        }

        ApiClient.request("https://api.lessons.example/v3/study/list_spe_courses.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "list_spe_courses onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "list_spe_courses onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Fetches the specialty list from study/list_specialty.json, scoped only by domain and the
     * optional token.
     */
    public void listSpecialties(String token, final ResponseCallback callback, boolean mustLogin) {
        Log.i("StudyManager", "list_specialty");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }
        // Here domain is put directly with whatever type getGroupChoose returns, so the
        // RequestParams.put overload is chosen by that type, whereas listCourses and getSummary
        // convert it with String.valueOf first.
        params.put("domain",MyApplication.getInstance().getGroupChoose());
        ApiClient.request("https://api.lessons.example/v3/study/list_specialty.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "list_specialty onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "list_specialty onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Records a share of course_id to app/add_share_record.json. The token comes from
     * MyApplication and, like course_id and domain, is put without a null check.
     */
    public void addShareRecord(String course_id, final ResponseCallback callback) {

        RequestParams params = new RequestParams();

        params.put("access_token", MyApplication.getInstance().getAccess_token());
        params.put("course_id", course_id);
        params.put("domain",MyApplication.getInstance().getGroupChoose());
        ApiClient.request("https://api.lessons.example/v3/app/add_share_record.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.handleError(-1);
            }
        });
    }

    /**
     * Requests share data for a component from the separate app host; which fields are sent
     * depends on type.
     */
    public void shareComponent(int type, String id, final ResponseCallback callback) {

        RequestParams params = new RequestParams();

        // The token is read from MyApplication rather than passed in, and is attached only when
        // non-null.
        String token = MyApplication.getInstance().getAccess_token();
        // 只有这些类型需要传id
        if (type == 0 || type == 1 || type == 2 || type == 3 || type == 5 || type == 6 || type == 7) {
            // Types 4 and any value outside 0 to 7 (for example 8 or -1) reach the request without
            // an id key; for the listed types id is put even if it is null.
            params.put("id", id);
        }

        if (token != null) {
            params.put("access_token", token);
        }
        // type is sent as an int, and version is always the literal "1".
        params.put("type",type);
        params.put("domain",MyApplication.getInstance().getGroupChoose());
        params.put("version", "1");

        ApiClient.request("https://app.lessons.example/component/share.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.handleError(-1);
            }
        });
    }

    /**
     * Reports playback position to study/timing.json with extra state: a close flag and the
     * playback speed under multiple. istry and current follow the same rules as reportTiming.
     */
    public void reportPlayTiming(final String durration, final String cwId, final String current, final int istry, String token, float playSpeedTiming, final ResponseCallback callback, boolean mustLogin) {


        Log.i("StudyManager", "current:"+current+"durration:"+durration);
        // Read once per call; when true, the report carries close=1 whatever istry and durration
        // are.
        boolean close = MyApplication.getInstance().getAppLogoutStatus();

        // Three outcomes for close: 1 when the app is marked logged out; -1 when not, and istry is
        // 1, and durration is exactly the text "-1.0" ("-1" or "-1.00" do not match); otherwise no
        // close key. durration is dereferenced only in the middle case, so it must be non-null
        // whenever the app is not closed and istry is 1.
        RequestParams params = new RequestParams();
        if (close) { // app已退出
            params.put("close", 1);
        } else {
            if (istry == 1 && durration.equals("-1.0")) { // 试听
                params.put("close", -1);
            }
        }

        if (token != null) {
            params.put("access_token", token);
        }

        if (cwId != null) {
            params.put("cw_id", cwId);
        }

        // istry is always sent, as decimal text.
        params.put("istry", String.valueOf(istry));
        if (current != null) {
            try {
                // 这是double类型
                params.put("current", String.valueOf((int) Double.parseDouble(current)));
            } catch (Exception e) {
                // 原始值
                if (current != null) {
                    params.put("current", current);
                }
                e.printStackTrace();
            }
        }
        // Only the six listed speeds are recognised, by exact float comparison; any other value,
        // such as 1.75f or 3f, leaves this default, so the server sees "1.0". A speed that only
        // approximates 1.25, for instance one produced by arithmetic, can also fall through to
        // 1.0. The chosen Double is sent in its Java string form: 1.25f gives "1.25" and 2f gives
        // "2.0".
        Double speedTiming = 1.0;
        if (playSpeedTiming == 1 ) {  //1倍速
            speedTiming = 1.0;
        }else if (playSpeedTiming == 1.25f ) { //1.25 倍速
            speedTiming = 1.25;
        }else if (playSpeedTiming == 1.5f) { //1.5 倍速
            speedTiming = 1.5;
        }else if (playSpeedTiming == 2) { //2 倍速
            speedTiming = 2.0;
        }else if (playSpeedTiming == 0.5f) { //0.5 倍速
            speedTiming = 0.5;
        }else if (playSpeedTiming == 0.75f) { //0.75 倍速
            speedTiming = 0.75;
        }
        //倍速提交参数
        params.put("multiple", String.valueOf(speedTiming));
        Log.i("StudyManager", "speedTiming:"+speedTiming);

        // Shares the endpoint with reportTiming; the success and failure logs of both use the
        // order_success text.
        ApiClient.request("https://api.lessons.example/v3/study/timing.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                Log.i("StudyManager", "order_success onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "order_success onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Sends course_id to listen/setStuCourseDetail.json, even though the log name says study; the
     * request line is logged under the tag study_changeStatus_voice.
     */
    public void changeStudyStatus(final String courseId, String token, final ResponseCallback callback, boolean mustLogin) {
        Log.i("StudyManager", "study_changeStatus");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        if (courseId != null) {
            params.put("course_id", courseId);
        }

        Log.i("study_changeStatus_voice", "https://api.lessons.example/v3/listen/setStuCourseDetail.json");
        ApiClient.request("https://api.lessons.example/v3/listen/setStuCourseDetail.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "study_changeStatus onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "study_changeStatus onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Sends course_id to study/continue.json, plus type as a free-form string when non-null; null
     * drops the key, while "" sends an empty type.
     */
    public void continueStudy(final String courseId, String token, final String type, final ResponseCallback callback, boolean mustLogin) {
        Log.i("StudyManager", "study_continue");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        if (courseId != null) {
            params.put("course_id", courseId);
        }

        if (type != null) {
            params.put("type", type);
        }

        ApiClient.request("https://api.lessons.example/v3/study/continue.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "study_continue onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "study_continue onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Needs no token: sends only deviceId from MyApplication.getAppId to the base host, so it
     * works before login.
     */
    public void getOnlineUsers(final ResponseCallback callback) {
        Log.i("StudyManager", "study_onlineusers");
        final RequestParams params = new RequestParams();
        params.put("deviceId", MyApplication.getInstance().getAppId());
        ApiClient.request("https://base.lessons.example/v3/user/onlineusers.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "study_onlineusers onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "study_onlineusers onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Fetches the study summary from study/summary.json for the current domain, always sent as
     * text via String.valueOf.
     */
    public void getSummary(String token, final ResponseCallback callback, boolean mustLogin) {
        Log.i("StudyManager", "summary");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);

        }
        params.put("domain",String.valueOf(MyApplication.getInstance().getGroupChoose()));
        ApiClient.request("https://api.lessons.example/v3/study/summary.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "summary onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "summary onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Requests system parameters from system/param.json, optionally for one course.
     */
    public void getSystemParam(String course_id, String token, final ResponseCallback callback, boolean mustLogin) {
        Log.i("StudyManager", "system_param");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        // Unlike the other methods, this one also drops an empty string: course_id "" sends no
        // key, while "0" is sent.
        if (course_id != null && course_id.length() > 0) {
            params.put("course_id", course_id);
        }

        ApiClient.request("https://api.lessons.example/v3/system/param.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "system_param onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "system_param onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Sends cw_id, when non-null, to study/test.json; the URL is logged under the tag testVoice
     * before the request starts.
     */
    public void checkCwTest(String cw_id, String token, final ResponseCallback callback, boolean mustLogin) {
        Log.i("StudyManager", "test");

        RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        if (cw_id != null) {
            params.put("cw_id", cw_id);
        }

        Log.i("testVoice", "https://api.lessons.example/v3/study/test.json");

        ApiClient.request("https://api.lessons.example/v3/study/test.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("StudyManager", "test onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "test onFailure!");
                callback.handleError(-1);
            }
        });
    }

    /**
     * Reports progress to the same study/timing.json as reportPlayTiming but without close or
     * multiple, so the server receives no speed or close flag from this path. current is truncated
     * to an int or sent unchanged, as in reportTiming2, and istry is always sent.
     */
    public void reportTiming(final String cwId, final String current, final int istry, String token, final ResponseCallback callback, boolean mustLogin) {

        Log.i("StudyManager", "timing");
        final RequestParams params = new RequestParams();
        if (token != null) {
            params.put("access_token", token);
        }

        if (cwId != null) {
            params.put("cw_id", cwId);
        }

        // Sent for every call, even when cwId is null and cw_id is omitted.
        params.put("istry", String.valueOf(istry));
        if (current != null) {
            try {
                // 这是double类型
                params.put("current", String.valueOf((int) Double.parseDouble(current)));
            } catch (Exception e) {
                // 原始值
                if (current != null) {
                    params.put("current", current);
                }
                e.printStackTrace();
            }
        }

        ApiClient.request("https://api.lessons.example/v3/study/timing.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                Log.i("StudyManager", "order_success onSuccess!");
                JSONObject response = null;
                try {
                    String str = new String(responseBody);
                    response = new JSONObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("StudyManager", "order_success onFailure!");
                callback.handleError(-1);
            }
        });
    }
}
