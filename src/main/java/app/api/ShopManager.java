/*
 * Client calls for shop endpoints: goods within a store, keyword search of packages and goods,
 * package and store home pages, and store listing and search. Unlike the other managers, these
 * methods do not handle the HTTP response themselves. Each builds a RequestParams form and hands
 * it, with a result class and request code, to ApiClient.postWithClass, which reports to a
 * DataCallback. Numeric arguments use -1 to mean "leave this key out". When logEnabled is set,
 * each method logs the endpoint and form text first, passing it through maskToken whenever a token
 * is in the form.
 */
package app.api;

import com.loopj.android.http.RequestParams;
import android.util.Log;

import app.callback.ApiClient;
import app.callback.DataCallback;


public class ShopManager {

	private static final String LOG_TAG = "ContractDotManager";
	/**
	 * Checked before each request log; nothing in this class changes it, so logging stays on for
	 * every instance.
	 */
	private boolean logEnabled = true;

	// 日志中隐藏 access_token
	private static String maskToken(String text, String accessToken) {
		// A null token would make replace throw, and an empty one would match between every
		// character, so both return the text unchanged.
		if (accessToken == null || accessToken.length() == 0)
			return text;
		// Every occurrence is replaced, e.g. token abc in access_token=abc&page_no=1 gives
		// access_token=***&page_no=1.
		return text.replace(accessToken, "***");
	}

	/**
	 * 获取店铺内商品列表
	 * @param pageNO
	 * @param pageSize
	 * @param type
	 * @param storeId
	 * @param pkId
	 * @param keyword
	 * @param callback
	 * @param payKindClass
	 * @param requestCode
	 */
	public void listGoodsInStore(String accessToken,long pageNO,long pageSize,int type,
							long storeId,long pkId,String keyword, DataCallback callback, Class<?> payKindClass, int requestCode) {

		RequestParams params = new RequestParams();

		// The token is put without a null check, unlike the optional keys that follow.
		params.put("access_token", accessToken);

		// -1 marks an unset value: e.g. storeId -1 and pkId 7 send pk_id=7 with no store_id, so a
		// real value of -1 can never be sent.
		if(storeId != -1)
			params.put("store_id", storeId);

		if(type != -1)
			params.put("type", type);

		if(pkId != -1)
			params.put("pk_id", pkId);

		// A null keyword is left out; any other string, including an empty one, is sent.
		if(keyword != null)
			params.put("keyword", keyword);


		if(pageNO != -1)
			params.put("page_no", pageNO);

		if(pageSize != -1)
			params.put("page_size", pageSize);

		if(logEnabled){
			Log.i(LOG_TAG, "getGoodsListInStore-->https://api.lawclass.example/v3/shop/getGoodsListInStore.json?" + maskToken(params.toString(), accessToken));
		}

		// payKindClass and requestCode are passed on unchanged with the callback; this method
		// returns right after handing off the request.
		ApiClient.postWithClass("https://api.lawclass.example/v3/shop/getGoodsListInStore.json", params,payKindClass, requestCode, callback);

	}



	/**
	 * 根据关键字搜索套装及商品
	 * @param keyword
	 * @param pageNO
	 * @param pageSize
	 * @param callback
	 * @param payKindClass
	 * @param requestCode
	 */
	public void searchPkAndGoods(String accessToken,long pageNO,long pageSize,long storeId, String keyword,  DataCallback callback, Class<?> payKindClass, int requestCode) {
		RequestParams params = new RequestParams();

		params.put("access_token", accessToken);
		if(storeId != -1)
			params.put("store_id", storeId);
		// keyword is put without a check, unlike storeId and the paging values.
		params.put("keyword", keyword);
		if (pageNO != -1)
			params.put("page_no", pageNO);
		if (pageSize != -1 )
			params.put("page_size", pageSize);

		if(logEnabled){
			Log.i(LOG_TAG, "getPKAndGoodsByKeywordSearch-->https://api.lawclass.example/v3/shop/getPKAndGoodsByKeyword.json?" + maskToken(params.toString(), accessToken));
		}

		ApiClient.postWithClass("https://api.lawclass.example/v3/shop/getPKAndGoodsByKeyword.json", params, payKindClass, requestCode, callback);
	}

	/**
	 *
	 * @param pkId
	 * @param pageNO
	 * @param pageSize
	 * @param callback
	 * @param payKindClass
	 * @param requestCode
	 */
	public void getPackageHomePage(String accessToken,long pageNO,long pageSize,long pkId, DataCallback callback, Class<?> payKindClass, int requestCode) {
		RequestParams params = new RequestParams();
		params.put("access_token",accessToken);
		// pkId follows the -1 rule, so an unset package id sends no pk_id key.
		if (pkId != -1)
			params.put("pk_id", pkId);

		if (pageNO != -1)
			params.put("page_no", pageNO);
		if (pageSize != -1 )
			params.put("page_size", pageSize);
		if(logEnabled){
			Log.i(LOG_TAG, "getPackageHomePage-->https://api.lawclass.example/v3/shop/getPackageHomePage.json?" + maskToken(params.toString(), accessToken));
		}
		ApiClient.postWithClass("https://api.lawclass.example/v3/shop/getPackageHomePage.json", params, payKindClass, requestCode, callback);
	}




	/**
	 * 获取店铺首页
	 * @param storeId
	 * @param pageNO
	 * @param pageSize
	 * @param callback
	 * @param payKindClass
	 * @param requestCode
	 */
	public void getStoreHomePage(String accessToken,long pageNO,long pageSize,long storeId,  DataCallback callback, Class<?> payKindClass, int requestCode) {
		RequestParams params = new RequestParams();
		// store_id is sent without the -1 check used elsewhere, so -1 reaches the server as
		// store_id=-1.
		params.put("store_id",storeId);
		params.put("access_token", accessToken);
		if (pageNO != -1)
			params.put("page_no", pageNO);
		if (pageSize != -1 )
			params.put("page_size", pageSize);
		if(logEnabled){
			Log.i(LOG_TAG, "getStoreHomePage-->https://api.lawclass.example/v3/shop/getStoreHomePage.json?" + maskToken(params.toString(), accessToken));
		}
		ApiClient.postWithClass("https://api.lawclass.example/v3/shop/getStoreHomePage.json", params, payKindClass, requestCode, callback);
	}


	/**
	 * 获取店铺列表
	 *
	 * @param pageNO
	 * @param pageSize
	 * @param callback
	 * @param payKindClass
	 * @param requestCode
	 */
	public void listStores(long pageNO, long pageSize, DataCallback callback, Class<?> payKindClass, int requestCode) {
		RequestParams params = new RequestParams();

		if (pageNO != -1)
			params.put("page_no", pageNO);
		if (pageSize != -1 )
			params.put("page_size", pageSize);

		if(logEnabled){
			// This form holds no token, so the text is logged without masking.
			Log.i(LOG_TAG, "getStoreList-->https://api.lawclass.example/v3/shop/getStoreList.json?" + params.toString());
		}
		ApiClient.postWithClass("https://api.lawclass.example/v3/shop/getStoreList.json", params, payKindClass, requestCode, callback);
	}

	/**
	 * 搜索店铺
	 * @param storeName
	 * @param pageNO
	 * @param pageSize
	 * @param callback
	 * @param payKindClass
	 * @param requestCode
	 */
	public void searchStores(String accessToken,long pageNO, long pageSize,String storeName, DataCallback callback, Class<?> payKindClass, int requestCode) {
		RequestParams params = new RequestParams();

		// store_name and the token are put without checks; the endpoint is the same one used by
		// listStores.
		params.put("store_name", storeName);

		params.put("access_token", accessToken);

		if (pageNO != -1)
			params.put("page_no", pageNO);
		if (pageSize != -1 )
			params.put("page_size", pageSize);

		if(logEnabled){
			Log.i(LOG_TAG, "getStoreListSearch-->https://api.lawclass.example/v3/shop/getStoreList.json?" + maskToken(params.toString(), accessToken));
		}
		ApiClient.postWithClass("https://api.lawclass.example/v3/shop/getStoreList.json", params, payKindClass, requestCode, callback);
	}


}
