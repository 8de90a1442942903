/*
 * Builds query parameters for shop goods, category, search keyword, comment, like and preview
 * requests. Each set goes to ApiClient.request with a fixed endpoint URL, the caller's result
 * class, request code and DataCallback. Most numeric arguments use -1, and in some methods also 0,
 * as a sentinel that leaves the parameter out, so the server sees only the fields the caller
 * supplied. Every method returns void, and the class keeps no state between calls, so a caller
 * tells replies apart only by the request code it passed with the callback. The logEnabled flag
 * only decides whether the assembled URL and parameters are logged before sending.
 */
package app.api;

import com.loopj.android.http.RequestParams;
import android.text.TextUtils;
import android.util.Log;

import app.callback.ApiClient;
import app.callback.DataCallback;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;

public class ShopGoodsApi {
	/**
	 * Initialised to false and not changed anywhere in this class, so the Log.i calls guarded by
	 * it do not run unless this value is edited.
	 */
	private boolean logEnabled = false;
	/**
	 * Log tag shared by every log call in this class.
	 */
	private static final String TAG = "ContractMarketManager";

	// 获取首页商品列表
	public void getGoodsListForFirstPage(String token, long btId, long catId, long actId, int page_no, int page_size,
			DataCallback callback, Class<?> clazz, int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		// bt_id and access_token are always sent, and the optional ids and paging values below are
		// added only when not -1; for example catId=-1 with page_no=2 sends page_no but no cat_id.
		param.put("bt_id", btId);
		param.put("access_token", token);
		if (catId != -1)
			param.put("cat_id", catId);
		if (actId != -1)
			param.put("act_id", actId);
		if (page_no != -1)
			param.put("page_no", page_no);
		if (page_size != -1)
			param.put("page_size", page_size);
		// This is the only request in this class that also sends a device id, read from the
		// application singleton.
		param.put("deviceId", MyApplication.getInstance().getAppId());
		if (logEnabled)
			Log.i(TAG, "flag:getGoodsListForFirst||url:https://api.shop.example/v3/shop/getDjshGoodsListForFirstPage.json?"
					+ param.toString());
		// The method returns nothing, so the caller matches the reply to this request through the
		// callback and requestCode passed here.
		ApiClient.request("https://api.shop.example/v3/shop/getDjshGoodsListForFirstPage.json", param, clazz,
				requestCode, callback);
	}

	// 获取商品列表，type 为 -1 或 0 时不传
	public void getGoodsList(String token, String kwt, int type, long catId, long actId, int value, int pageNo,
			int pageSize, DataCallback callback, Class<?> clazz, int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		param.put("access_token", token);
		// keyword is added only for a non-null, non-empty kwt, and calling "".equals(kwt) first
		// does not throw when kwt is null.
		if (!"".equals(kwt) && kwt != null)
			param.put("keyword", kwt);
		// For type and value both 0 and -1 mean not set, while the ids and paging below treat only
		// -1 as absent, so catId=0 is still sent as cat_id=0.
		if (type != 0 && type != -1)
			param.put("type", type);
		if (value != 0 && value != -1)
			param.put("value", value);
		if (catId != -1)
			param.put("cat_id", catId);
		if (actId != -1)
			param.put("act_id", actId);
		if (pageNo != -1)
			param.put("page_no", pageNo);
		if (pageSize != -1)
			param.put("page_size", pageSize);
		if (logEnabled)
			Log.i(TAG, "flag:getGoodsList||url:https://api.shop.example/v3/shop/getDjshGoodsList.json?" + param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/getDjshGoodsList.json", param, clazz, requestCode, callback);
	}

	// 获取商品列表
	public void getGoodsListByCat(String token, String kwt, long catId, String actId, Double sp, Double ep,
			String filetype, String tags, String suitables, int value, int order, int page_no, int page_size,
			DataCallback callback, Class<?> clazz, int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		param.put("access_token", token);
		if (!"".equals(kwt) && kwt != null)
			param.put("keyword", kwt);
		if (page_no != -1)
			param.put("page_no", page_no);
		if (page_size != -1)
			param.put("page_size", page_size);
		if (catId != -1)
			param.put("cat_id", catId);
		// actId is a String here, so only an exact empty string leaves act_id out, rather than the
		// -1 used for the numeric ids.
		if (!"".equals(actId))
			param.put("act_id", actId);
		// sp and ep are unboxed for these comparisons, so neither may be null. The bounds are
		// considered only when ep is not 0, and then each is sent unless it is -1: sp=10, ep=-1
		// sends only start_price, while sp=10, ep=0 sends neither.
		if (ep != 0) {
			if (sp != -1)
				param.put("start_price", sp);
			if (ep != -1)
				param.put("end_price", ep);
		}
		// file_type and suitables follow the same rule, where only an empty string omits them.
		if (!"".equals(filetype))
			param.put("file_type", filetype);
		if (!"".equals(suitables))
			param.put("suitables", suitables);
		// The order argument goes out under the key sort, and, like value, it is skipped only for
		// -1.
		if (order != -1)
			param.put("sort", order);
		if (value != -1)
			param.put("value", value);
		if (logEnabled)
			Log.i(TAG, "flag:getDjshGoodsListByCat||url:https://api.shop.example/v3/shop/getDjshGoodsListByCat.json?"
					+ param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/getDjshGoodsListByCat.json", param, clazz, requestCode,
				callback);
	}

	// 获取商品详情，不分页
	public void getGoodsDetailDefault(String token, long goodsId, DataCallback callback, Class<?> clazz,
			int requestCode) {
		// Passing -1 for both paging values makes getGoodsDetail omit page_no and page_size, so
		// the detail is requested without paging.
		getGoodsDetail(token, goodsId, -1, -1, callback, clazz, requestCode);

	}

	// 获取商品详情
	public void getGoodsDetail(String token, long goodsId, int page_no, int page_size, DataCallback callback,
			Class<?> clazz, int requestCode) {
		// This log call is not guarded by logEnabled, so it runs on every detail request.
		Log.i(TAG, "logout");
		RequestParams param = new RequestParams();

		param.put("access_token", token);
		// goods_id, page_no and page_size are each left out when 0 or -1, so page_no=0 and
		// page_no=-1 produce the same request.
		if (goodsId != 0 && goodsId != -1)
			param.put("goods_id", goodsId);
		if (page_no != 0 && page_no != -1)
			param.put("page_no", page_no);
		if (page_size != 0 && page_size != -1)
			param.put("page_size", page_size);
		if (logEnabled)
			Log.i(TAG, "flag:getDjshGoodsDetail||url:https://api.shop.example/v3/shop/getDjshGoodsDetail.json?"
					+ param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/getDjshGoodsDetail.json", param, clazz, requestCode,
				callback);
	}

	// 获取分类
	public void getCategoryList(String token, int pcatId, long catId, int grade, int level,
			DataCallback callback, Class<?> clazz, int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		param.put("access_token", token);
		// pcatId is sent under the key type and, like catId, is skipped for 0 or -1, while grade
		// and level are skipped only for -1, so grade=0 is still sent.
		if (pcatId != 0 && pcatId != -1)
			param.put("type", pcatId);
		if (catId != 0 && catId != -1)
			param.put("cat_id", catId);
		if (grade != -1)
			param.put("grade", grade);
		if (level != -1)
			param.put("level", level);
		if (logEnabled)
			Log.i(TAG, "flag:getCategoryList||url:https://api.shop.example/v3/shop/getDjshCatList.json?"
					+ param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/getDjshCatList.json", param, clazz, requestCode, callback);
	}

	// 获取自己的商品列表
	public void getOwnGoodsList(int source, long pageNum, long itemsPerPage, String token, String kwt,
			DataCallback callback, Class<?> clazz, int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		param.put("access_token", token);
		if (!"".equals(kwt) && kwt != null)
			param.put("keyword", kwt);

		// The paging values are long here, and -1 omits each of them, just as -1 omits source
		// below.
		if (pageNum != -1)
			param.put("page_no", pageNum);
		if (itemsPerPage != -1)
			param.put("page_size", itemsPerPage);

		if (source != -1)
			param.put("source", source);
		if (logEnabled)
			Log.i(TAG, "flag:getOwnGoodsList||url:https://api.shop.example/v3/shop/getOwnGoodsList.json?"
					+ param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/getOwnGoodsList.json", param, clazz, requestCode, callback);
	}

	// 获取搜索关键词
	public void getSearchKeyword(long pageNum, long itemsPerPage, String token, DataCallback callback, Class<?> clazz,
			int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		param.put("access_token", token);
		if (pageNum != -1)
			param.put("page_no", pageNum);
		if (itemsPerPage != -1)
			param.put("page_size", itemsPerPage);

		if (logEnabled)
			Log.i(TAG, "flag:getSearchKeyword||url:https://api.shop.example/v3/shop/getSearchKeyword.json?"
					+ param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/getSearchKeyword.json", param, clazz, requestCode,
				callback);

	}

	/**
	 * Requests getUserDTVDate.json with the access token as the only possible parameter, so a null
	 * or empty token sends no parameters at all.
	 */
	public void getUserDtvDate(String token, DataCallback callback, Class<?> clazz, int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		if (!TextUtils.isEmpty(token))
			param.put("access_token", token);
		if (logEnabled)
			Log.i(TAG, "flag:getSearchKeyword||url:https://api.shop.example/v3/shop/getUserDTVDate.json?"
					+ param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/getUserDTVDate.json", param, clazz, requestCode, callback);
	}

	// 获取商品的单条评论
	public void getOneComment(String accessToken, long goodsId, DataCallback callback, Class<?> clazz,
			int requestCode) {

		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		param.put("access_token", accessToken);
		// Both values are sent unconditionally, with the id under the camelCase key goodsId rather
		// than the goods_id used by the detail and comment-saving requests.
		param.put("goodsId", goodsId);
		if (logEnabled)
			Log.i(TAG, "flag:getSearchKeyword||url:https://api.shop.example/v3/shop/getOneComment.json?"
					+ param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/getOneComment.json", param, clazz, requestCode, callback);

	}

	// 使用过该商品的用户列表
	public void getUsedUser(String accessToken, long goodsId, int pageSize, int pageNum, DataCallback callback,
			Class<?> clazz, int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		// The token is optional here because TextUtils.isEmpty skips it for null or empty.
		// goodsId, pageSize and pageNum are always sent, even when 0 or -1.
		if (!TextUtils.isEmpty(accessToken))
			param.put("access_token", accessToken);
		param.put("goodsId", goodsId);
		param.put("pageSize", pageSize);
		param.put("pageNum", pageNum);
		if (logEnabled)
			Log.i(TAG, "flag:getSearchKeyword||url:https://api.shop.example/v3/shop/getUsedUser.json?"
					+ param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/getUsedUser.json", param, clazz, requestCode, callback);
	}

	// 获取商品全部评论
	public void getAllComments(String accessToken, long goodsId, int pageSize, int pageNum, DataCallback callback,
			Class<?> clazz, int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		if (!TextUtils.isEmpty(accessToken))
			param.put("access_token", accessToken);
		// The parameters are the same as in getUsedUser; only the endpoint differs.
		param.put("goodsId", goodsId);
		param.put("pageSize", pageSize);
		param.put("pageNum", pageNum);
		if (logEnabled)
			Log.i(TAG, "flag:getSearchKeyword||url:https://api.shop.example/v3/shop/getAllComments.json?"
					+ param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/getAllComments.json", param, clazz, requestCode, callback);
	}

	// 保存点评
	public void saveComment(int type, long ctgId, int domain, String content, int starNum, String userAttr,
			String token, DataCallback callback, Class<?> clazz, int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		param.put("access_token", token);
		// type and goods_id are omitted for -1 and content for null or empty, while domain, tags
		// taken from userAttr, and starNum are always sent.
		if (type != -1)
			param.put("type", type);
		if (ctgId != -1)
			param.put("goods_id", ctgId);
		if (!TextUtils.isEmpty(content))
			param.put("content", content);
		param.put("domain", domain);
		param.put("tags", userAttr);
		param.put("starNum", starNum);
		if (logEnabled)
			Log.i(TAG, "flag:saveComment||url:https://api.shop.example/v3/shop/saveComment.json?" + param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/saveComment.json", param, clazz, requestCode, callback);
	}

	// 保存文字点评
	public void saveCommentBasic(int type, long ctgId, String content, int starNum, String token, DataCallback callback,
			Class<?> clazz, int requestCode) {
		// This method posts to the same saveComment.json as saveComment but without domain or
		// tags.
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		param.put("access_token", token);
		if (type != -1)
			param.put("type", type);
		if (ctgId != -1)
			param.put("goods_id", ctgId);
		// Only null content is skipped here, so an empty string is sent as content, unlike in
		// saveComment.
		if (content != null)
			param.put("content", content);
		param.put("starNum", starNum);
		if (logEnabled)
			Log.i(TAG, "flag:saveComment||url:https://api.shop.example/v3/shop/saveComment.json?" + param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/saveComment.json", param, clazz, requestCode, callback);
	}

	// 点赞
	public void likeGoods(String accessToken, long goodsId, DataCallback callback, Class<?> clazz, int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		if (!TextUtils.isEmpty(accessToken))
			param.put("access_token", accessToken);
		// Liking and unliking send identical parameters and differ only in the endpoint,
		// toLove.json versus notLove.json.
		param.put("goodsId", goodsId);
		if (logEnabled)
			Log.i(TAG, "flag:getSearchKeyword||url:https://api.shop.example/v3/shop/toLove.json?" + param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/toLove.json", param, clazz, requestCode, callback);
	}

	// 取消点赞
	public void unlikeGoods(String accessToken, long goodsId, DataCallback callback, Class<?> clazz, int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		if (!TextUtils.isEmpty(accessToken))
			param.put("access_token", accessToken);
		// As in likeGoods, the token is dropped when empty and goodsId is always sent.
		param.put("goodsId", goodsId);
		if (logEnabled)
			Log.i(TAG, "flag:getSearchKeyword||url:https://api.shop.example/v3/shop/notLove.json?" + param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/notLove.json", param, clazz, requestCode, callback);
	}

	// 获取预览内容
	public void getContentForPreview(String accessToken, long goodsId, int pageNo, DataCallback callback,
			Class<?> clazz, int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		// All three values are sent with no sentinel checks, so a pageNo of -1 or 0 reaches the
		// server as given.
		param.put("access_token", accessToken);
		param.put("goodsId", goodsId);
		param.put("pageNo", pageNo);
		if (logEnabled)
			Log.i(TAG, "flag:getSearchKeyword||url:https://api.shop.example/v3/shop/getContentForPreview.json?"
					+ param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/getContentForPreview.json", param, clazz, requestCode,
				callback);
	}
}
